package com.dralatec.traceback.webview;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the AppsFlyer data that track() kept, once for each change (AnalyticsSdkLoader compares
 * a hash of what was last sent).
 */
final class InstallTracker implements ReportSubmitter {

    static final String NAME = "appsflyer";
    private static final String KEY = "appsflyer_data";

    /** Keeps the latest AppsFlyer data for the next report. */
    static void track(Context context, JSONObject data) {
        SharedPrefs.getPrefs(context).edit().putString(KEY, data.toString()).apply();
    }

    @Override
    public final void sendPendingReports(Context ctx, ReportSink sink) {
        String stored = SharedPrefs.getPrefs(ctx).getString(KEY, null);
        if (stored == null) {
            return;
        }
        try {
            sink.report(NAME, JsonUtils.toStringMap(new JSONObject(stored)), null);
        } catch (JSONException e) {
            SharedPrefs.getPrefs(ctx).edit().remove(KEY).apply();
        }
    }
}
