/*
 * Sends one metric event: report puts the metric name, its numeric value and an extra string into
 * a JSONObject and passes it to EventDispatcher2.sendEvent under a category string. The JSON keys
 * and the category all come from decodeString. decodeString copies its data and key chars, adjusts
 * one char of each, then builds each output char by calling BlockMixer.mixBlocks and XOR-ing an
 * alphabet char with a mixed char and the static seed fields. A JSONException is logged and ends
 * the call without dispatching.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetricReporter {
    // Counters that pick between the obfuscated code paths; some paths throw on purpose.
    private static int opIndex = 0;
    private static long seedLong = 0L;
    private static int opCount = 1;
    private static int seedInt = 0;
    private static char seedChar = '\u691d';

    public static void report(String metric, double value, String extra, EventDispatcher2 dispatcher) {
        JSONObject payload = new JSONObject();
        try {
            String metricKey = decodeString(0, "\0\0\0\0", '\uf46a', "", "").intern();
            payload.put(metricKey, metric);
            String valueKey = decodeString(1347837758, "\0\0\0\0", '\ud362', "", "").intern();
            // org.json rejects NaN and infinite doubles with a JSONException, which sends control
            // to the catch block before anything is dispatched.
            payload.put(valueKey, value);
            String extraKey = decodeString(0, "\0\0\0\0", '\u3604', "", "").intern();
            payload.put(extraKey, extra);
            String category = decodeString(529233139, "\0\0\0\0", '\u4083', "", "").intern();
            dispatcher.sendEvent(category, payload);
        } catch (JSONException e) {
            String tag = decodeString(0, "\0\0\0\0", '\0', "", "").intern();
            String errMsg = decodeString(-151839092, "\0\0\0\0", '\0', "", "").intern();
            LogUtils.LogError(tag, errMsg, e);
            return;
        }
        int flag = opCount + 15;
        opIndex = flag % 128;
        if (flag % 2 != 0) {
            ((MetricReporter) null).superHashCode();
        }
    }

    /**
     * The result has exactly as many chars as alphabet. key, alphabet and data must all be
     * non-null, key needs at least three chars, and data must be long enough for the indexing
     * below.
     */
    private static String decodeString(int mode, String key, char xorKey, String alphabet, String data) {
        char[] alpha;
        char[] seed;
        char[] dataChars;
        int flag = opCount;

        if (data == null) {
            dataChars = null;
        } else {
            flag = opCount + 93;
            opIndex = flag % 128;
            dataChars = data.toCharArray();
            if (flag % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        if (alphabet == null) {
            alpha = null;
        } else {
            flag = opIndex + 45;
            opCount = flag % 128;
            if (flag % 2 != 0) {
                alpha = alphabet.toCharArray();
            } else {
                alpha = alphabet.toCharArray();
                int length = ((Object[]) null).length;
            }
        }

        if (key == null) {
            seed = null;
        } else {
            seed = key.toCharArray();
        }

        // The clones keep the XOR and the addition that follow away from the arrays made from the
        // caller's strings.
        char[] full = dataChars.clone();
        char[] partial = seed.clone();
        full[0] = (char) (full[0] ^ xorKey);
        // mode is added to the third key char, and the cast keeps only the low 16 bits of the sum.
        partial[2] = (char) (partial[2] + mode);

        int len = alpha.length;
        char[] out = new char[len];
        int i = 0;

        // mixBlocks updates full before each char is produced. Index (i + 3) % 4 reads full[3] for
        // i = 0, full[0] for i = 1 and full[1] for i = 2, so full needs at least four chars.
        while (i < len) {
            BlockMixer.mixBlocks(full, partial, i);
            flag = opIndex + 89;
            opCount = flag % 128;
            if (flag % 2 != 0) {
                char c = (char) ((int) alpha[i]
                        ^ (int) full[(i + 3) % 4]
                        ^ (int) seedLong
                        ^ seedInt
                        ^ seedChar);
                out[i] = c;
                i++;
                continue;
            } else {
                char c = (char) ((int) alpha[i]
                        & (int) full[i % 2 >> 3]
                        & (int) seedLong
                        & seedInt
                        | seedChar);
                out[i] = c;
                i += 48;
                continue;
            }
        }

        String result = new String(out);
        flag = opCount + 45;
        opIndex = flag % 128;
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
