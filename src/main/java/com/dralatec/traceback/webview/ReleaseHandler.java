package com.dralatec.traceback.webview;

import com.dralatec.traceback.OnValueReceivedListener;

/**
 * Waits on the page loader's store while it is offline. On release it unregisters itself and
 * schedules the same lookup again through a new FetchCallback, so the expiry check and the fetch
 * both run again.
 */
final class ReleaseHandler implements Releasable {

    private FetchTask task;
    private OnValueReceivedListener listener;
    private String key;
    private String fullKey;

    ReleaseHandler(FetchTask fetchTask, String fullKey, String key, OnValueReceivedListener listener) {
        this.task = fetchTask;
        this.fullKey = fullKey;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void release() {
        this.task.owner.callback.loader.pageLoader.getStore().removeListener(this);
        ValueLoader loader = this.task.owner.callback.loader;
        loader.eventTracker.schedule(new FetchCallback(loader, key, fullKey, listener), false);
    }
}
