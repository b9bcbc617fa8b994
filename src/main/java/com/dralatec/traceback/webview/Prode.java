package com.dralatec.traceback.webview;

/**
 * The build's mode. This build is compiled against the SDKs' classes (their stand-ins are in
 * stubs/), so it runs in the direct mode: the SDK probes and the analytics loader take the SDK
 * classes themselves rather than looking them up by name.
 */
final class Prode {

    private static final boolean DIRECT = true;

    // the direct mode is on
    static boolean isEnabled() {
        return DIRECT;
    }

    // the build is the direct (production) one: the agent's isProde()
    static boolean isProduction() {
        return DIRECT;
    }

    // probes ask their SDK class rather than its name
    static boolean isDirectLookupEnabled() {
        return DIRECT;
    }
}
