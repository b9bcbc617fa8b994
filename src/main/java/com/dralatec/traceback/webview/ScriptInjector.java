package com.dralatec.traceback.webview;

import android.webkit.WebView;

/**
 * Runs an ad network's tracking script in the ad WebViews it is injected into.
 */
final class ScriptInjector {
    private final String script;
    private final String network;

    ScriptInjector(String script, String network) {
        this.script = script;
        this.network = network;
    }

    /** Evaluates the script in the WebView; a failure is logged under the network's name. */
    final void inject(WebView webView) {
        try {
            webView.evaluateJavascript(script, null);
        } catch (Throwable error) {
            ErrorLogger.logError("ScriptInjector", "inject failed for " + network, error, false);
        }
    }
}
