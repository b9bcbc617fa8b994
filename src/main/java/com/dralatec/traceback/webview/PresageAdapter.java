/*
 * Implements SdkLookup by pairing the Presage class with a name from decodeString. KeyedDecoder
 * turns the input into a char array whose first four chars act as a key. Each later char is XORed
 * with one of them and with a position-scaled long. The four key chars are dropped from the
 * result.
 */
package com.dralatec.traceback.webview;

import io.presage.Presage;

public final class PresageAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName() {
        int alpha = flipCounter + 103;
        toggleCounter = alpha % 128;
        String name = decodeString("").intern();
        int temp = toggleCounter + 7;
        flipCounter = temp % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int iter = toggleCounter + 121;
        flipCounter = iter % 128;
        Class sdkClass = Presage.class;
        // If this is the first call from the starting state, iter is 122, which is even, so the
        // class is returned without a throw.
        if (iter % 2 != 0) ((PresageAdapter) null).superHashCode();
        return sdkClass;
    }

    private static long xorKey = 8259445160168942828L;

    private static String decodeString(String in) {
        char[] chars;
        if (in != null) {
            int seed = toggleCounter + 5;
            flipCounter = seed % 128;
            chars = in.toCharArray();
        } else {
            chars = null;
        }
        char[] decoded = KeyedDecoder.decode(xorKey, chars);

        for (int i = 4; i < decoded.length; i++) {
            // i % 4 always points into slots 0 to 3, which the loop never writes, so the key chars
            // stay unchanged while they are read. At i = 4 the product term is 0.
            decoded[i] = ((char)(int)(decoded[i] ^ decoded[(i % 4)] ^ (i - 4) * xorKey));
        }

        // Skipping the first four chars drops the key, so decoded must hold at least four chars.
        String str = new String(decoded, 4, decoded.length - 4);
        int next = flipCounter + 3;
        toggleCounter = next % 128;
        return str;
    }

    // Invoked on a null receiver to force a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
