/*
 * Supplies the Fyber class and a name decoded in two stages: LongKeyCipher.decrypt, then an XOR of
 * each character from index four on with one of the first four characters and a multiple of the
 * key. The static counters are shared by all three methods, and their parity picks branches, so
 * earlier calls steer later ones.
 */
package com.dralatec.traceback.webview;

import com.fyber.Fyber;

public final class FyberLookup implements SdkLookup {
    private static long key = -5006700933901912430L;
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    @Override
    public final String getName() {
        int step = (secondaryCounter + 59) % 128;
        primaryCounter = step;
        String decoded;
        if (step % 2 == 0) {
            decoded = decode("").intern();
        } else {
            decoded = decode("").intern();
            // always throws ArithmeticException
            int fault = 39 / 0;
        }
        int step2 = (secondaryCounter + 77) % 128;
        primaryCounter = step2;
        if (step2 % 2 != 0) {
            // always throws NullPointerException
            ((FyberLookup) null).superHashCode();
        }
        return decoded;
    }

    @Override
    public final Class getSdkClass() {
        int step = (primaryCounter + 103) % 128;
        secondaryCounter = step;
        Class<Fyber> cls;
        if (step % 2 != 0) {
            cls = Fyber.class;
        } else {
            cls = Fyber.class;
            // always throws ArithmeticException
            int fault = 0 / 0;
        }
        primaryCounter = (secondaryCounter + 81) % 128;
        return cls;
    }

    // The first four decrypted characters seed the XOR of the rest.
    private static String decode(String str) {
        secondaryCounter = (primaryCounter + 67) % 128;
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] chars = LongKeyCipher.decrypt(key, charArray);
        int i = 4;
        while (true) {
            if (i < chars.length) {
                // primaryCounter is not written inside this loop, so step, and with it the branch,
                // is the same for every character. After a first getName from the initial state
                // primaryCounter is 60, giving step 51, which is odd and selects the XOR branch.
                int step = (primaryCounter + 119) % 128;
                secondaryCounter = step;
                if (step % 2 == 0) {
                    chars[i] = (char) (int) (chars[i] | chars[i << 3] | i * 5 - key);
                    i += 66;
                } else {
                    chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ (i - 4) * key);
                    i++;
                }
            } else {
                // Needs at least four decrypted chars; with fewer, the count passed to new String
                // is negative and it throws.
                return new String(chars, 4, chars.length - 4);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
