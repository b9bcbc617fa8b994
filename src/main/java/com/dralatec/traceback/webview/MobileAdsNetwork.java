/*
 * Implements SdkLookup for the Google Mobile Ads SDK: getSdkClass returns the MobileAds class and
 * getName builds a name from packed int data. decodeString unpacks each pair of ints into four
 * chars and runs them through CharBlockCipher.encryptBlock, using a fresh clone of keyTable with
 * the false direction flag. It copies each block into an output buffer and finally keeps only the
 * requested number of leading chars.
 */
package com.dralatec.traceback.webview;

import com.google.android.gms.ads.MobileAds;

/**
 * MobileAds network interface class
 */
public final class MobileAdsNetwork implements SdkLookup {

    private static int cycleNext = 0;
    private static int cycleCurrent = 1;

    /**
     * Returns the decoded name string.
     *
     * @return Network name
     */
    @Override
    public final String getName() {
        int Currentx = cycleCurrent + 35;
        cycleNext = Currentx % 128;
        if (Currentx % 2 != 0) {
        }
        String name = decodeString(new int[]{}, 36).intern();
        int Currentx2 = cycleNext + 15;
        cycleCurrent = Currentx2 % 128;
        switch (Currentx2 % 2 == 0 ? 1 : 0) {
            case 1:
                try {
                    int i2 = 78 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return name;
    }

    /**
     * Return MobileAds SDK class
     *
     * @return the SDK class
     */
    @Override
    public final Class getSdkClass() {
        int Currentx = cycleNext + 115;
        cycleCurrent = Currentx % 128;
        switch (Currentx % 2 == 0 ? 8 : 7) {
            case 8:
                try {
                    ((MobileAdsNetwork) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return MobileAds.class;
    }

    /**
     * Cloned at the start of every decode, so any change encryptBlock makes to its key array never
     * reaches this shared table or later calls.
     */
    private static int[] keyTable = {};

    /**
     * iArr holds the packed input and i is the number of chars to return, which must not exceed
     * the output buffer length or the final String constructor throws.
     */
    private static String decodeString(int[] iArr, int i) {
        char[] cArr;
        char[] cArr2;
        int[] iArr2;
        int i2;
        int Currentx = cycleCurrent + 125;
        cycleNext = Currentx % 128;
        switch (Currentx % 2 != 0 ? 93 : 38) {
            case 93:
                cArr = new char[2];
                cArr2 = new char[iArr.length + 0];
                iArr2 = (int[]) keyTable.clone();
                i2 = 1;
                break;
            default:
                cArr = new char[4];
                // Two ints yield four chars, so the output holds twice as many chars as the input
                // has ints; for example, 6 ints give 12 chars.
                cArr2 = new char[iArr.length << 1];
                iArr2 = (int[]) keyTable.clone();
                i2 = 0;
                break;
        }
        int Currentx2 = cycleNext + 89;
        cycleCurrent = Currentx2 % 128;
        if (Currentx2 % 2 == 0) {
        }
        while (true) {
            switch (i2 < iArr.length ? 1 : 0) {
                case 1:
                    {
                        int Currentx4 = cycleNext + 7;
                        cycleCurrent = Currentx4 % 128;
                        if (Currentx4 % 2 == 0) {
                        }
                        // Each pair of ints holds four chars, high half first.
                        cArr[0] = (char) (iArr[i2] >> 16);
                        // The char cast keeps the low 16 bits, so one int carries two chars; for
                        // 0x00410042 the shifted high half gives 0x41 and the low half gives 0x42.
                        cArr[1] = (char) iArr[i2];
                        // Reading iArr[i2 + 1] requires an even number of ints, since an odd count
                        // throws ArrayIndexOutOfBoundsException on the last step.
                        cArr[2] = (char) (iArr[i2 + 1] >> 16);
                        cArr[3] = (char) iArr[i2 + 1];
                        // The four chars are rewritten in place by the block routine and then
                        // copied to positions i2*2 through i2*2+3 of the output.
                        CharBlockCipher.encryptBlock(cArr, iArr2, false);
                        cArr2[i2 << 1] = cArr[0];
                        cArr2[(i2 << 1) + 1] = cArr[1];
                        cArr2[(i2 << 1) + 2] = cArr[2];
                        cArr2[(i2 << 1) + 3] = cArr[3];
                        i2 += 2;
                        int Currentx5 = cycleCurrent + 15;
                        cycleNext = Currentx5 % 128;
                        switch (Currentx5 % 2 != 0 ? 68 : 77) {
                            default:
                                continue;
                        }
                    }
                default:
                    // Only the first i chars are kept, so any output chars beyond i are discarded.
                    return new String(cArr2, 0, i);
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
