/*
 * Wraps a JSONObject payload with a UUID string and a flag. toJson builds a new object holding
 * only the payload and the uuid under two keys; the flag is stored but never written out. The
 * one-argument constructor picks a random UUID, so two envelopes with the same fields get
 * different ids.
 */
package com.dralatec.traceback.webview;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEnvelope {

    private JSONObject payload;
    private String uuid;
    private boolean flagged;

    JsonEnvelope(JSONObject fields) {
        this(fields, false, UUID.randomUUID().toString());
    }

    JsonEnvelope(JSONObject fields, boolean flagged, String uuid) {
        this.payload = fields;
        this.flagged = flagged;
        this.uuid = uuid;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put stores the payload reference, so later changes to the payload show up in the
        // returned object.
        json.put(decode(4, true, 8, "", 105).intern(), payload);
        json.put(decode(3, true, 4, "", 110).intern(), uuid);
        return json;
    }

    public final JSONObject getPayload() {
        return payload;
    }

    public final String getUuid() {
        return uuid;
    }


    private static int opCounterC = 1;

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decode(int keyLength, boolean useAltOffset, int length, String input, int offset) {
        // Each char becomes input char + offset - opCounterC, so input must have at least length
        // chars. The first keyLength chars then move to the end, and the whole result is reversed
        // when useAltOffset is set. With length 4, keyLength 1 and "abcd", the rotation gives
        // "bcda" and the reversal gives "adcb".
        char[] key = input == null ? null : input.toCharArray();
        char[] s = new char[length];
        for (int i = 0; i < length; i++) {
            s[i] = (char) ((key[i] + offset) - opCounterC);
        }
        if (keyLength > 0) {
            char[] out = new char[length];
            System.arraycopy(s, 0, out, 0, length);
            System.arraycopy(out, 0, s, length - keyLength, keyLength);
            System.arraycopy(out, keyLength, s, 0, length - keyLength);
        }
        if (useAltOffset) {
            char[] out = new char[length];
            for (int i = 0; i < length; i++) {
                out[i] = s[length - i - 1];
            }
            s = out;
        }
        return new String(s);
    }
}
