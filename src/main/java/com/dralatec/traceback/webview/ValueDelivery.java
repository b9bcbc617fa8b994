package com.dralatec.traceback.webview;

import com.dralatec.traceback.OnValueReceivedListener;
import com.dralatec.traceback.SafeRunnable;

/**
 * Carries one fetched key and value to the listener. FetchTask stores the value and then posts
 * this to the main thread, so onValueReceived runs there after the cache is updated.
 */
final class ValueDelivery extends SafeRunnable {

    private FetchTask task;
    private OnValueReceivedListener listener;
    private String key;
    private String value;

    ValueDelivery(FetchTask fetchTask, OnValueReceivedListener listener, String key, String value) {
        this.task = fetchTask;
        this.listener = listener;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void safeRun() {
        this.listener.onValueReceived(this.key, this.value);
    }
}
