/*
 * Implements SdkLookup with a decoded display name and the MoPub class literal. decode first
 * shifts every input char by a fixed amount. It then rotates the array left, and can reverse it.
 * Static counters shared by all three methods steer the branch tests, so their outcome depends on
 * the order of earlier calls.
 */
package com.dralatec.traceback.webview;

import com.mopub.common.MoPub;

/**
 This class performs a reflection lookup for MoPub ad
 network.
 */
public final class MoPubAdapter implements SdkLookup {

    private static int branchCounter = 0;
    private static int branchSelector = 1;
    private static int charShift = 169;

    @Override
    public final String getName() {
        int step = branchSelector + 93;
        branchCounter = step % 128;
        // Asks for 22 chars, rotated left by 13 and not reversed; with offset 266 and charShift
        // 169, every char moves up by 97 before rotation.
        String name = decode(13, false, 22, "", 266).intern();
        int next = branchSelector + 29;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            // Deliberately throws a NullPointerException on this branch.
            int length = ((Object[]) null).length;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        int step = branchSelector + 71;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // Deliberately throws a NullPointerException on this branch.
            int length = ((Object[]) null).length;
        }
        // Returned as a class literal, so the SDK class must be on the classpath when this line
        // runs.
        return MoPub.class;
    }

    /**
     * Decodes an obfuscated string by shifting, rotating and optionally reversing its chars.
     */
    private static String decode(int rotation, boolean reverse, int length, String input, int offset) {
        int step = branchSelector + 61;
        branchCounter = step % 128;
        char[] charArray;
        if (input != null) {
            int next = branchCounter + 115;
            branchSelector = next % 128;
            charArray = input.toCharArray();
            if (next % 2 == 0) {
                int unused = 90 / 0;
            }
        } else {
            charArray = null;
        }
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            // The sum is narrowed to char, and the subtraction below also wraps modulo 65536, so a
            // char below the shift wraps to the top of the range.
            cArr[i] = (char) (charArray[i] + offset);
            cArr[i] -= charShift;
            int next = branchCounter + 77;
            branchSelector = next % 128;
        }
        // Rotation must not exceed length; with length 22 and rotation 13, the first 13 chars move
        // to the end and position 0 takes old position 13.
        if (rotation > 0) {
            char[] cArr2 = new char[length];
            System.arraycopy(cArr, 0, cArr2, 0, length);
            System.arraycopy(cArr2, 0, cArr, length - rotation, rotation);
            System.arraycopy(cArr2, rotation, cArr, 0, length - rotation);
        }
        char[] result;
        if (reverse) {
            int next = branchCounter + 119;
            branchSelector = next % 128;
            result = new char[length];
            int i = 0;
            while (i < length) {
                int inner = branchSelector + 33;
                branchCounter = inner % 128;
                if (inner % 2 != 0) {
                    result[i] = cArr[(length << i) % 1];
                    i += 49;
                    continue;
                }
                // Takes each char from its mirror position, reversing the rotated array.
                result[i] = cArr[length - i - 1];
                i++;
            }
        } else {
            // Without reversal, the rotated array itself becomes the result.
            result = cArr;
        }
        return new String(result);
    }
}
