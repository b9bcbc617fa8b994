/*
 * Wraps a script callback so that onResult and onError do not call it directly but post the call,
 * with the same value, to the owning connector's thread.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.SafeRunnable;

/**
 * Hands the result or error of a script call over to the connector's thread.
 */
final class JsCallbackRelay implements JsCallback {
    private final AbstractAdsConnector owner;
    private final JsCallback callback;

    JsCallbackRelay(AbstractAdsConnector owner, JsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResult(final String result) {
        // Returns at once; the wrapped callback runs later inside a SafeRunnable.
        owner.postOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                callback.onResult(result);
            }
        });
    }

    @Override
    public final void onError(final String error) {
        owner.postOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                callback.onError(error);
            }
        });
    }
}
