/*
 * Keeps one shared dispatcher that, once a listener is added, asks the main thread's Choreographer
 * for a callback, calls every listener with the frame time, and asks again while any remain.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.dralatec.traceback.FrameListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered {@link FrameListener}s of each frame drawn, through the main thread's
 * {@link Choreographer}, for as long as at least one is registered.
 */
final class FrameDispatcher implements Choreographer.FrameCallback {
    private static FrameDispatcher instance;

    private final List<FrameListener> listeners = new CopyOnWriteArrayList<FrameListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean posted;

    private FrameDispatcher() {
    }

    static synchronized FrameDispatcher getInstance() {
        if (instance == null) {
            instance = new FrameDispatcher();
        }
        return instance;
    }

    final void addListener(FrameListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Choreographer.getInstance() returns the calling thread's choreographer, so scheduling is
        // posted to the main looper whichever thread adds the listener.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleFrame();
            }
        });
    }

    final void removeListener(FrameListener listener) {
        listeners.remove(listener);
    }

    // Main thread only.
    private void scheduleFrame() {
        // posted stops a second callback being requested for the same frame when several listeners
        // are added in a row.
        if (!posted && !listeners.isEmpty()) {
            posted = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        posted = false;
        for (FrameListener listener : listeners) {
            try {
                listener.onFrame(frameTimeNanos);
            } catch (Throwable error) {
                ErrorLogger.logError("FrameDispatcher", "onFrame failed", error, false);
            }
        }
        // Once no listener remains, this stops rescheduling and the loop ends.
        scheduleFrame();
    }
}
