package com.dralatec.traceback;

/**
 * Told the device id once it has been looked up.
 */
public interface UidReadyCallback {
    void onUidReady(String uid);
}
