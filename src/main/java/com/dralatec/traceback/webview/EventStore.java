package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local storage of entries keyed by package name, each with an expiry time.
 */
public final class EventStore {
    PackageQuery metadata;
    AsyncKeevaStore store;

    static {
        initDecodeTables();
    }

    private static final long expiryMillis = TimeUnit.DAYS.toMillis(30);

    public interface LoadCallback {
        void onEntriesLoaded(Map<String, JSONObject> ready);
    }

    public EventStore(Context context) {
        this.metadata = new PackageQuery(context);
        this.store = new AsyncKeevaStore(context, decodeString(0, 30, '\0').intern(), decodeString(30, 29, '\0').intern());
    }

    public final PackageQuery getMetadata() {
        return this.metadata;
    }

    /** Persist one entry, building a new JSON object around the payload with its expiry time. */
    public final void saveEntry(String type, long firstTimestamp, JSONObject eventData) {
        JSONObject entry = JsonUtils.copyOrEmpty(eventData, true);
        Long expiresAt = Long.valueOf(expiryMillis + firstTimestamp);

        try {
            entry.put(decodeString(59, 9, '\0').intern(), expiresAt);
            entry.put(decodeString(68, 3, '\0').intern(), firstTimestamp);
            entry.put(decodeString(71, 4, '\0').intern(), false);
        } catch (JSONException ex) {
            LogUtils.LogError(decodeString(75, 24, '\0').intern(), decodeString(99, 38, '\0').intern() + ex.getLocalizedMessage());
        }

        this.store.put(decodeString(188, 19, '\0').intern() + type, entry.toString());
    }

