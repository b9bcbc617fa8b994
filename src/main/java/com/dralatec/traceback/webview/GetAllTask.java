/*
 * Background half of queryAllAsync: runs the synchronous prefix query on the store's handler
 * thread, then posts a DeliverMapTask so the MapCallback gets the result.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.util.HashMap;

final class GetAllTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        HashMap result = this.store.queryAll(this.key);
        ThreadPoster.runOnMainThread(new DeliverMapTask(this, result));
    }

    /**
     * Package-visible so DeliverMapTask can read it.
     */
    final AsyncKeevaStore.MapCallback callback;
    private String key;
    private AsyncKeevaStore store;
    GetAllTask(AsyncKeevaStore store, String key, AsyncKeevaStore.MapCallback callback)
    {
        super();
        this.store = store;
        this.key = key;
        this.callback = callback;
    }
}
