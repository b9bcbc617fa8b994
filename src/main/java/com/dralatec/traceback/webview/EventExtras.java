package com.dralatec.traceback.webview;

/**
 * Intent extras of the local event broadcasts.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class EventExtras {
    public static final String EXTRA_PAYLOAD = "EXTRA_PAYLOAD";
    public static final String EXTRA_ARG_PREFIX = "EXTRA_ARG_PREFIX";
}
