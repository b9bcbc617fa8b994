/*
 * Receives Singular's attribution callback and converts the JSON payload to a string map with
 * JsonUtils.toStringMap. It passes that map to SingularAttributionFetcher.reportAttributionData,
 * which queues the actual report. Any failure in conversion or hand-off is logged through
 * ErrorLogger with two decoded messages and swallowed, so handle never throws back into the
 * caller. decodeString shifts every char by an offset minus keyCipher, then optionally rotates the
 * result left and optionally reverses it.
 */
package com.dralatec.traceback.webview;

import net.singular.sdk.AttributionDataHandler;

import org.json.JSONObject;

final class SingularAttributionFetcher$2 implements AttributionDataHandler {
    private static int cycleNext = 0;
    /**
     * Subtracted from each char after the per-call offset is added, so the two combine; an offset
     * of 288 with this key shifts every char up by 94.
     */
    private static int keyCipher = 194;
    private static int cycleCurrent = 1;
    private ReportSink sink;
    private SingularAttributionFetcher fetcher;

    SingularAttributionFetcher$2(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink) {
        this.fetcher = singularAttributionFetcher;
        this.sink = reportSink;
    }

    @Override
    public final void handle(JSONObject attributionData) {
        int i = cycleCurrent + 11;
        cycleNext = i % 128;
        if (i % 2 != 0) {
        }
        try {
            // How a null attributionData behaves is up to JsonUtils.toStringMap, and anything it
            // throws lands in the catch below.
            SingularAttributionFetcher.reportAttributionData(this.fetcher, JsonUtils.toStringMap(attributionData), this.sink);
        } catch (Throwable error) {
            ErrorLogger.logError(decodeString(10, false, 24,
                    "",
                    288).intern(),
                    decodeString(18, true, 31,
                    "",
                    292).intern(), error, false);
            return;
        }
        int i1 = cycleCurrent + 63;
        cycleNext = i1 % 128;
        if (i1 % 2 != 0) {
        }
    }

    /**
     * i is the left-rotation count, x requests reversal, z is the output length, val supplies the
     * source chars and i2 is the offset added to each char; val must hold at least z chars.
     */
    private static String decodeString(int i, boolean x, int z, String val, int i2) {
        int i3 = 0;
        int i4 = cycleCurrent + 51;
        cycleNext = i4 % 128;
        Object source;
        if (i4 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
            if (val == null) {
                source = val;
            } else {
                source = val.toCharArray();
            }
        } else {
            switch (val != null ? 78 : 62) {
                case 78:
                    source = val.toCharArray();
                    break;
                default:
                    source = val;
                    break;
            }
        }
        char[] array = (char[]) source;
        char[] cArr = new char[z];
        int i5 = 0;
        while (i5 < z) {
            int i6 = cycleNext + 35;
            cycleCurrent = i6 % 128;
            if (i6 % 2 == 0) {
            }
            // The char addition promotes to int and the cast wraps modulo 65536, and the compound
            // subtraction below narrows back to char the same way.
            cArr[i5] = (char) (array[i5] + i2);
            cArr[i5] -= keyCipher;
            i5++;
            int i7 = cycleCurrent + 47;
            cycleNext = i7 % 128;
            if (i7 % 2 != 0) {
            }
        }
        if (i > 0) {
            int i6 = cycleNext + 101;
            cycleCurrent = i6 % 128;
            if (i6 % 2 == 0) {
            }
            char[] cArr2 = new char[z];
            System.arraycopy(cArr, 0, cArr2, 0, z);
            // Together these two copies rotate left by i: with z = 5 and i = 2, abcde becomes
            // cdeab. An i larger than z gives a negative length and throws.
            System.arraycopy(cArr2, 0, cArr, z - i, i);
            System.arraycopy(cArr2, i, cArr, 0, z - i);
            int i7 = cycleNext + 1;
            cycleCurrent = i7 % 128;
            if (i7 % 2 == 0) {
            }
        }
        char[] cArr3;
        // Reversal runs after the rotation, so with x true, abcde rotated by 2 ends as baedc.
        switch (x ? 1 : 0) {
            case 0:
                cArr3 = cArr;
                break;
            default:
                cArr3 = new char[z];
                for (; i3 < z; i3++) {
                    cArr3[i3] = cArr[z - i3 - 1];
                }
                break;
        }
        return new String(cArr3);
    }
}
