package com.dralatec.traceback.webview;

import com.unity3d.ads2.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;

public final class StringDecoders {

    public static final class UnityAdsLegacyDescriptor implements SdkLookup {
        private static int lastIndex = 0;
        private static int nextIndex = 1;
        private static int offset = 0;
        private static long seed = 0L;
        private static char key = '\u7676';

        @Override
        public final String getName() {
            int state = lastIndex + 111;
            nextIndex = state % 128;
            return decode(0, "", '\0', "", "").intern();
        }

        @Override
        public final Class getSdkClass() {
            int state = nextIndex + 79;
            lastIndex = state % 128;
            int next = lastIndex + 37;
            nextIndex = next % 128;
            if (next % 2 == 0) {
                // always throws a NullPointerException
                int unused = ((Object[]) null).length;
            }
            return com.unity3d.ads.UnityAds.class;
        }

        // Stream decoder: the key block and counter block are mixed for every output character.
        private static String decode(int shift, String keyText, char mask, String data, String seedText) {
            int state = nextIndex + 31;
            lastIndex = state % 128;
            if (state % 2 != 0) {
                // always throws a NullPointerException
                int unused = ((Object[]) null).length;
            }
            char[] seedChars = null;
            if (seedText != null) {
                seedChars = seedText.toCharArray();
                int next = lastIndex + 99;
                nextIndex = next % 128;
            }
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            char[] block = seedChars.clone();
            char[] counter = keyChars.clone();
            block[0] ^= mask;
            counter[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            for (int pos = 0; pos < length; pos++) {
                BlockMixer.mixBlocks(block, counter, pos);
                result[pos] = (char) (dataChars[pos] ^ block[(pos + 3) % 4] ^ seed ^ offset ^ key);
            }
            return new String(result);
        }
    }

    public static final class UnityAdsDescriptor implements SdkLookup {
        private static int lastIndex = 0;
        private static int nextIndex = 1;
        private static char key = '\u0004';
        private static char[] alphabet = {};

        @Override
        public final String getName() {
            int state = nextIndex + 117;
            lastIndex = state % 128;
            String name;
            if (state % 2 != 0) {
                name = decode((byte) 80, 51, "").intern();
            } else {
                name = decode((byte) 104, 25, "").intern();
            }
            int next = lastIndex + 15;
            nextIndex = next % 128;
            if (next % 2 == 0) {
                // always throws a NullPointerException
                int unused = ((Object[]) null).length;
            }
            return name;
        }

        @Override
        public final Class getSdkClass() {
            int state = nextIndex + 15;
            lastIndex = state % 128;
            if (state % 2 != 0) {
                // always throws a NullPointerException
                int unused = ((Object[]) null).length;
            }
            return UnityAds.class;
        }

        // Digraph decoder: characters are decoded in pairs through the cipher grid.
        private static String decode(byte offset, int length, String input) {
            int state = lastIndex + 65;
            nextIndex = state % 128;
            if (state % 2 == 0) {
                // always throws a NullPointerException
                ((UnityAdsDescriptor) null).superHashCode();
            }
            char[] source = input == null ? null : input.toCharArray();
            char[] table = alphabet;
            char cipherKey = key;
            char[] result = new char[length];
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                int pos = 0;
                while (pos < length) {
                    int pairState = lastIndex + 55;
                    nextIndex = pairState % 128;
                    char first = source[pos];
                    char second = pairState % 2 == 0 ? source[pos] : source[pos + 1];
                    if (first == second) {
                        result[pos] = (char) (first - offset);
                        result[pos + 1] = (char) (second - offset);
                    } else {
                        int firstRow = PairCipher.rowOf(first, cipherKey);
                        int firstColumn = PairCipher.columnOf(first, cipherKey);
                        int secondRow = PairCipher.rowOf(second, cipherKey);
                        int secondColumn = PairCipher.columnOf(second, cipherKey);
                        if (firstColumn != secondColumn) {
                            if (firstRow != secondRow) {
                                // different row and column: swap the columns
                                result[pos] = table[PairCipher.cellIndex(firstRow, secondColumn, cipherKey)];
                                result[pos + 1] = table[PairCipher.cellIndex(secondRow, firstColumn, cipherKey)];
                            } else {
                                // same row: move along the columns
                                int shiftState = lastIndex + 17;
                                nextIndex = shiftState % 128;
                                int firstShifted = PairCipher.advance(firstColumn, cipherKey);
                                int secondShifted = PairCipher.advance(secondColumn, cipherKey);
                                result[pos] = table[PairCipher.cellIndex(firstRow, firstShifted, cipherKey)];
                                result[pos + 1] = table[PairCipher.cellIndex(secondRow, secondShifted, cipherKey)];
                            }
                        } else {
                            // same column: move along the rows
                            int shiftState = lastIndex + 17;
                            nextIndex = shiftState % 128;
                            int firstShifted = PairCipher.advance(firstRow, cipherKey);
                            int secondShifted = PairCipher.advance(secondRow, cipherKey);
                            result[pos] = table[PairCipher.cellIndex(firstShifted, firstColumn, cipherKey)];
                            result[pos + 1] = table[PairCipher.cellIndex(secondShifted, secondColumn, cipherKey)];
                        }
                    }
                    pos += 2;
                    int loopState = lastIndex + 11;
                    nextIndex = loopState % 128;
                }
            }
            return new String(result);
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }


