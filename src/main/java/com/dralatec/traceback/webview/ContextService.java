/*
 * Keeps one application Context for the library. The first call to start initializes
 * ActivityTracker with it, but only when that Context is an Application.
 */
package com.dralatec.traceback.webview;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the host app's Context for the library and, once started, tracks the app's activities
 * through ActivityTracker.
 */
final class ContextService {

    private static ContextService instance;

    private final Context context;
    private boolean started;

    private ContextService(Context context) {
        // Keeping the application context instead of the one passed in keeps the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's Context is kept, and the Context given in any later call is ignored.
     */
    static synchronized ContextService getInstance(Context context) {
        if (instance == null) {
            instance = new ContextService(context);
        }
        return instance;
    }

    final synchronized boolean isStarted() {
        return started;
    }

    final synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        // When the context is not an Application, start still records itself as started and never
        // initializes ActivityTracker.
        if (context instanceof Application) {
            ActivityTracker.getInstance().initialize((Application) context, null);
        }
    }
}
