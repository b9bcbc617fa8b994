/*
 * Holds mutable configuration for the traceback subsystem behind fluent setters. Defaults are a
 * 120-second timeout, batchSize 40, maxBytes 9985, zero timestamps and offset, disabled state and
 * empty URL and header lists. endpoint and apiKey start as strings built by shiftAndReverse when
 * each instance is constructed. List setters copy their argument into a new ArrayList, but list
 * getters return the stored list itself, so callers can change it in place. No method
 * synchronizes.
 */
package com.dralatec.traceback.webview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Settings holder for the traceback subsystem. Every setter returns this
 * instance so calls can be chained.
 */
public final class TracebackSettings {
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public TracebackSettings setTimeoutMillis(int value) {
        timeoutMillis = value;
        return this;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public TracebackSettings setEndpoint(String value) {
        endpoint = value;
        return this;
    }

    public String getApiKey() {
        return apiKey;
    }

    public TracebackSettings setApiKey(String value) {
        apiKey = value;
        return this;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public TracebackSettings setBatchSize(int value) {
        batchSize = value;
        return this;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public TracebackSettings setMaxBytes(int value) {
        maxBytes = value;
        return this;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public TracebackSettings setCreatedAt(long value) {
        createdAt = value;
        return this;
    }

    public long getOffset() {
        return offset;
    }

    public TracebackSettings setOffset(long value) {
        offset = value;
        return this;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public TracebackSettings setLastSeen(long value) {
        lastSeen = value;
        return this;
    }

    public List<String> getIncludedUrls() {
        return includedUrls;
    }

    public TracebackSettings setIncludedUrls(List<String> value) {
        // Copying hides later changes to the caller's list; a null argument throws
        // NullPointerException from the ArrayList constructor.
        includedUrls = new ArrayList<>(value);
        return this;
    }

    public List<String> getExcludedUrls() {
        return excludedUrls;
    }

    public TracebackSettings setExcludedUrls(List<String> value) {
        excludedUrls = new ArrayList<>(value);
        return this;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public TracebackSettings setHeaders(List<String> value) {
        headers = new ArrayList<>(value);
        return this;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public TracebackSettings setEnabled(boolean value) {
        enabled = value;
        return this;
    }

    /**
     * TimeUnit turns 120 seconds into 120000 milliseconds, which fits in an int.
     */
    private int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120);

    /**
     * Built per instance: each source char is raised by 270 - 158 = 112, the seven chars are
     * rotated left by 6, then reversed.
     */
    private String endpoint = shiftAndReverse(6, "", true, 270, 7).intern();

    private int batchSize = 40;
    private int maxBytes = 9985;
    private long createdAt = 0;
    private long offset = 0;
    private long lastSeen = 0;
    private List<String> includedUrls = new ArrayList<>();
    private List<String> excludedUrls = new ArrayList<>();

    /**
     * Same steps with a shift of 266 - 158 = 108, rotation by 3, no reversal and nine chars.
     */
    private String apiKey = shiftAndReverse(3, "", false, 266, 9).intern();

    private List<String> headers = new ArrayList<>();
    private boolean enabled = false;

    /**
     * Subtracted from k in every shiftAndReverse call; being static and non-final, changing it
     * alters all later results.
     */
    private static int charKey = 158;

    /**
     * Decodes an obfuscated string: shifts each char by {@code k - charKey},
     * rotates the result left by {@code i} and reverses it if {@code mirror} is set.
     */
    private static String shiftAndReverse(int i, String raw, boolean mirror, int k, int n) {
        char[] cipher;
        if (!(!(raw != null))) {
            cipher = raw.toCharArray();
        } else {
            cipher = null;
        }
        // The raw input must hold at least n chars, since only the first n are read.
        char[] rotor = new char[n];

        for (int v = 0; !(!(v < n));
             v += 1) {
            // The char cast wraps the sum modulo 65536, so the net shift is k - charKey with
            // wraparound.
            rotor[v] = (char) (cipher[v] + k);
            rotor[v] = (char) (rotor[v] - charKey);
        }

        // Left rotation by i, which must not exceed n: with n = 7 and i = 6, shuffle[0..5] lands
        // in rotor[1..6] and shuffle[6] in rotor[0].
        if (!(!(i > 0))) {
            char[] shuffle = new char[n];
            System.arraycopy(rotor, 0, shuffle, 0, n);
            System.arraycopy(shuffle, 0, rotor, n - i, i);
            System.arraycopy(shuffle, i, rotor, 0, n - i);
        }

        char[] decoded;
        // When mirror is set, decoded[y] takes rotor[n - 1 - y], so with n = 7 index 0 receives
        // rotor[6].
        if (!(mirror)) {
            decoded = rotor;
        } else {
            decoded = new char[n];
            int y = 0;
            while (!(!(y < n))) {
                decoded[y] = rotor[n - y - 1];
                y += 1;
            }
        }

        return new String(decoded);
    }
}
