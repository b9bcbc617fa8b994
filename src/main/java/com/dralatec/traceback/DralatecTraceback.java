package com.dralatec.traceback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralatec.traceback.webview.AdSessionManager;

/**
 * The host app's entry point: starts the library, which then watches and reports the ads the app
 * shows. Call {@link #start} once, from the Application or the first Activity.
 */
public final class DralatecTraceback {

    private DralatecTraceback() {
    }

    /**
     * Starts the library.
     *
     * @param application the host app's Application
     * @param activity    the current Activity, or null
     * @param appKey      the app's key
     */
    public static void start(Application application, Activity activity, String appKey) {
        start(application, activity, appKey, false);
    }

    /** As {@link #start(Application, Activity, String)}; debug also logs and forwards every event locally. */
    public static void start(Application application, Activity activity, String appKey, boolean debug) {
        AdSessionManager.getInstance().start(application, debug, activity, appKey, debug, true, true, null);
    }

    /** Address of the library's back end; call before {@link #start}. */
    public static void setServerUrl(String url) {
        AdSessionManager.getInstance().setServerUrl(url);
    }

    /** The listener told when an ad is displayed or closed. */
    public static void setAdListener(AdListener listener) {
        AdSessionManager.getInstance().setAdListener(listener);
    }

    /** Hands the device's id to the callback on the main thread. */
    public static void getUid(Context context, UidReadyCallback callback) {
        AdSessionManager.getInstance().getUid(context, callback);
    }
}
