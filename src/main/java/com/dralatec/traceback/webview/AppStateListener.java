package com.dralatec.traceback.webview;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told by ActivityTracker of the app's activity lifecycle and of the app going to the background
 * or coming back; implementers override only what they need.
 */
public interface AppStateListener {

    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    default void onActivityStarted(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    default void onAppSentToBackground(Activity activity) {
    }

    default void onAppReturnedToForeground(Activity activity) {
    }
}
