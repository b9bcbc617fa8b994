/*
 * Span holds an offset, length, timestamp and duration, set only by the four-argument constructor;
 * the no-argument constructor leaves all four at zero. Span also nests two SdkLookup
 * implementations. MediationAppLovinProbe pairs a decoded name with the imported mediation
 * AppLovinSdk class, and decodes with CharCipher.transform plus a per-position XOR. AppLovinProbe
 * pairs a decoded name with com.applovin.sdk.AppLovinSdk, and decodes by unpacking int pairs into
 * four-char blocks passed to TeaCipher.processBlock. Each nested class keeps its own static
 * counter pair, whose parity picks its branches.
 */
package com.dralatec.traceback.webview;

import com.upsight.mediation.al.sdk.AppLovinSdk;

public final class Span {
    private int length;
    private int offset;
    private long timestamp;
    private long duration;

    public Span() {
    }

    /**
     * Values are stored as given with no range checks, and the parameter order, offset before
     * length, differs from the field order.
     */
    public Span(int offset, int length, long timestamp, long duration) {
        this.offset = offset;
        this.length = length;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final int getLength() {
        return this.length;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final long getDuration() {
        return this.duration;
    }

    public static final class MediationAppLovinProbe implements SdkLookup {
        private static int guardIndex = 0;
        private static int guardBase = 1;
        private static long keyLong = 6541743651771623911L;

        @Override
        public final String getName() {
            // First call: guardIndex is 0, so guardBase becomes 43, which is odd and takes the
            // default branch.
            guardBase = (guardIndex + 43) % 128;
            String name;
            switch (guardBase % 2 == 0 ? 'N' : 'a') {
                case 'N':
                    name = decryptString("").intern();
                    try {
                        int i = 54 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    name = decryptString("").intern();
                    break;
            }
            guardBase = (guardIndex + 9) % 128;
            if (guardBase % 2 == 0) {
            }
            return name;
        }

        @Override
        public final Class getSdkClass() {
            // After one getName call guardBase is 9, so this gives 6. The next update gives 96,
            // which is even, so no case of the switch below runs.
            guardIndex = (guardBase + 125) % 128;
            if (guardIndex % 2 != 0) {
            }
            Class cls = AppLovinSdk.class;
            guardIndex = (guardBase + 87) % 128;
            switch (guardIndex % 2 != 0 ? 7 : '\t') {
                case 7:
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            return cls;
        }

        // Decodes an obfuscated string literal; the first four chars are the key block.
        private static String decryptString(String cipherText) {
            guardIndex = (guardBase + 99) % 128;
            if (guardIndex % 2 != 0) {
                try {
                    int i = 69 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
            char[] cipherChars = cipherText != null ? cipherText.toCharArray() : null;
            char[] clearBuffer = CharCipher.transform(keyLong, cipherChars);
            // The scheme matches the one in AerServProbe but uses this class's keyLong. Example:
            // at index 5 the char is XORed with clearBuffer[1] and with 1 * keyLong.
            for (int index = 4; index < clearBuffer.length; index++) {
                guardIndex = (guardBase + 67) % 128;
                if (guardIndex % 2 != 0) {
                }
                clearBuffer[index] = (char) (clearBuffer[index] ^ clearBuffer[index % 4] ^ (index - 4) * keyLong);
            }
            // The first four chars are the key block and are dropped; a buffer shorter than four
            // chars makes this constructor throw.
            return new String(clearBuffer, 4, clearBuffer.length - 4);
        }
    }

    public static final class AppLovinProbe implements SdkLookup {
        private static int guardIndex = 0;
        private static int cursor = 1;
        /**
         * decodeInts clones this table on each call, so changes made to the key during decoding
         * never reach the shared static array.
         */
        private static int[] keyTable = new int[0];

        @Override
        public final String getName() {
            // First call: cursor is 1, so guardIndex becomes 120, which is even, so case ':' asks
            // for 28 chars.
            guardIndex = (cursor + 119) % 128;
            String name;
            switch (guardIndex % 2 != 0 ? '(' : ':') {
                case ':':
                    name = decodeInts(new int[0], 28).intern();
                    break;
                default:
                    name = decodeInts(new int[0], 44).intern();
                    break;
            }
            cursor = (guardIndex + 93) % 128;
            switch (cursor % 2 == 0 ? 'N' : 'I') {
                case 'I':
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

        @Override
        public final Class getSdkClass() {
            // After one getName call guardIndex is 120, so this gives 29, which is odd and takes
            // case 'I'.
            cursor = (guardIndex + 37) % 128;
            switch (cursor % 2 != 0 ? 'I' : 'L') {
                case 'I':
                    break;
                default:
                    try {
                        ((AppLovinProbe) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            // The name is fully qualified because the simple name AppLovinSdk already refers to
            // the mediation class imported at the top.
            return com.applovin.sdk.AppLovinSdk.class;
        }

        // Each int holds two chars; pairs of ints form one four-char cipher block.
        private static String decodeInts(int[] data, int length) {
            int index;
            int[] key = (int[]) keyTable.clone();
            char[] block = new char[4];
            // Each int yields two chars. Each pass reads data[index + 1], so data needs an even
            // length.
            char[] resultChars = new char[data.length << 1];
            guardIndex = (cursor + 49) % 128;
            switch (guardIndex % 2 == 0 ? 1 : 0) {
                case 0:
                    index = 0;
                    break;
                default:
                    index = 0;
                    break;
            }
            while (true) {
                switch (index < data.length ? 18 : 78) {
                    case 18:
                        // The char cast keeps only the low 16 bits, so sign extension from >> does
                        // not matter. Example: 0x12345678 splits into 0x1234 and 0x5678.
                        block[0] = (char) (data[index] >> 16);
                        block[1] = (char) (data[index] & 65535);
                        block[2] = (char) (data[index + 1] >> 16);
                        block[3] = (char) (data[index + 1] & 65535);
                        TeaCipher.processBlock(block, key, false);
                        resultChars[index << 1] = block[0];
                        resultChars[(index << 1) + 1] = block[1];
                        resultChars[(index << 1) + 2] = block[2];
                        resultChars[(index << 1) + 3] = block[3];
                        index += 2;
                        guardIndex = (cursor + 97) % 128;
                        if (guardIndex % 2 != 0) {
                        }
                        continue;
                    default:
                        // length trims padding from the last block; it must be at most twice
                        // data.length, or the String constructor throws.
                        return new String(resultChars, 0, length);
                }
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
