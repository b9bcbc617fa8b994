package com.dralatec.traceback.webview;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The {@link ActivityAdFilter} of a connector: every activity is reported, with the event data
 * that the connector builds for it.
 */
final class ActivityAdCallback implements ActivityAdFilter {
    private final AbstractAdsConnector owner;

    ActivityAdCallback(AbstractAdsConnector owner) {
        this.owner = owner;
    }

    @Override
    public final JSONObject filter(Activity activity) {
        return owner.buildEventJson(activity);
    }
}
