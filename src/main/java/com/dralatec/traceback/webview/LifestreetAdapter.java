/*
 * Implements SdkLookup with a display name from a two-char block decipher and the SlotController
 * class literal. decode feeds its input two chars at a time to BlockCipher2.decipherBlock with
 * four fixed char keys and collects the deciphered pairs. It then reads the first deciphered char
 * as the length of the name that follows it. Static counters updated by each method steer branch
 * tests.
 */
package com.dralatec.traceback.webview;

import com.lifestreet.android.lsmsdk.SlotController;

/**
 This class performs a reflection lookup for Lifestreet SDK.
 */
public final class LifestreetAdapter implements SdkLookup {

    private static int branchCounter = 0;
    private static int branchSelector = 1;
    /**
     * The keys reach decipherBlock in the order cipherKey0, cipherKey1, cipherKey2, cipherKey3,
     * which is not their declaration order.
     */
    private static char cipherKey3 = '\u51af';
    private static char cipherKey1 = '\uf479';
    private static char cipherKey2 = '\u5279';
    private static char cipherKey0 = '\ucde4';

    @Override
    public final String getName() {
        int step = branchCounter + 3;
        branchSelector = step % 128;
        String name;
        if (step % 2 == 0) {
            name = decode("").intern();
            int unused = 45 / 0;
        } else {
            name = decode("").intern();
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchCounter + 55;
        branchSelector = step % 128;
        Class<SlotController> sdkClass = SlotController.class;
        int next = branchCounter + 23;
        branchSelector = next % 128;
        if (next % 2 == 0) {
            // Deliberately throws a NullPointerException on this branch.
            ((LifestreetAdapter) null).superHashCode();
        }
        return sdkClass;
    }

    /**
     * Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
     */
    private static String decode(String str) {
        int step = branchSelector + 93;
        branchCounter = step % 128;
        char[] charArray;
        if (str != null) {
            int next = branchCounter + 29;
            branchSelector = next % 128;
            charArray = str.toCharArray();
            if (next % 2 == 0) {
                // Deliberately throws a NullPointerException on this branch.
                int length = ((Object[]) null).length;
            }
        } else {
            charArray = null;
        }
        char[] cArr = new char[charArray.length];
        char[] cArr2 = new char[2];
        // The input length must be even, because each step reads positions i and i+1.
        for (int i = 0; i < charArray.length; i += 2) {
            int next = branchSelector + 63;
            branchCounter = next % 128;
            cArr2[0] = charArray[i];
            cArr2[1] = charArray[i + 1];
            // Results are read back from cArr2, and the pair is copied out right away because the
            // same two-char buffer is reused on every step.
            BlockCipher2.decipherBlock(cArr2, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            cArr[i] = cArr2[0];
            cArr[i + 1] = cArr2[1];
        }
        // The first deciphered char is the name length; if it deciphers to 5, the name is cArr[1]
        // through cArr[5], so it must not exceed cArr.length minus 1.
        char length = cArr[0];
        return new String(cArr, 1, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
