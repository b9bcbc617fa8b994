/*
 * Runs the synchronous isExpired check for one key on the store's handler thread, then posts a
 * DeliverBoolTask through ThreadPoster so the BoolCallback receives the boolean.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class CheckExpiredTask extends SafeRunnable {
    /**
     * Package-visible so DeliverBoolTask can read it when delivering the result.
     */
    final AsyncKeevaStore.BoolCallback callback;
    private String key;
    private long maxAge;
    private AsyncKeevaStore store;
    @Override
    public final void safeRun() {
        boolean result = this.store.isExpired(this.key, this.maxAge);
        ThreadPoster.runOnMainThread(new DeliverBoolTask(this, result));
    }

    CheckExpiredTask(AsyncKeevaStore store, String key, long maxAge, AsyncKeevaStore.BoolCallback callback)
    {
        super();
        this.store = store;
        this.key = key;
        this.maxAge = maxAge;
        this.callback = callback;
    }
}
