/*
 * Implements SdkLookup by pairing the Values class with a name from decodeChars. The length, 97 or
 * 47, depends on counter parity. decodeChars XORs each char of encodedChars with its index times a
 * long key and with a char key. When the counter parity is odd it starts at index 1.
 */
package com.dralatec.traceback.webview;

import com.smaato.soma.bannerutilities.constant.Values;

public final class SmaatoAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName() {
        String name;
        int wit = toggleCounter + 15;
        flipCounter = wit % 128;
        // From the starting state, wit is 16, which is even, so the 47-char form is decoded;
        // encodedChars needs at least 47 entries, or 97 for the other branch.
        if (wit % 2 != 0) name = decodeChars(0, 97, '\uef90').intern();
        else name = decodeChars(0, 47, '\uef90').intern();
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int bonk = toggleCounter + 73;
        flipCounter = bonk % 128;
        Class sdkClass = Values.class;

        int quick = flipCounter + 79;
        toggleCounter = quick % 128;
        return sdkClass;
    }

    private static char[] encodedChars = {

    };

    private static long xorKey = 3540095983248479516L;

    private static String decodeChars(int offset, int length, char key) {
        char[] result;
        int i;
        int seed = toggleCounter + 35;
        flipCounter = seed % 128;
        if (seed % 2 != 0) {
            result = new char[length];
            i = 1;
        } else {
            result = new char[length];
            i = 0;
        }

        int bonkers = toggleCounter + 89;
        flipCounter = bonkers % 128;

        while (i < length) {
            // The low 16 bits of the XORed long become the char; at i = 0 the index term is 0, so
            // only key is applied.
            result[i] = ((char)(int)(encodedChars[(offset + i)] ^ i * xorKey ^ key));
            i++;
            int n = toggleCounter + 61;
            flipCounter = n % 128;
        }
        return new String(result);
    }

}
