package com.dralatec.traceback.webview;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Tells which activities an {@link ActivityAdHolder} reports, and with what event data.
 */
interface ActivityAdFilter {

    /** @return the event data for the activity, or null to leave it unreported. */
    JSONObject filter(Activity activity);
}
