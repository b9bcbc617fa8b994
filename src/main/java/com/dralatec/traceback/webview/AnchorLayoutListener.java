package com.dralatec.traceback.webview;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Set on the anchor view of an ad whose WebViews were not all there when it was displayed: each
 * layout of the anchor looks for them again and attaches those found to the tracker. Unless the
 * tracker follows child views, it stops once WebViews are found.
 */
final class AnchorLayoutListener<T> implements View.OnLayoutChangeListener {
    private final WebViewAdTracker<T> tracker;
    private final T key;

    AnchorLayoutListener(WebViewAdTracker<T> tracker, T key) {
        this.tracker = tracker;
        this.key = key;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            List<WebView> webViews = new ArrayList<WebView>();
            tracker.findWebViews(key, webViews);
            if (webViews.isEmpty()) {
                return;
            }
            tracker.attachWebViews(key, webViews);
            if (!tracker.options.trackChildViews) {
                v.removeOnLayoutChangeListener(this);
            }
        } catch (Throwable error) {
            ErrorLogger.logError("AnchorLayoutListener", "onLayoutChange failed", error, false);
        }
    }
}
