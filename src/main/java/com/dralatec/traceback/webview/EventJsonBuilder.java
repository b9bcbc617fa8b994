package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts together the parameters of the app's state report (ReportCallback).
 */
final class EventJsonBuilder {

    /**
     * The report's parameters: the version given at start (null when there is none), whether this
     * is the first report of the install, when the app was first installed, and the connectors'
     * status and errors. The app's, device's and settings' fields come with every event
     * (DeviceInfoBuilder), so deviceInfo and settings add nothing here.
     */
    static JSONObject buildEventParams(String version, DeviceInfo deviceInfo, ConnectorManager connectors,
                                       PackageQuery packages, Context context, boolean firstRun,
                                       SettingsHolder settings) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("version", version);
            params.put("first_run", firstRun);
            params.put("first_install_time", packages.getFirstInstallTime(context.getPackageName()));
        } catch (JSONException e) {
            LogUtils.LogError("EventJsonBuilder", "could not build the report", e);
        }
        JsonUtils.merge(params, connectors.getStatusJson());
        JsonUtils.merge(params, connectors.getLabelsJson());
        return params;
    }
}
