package com.dralatec.traceback.webview;

/**
 * Keys of the ad events' JSON payloads.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class JsonKeys {
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String FORCE_DISPLAY = "FORCE_DISPLAY";
    public static final String DURATION = "DURATION";
    public static final String AD_TYPE = "AD_TYPE";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String SILENT = "SILENT";
    public static final String AD_SOURCE = "AD_SOURCE";
    public static final String CLICK_URL = "CLICK_URL";
    public static final String CLICK_TARGET_ID = "CLICK_TARGET_ID";
    public static final String ADVERTISER_ID = "ADVERTISER_ID";
    public static final String ADVERTISER_ID_TYPE = "ADVERTISER_ID_TYPE";
    public static final String CACHED = "CACHED";
    public static final String TARGET_URL = "TARGET_URL";
    public static final String FALLBACK_URL = "FALLBACK_URL";
    public static final String IMPLICIT_DISPLAY = "IMPLICIT_DISPLAY";
    public static final String SELF_VIEW = "SELF_VIEW";
}
