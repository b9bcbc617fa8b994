package com.dralatec.traceback;

import android.util.Log;

/**
 * The library's log. LogDebug and LogError are its own trace, written only while debug logging is
 * on; ExtLog* lines are meant for the app's developer and are always written.
 */
public final class LogUtils {
    /** Debug logging switch, set at start-up. */
    public static boolean logDebug = false;

    private LogUtils() {
    }

    public static void LogDebug(String tag, String message) {
        if (logDebug) {
            Log.d(tag, message);
        }
    }

    public static void LogDebug(String tag, String message, Object details) {
        if (logDebug) {
            Log.d(tag, message + details);
        }
    }

    public static void LogError(String tag, String message) {
        if (logDebug) {
            Log.e(tag, message);
        }
    }

    public static void LogError(String tag, String message, Throwable throwable) {
        if (logDebug) {
            Log.e(tag, message, throwable);
        }
    }

    public static void ExtLogInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void ExtLogError(String tag, String message) {
        Log.e(tag, message);
    }
}
