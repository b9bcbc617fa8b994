package com.dralatec.traceback.webview;

/**
 * Turns the store's expiry answer for one key into a FetchTask run, which starts only when the
 * tracker has auto-send on and the loader is ready.
 */
final class BoolResultHandler implements AsyncKeevaStore.BoolCallback {

    private EventTracker tracker;

    final FetchCallback callback;

    BoolResultHandler(FetchCallback callback, EventTracker tracker) {
        this.callback = callback;
        this.tracker = tracker;
    }

    @Override
    public final void onResult(boolean keyExpired) {
        synchronized (this) {
            // Only the first answer on a loader sets ready. Later answers leave it unchanged.
            if (!this.callback.loader.running) {
                this.callback.loader.ready = keyExpired;
                this.callback.loader.running = true;
            }
        }

        if (this.tracker.isAutoSend() && this.callback.loader.ready) {
            FetchTask task = new FetchTask(this);
            UrlHelper.executeTask(task,
                    this.callback.fullKey, this.callback.key, this.callback.listener);
        }
    }
}
