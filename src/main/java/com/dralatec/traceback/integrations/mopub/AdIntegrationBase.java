package com.dralatec.traceback.integrations.mopub;

import android.net.Uri;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.webview.AbstractAdsConnector;
import com.dralatec.traceback.webview.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the integrations: a connector's ad listener that also puts together the events of the
 * ads it reports.
 */
abstract class AdIntegrationBase extends AbstractAdsConnector {

    AdIntegrationBase(DralatecConnector connector) {
        super(connector);
    }

    /**
     * The event of an ad: its data, its type, the ad unit it came from, and the extra parameters.
     */
    final JSONObject buildAdEvent(JSONObject adData, Advertising.AdType adType, String adUnitId,
            JSONObject extraParams) {
        JSONObject event = getAgent().copyJSONObject(adData, true);
        try {
            event.put(JsonKeys.AD_TYPE, adType.getValue());
            event.put(JsonKeys.RESOURCE_ID, adUnitId);
            // copyJSONEntries puts the entries of its second argument into its first.
            getAgent().copyJSONEntries(event, extraParams);
        } catch (JSONException e) {
            getAgent().sendErrorForIntegration("AdIntegrationBase", "buildAdEvent failed",
                    getConnector().getConnectorDisplayName(), e);
        }
        return event;
    }

    /**
     * The query parameters of a tracking URL, then those of the related tracked URL (when there
     * is one) that the first does not have.
     */
    final JSONObject buildKey(String url, String trackedUrl) {
        JSONObject entries = new JSONObject();
        for (String each : new String[]{url, trackedUrl}) {
            if (each == null) {
                continue;
            }
            Uri uri = Uri.parse(each);
            try {
                for (String name : uri.getQueryParameterNames()) {
                    if (!entries.has(name)) {
                        entries.put(name, uri.getQueryParameter(name));
                    }
                }
            } catch (Exception e) {
                // a URL that is not hierarchical has no query parameters
            }
        }
        return entries;
    }
}
