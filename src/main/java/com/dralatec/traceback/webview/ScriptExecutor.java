package com.dralatec.traceback.webview;

import com.dralatec.traceback.JsCallback;

/**
 * Loads a script into the bridge's WebView and tells the callback the value it evaluates to.
 */
final class ScriptExecutor implements Runnable {
    private final JsBridge bridge;
    private final String script;
    private final JsCallback callback;

    ScriptExecutor(JsBridge bridge, String script, JsCallback callback) {
        this.bridge = bridge;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public final void run() {
        bridge.evaluate(script, callback);
    }
}
