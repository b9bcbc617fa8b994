package com.dralatec.traceback.webview;

import com.inmobi.sdk.InMobiSdk;

public final class InMobiLookup implements SdkLookup {
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;
    private static int intKey = 1953558959;
    private static char charKey = 0;
    private static long longKey = 0;

    @Override
    public final String getName() {
        secondaryCounter = (primaryCounter + 43) % 128;
        String decoded = decode(0, "\u0000\u0000\u0000\u0000", '\0', "", "").intern();
        secondaryCounter = (primaryCounter + 71) % 128;
        return decoded;
    }

    @Override
    public final Class getSdkClass() {
        int step = (secondaryCounter + 79) % 128;
        primaryCounter = step;
        Class<InMobiSdk> cls;
        if (step % 2 != 0) {
            cls = InMobiSdk.class;
            // always throws ArithmeticException
            int fault = 10 / 0;
        } else {
            cls = InMobiSdk.class;
        }
        return cls;
    }

    // XORs the data with a key stream advanced once per character.
    private static String decode(int keyIncrement, String keyText, char stateMask, String data, String stateText) {
        int step = (primaryCounter + 77) % 128;
        secondaryCounter = step;
        char[] state;
        if (step % 2 == 0) {
            // always throws NullPointerException
            ((InMobiLookup) null).superHashCode();
            state = stateText != null ? stateText.toCharArray() : null;
        } else if (stateText == null) {
            state = null;
        } else {
            state = stateText.toCharArray();
        }
        char[] dataChars;
        if (data != null) {
            dataChars = data.toCharArray();
        } else {
            dataChars = null;
        }
        char[] key;
        if (keyText != null) {
            int step2 = (primaryCounter + 123) % 128;
            secondaryCounter = step2;
            key = keyText.toCharArray();
            if (step2 % 2 == 0) {
                // always throws NullPointerException
                int fault = ((Object[]) null).length;
            }
        } else {
            key = null;
        }
        char[] stateCopy = state.clone();
        char[] keyCopy = key.clone();
        stateCopy[0] ^= stateMask;
        keyCopy[2] += (char) keyIncrement;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            primaryCounter = (secondaryCounter + 71) % 128;
            KeyStream.advance(stateCopy, keyCopy, i);
            result[i] = (char) (int) (dataChars[i] ^ stateCopy[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
