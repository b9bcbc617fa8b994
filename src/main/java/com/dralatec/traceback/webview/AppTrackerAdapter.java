/*
 * Implements SdkLookup by returning a display name built at call time by decode, together with the
 * AppTracker entry class as a class literal. getName, getSdkClass and decode each read one of the
 * two static counters and write the other. The counters are shared mutable state across calls, so
 * the branch getName takes depends on how many calls came before it.
 */
package com.dralatec.traceback.webview;

import com.apptracker.android.track.AppTracker;

/**
 This class performs a reflection lookup for AppTracker ad
 network.
 */
public final class AppTrackerAdapter implements SdkLookup {

    private static int branchCounter = 0;
    private static int branchSelector = 1;
    private static char[] encoded = {};
    private static long xorKey = -1881292544213378221L;

    @Override
    public final String getName() {
        // The parity of branchCounter, last written by decode, picks the requested length: 37 when
        // the sum is even, 39 when odd. Both branches use the same start and key.
        int step = branchCounter + 57;
        branchSelector = step % 128;
        String name;
        if (step % 2 == 0) {
            name = decode(0, 37, '\u4e68').intern();
        } else {
            name = decode(0, 39, '\u4e68').intern();
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchCounter + 1;
        branchSelector = step % 128;
        // A class literal resolves the SDK class when this line first runs, so a missing SDK
        // surfaces here as a linkage error, not as a null result.
        Class<AppTracker> sdkClass = AppTracker.class;
        int next = branchCounter + 11;
        branchSelector = next % 128;
        return sdkClass;
    }

    /**
     * Decodes an obfuscated string by XOR-ing the encoded chars.
     */
    private static String decode(int start, int length, char xor) {
        int step = branchSelector + 47;
        branchCounter = step % 128;
        char[] cArr = new char[length];
        int i = step % 2 != 0 ? 1 : 0;
        while (i < length) {
            int next = branchCounter + 5;
            branchSelector = next % 128;
            if (next % 2 != 0) {
                // Each char is the stored char XOR-ed with i times xorKey, narrowed to its low 16
                // bits, and with the char key; at i = 0 only the key applies.
                cArr[i] = (char) (encoded[start + i] ^ i * xorKey ^ xor);
                i++;
            } else {
                cArr[i] = (char) (encoded[start * i] * (i & xorKey) % xor);
                i += 67;
            }
        }
        return new String(cArr);
    }
}
