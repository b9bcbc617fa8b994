package com.dralatec.traceback;

/**
 * Told of each frame drawn while it is registered.
 */
public interface FrameListener {
    void onFrame(long frameTimeNanos);
}
