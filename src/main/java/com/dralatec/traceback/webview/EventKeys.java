package com.dralatec.traceback.webview;

/**
 * Keys that ForwardingAdListener gives every ad event it forwards.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class EventKeys {
    public static final String AD_KEY = "AD_KEY";
    public static final String TIMESTAMP = "TIMESTAMP";
}
