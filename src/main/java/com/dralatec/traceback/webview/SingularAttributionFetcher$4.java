/*
 * Delivers the attribution map to the ReportSink under a decoded report name and then marks the
 * fetcher as sent, which stops SingularAttributionFetcher$5 from requesting again. It runs through
 * ThreadPoster. If sink.report throws, markDataSent is never reached and dataSent stays false.
 * decodeString transforms the input two chars at a time with PairCipher.transform and four fixed
 * char keys.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.util.Map;

final class SingularAttributionFetcher$4 extends SafeRunnable {
    private static int cycleNext = 0;
    private static int cycleCurrent = 1;
    private static char charKeyTertiary = '\uf1a5';
    private static char charKey = '\u5568';
    private static char charKeyFourth = '\u77a1';
    private static char charKeyPost = '\u8e6c';
    private ReportSink sink;
    private SingularAttributionFetcher fetcher;
    private Map sdkValues;

    SingularAttributionFetcher$4(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink, Map sdkValues) {
        this.fetcher = singularAttributionFetcher;
        this.sink = reportSink;
        this.sdkValues = sdkValues;
    }

    @Override
    public final void safeRun() throws Exception {
        int i1 = cycleNext + 119;
        cycleCurrent = i1 % 128;
        if (i1 % 2 == 0) {
        }
        this.sink.report(decodeString("").intern(), this.sdkValues, null);
        SingularAttributionFetcher.markDataSent(this.fetcher);
        int i2 = cycleCurrent + 121;
        cycleNext = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    /**
     * The input must have an even length, because chars are read in pairs and an odd length throws
     * on the last pair.
     */
    private static String decodeString(String string) {
        int i1 = cycleCurrent + 3;
        cycleNext = i1 % 128;
        if (i1 % 2 != 0) {
        }
        Object source;
        switch (string != null ? 31 : 68) {
            case 68:
                source = string;
                break;
            default:
                source = string.toCharArray();
                break;
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        int i2 = 0;
        while (i2 < chars.length) {
            pair[0] = chars[i2];
            pair[1] = chars[i2 + 1];
            // The keys are passed in this fixed order, and the pair is changed in place and copied
            // back to the same two positions.
            PairCipher.transform(pair, charKeyPost, charKey, charKeyFourth, charKeyTertiary);
            decoded[i2] = pair[0];
            decoded[i2 + 1] = pair[1];
            i2 += 2;
            int i3 = cycleCurrent + 83;
            cycleNext = i3 % 128;
            switch (i3 % 2 != 0 ? 59 : 45) {
                default:
                    continue;
            }
        }
        // The first decoded char holds the length of the text that follows.
        char length = decoded[0];
        // The length char must be at most decoded.length - 1 or the String constructor throws; for
        // example, a 10-char input allows at most 9 text chars.
        return new String(decoded, 1, length);
    }
}
