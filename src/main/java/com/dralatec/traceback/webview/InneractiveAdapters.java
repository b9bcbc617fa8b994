/*
 * Groups two SdkLookup implementations for two SDK package layouts, each pairing a decoded display
 * name with that SDK's ad manager class literal. Each nested class keeps its own pair of static
 * counters, updated on every call, and its private decode reads them, so branch tests inside a
 * class depend on the order of earlier calls. The first decoder shifts, rotates and optionally
 * reverses chars. The second XORs stored chars with a position-scaled key.
 */
package com.dralatec.traceback.webview;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class InneractiveAdapters {
    /**
     This class performs the reflection lookup for
     Fyber's Inneractive SDK. (com.fyber.inneractive)
     */
    public static final class InneractiveSdkAdapter implements SdkLookup {

        private static int branchCounter = 0;
        private static int branchSelector = 1;
        private static int charShift = 82;

        @Override
        public final String getName() {
            int step = branchSelector + 51;
            branchCounter = step % 128;
            // Asks for 55 chars, rotated left by 35 and not reversed, with an offset of 181 that
            // decode adds before subtracting charShift.
            String name = decode(35, false, 55, "", 181).intern();
            int next = branchCounter + 49;
            branchSelector = next % 128;
            if (next % 2 == 0) {
                // Deliberately throws a NullPointerException on this branch.
                int length = ((Object[]) null).length;
            }
            return name;
        }

        @Override
        public final Class getSdkClass() {
            int step = branchSelector + 19;
            branchCounter = step % 128;
            // Resolves the manager class from the external package; a missing SDK surfaces as a
            // linkage error on this line.
            Class<InneractiveAdManager> sdkClass = InneractiveAdManager.class;
            int next = branchSelector + 85;
            branchCounter = next % 128;
            return sdkClass;
        }

        /**
         * Decodes an obfuscated string by shifting, rotating and optionally reversing its chars.
         */
        private static String decode(int baseInc, boolean flag, int mapLen, String inputStr, int offset) {
            int step = branchCounter + 49;
            branchSelector = step % 128;
            char[] strMap;
            if (inputStr != null) {
                int next = branchCounter + 73;
                branchSelector = next % 128;
                strMap = inputStr.toCharArray();
                if (next % 2 == 0) {
                    // Deliberately throws a NullPointerException on this branch.
                    ((InneractiveSdkAdapter) null).superHashCode();
                }
            } else {
                strMap = null;
            }
            // inputStr must hold at least mapLen chars. Each output char is the input char plus
            // offset minus charShift, kept to 16 bits; with offset 181 and charShift 82, every
            // char moves up by 99.
            char[] chars = new char[mapLen];
            for (int i = 0; i < mapLen; i++) {
                chars[i] = (char) (strMap[i] + offset);
                chars[i] -= charShift;
            }
            // Rotates left by baseInc, which must not exceed mapLen or arraycopy throws; for
            // mapLen 5 and baseInc 2, "abcde" becomes "cdeab".
            if (baseInc > 0) {
                // The snapshot is needed because the first arraycopy overwrites the tail that the
                // second copy still has to read from the old order.
                char[] copy = new char[mapLen];
                System.arraycopy(chars, 0, copy, 0, mapLen);
                System.arraycopy(copy, 0, chars, mapLen - baseInc, baseInc);
                System.arraycopy(copy, baseInc, chars, 0, mapLen - baseInc);
                int next = branchSelector + 77;
                branchCounter = next % 128;
            }
            char[] result;
            if (flag) {
                result = new char[mapLen];
                int i = 0;
                while (i < mapLen) {
                    int next = branchCounter + 9;
                    branchSelector = next % 128;
                    if (next % 2 != 0) {
                        // Fills position i from its mirror, so "cdeab" becomes "baedc".
                        result[i] = chars[mapLen - i - 1];
                        i++;
                    } else {
                        result[i] = chars[mapLen << i >>> 0];
                        i += 122;
                    }
                }
            } else {
                // Without reversal, the rotated array is returned as is, with no further copy.
                result = chars;
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     This class performs the reflection lookup for the
     Inneractive SDK. (com.inneractive.api)
     */
    public static final class InneractiveLegacySdkAdapter implements SdkLookup {

        private static int branchCounter = 0;
        private static int branchSelector = 1;
        /**
         * Source chars for decode; index offset plus length must stay inside this array.
         */
        private static char[] encoded = {};
        private static long xorKey = -4929836972836207146L;

        @Override
        public final String getName() {
            int step = branchSelector + 47;
            branchCounter = step % 128;
            // A key of '\0' leaves each char unchanged by the key term, so only i times xorKey
            // alters it.
            String name = decode(0, 48, '\0').intern();
            int next = branchCounter + 69;
            branchSelector = next % 128;
            return name;
        }

        @Override
        public final Class getSdkClass() {
            int step = branchCounter + 57;
            branchSelector = step % 128;
            // Fully qualified because the import already binds the simple name
            // InneractiveAdManager to the other SDK's class.
            Class<com.inneractive.api.ads.sdk.InneractiveAdManager> sdkClass = com.inneractive.api.ads.sdk.InneractiveAdManager.class;
            int next = branchCounter + 39;
            branchSelector = next % 128;
            if (next % 2 == 0) {
                // Deliberately throws a NullPointerException on this branch.
                int length = ((Object[]) null).length;
            }
            return sdkClass;
        }

        /**
         * Decodes an obfuscated string by XOR-ing the encoded chars.
         */
        private static String decode(int offset, int length, char key) {
            char[] chars = new char[length];
            int step = branchCounter + 97;
            branchSelector = step % 128;
            for (int i = 0; i < length; i++) {
                // Same scheme as the other XOR decoder: stored char XOR (i times xorKey) XOR key,
                // narrowed to 16 bits.
                chars[i] = (char) (encoded[offset + i] ^ i * xorKey ^ key);
            }
            String decoded = new String(chars);
            int next = branchSelector + 25;
            branchCounter = next % 128;
            return decoded;
        }
    }
}
