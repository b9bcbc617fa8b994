package com.dralatec.traceback;

import android.webkit.WebViewClient;

/**
 * A WebViewClient that wraps the client the app had set.
 */
public interface WebViewClientWrapper {
    WebViewClient getWrappedWebViewClient();
}
