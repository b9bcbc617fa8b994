/*
 * Turns the JSON held by this loader into a TracebackSettings object. buildSettings reads numeric
 * limits and timestamps, falling back to built-in defaults. It merges URL lists from the parent
 * RemoteConfig with those from the JSON and adds a header list. It then takes an endpoint and an
 * API key from a nested section before setting the enabled flag. The JSON must be set before
 * buildSettings is called.
 */
package com.dralatec.traceback.webview;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SettingsLoader extends JsonConfigBase {

    private static char[] encodedChars = {};

    private static long xorKey = -4728135164167482565L;

    /**
     * 120 seconds converted to milliseconds gives 120000, used when the JSON has no timeout value.
     */
    private final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120L);

    private final int defaultBatchSize = 40;

    private final int defaultMaxBytes = 9850;

    private final String defaultEndpoint = decodeString(0, 7, '\0').intern();

    private final String defaultApiKey = decodeString(7, 9, '\0').intern();

    public SettingsLoader(RemoteConfig remoteConfig) {
        setParent(remoteConfig);
    }

    /**
     * Returns an empty list rather than null when the key is missing or does not hold an array.
     * Each element is read with optString, so non-string entries are converted to text.
     */
    private List<String> readStringList() {
        final List<String> list = new ArrayList<String>();
        final JSONArray rawArray = getJson().optJSONArray(decodeString(31, 3, '\u6444').intern());
        if (rawArray != null) {
            for (int i = 0; i < rawArray.length(); i++) {
                list.add(rawArray.optString(i));
            }
        }
        return list;
    }

    public final TracebackSettings buildSettings(boolean active) {
        final TracebackSettings settings = new TracebackSettings()
                .setTimeoutMillis(getJson().optInt(decodeString(16, 3, '\0').intern(), timeoutMillis))
                .setBatchSize(getJson().optInt(decodeString(19, 3, '\0').intern(), defaultBatchSize))
                .setMaxBytes(getJson().optInt(decodeString(22, 3, '\ubba2').intern(), defaultMaxBytes))
                .setLastSeen(getJson().optLong(decodeString(39, 3, '\u42da').intern(), 0L))
                .setCreatedAt(getJson().optLong(decodeString(44, 2, '\0').intern(), 0L))
                .setOffset(getJson().optLong(decodeString(42, 2, '\0').intern(), 0L));

        // The JSON entries are appended after whatever getItems returns, and that combined list
        // becomes the included URLs. The excluded list below is built the same way from getValues.
        final List<String> includedList = getParent().getItems();
        includedList.addAll(JsonUtils.getStringList(getJson(), decodeString(25, 3, '\ub307').intern(), new ArrayList<String>()));
        final TracebackSettings withIncluded = settings.setIncludedUrls(includedList);
        final List<String> excludedList = getParent().getValues();
        excludedList.addAll(JsonUtils.getStringList(getJson(), decodeString(28, 3, '\0').intern(), new ArrayList<String>()));

        final TracebackSettings withLists = withIncluded
                .setExcludedUrls(excludedList)
                .setHeaders(readStringList());
        // The endpoint and the API key are both read from the same nested object. When that object
        // is missing, or lacks the field, the defaults decoded from offsets 0 and 7 are used.
        final JSONObject endpointSection = getJson().optJSONObject(decodeString(34, 3, '\0').intern());
        final String endpoint;
        if (endpointSection != null) {
            endpoint = endpointSection.optString(decodeString(37, 1, '\uaabf').intern(),
                    decodeString(0, 7, '\0').intern());
        } else {
            endpoint = decodeString(0, 7, '\0').intern();
        }
        final TracebackSettings withEndpoint = withLists.setEndpoint(endpoint);
        final JSONObject authSection = getJson().optJSONObject(decodeString(34, 3, '\0').intern());
        final String apiKey;
        if (authSection != null) {
            apiKey = authSection.optString(decodeString(38, 1, '\u96f0').intern(),
                    decodeString(7, 9, '\0').intern());
        } else {
            apiKey = decodeString(7, 9, '\0').intern();
        }

        // The active argument is applied last and never comes from the JSON.
        return withEndpoint.setApiKey(apiKey).setEnabled(active);
    }

    // Decodes a slice of the static table with the position-dependent key.
    private static String decodeString(int offset, int length, char key) {
        // Each output char is the table char at offset + i, XORed with i times xorKey and with
        // key. The cast to char keeps only the low 16 bits of that long result.
        final char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (encodedChars[offset + i] ^ i * xorKey ^ key);
        }
        return new String(decoded);
    }
}
