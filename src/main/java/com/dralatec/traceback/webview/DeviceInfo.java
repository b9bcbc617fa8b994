/*
 * Keeps the device's screen metrics, battery state and Android ID in static fields guarded by the
 * DeviceInfo class lock, so every instance and every thread sees the same values.
 * updateScreenMetrics and updateBatteryInfo write these values, and attach stores the ID. The
 * synchronized getters read them. Until an update has run, the getters return 0, false or null,
 * and -1 for the battery.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * What the library knows of the device: screen metrics (from the current Activity), battery
 * state (from battery intents) and, once attached to a Context, the device's id.
 */
public final class DeviceInfo {

    private static int screenWidth;
    private static int screenHeight;
    private static float screenDensity;
    private static int orientation;
    /**
     * -1 means unknown, either because no battery intent has been seen yet or because the last one
     * had no usable level or scale.
     */
    private static int batteryPercent = -1;
    private static boolean charging;

    private static String deviceId;

    /** Keeps the device's id, so the events can carry it. */
    final void attach(Context context) {
        // The ID is read before the lock is taken, so the content-resolver query does not hold up
        // readers.
        String id = getDeviceId(context);
        synchronized (DeviceInfo.class) {
            deviceId = id;
        }
    }

    static synchronized String getAttachedDeviceId() {
        return deviceId;
    }

    static void updateScreenMetrics(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        synchronized (DeviceInfo.class) {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            screenDensity = metrics.density;
            orientation = activity.getResources().getConfiguration().orientation;
        }
    }

    static void updateBatteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        synchronized (DeviceInfo.class) {
            // Integer percent, rounded down: level 37 of scale 50 gives 37*100/50 = 74. A missing
            // level (-1) or a scale of 0 gives -1, which also avoids dividing by zero.
            batteryPercent = level >= 0 && scale > 0 ? level * 100 / scale : -1;
            // A full battery counts as charging. Any other status, including a missing one (-1),
            // gives false.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
        }
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static synchronized int getScreenWidth() {
        return screenWidth;
    }

    static synchronized int getScreenHeight() {
        return screenHeight;
    }

    static synchronized float getScreenDensity() {
        return screenDensity;
    }

    static synchronized int getOrientation() {
        return orientation;
    }

    static synchronized int getBatteryPercent() {
        return batteryPercent;
    }

    static synchronized boolean isCharging() {
        return charging;
    }
}
