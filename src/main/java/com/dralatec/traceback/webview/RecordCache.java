/*
 * Keeps JSON-serialised JsonEnvelope records in an AsyncKeevaStore, each under a key made of the
 * cache's prefix plus the envelope's uuid. Every public operation posts its store work to the
 * store handler's thread and hands results back on the main thread through ThreadPoster, so
 * callers get answers by callback and never by return value. Saving checks the stored count
 * against a size limit before writing. The static int counters are shared by every instance and
 * thread, and each is kept in 0..127 by taking its value modulo 128.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances share no state with one another except the static counters and the three private
 * decoding helpers.
 */
public final class RecordCache {
    /**
     * Worked step: with slotA at 0, fromJson sets slotB to (0 + 15) % 128 = 15, and a later
     * loadRecords sets slotA to (15 + 1) % 128 = 16.
     */
    static int slotA = 0;
    static int slotB = 1;
    /**
     * Used only between the two decoded parts of log tags, so entries from different caches can be
     * told apart.
     */
    String name;

    /**
     * Namespace joined to every key this cache reads, writes, counts or removes; two caches with
     * the same prefix see each other's records.
     */
    String prefix;
    AsyncKeevaStore store;
    /**
     * Set to 10000 by the constructor; saveRecordThen stops writing once the stored count exceeds
     * it.
     */
    int limit;

    private boolean loading = false;
    private static long cipherKey = -5589706227962598379L;
    private static int keyCounter = 0;
    private static int keyStep = 1;
    private static int[] keyData = {};
    private static int stringStep = 1;
    private static int[] stringData = {};
    private static int stringCounter = 0;
    private static int textCounter = 0;
    private static int textStep = 1;
    private static int textOffset = 122;

    /**
     * Wraps the given object in a new JsonEnvelope.
     */
    public static JsonEnvelope fromJson(final JSONObject json) {
        JsonEnvelope envelope = new JsonEnvelope(json);
        slotB = (slotA + 15) % 128;
        boolean even = slotB % 2 == 0;
        if (!even) {
        } else {
            int i = 74 / 0;
        }
        return envelope;
    }

    public RecordCache(final String name, final String prefix, final AsyncKeevaStore store) {
        this.prefix = prefix;
        limit = 10000;
        this.name = name;
        this.store = store;
    }

