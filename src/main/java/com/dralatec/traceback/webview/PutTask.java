/*
 * Background half of putAsync: writes one key-value pair via the synchronous put on the store's
 * handler thread, reporting nothing back.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class PutTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        // The looper runs posted tasks one at a time in order, so queued writes apply in posting
        // order.
        this.store.put(this.key, this.value);
        int r1 = (AsyncKeevaStore.phase + 95) % 128;
        AsyncKeevaStore.sequence = r1;
        if (r1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private String key;
    private AsyncKeevaStore store;
    private String value;
    private AsyncKeevaStore.VoidCallback callback;
    PutTask(AsyncKeevaStore store, String key, String value)
    {
        super();
        this.store = store;
        this.key = key;
        this.value = value;
        this.callback = null;
    }
}
