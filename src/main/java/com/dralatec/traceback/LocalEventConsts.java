/*
 * Groups string constants into names of local events, keys used with events, and keys of the
 * remote configuration. Because every value equals its own field name, no two constants can hold
 * the same text.
 */
package com.dralatec.traceback;

/**
 * Names of local events, event keys and remote configuration keys. Like the library's other
 * holders of named strings (whose text is hidden), each constant holds its own field name.
 */
public class LocalEventConsts {
    /**
     * The two app-level events come first; the seven activity events after them follow the order
     * of the Activity lifecycle callbacks, from created through destroyed.
     */
    public static final String EVENT_APP_TO_BACKGROUND = "EVENT_APP_TO_BACKGROUND";
    public static final String EVENT_APP_TO_FOREGROUND = "EVENT_APP_TO_FOREGROUND";
    public static final String EVENT_ACTIVITY_CREATED = "EVENT_ACTIVITY_CREATED";
    public static final String EVENT_ACTIVITY_STARTED = "EVENT_ACTIVITY_STARTED";
    public static final String EVENT_ACTIVITY_RESUMED = "EVENT_ACTIVITY_RESUMED";
    public static final String EVENT_ACTIVITY_PAUSED = "EVENT_ACTIVITY_PAUSED";
    public static final String EVENT_ACTIVITY_STOPPED = "EVENT_ACTIVITY_STOPPED";
    public static final String EVENT_ACTIVITY_SAVE_INSTANCE_STATE = "EVENT_ACTIVITY_SAVE_INSTANCE_STATE";
    public static final String EVENT_ACTIVITY_DESTROYED = "EVENT_ACTIVITY_DESTROYED";
    public static final String EVENT_AD_DISPLAYED = "EVENT_AD_DISPLAYED";
    public static final String EVENT_AD_CLICKED = "EVENT_AD_CLICKED";
    /**
     * From here on the constants carry EVENT_KEY_ or REMOTE_CONF_ prefixes instead of naming
     * events; like the rest, each value is just its own name.
     */
    public static final String EVENT_KEY_INTEGRATION = "EVENT_KEY_INTEGRATION";
    public static final String EVENT_KEY_IV = "EVENT_KEY_IV";
    public static final String EVENT_KEY_SIV = "EVENT_KEY_SIV";
    public static final String EVENT_KEY_TIMESTAMP = "EVENT_KEY_TIMESTAMP";
    public static final String EVENT_KEY_AD_HASH = "EVENT_KEY_AD_HASH";
    public static final String REMOTE_CONF_REGEX_KEY = "REMOTE_CONF_REGEX_KEY";
    public static final String REMOTE_CONF_QUERY_PARAMS_KEY = "REMOTE_CONF_QUERY_PARAMS_KEY";
    public static final String REMOTE_CONF_KEY_KEYS = "REMOTE_CONF_KEY_KEYS";
}
