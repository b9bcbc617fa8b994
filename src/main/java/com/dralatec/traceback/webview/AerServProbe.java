/*
 * Pairs a decoded display name with the AerServ SDK entry class. getName decodes a stored char
 * sequence with decryptString. decryptString first runs the sequence through CharCipher.transform
 * with keyLong, then XORs each char after the first four with one of those four and with a
 * position-scaled key. getSdkClass returns AerServSdk.class. Both public methods update the shared
 * static counters, and the parity of each new value picks the switch branch.
 */
package com.dralatec.traceback.webview;

import com.aerserv.sdk.AerServSdk;

public final class AerServProbe implements SdkLookup {
    /**
     * Each counter is recomputed from the other plus a constant modulo 128, so both stay in 0..127
     * and only their parity is read.
     */
    private static int stepCounter = 0;
    private static int stepIndex = 1;
    private static long keyLong = 1570729198382691149L;

    @Override
    public final String getName() {
        // First call: stepIndex is 1, so stepCounter becomes 112, which is even and takes the
        // default branch.
        stepCounter = (stepIndex + 111) % 128;
        String name;
        switch (stepCounter % 2 != 0 ? 'F' : 7) {
            case 'F':
                name = decryptString("").intern();
                try {
                    ((AerServProbe) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                name = decryptString("").intern();
                break;
        }
        // With stepCounter at 112 this gives 81, which is odd, so case '3' returns the name.
        stepIndex = (stepCounter + 97) % 128;
        switch (stepIndex % 2 == 0 ? '0' : '3') {
            case '3':
                return name;
            default:
                try {
                    int i = 21 / 0;
                    return name;
                } catch (Throwable th2) {
                    throw th2;
                }
        }
    }

    @Override
    public final Class getSdkClass() {
        stepCounter = (stepIndex + 43) % 128;
        if (stepCounter % 2 != 0) {
        }
        Class cls = AerServSdk.class;
        stepIndex = (stepCounter + 13) % 128;
        switch (stepIndex % 2 == 0 ? '9' : 31) {
            case 31:
                break;
            default:
                try {
                    ((AerServProbe) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return cls;
    }

    // Decodes an obfuscated string literal; the first four chars are the key block.
    private static String decryptString(String input) {
        char[] cipherChars;
        if (input != null) {
            stepCounter = (stepIndex + 51) % 128;
            switch (stepCounter % 2 != 0 ? 22 : 55) {
                case 55:
                    cipherChars = input.toCharArray();
                    break;
                default:
                    cipherChars = input.toCharArray();
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
        } else {
            cipherChars = null;
        }
        char[] clearBuffer = CharCipher.transform(keyLong, cipherChars);
        stepIndex = (stepCounter + 5) % 128;
        // Both arms start at 4, so chars 0 to 3 act as the key block: the loop reads them but
        // never rewrites them.
        int i = stepIndex % 2 == 0 ? 4 : 4;
        while (true) {
            switch (i < clearBuffer.length ? 'C' : '_') {
                case 'C':
                    // Example: at i = 6 the char is XORed with clearBuffer[2] and with 2 *
                    // keyLong, and the char cast keeps only the low 16 bits of that long result.
                    clearBuffer[i] = (char) (clearBuffer[i] ^ clearBuffer[i % 4] ^ (i - 4) * keyLong);
                    i++;
                    continue;
                default:
                    // If the buffer is shorter than four chars, the offset is past its end and the
                    // String constructor throws.
                    return new String(clearBuffer, 4, clearBuffer.length - 4);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
