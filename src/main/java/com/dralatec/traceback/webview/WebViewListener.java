package com.dralatec.traceback.webview;

import android.webkit.WebView;

/**
 * Told by a {@link WebViewBridge} what happens in its WebView: messages of the injected script,
 * URLs loaded, and pages started and finished.
 */
interface WebViewListener {

    void onJsMessage(WebView webView, String bridgeName, String message);

    void onUrlLoaded(WebView webView, String url, boolean isRedirectedFromArbitraryRedirect);

    void onPageStarted(WebView webView);

    void onPageFinished(WebView webView, String url);
}
