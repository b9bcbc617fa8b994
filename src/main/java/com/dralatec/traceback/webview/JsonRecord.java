/*
 * Wraps a JsonEnvelope and exposes its payload JSONObject for reading, writing and ordering, with
 * identity taken from the envelope's UUID. compareTo reads a long field and then an int field from
 * each payload, both under keys produced by decodeKey. equals and hashCode look only at the
 * envelope UUID, so two records can compare as 0 yet be unequal. getJson and setPriority
 * synchronize on the record, while the other accessors call getJson without holding the lock
 * across their own work.
 */
package com.dralatec.traceback.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper around a {@link JsonEnvelope}'s payload. Records are ordered by a
 * long field of the payload, then by an int field.
 */
public final class JsonRecord implements Comparable<Object> {
    @Override
    public int compareTo(Object o) {
        // A non-JsonRecord argument throws ClassCastException; optLong yields 0 for a missing
        // field.
        JsonRecord other = (JsonRecord) o;

        long thisValue = getJson().optLong(decodeKey("").intern());
        long otherValue = other.getJson().optLong(decodeKey("").intern());
        if (thisValue < otherValue) return -1;
        if (thisValue != otherValue) return 1;

        // Tie-break on the int field, widened to long; missing counts as 0, so payloads 5/0 and
        // 5/2 compare as -1.
        long thisRepeat = getJson().optInt(decodeKey("").intern());
        long otherRepeat = other.getJson().optInt(decodeKey("").intern());
        if (thisRepeat < otherRepeat) return -1;
        return thisRepeat == otherRepeat ? 0 : 1;
    }

    public JsonRecord(JsonEnvelope src) {
        source = src;
    }

    public synchronized JSONObject getJson() {
        return source.getPayload();
    }

    public synchronized void setPriority(int value) {
        // With a payload present, hands the payload object itself and value to
        // JsonUtils.truncateValues.
        if (source.getPayload() == null) return;
        JsonUtils.truncateValues(source.getPayload(), value);
    }

    public JsonEnvelope getSource() {
        return source;
    }

    public String getText() {
        return getJson().optString(decodeKey("").intern());
    }

    /**
     * Unlike getText, which falls back to an empty string, this returns null when the field is
     * absent.
     */
    public String getValue() {
        return getJson().optString(decodeKey("").intern(), null);
    }

    public void setText(String text) {
        // A JSONException from put is swallowed, so the text is simply not stored.
        try {
            getJson().put(decodeKey("").intern(), text);
        } catch (JSONException e) {
            return;
        }
    }

    @Override
    public String toString() {
        return getJson().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonRecord other = (JsonRecord) obj;
        // A null UUID on this side throws NullPointerException here, while hashCode maps it to 0.
        return source.getUuid().equals(other.source.getUuid());
    }

    @Override
    public int hashCode() {
        if (source.getUuid() != null) {
            return source.getUuid().hashCode();
        }
        return 0;
    }

    private JsonEnvelope source;

    private static char keyA = '\u2af2';
    private static char keyB = '\u5d9b';
    private static char keyC = '\u7b87';
    private static char keyD = '\u5dc4';

    /**
     * Decodes an obfuscated key two chars at a time; the first decoded char
     * holds the length of the result.
     */
    private static String decodeKey(String encoded) {
        // Each pass reads idx + 1, so the input needs even length; pairs go through
        // BlockCipher2.decipherBlock with keys in D, B, C, A order.
        char[] cipher;
        if (!(!(encoded != null))) {
            cipher = encoded.toCharArray();
        } else {
            cipher = null;
        }

        char[] plain = new char[cipher.length];
        char[] block = new char[2];
        int idx = 0;

        while (!(!(idx < cipher.length))) {
            block[0] = cipher[idx];
            block[1] = cipher[idx + 1];
            BlockCipher2.decipherBlock(block, keyD, keyB, keyC, keyA);
            plain[idx] = block[0];
            plain[idx + 1] = block[1];
            idx += 2;
        }

        int length = plain[0];
        return new String(plain, 1, length);
    }
}
