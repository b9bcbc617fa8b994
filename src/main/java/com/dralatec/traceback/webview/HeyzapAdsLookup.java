/*
 * Supplies the HeyzapAds class and a name cut from a static char table. decode copies a slice
 * given by offset and length, optionally undoes a delta encoding driven by one byte per character,
 * then rotates, reverses and subtracts a shift, in that order, each step working on the previous
 * result. The counters' parity picks which byte value sets the low bit.
 */
package com.dralatec.traceback.webview;

import com.heyzap.sdk.ads.HeyzapAds;

public final class HeyzapAdsLookup implements SdkLookup {

    private static char[] table = {};
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    @Override
    public final String getName() {
        primaryCounter = (secondaryCounter + 87) % 128;
        String name = decode(true, "", new int[] {  }).intern();
        primaryCounter = (secondaryCounter + 47) % 128;
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = (secondaryCounter + 91) % 128;
        primaryCounter = step;
        Class<HeyzapAds> cls;
        if (step % 2 != 0) {
            cls = HeyzapAds.class;
            // always throws ArithmeticException
            int fault = 70 / 0;
        } else {
            cls = HeyzapAds.class;
        }
        primaryCounter = (secondaryCounter + 3) % 128;
        return cls;
    }

    // Decodes a slice of the table; params holds offset, length, shift and rotation.
    private static String decode(boolean reverse, String str, int[] params) {
        try {
            int start = 1;
            secondaryCounter = (primaryCounter + 117) % 128;
            byte[] bytes;
            if (str != null) {
                // ISO-8859-1 maps each char of str to one byte, so bytes must be at least as long
                // as the slice.
                bytes = str.getBytes("ISO-8859-1");
            } else {
                bytes = null;
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = table;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (bytes != null) {
                secondaryCounter = (primaryCounter + 57) % 128;
                char[] decoded = new char[length];
                int index = 0;
                char previous = 0;
                while (index < length) {
                    int step = (primaryCounter + 97) % 128;
                    secondaryCounter = step;
                    boolean setLowBit;
                    if (step % 2 == 0) {
                        setLowBit = bytes[index] == 0;
                    } else {
                        setLowBit = bytes[index] == 1;
                    }
                    if (setLowBit) {
                        // Each output doubles the table char, adds 1 if flagged and subtracts the
                        // previous output: table chars 3 and 4, both flagged, give 6 + 1 - 0 = 7,
                        // then 8 + 1 - 7 = 2.
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        primaryCounter = (secondaryCounter + 87) % 128;
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                    secondaryCounter = (primaryCounter + 1) % 128;
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation: the first rotation chars move to the end, so abcde
                // with rotation 2 becomes cdeab.
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            char[] result;
            if (reverse) {
                int step = (secondaryCounter + 39) % 128;
                primaryCounter = step;
                result = new char[length];
                // on odd steps the first character is left unset
                if (step % 2 == 0) {
                    start = 0;
                }
                while (start < length) {
                    result[start] = chars[length - start - 1];
                    start++;
                }
            } else {
                result = chars;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    // The subtraction is done on char, so values below the shift wrap round to the
                    // top of the 16-bit range.
                    result[i] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getBytes declares for an unsupported
            // charset, leaves through rethrow without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