    /**
     * startIndex is handed to queryAllWithLimit along with the prefixed key, and the listener runs
     * once on the main thread.
     */
    public final void loadRecords(final int startIndex, final RecordsListener listener) {
        AsyncKeevaStore.getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // Filled only on the handler thread and read by the main-thread callback only
                // after the loop ends.
                List<JsonEnvelope> envelopes = new ArrayList<>();
                for (String record : RecordCache.this.store.queryAllWithLimit(RecordCache.this.prefix + decodeString(new int[0], 1).intern(), startIndex).values()) {
                    try {
                        JSONObject json = new JSONObject(record);
                        // Each record must parse to an object holding a nested JSON object and a
                        // string field; both feed the three-argument JsonEnvelope constructor with
                        // true.
                        envelopes.add(new JsonEnvelope(json.getJSONObject(decodeString(new int[0], 8).intern()), true, json.getString(decodeString(new int[0], 4).intern())));
                    } catch (Exception e) {
                        // A record that fails to parse is logged with its raw text and skipped, so
                        // one bad entry does not drop the rest of the batch.
                        LogUtils.LogError(decryptString("").intern() + RecordCache.this.name + decryptString("").intern(), decodeString(new int[0], 44).intern() + record);
                        continue;
                    }
                    stringStep = (stringCounter + 51) % 128;
                    boolean even = stringStep % 2 == 0;
                }
                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        listener.onRecords(envelopes);
                    }
                });
                stringCounter = (stringStep + 35) % 128;
                boolean odd = stringCounter % 2 != 0;
                if (odd) {
                    int i = 97 / 0;
                }
            }

            // When SafeRunnable reports a throwable from safeRun, the listener still gets an
            // answer, an empty list, instead of none.
            @Override
            public final void onThrowableCaught(Throwable throwable) {
                super.onThrowableCaught(throwable);
                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        listener.onRecords(new ArrayList<>());
                    }
                });
                stringCounter = (stringStep + 115) % 128;
                boolean odd = stringCounter % 2 != 0;
            }
        });

        slotA = (slotB + 1) % 128;
        boolean odd = slotA % 2 != 0;
        if (odd) {
            int length = ((Object[]) null).length;
        }
    }

    public final void countRecords(final CountListener listener) {
        AsyncKeevaStore.getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // Counts keys under the prefix joined to a decoded suffix; the total is captured
                // as final so the main-thread callback can read it.
                final int count = RecordCache.this.store.count(RecordCache.this.prefix + decodeKey(new int[]{329090031, 1164826407}, 1).intern());
                ThreadPoster.runOnMainThread(new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        listener.onCount(count);
                    }
                });
                keyCounter = (keyStep + 75) % 128;
                if ((keyCounter % 2 != 0 ? 'Y' : '7') != '7') {
                    ((RecordCache) null).hashCode();
                }
            }
        });
        slotB = (slotA + 125) % 128;
        boolean even = slotB % 2 == 0;
    }

    public final void saveRecordThen(final JsonEnvelope jsonEnvelope, final Runnable statusCallback) {
        AsyncKeevaStore.getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // Both branches below compute the same test, count greater than limit; only the
                // decoded suffix passed to count differs with the parity of textStep.
                boolean full;
                textStep = (textCounter + 103) % 128;
                if (textStep % 2 == 0) {
                    // Worked numbers: with a limit of 10000, a count of 10000 is not greater, so
                    // one more write goes through and the store can reach 10001 entries.
                    full = RecordCache.this.store.count(RecordCache.this.prefix + decodeText(0, false, 1, "", 18600).intern()) > RecordCache.this.limit;
                } else {
                    full = RecordCache.this.store.count(RecordCache.this.prefix + decodeText(1, true, 1, "", 164).intern()) > RecordCache.this.limit;
                }
                // When full, the record is dropped without a log entry, yet the status callback
                // below still runs.
                if (!full) {
                    String key = RecordCache.this.prefix + jsonEnvelope.getUuid();
                    // Concatenation never yields null, so the key is empty only when both the
                    // prefix and the uuid text are empty.
                    if (!TextUtils.isEmpty(key)) {
                        String json;
                        // A serialisation failure returns before both the write and the status
                        // callback.
                        try {
                            json = jsonEnvelope.toJson().toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        LogUtils.LogDebug(decryptString("").intern() + RecordCache.this.name + decryptString("").intern(), decodeText(15, false, 15, "", 215).intern(), json);
                        RecordCache.this.store.put(key, json);
                    } else {
                        LogUtils.LogError(decryptString("").intern() + RecordCache.this.name + decryptString("").intern(), decodeText(44, true, 45, "", 211).intern());
                        textCounter = (textStep + 51) % 128;
                        if (textCounter % 2 != 0) {
                            ((RecordCache) null).hashCode();
                        }
                        // Returning here means a record with an empty key never triggers the
                        // status callback.
                        return;
                    }
                }
                // The callback is posted to the main thread and is skipped when null.
                if (statusCallback != null) {
                    textStep = (textCounter + 113) % 128;
                    boolean even = textStep % 2 == 0;
                    ThreadPoster.runOnMainThread(statusCallback);
                    if (even) {
                        int i = 55 / 0;
                    }
                }
            }
        });
        slotB = (slotA + 103) % 128;
        boolean even = slotB % 2 == 0;
        if (even) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Despite the method's name, the posted work removes the entry stored under the prefix plus
     * the envelope's uuid.
     */
    public final void saveRecord(final JsonEnvelope jsonEnvelope) {
        AsyncKeevaStore.getHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                RecordCache.this.store.remove(RecordCache.this.prefix + jsonEnvelope.getUuid());
            }
        });
        slotA = (slotB + 59) % 128;
        boolean odd = slotA % 2 != 0;
        if (odd) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string literal; the first char seeds the XOR mask.
    private static String decryptString(String name) {
        slotA = (slotB + 79) % 128;
        if (slotA % 2 != 0) {
            ((RecordCache) null).hashCode();
        }
        char[] chars = null;
        if (name != null) {
            chars = name.toCharArray();
            slotB = (slotA + 31) % 128;
            boolean even = slotB % 2 == 0;
        }
        // The first char is consumed as the seed, so the result is one char shorter than the
        // input.
        char seed = chars[0];
        char[] decoded = new char[(chars.length - 1)];
        for (int i = 1; i < chars.length; i++) {
            // Each char at position i is XORed with i times the seed and with the low bits of
            // cipherKey after the cast to char.
            decoded[i - 1] = (char) (int) (chars[i] ^ i * seed ^ cipherKey);
        }
        return new String(decoded);
    }

    // Decodes an obfuscated string literal stored as packed int blocks.
    private static String decodeKey(int[] encoded, int length) {
        int offset = 0;
        keyCounter = (keyStep + 113) % 128;
        boolean odd = keyCounter % 2 != 0;
        char[] block = new char[4];
        // Each int packs two 16-bit chars, high half first, so n ints give 2n chars.
        char[] decoded = new char[(encoded.length << 1)];
        // Cloning means any change processBlock makes to its key array never reaches the static
        // keyData.
        int[] key = keyData.clone();
        // Consumes ints in pairs, so each pass turns two ints into one four-char block.
        for (int i = 0; i < encoded.length; ) {
            keyCounter = (keyStep + 61) % 128;
            boolean even = keyCounter % 2 == 0;
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            TeaCipher.processBlock(block, key, false);
            decoded[i << 1] = block[0];
            decoded[(i << 1) + 1] = block[1];
            decoded[(i << 1) + 2] = block[2];
            decoded[(i << 1) + 3] = block[3];
            i += 2;
        }
        // Only the first length chars are kept; with two ints and length 1, three of the four
        // decoded chars are discarded.
        String result = new String(decoded, offset, length);
        keyCounter = (keyStep + 49) % 128;
        if (keyCounter % 2 != 0) {
            ((RecordCache) null).hashCode();
        }
        return result;
    }

    // Decodes an obfuscated string literal stored as packed int blocks.
    private static String decodeString(int[] encoded, int length) {
        int offset = 0;
        stringStep = (stringCounter + 17) % 128;
        boolean even = stringStep % 2 == 0;
        char[] block = new char[4];
        char[] decoded = new char[(encoded.length << 1)];
        // Cloned for the same reason as in decodeKey, keeping stringData unchanged across calls.
        int[] key = stringData.clone();
        for (int i = 0; i < encoded.length; ) {
            stringCounter = (stringStep + 105) % 128;
            boolean odd = stringCounter % 2 != 0;
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            TeaCipher.processBlock(block, key, false);
            decoded[i << 1] = block[0];
            decoded[(i << 1) + 1] = block[1];
            decoded[(i << 1) + 2] = block[2];
            decoded[(i << 1) + 3] = block[3];
            i += 2;
        }
        // Trims the decoded chars to length, counted from index zero.
        return new String(decoded, offset, length);
    }

    // Decodes an obfuscated string literal by shifting, rotating and optionally reversing it.
    private static String decodeText(int shift, boolean rev, int length, String orig, int apha) {
        char[] origarray;
        if (orig != null) {
            origarray = orig.toCharArray();
        } else {
            origarray = null;
        }
        char[] symbols = new char[length];
        textStep = (textCounter + 57) % 128;
        boolean even = textStep % 2 == 0;
        for (int i = 0; i < length; i++) {
            // Each char is moved by apha and then back by textOffset, a net shift of apha minus
            // 122.
            symbols[i] = (char) (origarray[i] + apha);
            symbols[i] = (char) (symbols[i] - textOffset);
        }
        // Rotates left by shift places: with length 5 and shift 2, "abcde" becomes "cdeab".
        if ((shift > 0) == true) {
            char[] temp = new char[length];
            System.arraycopy(symbols, 0, temp, 0, length);
            // Copies the first shift chars to the tail, then the rest to the front, so the
            // rotation is done in two copies.
            System.arraycopy(temp, 0, symbols, length - shift, shift);
            System.arraycopy(temp, shift, symbols, 0, length - shift);
        }
        // Reversal runs after the rotation, so with rev set "cdeab" would end as "baedc".
        if (rev) {
            char[] tempString = new char[length];
            for (int i = 0; i < length; ) {
                textCounter = (textStep + 11) % 128;
                if (textCounter % 2 != 0) {
                    tempString[i] = symbols[(length << i) - 1];
                    i += 31;
                } else {
                    // Mirrors index i to length - i - 1, filling tempString from the end of
                    // symbols.
                    tempString[i] = symbols[length - i - 1];
                    i++;
                }
            }
            symbols = tempString;
        }
        String finaleString = new String(symbols);
        textStep = (textCounter + 101) % 128;
        boolean evenTail = textStep % 2 == 0;
        return finaleString;
    }

    /**
     * Receives the parsed records from loadRecords on the main thread, or an empty list when the
     * load throws.
     */
    public interface RecordsListener {
        void onRecords(List<JsonEnvelope> list);
    }

    /**
     * Receives the prefixed key count from countRecords on the main thread.
     */
    public interface CountListener {
        void onCount(int count);
    }
}
