package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Adds what is known of the app and the device to an event.
 */
public class DeviceInfoBuilder {

    private final Context context;
    private final SettingsHolder settings;

    public DeviceInfoBuilder(Context context, SettingsHolder settings) {
        this.context = context.getApplicationContext();
        this.settings = settings;
    }

    /**
     * Returns a copy of the event with the app's fields and, if includeInfo, the device's.
     *
     * @param includeInfo    adds the device's fields
     * @param includeSession used by subclasses that add session information
     * @param markImpression marks the event as an impression
     */
    public JSONObject buildDeviceInfo(JSONObject event, boolean includeInfo, boolean includeSession,
                                      boolean markImpression) throws JSONException {
        JSONObject o = new JSONObject(event.toString());
        o.put("app_key", settings.getAppKey());
        o.put("package", context.getPackageName());
        o.put("app_version", appVersion());
        o.put("sdk_int", Build.VERSION.SDK_INT);
        if (includeInfo) {
            o.put("os", Build.VERSION.RELEASE);
            o.put("model", Build.MODEL);
            o.put("manufacturer", Build.MANUFACTURER);
            o.put("locale", Locale.getDefault().toString());
            o.put("screen_width", DeviceInfo.getScreenWidth());
            o.put("screen_height", DeviceInfo.getScreenHeight());
            o.put("screen_density", (double) DeviceInfo.getScreenDensity());
            o.put("orientation", DeviceInfo.getOrientation());
            o.put("battery", DeviceInfo.getBatteryPercent());
            o.put("charging", DeviceInfo.isCharging());
            String deviceId = DeviceInfo.getAttachedDeviceId();
            if (deviceId != null) {
                o.put("device_id", deviceId);
            }
        }
        if (markImpression) {
            o.put("impression", true);
        }
        return o;
    }

    private String appVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
