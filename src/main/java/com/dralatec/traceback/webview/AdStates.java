/*
 * Holds the names of the ad states that connectors report through sendEvent. Each constant's value
 * equals its own field name, so the text sent for a state is exactly the identifier used in code.
 * A value changed without renaming its field, or the reverse, breaks that match.
 */
package com.dralatec.traceback.webview;

/**
 * Names of the ad states a connector reports through sendEvent.
 * Like the library's other holders of named strings (whose text is hidden), each constant
 * holds its own field name.
 */
public final class AdStates {
    public static final String AD_STATE_ENTERED = "AD_STATE_ENTERED";
    /**
     * AD_STATE_REFRESH and AD_STATE_REFRESHED further down are two separate values, so code that
     * sends or checks one will not see the other.
     */
    public static final String AD_STATE_REFRESH = "AD_STATE_REFRESH";
    public static final String AD_STATE_LOADED = "AD_STATE_LOADED";
    public static final String AD_STATE_LOAD_TIMEOUT = "AD_STATE_LOAD_TIMEOUT";
    public static final String AD_STATE_STARTED = "AD_STATE_STARTED";
    public static final String AD_STATE_PAUSED = "AD_STATE_PAUSED";
    public static final String AD_STATE_VIEWED = "AD_STATE_VIEWED";
    public static final String AD_STATE_DISMISSED = "AD_STATE_DISMISSED";
    public static final String AD_STATE_OPENED = "AD_STATE_OPENED";
    public static final String AD_STATE_COMPLETED = "AD_STATE_COMPLETED";
    public static final String AD_STATE_CLOSED = "AD_STATE_CLOSED";
    public static final String AD_STATE_ERROR = "AD_STATE_ERROR";
    public static final String AD_STATE_ENDED = "AD_STATE_ENDED";
    public static final String AD_STATE_CANCELLED = "AD_STATE_CANCELLED";
    public static final String AD_STATE_IMPRESSION = "AD_STATE_IMPRESSION";
    public static final String AD_STATE_REFRESHED = "AD_STATE_REFRESHED";
    public static final String AD_STATE_SHOWN = "AD_STATE_SHOWN";
    /**
     * Muting and unmuting are two separate states rather than one state with a flag.
     */
    public static final String AD_STATE_MUTED = "AD_STATE_MUTED";
    public static final String AD_STATE_EXPIRED = "AD_STATE_EXPIRED";
    public static final String AD_STATE_UNMUTED = "AD_STATE_UNMUTED";
    public static final String AD_STATE_EXPANDED = "AD_STATE_EXPANDED";
    public static final String AD_STATE_BUFFERING = "AD_STATE_BUFFERING";
    public static final String AD_STATE_RESUMED = "AD_STATE_RESUMED";
    public static final String AD_STATE_PROGRESS = "AD_STATE_PROGRESS";
    public static final String AD_STATE_STALLED = "AD_STATE_STALLED";
    public static final String AD_STATE_COLLAPSED = "AD_STATE_COLLAPSED";
    public static final String AD_STATE_REPLAYED = "AD_STATE_REPLAYED";
    public static final String AD_STATE_SWIPED = "AD_STATE_SWIPED";
    public static final String AD_STATE_SKIPPED = "AD_STATE_SKIPPED";
    /**
     * These are compile-time String constants, so classes compiled against them hold their own
     * copies of the values, and a changed value reaches them only when they are rebuilt.
     */
    public static final String AD_STATE_REWARDED = "AD_STATE_REWARDED";
}
