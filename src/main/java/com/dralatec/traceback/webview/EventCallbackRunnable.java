package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 * Calls the {@link EventDispatcher3.OnEventGeneratedListener} on the UI Thread.
 */
final class EventCallbackRunnable extends SafeRunnable {

    /**
     * The constructor of {@link EventCallbackRunnable}.
     * @param owner The {@link SendEventRunnable}.
     * @param runnableResult Result from {@link SendEventRunnable}.
     */
    EventCallbackRunnable(SendEventRunnable owner, JSONObject runnableResult) {
        mOwner = owner;
        result = runnableResult;
    }

    /**
     * Calls the {@link EventDispatcher3.OnEventGeneratedListener} on the UI Thread.
     */
    @Override
    public final void safeRun() {
        mOwner.listener.onEventGenerated(result);
    }

    private SendEventRunnable mOwner;
    private JSONObject result;

}
