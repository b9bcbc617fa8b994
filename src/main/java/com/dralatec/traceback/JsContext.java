package com.dralatec.traceback;

/**
 * The functions of one script, called in a WebView.
 */
public interface JsContext {
    void callFunction(JsCallback callback, String functionName, Object... args);
}
