/*
 * Implements SdkLookup by pairing the AdManager class with a name from decodeString. decodeString
 * adds a per-call offset and subtracts shiftAmount from each input char, then optionally rotates
 * left and reverses. The counters change on every call, and their parity can force an
 * ArithmeticException or a NullPointerException before any decoding happens.
 */
package com.dralatec.traceback.webview;

import com.rfm.sdk.AdManager;

public final class RfmAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName() {
        int num = toggleCounter + 27;
        flipCounter = num % 128;
        // The arguments mean rotate left by 5, do not reverse, produce 21 chars from the string,
        // and add 146 to each char.
        String name = decodeString(5, false, 21, "",
                146).intern();

        int temp = toggleCounter + 59;
        flipCounter = temp % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int scroll = toggleCounter + 49;
        flipCounter = scroll % 128;
        Class sdkClass = AdManager.class;

        scroll = toggleCounter + 51;
        flipCounter = scroll % 128;
        return sdkClass;
    }

    private static int shiftAmount = 53;

    private static String decodeString(int rotate, boolean reverse, int length, String str, int converterB) {
        int index = 0;
        int seed = toggleCounter + 11;
        flipCounter = seed % 128;
        // When getName runs first, toggleCounter is still 1, so seed is 12, which is even, and the
        // division is skipped.
        if (seed % 2 != 0) {
            // Division by zero: always throws an ArithmeticException.
            int trap = 44 / 0;
        }
        char[] chars;
        if (str == null) {
            chars = null;
        } else {
            int next = flipCounter + 25;
            toggleCounter = next % 128;
            chars = str.toCharArray();
            if (next % 2 == 0) {
                // Reading the length of a null array always throws a NullPointerException.
                int trap = ((Object[]) null).length;
            }
        }
        char[] converted = new char[length];
        for (int k = 0; k < length; k++) {
            // The net change is converterB minus shiftAmount; for example, 10 becomes 10 + 146 -
            // 53 = 103. str must have at least length chars, and a null str leaves chars null, so
            // this line throws when length is positive.
            converted[k] = (char)(chars[k] + converterB);
            converted[k] -= shiftAmount;
        }
        if (rotate > 0) {
            int step = toggleCounter + 45;
            flipCounter = step % 128;
            char[] copy = new char[length];
            System.arraycopy(converted, 0, copy, 0, length);
            // The first rotate chars move to the end; for example, length 5 with rotate 2 turns
            // "abcde" into "cdeab". rotate must not exceed length.
            System.arraycopy(copy, 0, converted, length - rotate, rotate);
            System.arraycopy(copy, rotate, converted, 0, length - rotate);
        }

        char[] output;
        if (reverse) {
            int step = flipCounter + 49;
            toggleCounter = step % 128;
            output = new char[length];

            // The reversed copy is built from the end of converted.
            while (index < length) {
                output[index] = converted[length - index - 1];
                index++;
                int after = flipCounter + 69;
                toggleCounter = after % 128;
            }

            int done = flipCounter + 11;
            toggleCounter = done % 128;
        } else {
            // Without reversal, the converted array itself becomes the output, with no copy.
            output = converted;
        }

        return new String(output);
    }
}
