/*
 * Supplies the FlurryAgent class and a name decoded from a stored string, first by LongKeyCipher
 * and then by a per-position XOR. Both public methods and decode read and write the two static
 * counters, and the parity of each new counter value picks a branch, so which branch runs depends
 * on the order of earlier calls.
 */
package com.dralatec.traceback.webview;

import com.flurry.android.FlurryAgent;

public final class FlurryLookup implements SdkLookup {
    private static long key = -1721017478617617938L;
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    @Override
    public final String getName() {
        // From the initial state primaryCounter is 0, so step is 19, which is odd, and the first
        // branch runs.
        int step = (primaryCounter + 19) % 128;
        secondaryCounter = step;
        String decoded;
        if (step % 2 != 0) {
            decoded = decode("").intern();
        } else {
            decoded = decode("").intern();
            // always throws ArithmeticException
            int fault = 27 / 0;
        }
        return decoded;
    }

    @Override
    public final Class getSdkClass() {
        int step = (secondaryCounter + 67) % 128;
        primaryCounter = step;
        Class<FlurryAgent> cls;
        if (step % 2 == 0) {
            cls = FlurryAgent.class;
        } else {
            cls = FlurryAgent.class;
            // always throws NullPointerException
            ((FlurryLookup) null).superHashCode();
        }
        return cls;
    }

    // The first four decrypted characters seed the XOR of the rest.
    private static String decode(String str) {
        char[] charArray;
        if (str != null) {
            primaryCounter = (secondaryCounter + 69) % 128;
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        char[] chars = LongKeyCipher.decrypt(key, charArray);
        for (int i = 4; i < chars.length; i++) {
            secondaryCounter = (primaryCounter + 81) % 128;
            // The cast keeps the low 16 bits; for i = 5 the char is XORed with chars[1] and with
            // key times 1.
            chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * key);
        }
        return new String(chars, 4, chars.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
