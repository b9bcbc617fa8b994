package com.dralatec.traceback;

/**
 * Told the result of a JavaScript call, or its error.
 */
public interface JsCallback {
    void onResult(String result);

    void onError(String error);
}
