/*
 * Pairs a decoded display name with AdRegistration.class for the Amazon ads SDK. decryptString
 * treats the first input char as a per-string key and rebuilds each later char by XOR with its
 * position times that key and with keyLong. The static counters guardIndex and guardBase are each
 * recomputed from the other modulo 128, and their parity picks the branches.
 */
package com.dralatec.traceback.webview;

import com.amazon.device.ads.AdRegistration;

public final class AmazonAdsProbe implements SdkLookup {
    private static int guardIndex = 0;
    private static int guardBase = 1;
    private static long keyLong = -1705656975254479120L;

    @Override
    public final String getName() {
        // First call: guardBase is 1, so guardIndex becomes 92, which is even and takes the
        // default branch.
        guardIndex = (guardBase + 91) % 128;
        String name;
        switch (guardIndex % 2 != 0 ? 1 : 0) {
            case 1:
                name = decryptString("").intern();
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                name = decryptString("").intern();
                break;
        }
        guardBase = (guardIndex + 107) % 128;
        if (guardBase % 2 == 0) {
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        // After one getName call guardIndex is 92, so this gives 85, which is odd and takes case
        // 26.
        guardBase = (guardIndex + 121) % 128;
        Class cls;
        switch (guardBase % 2 == 0 ? 55 : 26) {
            case 26:
                cls = AdRegistration.class;
                break;
            default:
                cls = AdRegistration.class;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th2) {
                    throw th2;
                }
        }
        guardIndex = (guardBase + 31) % 128;
        if (guardIndex % 2 != 0) {
        }
        return cls;
    }

    // The first char of the input is the per-string key.
    private static String decryptString(String cipherText) {
        char[] mutableText;
        if (cipherText != null) {
            mutableText = cipherText.toCharArray();
            guardBase = (guardIndex + 49) % 128;
            if (guardBase % 2 == 0) {
            }
        } else {
            mutableText = null;
        }
        // The input must be non-null and at least one char long. A null input fails here, and an
        // empty one has no index 0.
        char keyChar = mutableText[0];
        // The output is one char shorter because the key char is not copied.
        char[] plainBuffer = new char[(mutableText.length - 1)];
        int i = 1;
        while (true) {
            switch (i < mutableText.length ? 21 : 'S') {
                case 21:
                    // Example: at i = 3 with key char k, output slot 2 gets input[3] ^ 3*k ^
                    // keyLong, cut to its low 16 bits.
                    plainBuffer[i - 1] = (char) (mutableText[i] ^ i * keyChar ^ keyLong);
                    i++;
                    guardBase = (guardIndex + 81) % 128;
                    if (guardBase % 2 == 0) {
                    }
                    continue;
                default:
                    return new String(plainBuffer);
            }
        }
    }
}
