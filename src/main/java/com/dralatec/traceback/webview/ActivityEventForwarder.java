package com.dralatec.traceback.webview;

/**
 * The {@link ViewEventForwarder} of activity ads.
 */
final class ActivityEventForwarder extends ViewEventForwarder {

    ActivityEventForwarder(AbstractAdsConnector owner, String eventPrefix) {
        super(owner, eventPrefix);
    }
}
