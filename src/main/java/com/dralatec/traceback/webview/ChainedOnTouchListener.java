/*
 * Chains two touch listeners. The secondary sees each event first and its return value is ignored,
 * while the primary alone decides whether the event is consumed, and false is returned when it is
 * null.
 */
package com.dralatec.traceback.webview;

import android.view.MotionEvent;
import android.view.View;

/**
 * This class is used for the purpose of chaining listeners.
 */

public final class ChainedOnTouchListener implements View.OnTouchListener {

    public ChainedOnTouchListener(View.OnTouchListener primaryListener,
            View.OnTouchListener secondaryListener) {
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        // errors of the secondary listener are logged and do not stop the primary one
        try {
            secondaryListener.onTouch(view, motionEvent);
        } catch (Exception e) {
            ErrorLogger
                    .logError(
                            decodeText(
                                    "")
                                    .intern(),
                            decodeText(
                                    "")
                                    .intern(), e, false);
        }

        return (this.primaryListener == null) ? false : primaryListener
                .onTouch(view, motionEvent);
    }

    private View.OnTouchListener primaryListener;

    private View.OnTouchListener secondaryListener;

    private static long cipherKey = -4343392428015847717L;

    /**
     * Runs CharCipher.transform first. Each char from index 4 on is then XORed with one of the
     * first four chars, picked by i % 4, and with (i - 4) * cipherKey cut to 16 bits. At i = 5
     * this uses decoded[1] and one cipherKey. The first four chars are dropped from the result.
     */
    private static String decodeText(String s) {
        char[] chars = s != null ? s.toCharArray() : (char[]) null;
        char[] decoded = CharCipher.transform(cipherKey, chars);
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = ((char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey));
        }
        return new String(decoded, 4, decoded.length - 4);
    }

}
