/*
 * Background half of removeAsync: deletes one key via the synchronous remove on the store's
 * handler thread, with no result or completion callback sent back.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class RemoveTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        // Runs after any put posted earlier to the same handler.
        this.store.remove(this.key);
        int r1 = (AsyncKeevaStore.phase + 95) % 128;
        AsyncKeevaStore.sequence = r1;
        if (r1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    private String key;
    private AsyncKeevaStore store;
    private AsyncKeevaStore.VoidCallback callback;
    RemoveTask(AsyncKeevaStore store, String key)
    {
        super();
        this.store = store;
        this.key = key;
        this.callback = null;
    }
}
