/*
 * Implements SdkLookup for the AdColony SDK: getSdkClass returns the AdColony class object and
 * getName builds a name with decodeString. decodeString first runs the chars through
 * CharCipher.transform with the fixed stringKey. It then unmasks each char from index 4 onward
 * using one of the first four chars and its own position. The result is only the chars after those
 * four.
 */
package com.dralatec.traceback.webview;

import com.adcolony.sdk.AdColony;

/**
 * AdColony network interface class
 */
public final class AdColonyNetwork implements SdkLookup {

    private static int cycleCurrent = 0;
    private static int cycleNext = 1;
    /**
     * Used twice per decode, once as the CharCipher.transform key and once in the position-based
     * unmasking, so changing it alters every decoded name.
     */
    private static long stringKey = -406273332777606683L;

    /**
     * Returns the decoded name string.
     *
     * @return Network name
     */
    @Override
    public final String getName() {
        int Currentx = cycleCurrent + 23;
        cycleNext = Currentx % 128;
        if (Currentx % 2 == 0) {
        }
        // intern returns the pooled canonical instance, so repeated calls hand back the same
        // String object.
        String name = decodeString("")
                .intern();
        int Currentx2 = cycleCurrent + 105;
        cycleNext = Currentx2 % 128;
        switch (Currentx2 % 2 == 0 ? 87 : 69) {
            case 69:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return name;
    }

    /**
     * Return the SDK class
     *
     * @return SDK class
     */
    @Override
    public final Class getSdkClass() {
        int Currentx = cycleNext + 57;
        cycleCurrent = Currentx % 128;
        if (Currentx % 2 != 0) {
        }
        Class<AdColony> cls = AdColony.class;
        int Currentx2 = cycleNext + 49;
        cycleCurrent = Currentx2 % 128;
        if (Currentx2 % 2 != 0) {
        }
        return cls;
    }

    /**
     * A null argument is cast as null and handed to CharCipher.transform unchanged, so the outcome
     * for null depends on that method.
     */
    private static String decodeString(String string) {
        Object source;
        if (string != null) {
            int Currentx = cycleNext + 17;
            cycleCurrent = Currentx % 128;
            switch (Currentx % 2 != 0 ? 65 : 61) {
                case 65:
                    source = string.toCharArray();
                    try {
                        ((AdColonyNetwork) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    source = string.toCharArray();
                    break;
            }
        } else {
            source = string;
        }
        char[] charArray = (char[]) source;
        // The transformed array needs at least four chars, because the first four serve as a
        // repeating mask and are dropped from the result.
        char[] decryptBytes = CharCipher.transform(stringKey, charArray);
        int Currentx2 = cycleNext + 121;
        cycleCurrent = Currentx2 % 128;
        if (Currentx2 % 2 != 0) {
        }
        int i = 4;
        while (true) {
            switch (i < decryptBytes.length ? 36 : 75) {
                case 36:
                    // For index 6 the char is XORed with char 6 % 4 = 2 and with 2 * stringKey,
                    // and the char cast keeps only the low 16 bits of that long result. Chars 0 to
                    // 3 are never rewritten, so the mask stays as the transform left it.
                    decryptBytes[i] = (char) (decryptBytes[i] ^ decryptBytes[i % 4] ^ (i - 4) * stringKey);
                    i++;
                    continue;
                default:
                    // Returns length - 4 chars. An array of exactly four chars gives an empty
                    // string, and a shorter one makes the count negative so the String constructor
                    // throws.
                    return new String(decryptBytes, 4, decryptBytes.length - 4);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
