package com.dralatec.keeva;

/**
 * Settings of the Keeva store.
 */
public final class KeevaConfig {
    /** Whether Keeva writes debug lines to the log. */
    public static boolean logDebug = false;

    private KeevaConfig() {
    }
}
