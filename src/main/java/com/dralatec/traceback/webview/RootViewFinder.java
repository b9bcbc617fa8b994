package com.dralatec.traceback.webview;

import android.view.View;
import android.webkit.WebView;

/**
 * Root view finder. Walks up from an inner {@link WebView} to the
 * outermost {@link View} in its hierarchy.
 */
final class RootViewFinder extends WebViewAdBridge {
    @Override
    Object toAdView(WebView inner) {
        View current = inner;
        while (current.getParent() instanceof View) {
            current = (View) current.getParent();
        }
        return current;
    }
}
