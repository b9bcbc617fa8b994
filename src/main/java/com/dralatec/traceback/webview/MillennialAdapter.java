/*
 * Implements SdkLookup by pairing a name built by decodeString with the MMSDK class. The two
 * static counters are updated on every call, each set to the other plus a constant, mod 128. Their
 * parity picks branches, and some branches throw on purpose. decodeString copies a slice of
 * encodedChars chosen by config. It can rebuild each char from the one before it using flag bytes,
 * and then it rotates, reverses and shifts the result.
 */
package com.dralatec.traceback.webview;

import com.millennialmedia.MMSDK;

public final class MillennialAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName()  {
        // With the starting counters, temp is 66, so flipCounter becomes 66.
        int temp = toggleCounter + 65;
        flipCounter = temp % 128;
        String name;
        // Both branches pass the same arguments, so the counter parity does not change the name.
        if (temp % 2 != 0) name = decodeString(true, "", new int[]{});
        else name = decodeString(true, "", new int[0]);
        // intern returns the canonical instance, so equal names from repeated calls are the same
        // object.
        return name.intern();
    }

    @Override
    public final Class getSdkClass()  {
        int temp = flipCounter + 35;
        toggleCounter = temp % 128;
        Class clazz = MMSDK.class;
        // The result depends on call order: after getName, flipCounter is 66 and temp is 101,
        // which is odd, so nothing throws; from the starting state, temp is 35, also odd.
        if (temp % 2 == 0) {
            // Reading the length of a null array always throws a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        int temp2 = toggleCounter + 37;
        flipCounter = temp2 % 128;
        return clazz;
    }

    private static char[] encodedChars = {};

    private static String decodeString(boolean reverse, String in, int[] config) {
        try {
            int seed = toggleCounter + 55;
            flipCounter = seed % 128;
            byte[] flags;
            if (seed % 2 != 0) {
                ((MillennialAdapter) null).superHashCode();
                // ISO-8859-1 turns each char below 256 into one byte, so flags holds one entry per
                // char of in and must be at least length long.
                flags = in != null ? in.getBytes("ISO-8859-1") : null;
            } else {
                flags = in == null ? null : in.getBytes("ISO-8859-1");
            }
            // config must have four entries: the start offset in encodedChars, the output length,
            // a value subtracted from every char, and a left-rotation amount.
            int i = config[0];
            int length = config[1];
            int j = config[2];
            int k = config[3];
            char[] buffer = encodedChars;
            char[] output = new char[length];
            System.arraycopy(buffer, i, output, 0, length);
            if (!(flags == null)) {
                char[] source = output;
                output = new char[length];
                char prev = 0;
                for (int n = 0; n < length; n++) {
                    int step = flipCounter + 73;
                    toggleCounter = step % 128;
                    if (step % 2 != 0) {
                        // Each char is the source doubled, plus an optional 1, minus the previous
                        // output char. On odd steps the 1 is added when the flag is 1, and on even
                        // steps when it is 0. For example, source 50 with prev 40 gives 100 + 1 -
                        // 40 = 61.
                        if (flags[n] != 1) output[n] = (char)((source[n] << 1) - prev);
                        else output[n] = (char)((source[n] << 1) + 1 - prev);
                    } else if (flags[n] == 0) output[n] = (char)((source[n] << 1) + 1 - prev);
                    else output[n] = (char)((source[n] << 1) - prev);
                    // Chaining through prev makes each char depend on every char decoded before
                    // it.
                    prev = output[n];
                }
            }
            if (k > 0) {
                char[] temp = new char[length];
                System.arraycopy(output, 0, temp, 0, length);
                // These two copies rotate left by k; for example, length 5, k 2 turns "abcde" into
                // "cdeab". k must not exceed length.
                System.arraycopy(temp, 0, output, length - k, k);
                System.arraycopy(temp, k, output, 0, length - k);
            }
            if (reverse) {
                int bound = flipCounter + 3;
                toggleCounter = bound % 128;
                char[] reverseTemp = new char[length];
                for (int v = 0; v < length; v++) reverseTemp[v] = output[length - v - 1];
                output = reverseTemp;
            }
            // Only a positive j triggers the shift, which subtracts config[2], the same value as
            // j, from every char.
            if (j > 0) for (int v = 0; v < length; v++) {
                output[v] -= config[2];
                int bound = toggleCounter + 45;
                flipCounter = bound % 128;
            }
            return new String(output);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged, checked exceptions included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables through, and the declared return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }

    // Invoked on a null receiver to force a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
