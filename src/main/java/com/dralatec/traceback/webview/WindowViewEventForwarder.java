package com.dralatec.traceback.webview;

/**
 * The {@link ViewEventForwarder} of window-view ads.
 */
final class WindowViewEventForwarder extends ViewEventForwarder {

    WindowViewEventForwarder(AbstractAdsConnector owner, String eventPrefix) {
        super(owner, eventPrefix);
    }
}
