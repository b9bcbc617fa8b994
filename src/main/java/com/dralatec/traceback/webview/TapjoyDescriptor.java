/*
 * Supplies the Tapjoy class and a name string for SdkLookup. Every method advances the static
 * counters lastIndex and nextIndex. Depending on whether a counter sum is odd or even, each method
 * either goes on or reaches a statement that throws, so results depend on earlier calls made by
 * any instance.
 */
package com.dralatec.traceback.webview;

import com.tapjoy.Tapjoy;

public final class TapjoyDescriptor implements SdkLookup {
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    private static long key = -2674594276798605929L;

    @Override
    public final String getName() {
        String name;
        int state = nextIndex + 61;
        lastIndex = state % 128;
        if (state % 2 == 0) {
            name = decodeString("").intern();
        } else {
            name = decodeString("").intern();
            // always throws a NullPointerException
            ((TapjoyDescriptor) null).superHashCode();
        }
        int next = nextIndex + 85;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            // always throws a NullPointerException
            int unused = ((Object[]) null).length;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int state = nextIndex + 33;
        lastIndex = state % 128;
        Class<Tapjoy> clazz = Tapjoy.class;
        int next = nextIndex + 77;
        lastIndex = next % 128;
        // nextIndex is not changed in this method, so this throws only when nextIndex is even;
        // from the initial 1, next is 78 and Tapjoy.class is returned.
        if (next % 2 != 0) {
            // always throws an ArithmeticException
            int unused = 9 / 0;
        }
        return clazz;
    }

    // The first character is the key; every following character is XORed with its position times that key.
    private static String decodeString(String input) {
        char[] inputChars;
        int state = nextIndex + 31;
        lastIndex = state % 128;
        if (state % 2 != 0) {
            // always throws an ArithmeticException
            int unused = 15 / 0;
        }
        inputChars = input == null ? null : input.toCharArray();
        char first = inputChars[0];
        char[] buffer = new char[inputChars.length - 1];
        int i = 1;
        // lastIndex is not reassigned in the loop, so loopState, and with it the branch taken,
        // stays the same at every position. From the initial counters, lastIndex is 32 here, so
        // loopState is 113 and the else branch runs.
        while (i < inputChars.length) {
            int loopState = lastIndex + 81;
            nextIndex = loopState % 128;
            if (loopState % 2 == 0) {
                buffer[i % 0] = (char) (int) ((inputChars[i] ^ i / first) + key);
                i += 64;
            } else {
                // The char cast keeps only the low 16 bits of the long key, and writing to i - 1
                // makes the result one character shorter than the input.
                buffer[i - 1] = (char) (int) (inputChars[i] ^ i * first ^ key);
                i++;
            }
        }
        String result = new String(buffer);
        int next = nextIndex + 35;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            // always throws a NullPointerException
            int unused = ((Object[]) null).length;
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
