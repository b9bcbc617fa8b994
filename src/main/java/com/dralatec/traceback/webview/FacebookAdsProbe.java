/*
 * Pairs a decoded display name with AdSettings.class for the Facebook ads SDK. decodeString takes
 * its first char from xorSeed plus seedA alone. It then walks a cursor backward through byteData,
 * or through shortData when byteData is null, adding each adjusted table value to the previous
 * char. The output length is firstByte plus lengthBias, unless that sum is -1; in that case the
 * length comes from the table. The counters callDepth and stepIndex are shared across calls and
 * their parity picks the branches.
 */
package com.dralatec.traceback.webview;

import com.facebook.ads.AdSettings;

public final class FacebookAdsProbe implements SdkLookup {
    private static short[] shortData;
    private static int callDepth = 0;
    private static int stepIndex = 1;
    private static byte[] byteData = new byte[0];
    private static int xorSeed = -736216418;
    private static int lengthBias = 18;
    private static int indexBase = -2112028823;

    @Override
    public final String getName() {
        // First call: callDepth is 0, so stepIndex becomes 93, which is odd, so case 23 passes
        // firstByte 9.
        stepIndex = (callDepth + 93) % 128;
        String name;
        switch (stepIndex % 2 == 0 ? 49 : 23) {
            case 23:
                name = decodeString((byte) 0, 736216517, (short) 0, 2112028823, 9).intern();
                break;
            default:
                name = decodeString((byte) 0, 736216517, (short) 0, 2112028823, 100).intern();
                break;
        }
        callDepth = (stepIndex + 55) % 128;
        if (callDepth % 2 != 0) {
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        // This is the same update getName makes. After one getName call, stepIndex 93 gives
        // callDepth 20, which is even, so no case runs.
        callDepth = (stepIndex + 55) % 128;
        switch (callDepth % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    ((FacebookAdsProbe) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        return AdSettings.class;
    }

    // Builds the string char by char from the byte table (or the short table when it is absent).
    private static String decodeString(byte keyByte, int seedA, short reserved, int seedB, int firstByte) {
        int stepDelta = 0;
        StringBuilder decodedString = new StringBuilder();
        // Example: firstByte 9 plus lengthBias 18 asks for 27 chars.
        int decodedLength = firstByte + lengthBias;
        int offset;
        if (decodedLength == -1) {
            stepIndex = (callDepth + 19) % 128;
            // The table-length path runs only when the sum is -1 and the updated stepIndex is odd.
            offset = stepIndex % 2 == 0 ? 0 : 1;
        } else {
            offset = 0;
        }
        if (offset != 0) {
            stepIndex = (callDepth + 113) % 128;
            if (stepIndex % 2 == 0) {
            }
            if (byteData != null) {
                byte lengthByte = (byte) (byteData[indexBase + seedB] + lengthBias);
                callDepth = (stepIndex + 5) % 128;
                if (callDepth % 2 != 0) {
                }
                // The length read from the table is a signed byte, so a value past 127 wraps
                // negative and yields an empty string.
                decodedLength = lengthByte;
            } else {
                decodedLength = (short) (shortData[indexBase + seedB] + lengthBias);
            }
        }
        // A zero or negative length skips decoding and returns an empty string.
        switch (decodedLength > 0 ? 1 : 0) {
            case 1: {
                // In the calls shown, seedB and indexBase cancel, so the cursor starts at
                // decodedLength - 2; on the table-length path it starts one higher.
                int cursor = seedB + decodedLength - 2 + indexBase;
                if (offset != 0) {
                    stepIndex = (callDepth + 29) % 128;
                    stepDelta = 1;
                }
                int cursor2 = cursor + stepDelta;
                char decodedChar = (char) (xorSeed + seedA);
                decodedString.append(decodedChar);
                int i = 1;
                // callDepth does not change inside the loop, so stepIndex gets the same value each
                // pass and every char in one call takes the same branch.
                while (i < decodedLength) {
                    int nextCursor;
                    if (byteData != null) {
                        stepIndex = (callDepth + 61) % 128;
                        switch (stepIndex % 2 == 0 ? 99 : 56) {
                            case 56:
                                nextCursor = cursor2 - 1;
                                // Each new char is the previous char plus (table byte + reserved),
                                // narrowed to a signed byte and XORed with keyByte, then kept to
                                // 16 bits; the cursor moves back one slot.
                                decodedChar = (char) (((byte) (byteData[cursor2] + reserved) ^ keyByte) + decodedChar);
                                break;
                            default:
                                nextCursor = cursor2 + 67;
                                decodedChar = (char) (((byte) (byteData[cursor2] % reserved) ^ keyByte) * decodedChar);
                                break;
                        }
                    } else {
                        nextCursor = cursor2 - 1;
                        // The short-table path uses the same rule with short narrowing, so entries
                        // keep 16 bits before the XOR.
                        decodedChar = (char) (((short) (shortData[cursor2] + reserved) ^ keyByte) + decodedChar);
                    }
                    decodedString.append(decodedChar);
                    i++;
                    cursor2 = nextCursor;
                }
                break;
            }
            default:
                break;
        }
        return decodedString.toString();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
