package com.dralatec.traceback.webview;

/**
 * Names of the library's local events.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class EventNames {
    public static final String FORWARDED_EVENT = "FORWARDED_EVENT";
}
