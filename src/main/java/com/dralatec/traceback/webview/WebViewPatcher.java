package com.dralatec.traceback.webview;

/**
 * Holds the report settings that the WebView hooks use; each settings update from the server
 * replaces them.
 */
final class WebViewPatcher {

    private static TraceConfig traceConfig = new TraceConfig();

    private WebViewPatcher() {
    }

    static synchronized void setTraceConfig(TraceConfig config) {
        traceConfig = config;
    }
}