    /**
     * Load the stored entries of the packages that pass the metadata filter, remove them
     * and all expired entries from the store, and forward the loaded ones to the callback.
     */
    public final void loadAll(final LoadCallback callback) {
        this.store.queryAllAsync(decodeString(188, 19, '\0').intern() + decodeString(137, 1, '\u9837').intern(), new AsyncKeevaStore.MapCallback() {
            @Override
            public final void onResult(final HashMap<String, String> entries) {
                final HashMap<String, JSONObject> ready = new HashMap<String, JSONObject>();

                List<String> packageKeys = new ArrayList<String>();
                for (String key : entries.keySet()) {
                    packageKeys.add(key.substring(decodeString(188, 19, '\0').intern().length()));
                }

                metadata.filterInstalledPackages(packageKeys, new PackageQuery.FilterCallback() {
                    private final char[] alphabet = {};

                    @Override
                    public final void onPackagesFiltered(List<String> packages) {
                        for (String pkg : packages) {
                            String cacheKey = toCacheKey(pkg);
                            String rawValue = entries.get(cacheKey);
                            long firstTimeMs = metadata.getFirstInstallTime(pkg);
                            try {
                                JSONObject entryJson = new JSONObject(rawValue);
                                if (firstTimeMs <= 0L) {
                                    entryJson.put(decodeLiteral((byte)109, 15, "").intern(), System.currentTimeMillis() - (entryJson.getLong(decodeLiteral((byte)40, 9, "").intern()) - EventStore.expiryMillis));
                                } else {
                                    entryJson.put(decodeLiteral((byte)77, 14, "").intern(), firstTimeMs - (entryJson.getLong(decodeLiteral((byte)40, 9, "").intern()) - EventStore.expiryMillis));
                                }
                                entryJson.put(decodeLiteral((byte)105, 3, "").intern(), getMetadata().getFirstInstallTime(pkg));
                                ready.put(pkg, entryJson);
                            } catch (JSONException ex) {
                                LogUtils.LogError(decodeLiteral((byte)97, 24, "").intern(), decodeLiteral((byte)54, 49, "").intern() + ex.getLocalizedMessage());
                            }
                            store.removeAsync(toCacheKey(pkg));
                        }

                        for (String expiredKey : filterExpired(entries)) {
                            store.removeAsync(expiredKey);
                        }

                        callback.onEntriesLoaded(ready);
                    }

                    /** Decodes an obfuscated literal pairwise over a 6-column character table. */
                    private String decodeLiteral(byte key, int length, String encoded) {
                        char[] input = encoded != null ? encoded.toCharArray() : null;
                        char[] table = alphabet;
                        char[] output = new char[length];
                        if (length % 2 != 0) {
                            length--;
                            output[length] = (char)(input[length] - key);
                        }

                        if (length > 1) {
                            for (int index = 0; index < length; index += 2) {
                                char first = input[index];
                                char second = input[index + 1];
                                if (first == second) {
                                    output[index] = (char)(first - key);
                                    output[index + 1] = (char)(second - key);
                                } else {
                                    int firstRow = IntMath.divide(first, '\u0006');
                                    int firstColumn = IntMath.remainder(first, '\u0006');
                                    int secondRow = IntMath.divide(second, '\u0006');
                                    int secondColumn = IntMath.remainder(second, '\u0006');
                                    int firstIndex;
                                    int secondIndex;
                                    if (firstColumn == secondColumn) {
                                        firstIndex = IntMath.wrapIndex(firstRow, '\u0006');
                                        secondIndex = IntMath.wrapIndex(secondRow, '\u0006');
                                        firstIndex = IntMath.multiplyAdd(firstIndex, firstColumn, '\u0006');
                                        secondIndex = IntMath.multiplyAdd(secondIndex, secondColumn, '\u0006');
                                        output[index] = table[firstIndex];
                                        output[index + 1] = table[secondIndex];
                                    } else if (firstRow == secondRow) {
                                        firstIndex = IntMath.wrapIndex(firstColumn, '\u0006');
                                        secondIndex = IntMath.wrapIndex(secondColumn, '\u0006');
                                        firstIndex = IntMath.multiplyAdd(firstRow, firstIndex, '\u0006');
                                        secondIndex = IntMath.multiplyAdd(secondRow, secondIndex, '\u0006');
                                        output[index] = table[firstIndex];
                                        output[index + 1] = table[secondIndex];
                                    } else {
                                        firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, '\u0006');
                                        secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, '\u0006');
                                        output[index] = table[firstIndex];
                                        output[index + 1] = table[secondIndex];
                                    }
                                }
                            }
                        }

                        return new String(output);
                    }

                });
            }
        });

    }

    static List<String> filterExpired(Map<String, String> entries) {
        List<String> expired = new ArrayList<String>();

        for (String key : entries.keySet()) {
            try {
                JSONObject entryJson = new JSONObject(entries.get(key));
                long expiresAt = entryJson.optLong(decodeString(59, 9, '\0').intern());
                if (System.currentTimeMillis() > expiresAt) {
                    expired.add(key);
                }
            } catch (JSONException ex) {
                LogUtils.LogError(decodeString(75, 24, '\0').intern(), decodeString(138, 50, '\ua2da').intern() + ex.getLocalizedMessage());
            }
        }

        return expired;
    }

    public final void touchEntry(String type, final long now) {
        final String cacheKey = decodeString(188, 19, '\0').intern() + type;
        store.getValueAsync(cacheKey, new AsyncKeevaStore.StringCallback() {
            private final char[] table = {};

            @Override
            public final void onResult(String rawValue) {
                try {
                    if (rawValue != null) {
                        JSONObject entry = new JSONObject(rawValue);
                        entry.put(decodeTable(true, null, new int[]{}).intern(), now);
                        entry.remove(decodeTable(true, "", new int[]{}).intern());
                        store.putAsync(cacheKey, entry.toString());
                    }
                } catch (JSONException jsonException) {
                    // a malformed entry is left unchanged
                }
            }

            /** Decodes an obfuscated literal from the table: offset, length, shift and rotation come from params. */
            private String decodeTable(boolean reverse, String flags, int[] params) {
                byte[] flagBytes = flags != null ? flags.getBytes(StandardCharsets.ISO_8859_1) : null;
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);

                if (flagBytes != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';

                    for (int index = 0; index < length; ++index) {
                        decoded[index] = flagBytes[index] == 1 ? (char)((chars[index] << 1) + 1 - previous) : (char)((chars[index] << 1) - previous);
                        previous = decoded[index];
                    }

                    chars = decoded;
                }

                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }

                if (reverse) {
                    char[] reversed = new char[length];

                    for (int index = 0; index < length; ++index) {
                        reversed[index] = chars[length - index - 1];
                    }

                    chars = reversed;
                }

                if (shift > 0) {
                    for (int index = 0; index < length; ++index) {
                        chars[index] -= shift;
                    }
                }

                return new String(chars);
            }

        });
    }

    public static String toCacheKey(String packageName) {
        String prefix = decodeString(188, 19, '\0').intern();
        return prefix + packageName;
    }

    static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];

        for (int i = 0; i < length; i++)
            chars[i] = (char)(UNITS[offset + i] ^ i * PRODUCT_TEMPLATE ^ key);

        return new String(chars);
    }

    static void initDecodeTables() {
        UNITS = new char[]{};
        PRODUCT_TEMPLATE = 2132240814289383361L;
    }

    private static char[] UNITS;

    private static long PRODUCT_TEMPLATE;
}
