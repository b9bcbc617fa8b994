package com.dralatec.traceback.webview;

import com.chartboost.sdk.Chartboost;

public final class ChartboostProbe implements SdkLookup {
    private static int guardIndex = 0;
    private static int guardBase = 1;
    private static int xorMask = 0;
    private static long keyLong = 0L;
    private static char keyChar = '\uc45e';

    @Override
    public final String getName() {
        guardIndex = (guardBase + 7) % 128;
        if (guardIndex % 2 != 0) {
        }
        String name = decryptString(1691458833, "\u0000\u0000\u0000\u0000", '\u9bf6', "", "").intern();
        guardIndex = (guardBase + 23) % 128;
        switch (guardIndex % 2 != 0 ? 'V' : '0') {
            case 'V':
                try {
                    int i = 93 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return name;
    }

    @Override
    public final Class getSdkClass() {
        guardBase = (guardIndex + 9) % 128;
        switch (guardBase % 2 == 0 ? 'P' : '\t') {
            case '\t':
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        Class cls = Chartboost.class;
        guardBase = (guardIndex + 19) % 128;
        switch (guardBase % 2 == 0 ? 0 : 1) {
            case 1:
                return cls;
            default:
                try {
                    int length2 = ((Object[]) null).length;
                    return cls;
                } catch (Throwable th2) {
                    throw th2;
                }
        }
    }

    // Decodes an obfuscated string literal, mixing the working block per character.
    private static String decryptString(int keyA, String keyB, char keyC, String keyD, String data) {
        guardIndex = (guardBase + 87) % 128;
        if (guardIndex % 2 != 0) {
        }
        char[] mutableData;
        if (data != null) {
            guardIndex = (guardBase + 51) % 128;
            if (guardIndex % 2 != 0) {
                mutableData = data.toCharArray();
                try {
                    int i = 0 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                mutableData = data.toCharArray();
            }
        } else {
            mutableData = null;
        }
        char[] mutableKey;
        if (keyD != null) {
            guardIndex = (guardBase + 53) % 128;
            switch (guardIndex % 2 != 0 ? '#' : ',') {
                case '#':
                    mutableKey = keyD.toCharArray();
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    mutableKey = keyD.toCharArray();
                    break;
            }
        } else {
            mutableKey = null;
        }
        char[] blockKey;
        if (keyB != null) {
            guardIndex = (guardBase + 43) % 128;
            if (guardIndex % 2 != 0) {
            }
            blockKey = keyB.toCharArray();
            guardBase = (guardIndex + 39) % 128;
            if (guardBase % 2 == 0) {
            }
        } else {
            blockKey = null;
        }
        char[] mutableData3 = (char[]) mutableData.clone();
        char[] mutableKey4 = (char[]) blockKey.clone();
        mutableData3[0] = (char) (mutableData3[0] ^ keyC);
        mutableKey4[2] = (char) (mutableKey4[2] + ((char) keyA));
        char[] plainData = new char[mutableKey.length];
        int idx = 0;
        while (true) {
            switch (idx < plainData.length ? 'E' : 'P') {
                case 'P':
                    return new String(plainData);
                default:
                    BlockMixer.mixBlocks(mutableData3, mutableKey4, idx);
                    plainData[idx] = (char) (mutableKey[idx] ^ mutableData3[(idx + 3) % 4] ^ keyLong ^ xorMask ^ keyChar);
                    idx++;
                    continue;
            }
        }
    }
}
