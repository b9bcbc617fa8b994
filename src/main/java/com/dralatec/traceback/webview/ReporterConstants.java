package com.dralatec.traceback.webview;

/**
 * Attributes of a connector's status.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class ReporterConstants {
    public static final String STATUS_ATTRIBUTE_VERSION = "STATUS_ATTRIBUTE_VERSION";
    public static final String STATUS_ATTRIBUTE_SDK = "STATUS_ATTRIBUTE_SDK";
}
