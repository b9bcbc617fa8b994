/*
 * Holds six settings set through chained setters; until set, both lists are empty, both lengths
 * are 0 and both flags are false.
 */
package com.dralatec.traceback.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Report settings read from the server's configuration (see EventTracker.getTraceConfig).
 * Every setter returns this instance so calls can be chained.
 */
public final class TraceConfig {

    private List<String> names = new ArrayList<String>();
    private List<String> items = new ArrayList<String>();
    private int maxLength;
    private int minLength;
    private boolean enabled;
    private boolean verbose;

    public TraceConfig setNames(List<String> names) {
        // The list is copied, so later changes to the caller's list do not reach this config; a
        // null argument makes the ArrayList constructor throw NullPointerException.
        this.names = new ArrayList<String>(names);
        return this;
    }

    public TraceConfig setItems(List<String> items) {
        this.items = new ArrayList<String>(items);
        return this;
    }

    /**
     * Nothing ties maxLength to minLength: a value below minLength is stored as given.
     */
    public TraceConfig setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public TraceConfig setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public TraceConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TraceConfig setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }
}
