/*
 * Implements SdkLookup by pairing the OXSettings class with a 38-char name from decodeChars. The
 * static counters advance on each call, and odd or even values trigger deliberate
 * NullPointerExceptions. decodeChars XORs a slice of encodedChars with a position-scaled long key
 * and a per-call char key.
 */
package com.dralatec.traceback.webview;

import com.openx.view.plugplay.sdk.OXSettings;

public final class OpenXAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName() {
        int bound = toggleCounter + 49;
        flipCounter = bound % 128;
        // The name uses chars 0 to 37 of encodedChars, so the array needs at least 38 entries.
        String name = decodeChars(0, 38, '\u95e5').intern();
        int nexter = flipCounter + 105;
        toggleCounter = nexter % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int iter = flipCounter + 93;
        toggleCounter = iter % 128;
        Class sdkClass = OXSettings.class;
        // Two checks run in sequence; a throw happens if the first value is even or the second is
        // odd.
        if (iter % 2 == 0) ((OpenXAdapter) null).superHashCode();
        iter = toggleCounter + 61;
        flipCounter = iter % 128;
        if (iter % 2 != 0) {
            // Reading the length of a null array always throws a NullPointerException.
            int trap = ((Object[]) null).length;
        }
        return sdkClass;
    }

    private static char[] encodedChars = {

    };

    private static long xorKey = 522737849698745106L;
    private static String decodeChars(int offset, int length, char key) {
        int seed = toggleCounter + 47;
        flipCounter = seed % 128;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            int before = flipCounter + 125;
            toggleCounter = before % 128;
            // The long product and XORs are cut to the low 16 bits by the char cast. At i = 0 the
            // product is 0, so the result is just the encoded char XOR key.
            result[i] = ((char)(int)(encodedChars[(offset + i)] ^ i * xorKey ^ key));
            int after = toggleCounter + 75;
            flipCounter = after % 128;
        }
        String str = new String(result);
        int nexter = toggleCounter + 33;
        flipCounter = nexter % 128;
        // This check runs after the string is built, so an odd nexter discards a finished result.
        if (nexter % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return str;
    }

    // Invoked on a null receiver to force a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
