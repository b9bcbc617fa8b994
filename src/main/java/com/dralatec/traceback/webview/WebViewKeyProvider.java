/*
 * Supplies the activity that hosts a WebView as the bridge's ad view.
 */
package com.dralatec.traceback.webview;

import android.webkit.WebView;

final class WebViewKeyProvider extends WebViewAdBridge {
    @Override
    final Object toAdView(WebView webView) {
        return ViewFinder.getActivity(webView);
    }
}
