package com.dralatec.traceback.webview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of the root views of the app's windows and tells its callbacks of those that
 * appear and go. The windows are looked over on the main thread after each activity lifecycle
 * event and when a callback is added; the views come from the window manager's list of root
 * views, or from the current activity's decor view where that list cannot be read.
 */
final class ViewHierarchyMonitor implements AppStateListener {
    private static ViewHierarchyMonitor instance;

    private final List<ViewHierarchyListener> callbacks = new CopyOnWriteArrayList<ViewHierarchyListener>();
    private final Set<View> rootViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            scan();
        }
    };

    private ViewHierarchyMonitor() {
    }

    static synchronized ViewHierarchyMonitor getInstance() {
        if (instance == null) {
            instance = new ViewHierarchyMonitor();
            ActivityTracker.getInstance().addListener(instance);
        }
        return instance;
    }

    /** Adds a callback; it is told of the root views already there, then of later changes. */
    final void addCallback(final ViewHierarchyListener callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scan();
                for (View view : new ArrayList<View>(rootViews)) {
                    callback.onViewAdded(view);
                }
            }
        });
    }

    final void removeCallback(ViewHierarchyListener callback) {
        callbacks.remove(callback);
    }

    // Main thread only: compares the present root views with the known ones.
    final void scan() {
        List<View> current = readRootViews();
        for (View view : new ArrayList<View>(rootViews)) {
            if (!current.contains(view)) {
                rootViews.remove(view);
                for (ViewHierarchyListener callback : callbacks) {
                    callback.onViewRemoved(view);
                }
            }
        }
        for (View view : current) {
            if (rootViews.add(view)) {
                for (ViewHierarchyListener callback : callbacks) {
                    callback.onViewAdded(view);
                }
            }
        }
    }

    private static List<View> readRootViews() {
        List<View> views = new ArrayList<View>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object manager = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            synchronized (manager) {
                views.addAll((List<View>) field.get(manager));
            }
        } catch (Throwable error) {
            views.clear();
        }
        if (views.isEmpty()) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity != null && activity.getWindow() != null && !activity.isFinishing()) {
                views.add(activity.getWindow().getDecorView());
            }
        }
        return views;
    }

    private void scanLater() {
        if (!callbacks.isEmpty()) {
            mainHandler.removeCallbacks(scanTask);
            mainHandler.post(scanTask);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        scanLater();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        scanLater();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        scanLater();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        scanLater();
    }
}
