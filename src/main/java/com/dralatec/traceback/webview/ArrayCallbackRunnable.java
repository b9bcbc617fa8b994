package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 * Calls the {@link EventDispatcher3.OnEventGeneratedListener} on the UI Thread.
 */
final class ArrayCallbackRunnable extends SafeRunnable {

    /**
     * The constructor of {@link ArrayCallbackRunnable}.
     * @param owner The {@link ArrayEventRunnable}.
     * @param runnableResult Result from {@link ArrayEventRunnable}.
     */
    ArrayCallbackRunnable(ArrayEventRunnable owner, JSONObject runnableResult) {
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

    private ArrayEventRunnable mOwner;
    private JSONObject result;

}