    public static final class UnityMonetizationDescriptor implements SdkLookup {

        private static int lastIndex = 0;
        private static int nextIndex = 1;
        private static int offset = 88;
        private static char[] alphabet = {};

        private static boolean flagA = true;
        private static boolean flagB = true;

        @Override
        public final String getName() {
            String base;
            lastIndex = (nextIndex + 107) % 128;
            if (lastIndex % 2 != 0) base = decode(42, null, null, "").intern();
            else base = decode(127, null, null, "").intern();
            return base;
        }

        @Override
        public final Class getSdkClass() {
            nextIndex = (lastIndex + 65) % 128;
            nextIndex = (lastIndex + 71) % 128;
            return UnityMonetization.class;
        }

        private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
            throw (T) t;
        }

        // Table decoder: reads its source backwards and maps every entry through the alphabet.
        private static String decode(int shift, String input, int[] lookup, String rawKey) {
            try {
                byte[] keyBytes = null;

                if (rawKey != null) {
                    keyBytes = rawKey.getBytes("");
                    nextIndex = (lastIndex + 23) % 128;
                }

                char[] dataChars = null;

                if (input != null) {
                    nextIndex = (lastIndex + 53) % 128;
                    dataChars = input.toCharArray();
                }

                char[] alphaChars = alphabet;
                int offsetByte = offset;

                if (flagB) {
                    int keyLen = keyBytes.length;
                    char[] returnValue = new char[keyLen];
                    int k = 0;

                    while (k < keyLen) {
                        nextIndex = (lastIndex + 59) % 128;

                        if (nextIndex % 2 != 0) {
                            returnValue[k] = (char) (alphaChars[keyBytes[keyLen - 1 - k] + shift] - offsetByte);
                            k++;
                        } else {
                            returnValue[k] = (char) (alphaChars[keyBytes[(keyLen >> 1) / k] + shift] / offsetByte);
                            k += 84;
                        }

                        nextIndex = (lastIndex + 99) % 128;
                    }

                    return new String(returnValue);
                } else if (!flagA) {
                    int lookupLen = lookup.length;
                    char[] decodedLookup = new char[lookupLen];
                    int i = 0;

                    while (i < lookupLen) {
                        lastIndex = (nextIndex + 85) % 128;

                        if (lastIndex % 2 == 0) {
                            decodedLookup[i] = (char) (alphaChars[lookup[lookupLen - 1 - i] - shift] - offsetByte);
                            i++;
                        } else {
                            decodedLookup[i] = (char) (alphaChars[lookup[(lookupLen >> 1) >>> i] << shift] * offsetByte);
                            i += 107;
                        }
                    }

                    return new String(decodedLookup);
                } else {
                    int finalLen = dataChars.length;
                    char[] finalOut = new char[finalLen];
                    int j = 0;

                    while (j < finalLen) {
                        nextIndex = (lastIndex + 53) % 128;

                        if (nextIndex % 2 == 0) {
                            finalOut[j] = (char) (alphaChars[dataChars[finalLen >>> j] - shift] / offsetByte);
                            j += 38;
                            continue;
                        }
                        finalOut[j] = (char) (alphaChars[dataChars[finalLen - 1 - j] - shift] - offsetByte);
                        j++;
                    }

                    return new String(finalOut);
                }

            } catch (Throwable thrown) {
                throw sneakyRethrow(thrown);
            }
        }

    }
}
