package com.dralatec.traceback;

/**
 * Told a value once it has been loaded.
 */
public interface OnValueReceivedListener {
    void onValueReceived(String key, String value);
}
