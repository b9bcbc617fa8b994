/*
 * Supplies the FuseSDK class and a name decoded from a stored string by BlockCipher2, two
 * characters per call. getName and getSdkClass only step the two static counters around their
 * work. decode also steps them, and their parity decides whether its extra branches run.
 */
package com.dralatec.traceback.webview;

import com.upsight.mediation.FuseSDK;

public final class FuseSdkLookup implements SdkLookup {
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;
    /**
     * The keys are declared out of order; decode passes them as KEY_1, KEY_2, KEY_3, KEY_4, and
     * that argument order is what decipherBlock receives.
     */
    private static final char KEY_4 = 12016;
    private static final char KEY_2 = 11599;
    private static final char KEY_3 = 1522;
    private static final char KEY_1 = 26962;

    @Override
    public final String getName() {
        primaryCounter = (secondaryCounter + 17) % 128;
        String name = decode("").intern();
        secondaryCounter = (primaryCounter + 49) % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        primaryCounter = (secondaryCounter + 109) % 128;
        Class<FuseSDK> cls = FuseSDK.class;
        primaryCounter = (secondaryCounter + 111) % 128;
        return cls;
    }

    // Decodes the text two characters at a time with the block cipher.
    private static String decode(String str) {
        secondaryCounter = (primaryCounter + 15) % 128;
        char[] charArray;
        if (str != null) {
            int step = (secondaryCounter + 97) % 128;
            primaryCounter = step;
            charArray = str.toCharArray();
            if (step % 2 != 0) {
                // always throws NullPointerException
                ((FuseSdkLookup) null).superHashCode();
            }
        } else {
            charArray = null;
        }
        // str must be non-null, because charArray.length is read here whichever branch ran above.
        char[] decoded = new char[charArray.length];
        char[] pair = new char[2];
        int index = 0;
        while (true) {
            if (index < charArray.length) {
                primaryCounter = (secondaryCounter + 123) % 128;
                pair[0] = charArray[index];
                // Reads index + 1 on every step, so the input must have an even length or the last
                // pair runs past the array.
                pair[1] = charArray[index + 1];
                BlockCipher2.decipherBlock(pair, KEY_1, KEY_2, KEY_3, KEY_4);
                decoded[index] = pair[0];
                decoded[index + 1] = pair[1];
                index += 2;
            } else {
                // the first decoded character holds the length of the text
                char length = decoded[0];
                // Needs the stored length to be at most decoded.length - 1; for example, six
                // decoded chars allow a stored length of up to 5.
                String result = new String(decoded, 1, length);
                int step = (primaryCounter + 63) % 128;
                secondaryCounter = step;
                if (step % 2 == 0) {
                    // always throws NullPointerException
                    int fault = ((Object[]) null).length;
                }
                return result;
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
