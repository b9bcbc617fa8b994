/*
 * Forwards one click to two listeners: the second is called first and any exception from it is
 * caught and logged through ErrorLogger, so the first still runs when it is not null.
 */
package com.dralatec.traceback.webview;

import android.view.View;

public final class ChainedOnClickListener implements View.OnClickListener {

    private static char[] cipherChars = "".toCharArray();

    private View.OnClickListener firstListener;

    private static long cipherKey = 8688857609074309323L;

    private View.OnClickListener secondListener;

    public ChainedOnClickListener(View.OnClickListener firstListener,
            View.OnClickListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public final void onClick(View view) {

        try {
            secondListener.onClick(view);
        } catch (Exception e) {
            ErrorLogger.logError(decodeChars(0, 31, '\u831a').intern(),
                    decodeChars(31, 28, '\u75cc').intern(), e, false);
        }

        if (firstListener != null) {
            firstListener.onClick(view);
        }
    }

    /**
     * Each char is the stored char at offset + k XOR k * cipherKey XOR mask, cut to 16 bits; at k
     * = 0 the key term is zero, which leaves just stored XOR mask.
     */
    private static String decodeChars(int offset, int length, char mask) {
        char[] buff = new char[length];
        for (int k = 0; k < length; k++) {
            buff[k] = (char) (cipherChars[offset + k] ^ k * cipherKey ^ mask);
        }
        return new String(buff);
    }
}
