package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 * Calls the {@see EventDispatcher3.OnEventGeneratedListener} on the UI Thread.
 */
final class ArrayCallbackRunnable extends SafeRunnable {

    /**
     * The constructor of {@see ArrayCallbackRunnable}.
     * @param owner The {@see ArrayEventRunnable}.
     * @param runnableResult Result from {@see ArrayEventRunnable}.
     */
    ArrayCallbackRunnable(ArrayEventRunnable owner, JSONObject runnableResult) {
        mOwner = owner;
        result = runnableResult;
    }

    /**
     * Calls the {@see EventDispatcher3.OnEventGeneratedListener} on the UI Thread.
     */
    @Override
    public final void safeRun() {
        mOwner.listener.onEventGenerated(result);
    }

    private ArrayEventRunnable mOwner;
    private JSONObject result;

}
