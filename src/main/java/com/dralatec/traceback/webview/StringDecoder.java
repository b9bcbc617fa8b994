/*
 * Supplies only public compile-time string constants, with no methods, so each value is fixed when
 * compiled and nothing is computed at run time.
 */
package com.dralatec.traceback.webview;

/**
 * Keys and names shared by the event, creative and WebView code.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class StringDecoder {
    /**
     * Because these are compile-time constants, javac copies their values into every class that
     * reads them, so a changed value reaches such a class only once it is recompiled.
     */
    public static final String ADJUSTED_TIMESTAMP = "ADJUSTED_TIMESTAMP";
    public static final String ENTRY_ID = "ENTRY_ID";
    public static final String KEY_CREATIVE_TYPE = "KEY_CREATIVE_TYPE";
    public static final String KEY_DEST_URL = "KEY_DEST_URL";
    /**
     * KEY_DEST_URL and KEY_DEST_URLS differ only by a final letter, so a lookup under one never
     * finds an entry stored under the other; KEY_FINAL_URL and KEY_FINAL_URLS work the same way.
     */
    public static final String KEY_DEST_URLS = "KEY_DEST_URLS";
    public static final String KEY_END_CARD_IMAGE_URLS = "KEY_END_CARD_IMAGE_URLS";
    public static final String KEY_FINAL_URL = "KEY_FINAL_URL";
    public static final String KEY_FINAL_URLS = "KEY_FINAL_URLS";
    public static final String KEY_ICON_URLS = "KEY_ICON_URLS";
    public static final String KEY_IMAGE_URLS = "KEY_IMAGE_URLS";
    public static final String KEY_SOURCE_URLS = "KEY_SOURCE_URLS";
    public static final String KEY_VIDEO_URLS = "KEY_VIDEO_URLS";
    public static final String PENDING_TOUCH = "PENDING_TOUCH";
    /**
     * From here the names are in lower camel case; string comparison is case sensitive, so each
     * value matches only text with exactly this casing.
     */
    public static final String adTypeKey = "adTypeKey";
    public static final String advertiserIdTypeKey = "advertiserIdTypeKey";
    public static final String attachedToWindowKey = "attachedToWindowKey";
    public static final String clickSourceKey = "clickSourceKey";
    public static final String clickUrlKey = "clickUrlKey";
    /**
     * The numbers in these names are part of the names alone: nothing in this class orders, counts
     * or computes with them.
     */
    public static final String constant20 = "constant20";
    public static final String constant21 = "constant21";
    public static final String constant22 = "constant22";
    public static final String constant24 = "constant24";
    public static final String constant49 = "constant49";
    public static final String eventKey = "eventKey";
    public static final String eventNameKey = "eventNameKey";
    public static final String fifthKnownKey = "fifthKnownKey";
    public static final String firstExtraKey = "firstExtraKey";
    public static final String firstKnownKey = "firstKnownKey";
    public static final String fourthKnownKey = "fourthKnownKey";
    public static final String labelKey = "labelKey";
    public static final String objectHashKey = "objectHashKey";
    public static final String originalUrlKey = "originalUrlKey";
    public static final String pageFinishedEvent = "pageFinishedEvent";
    public static final String pageUrlKey = "pageUrlKey";
    public static final String redirectKey = "redirectKey";
    public static final String restrictedKey = "restrictedKey";
    public static final String secondExtraKey = "secondExtraKey";
    public static final String secondKnownKey = "secondKnownKey";
    public static final String seventhKnownKey = "seventhKnownKey";
    public static final String sixthKnownKey = "sixthKnownKey";
    public static final String sourceKey = "sourceKey";
    public static final String thirdKnownKey = "thirdKnownKey";
    /**
     * No two values here are equal, since field names within one class are unique, so these
     * constants cannot collide when used as keys.
     */
    public static final String timestampKey = "timestampKey";
}
