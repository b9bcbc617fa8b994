/*
 * Implements SdkLookup by pairing a decoded name with the MobFoxReport class. It uses the same
 * counter pattern as the other adapters: each counter is set to the other plus a constant, mod
 * 128, and its parity picks branches or triggers a deliberate throw. decodeString copies a
 * config-selected slice of encodedChars and can rebuild it from flag bytes. It then rotates it
 * left, can reverse it, and can subtract a constant from each char. Any throwable raised inside is
 * rethrown unchanged.
 */
package com.dralatec.traceback.webview;

import com.mobfox.sdk.logging.MobFoxReport;

public final class MobFoxAdapter implements SdkLookup {
    private static int flipCounter = 0;
    private static int toggleCounter = 1;

    @Override
    public final String getName() {
        int seed = toggleCounter + 113;
        flipCounter = seed % 128;
        String name;
        // The branches differ only in the reverse flag. From the starting state, seed is 114,
        // which is even, so the name is not reversed.
        if (seed % 2 != 0) name = decodeString(true, "", new int[0]).intern();
        else name = decodeString(false, "", new int[]{}).intern();
        int next = flipCounter + 11;
        toggleCounter = next % 128;
        // Continuing that trace, flipCounter 114 gives next 125, which is odd, so no exception is
        // forced and toggleCounter becomes 125.
        if (next % 2 == 0) ((MobFoxAdapter) null).superHashCode();
        return name;
    }

    @Override
    public final Class getSdkClass()  {
        int seed = flipCounter + 75;
        toggleCounter = seed % 128;
        // With flipCounter at 114, seed is 189, which is odd, so the class is returned without a
        // throw.
        if (seed % 2 == 0) ((MobFoxAdapter) null).superHashCode();
        return MobFoxReport.class;
    }

    private static char[] encodedChars = {

    };

    private static String decodeString(boolean reverse, String in, int[] config) {
        try {
            byte[] flags = in != null ? in.getBytes("") : null;

            // config holds, in order, the offset, the length, the per-char subtrahend and the
            // rotation amount; it must have four entries.
            int i = config[0];
            int length = config[1];
            int j = config[2];
            int k = config[3];
            char[] source = encodedChars;
            char[] output = new char[length];
            System.arraycopy(source, i, output, 0, length);
            if (flags != null) {
                char[] input = output;
                output = new char[length];
                int seed = flipCounter + 87;
                toggleCounter = seed % 128;
                char prev = 0;
                for (int n = 0; n < length; n++) {
                    // A flag of 1 on an odd step reaches the remainder by zero; on an even step it
                    // adds 1 to the doubled input. Any other flag value gives the doubled input
                    // minus prev. For example, input 30 with prev 20 gives 60 - 20 = 40.
                    if (flags[n] == 1) {
                        int step = toggleCounter + 29;
                        flipCounter = step % 128;
                        if (step % 2 != 0) {
                            // Remainder by zero: always throws an ArithmeticException.
                            output[n] = ((char)(prev + input[n] % 0 / 1));
                        } else {
                            output[n] = ((char)((input[n] << 1) + 1 - prev));
                        }
                    } else {
                        output[n] = ((char)((input[n] << 1) - prev));
                    }

                    prev = output[n];
                }
            }

            // The copy through input rotates output left by k, moving the first k chars to the
            // end; k must be at most length.
            if (k > 0) {
                char[] input = new char[length];
                System.arraycopy(output, 0, input, 0, length);
                System.arraycopy(input, 0, output, length - k, k);
                System.arraycopy(input, k, output, 0, length - k);
            }

            if (reverse) {
                int bound = flipCounter + 105;
                toggleCounter = bound % 128;
                char[] reversed = new char[length];
                for (int v = 0; v < length; v++) reversed[v] = output[length - v - 1];
                output = reversed;
            }
            // The same amount, config[2], is subtracted from every char, wrapping within char
            // range.
            if (j > 0) for (int v = 0; v < length; v++) output[v] -= config[2];
            return new String(output);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged, checked exceptions included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Invoked on a null receiver to force a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
