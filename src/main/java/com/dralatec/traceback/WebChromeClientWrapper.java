package com.dralatec.traceback;

import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that wraps the client the app had set.
 */
public interface WebChromeClientWrapper {
    WebChromeClient getWrappedWebChromeClient();
}
