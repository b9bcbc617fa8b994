/*
 * Background half of getValueAsync: reads one key with getValue on the store's handler thread,
 * then posts a DeliverStringTask carrying the value to the StringCallback.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class GetTask extends SafeRunnable {
    /**
     * Package-visible so DeliverStringTask can read it.
     */
    final AsyncKeevaStore.StringCallback callback;
    private String key;
    private AsyncKeevaStore store;
    @Override
    public final void safeRun() {
        String result = this.store.getValue(this.key);
        ThreadPoster.runOnMainThread(new DeliverStringTask(this, result));
    }

    GetTask(AsyncKeevaStore store, String key, AsyncKeevaStore.StringCallback callback)
    {
        super();
        this.store = store;
        this.key = key;
        this.callback = callback;
    }
}
