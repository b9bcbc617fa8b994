/*
 * Records every touch that reaches the group before its children see it: onInterceptTouchEvent
 * builds a Span from the rounded raw screen coordinates, the wall-clock time and the elapsed
 * realtime, stores it as TouchOverlay's last touch, then dispatches it.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

final class OverlayLayout extends RelativeLayout {
    // Offset subtracted from every character by decodeString.
    private static int charShift = 98;
    private TouchOverlay owner;

    OverlayLayout(TouchOverlay owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            Span span = new Span(Math.round(ev.getRawX()), Math.round(ev.getRawY()), UrlHelper.currentTimeMillis(), UrlHelper.getElapsedRealtime());
            owner.setLastTouch(span);
            owner.dispatchTouch(span);
        } catch (Throwable e) {
            ErrorLogger.logError(decodeString(27, true, 33, "", 193).intern(), decodeString(22, false, 30, "", 197).intern(), e, false);
        }
        // The superclass result is returned whatever happened above, so recording a touch leaves
        // interception to RelativeLayout's default behaviour.
        return super.onInterceptTouchEvent(ev);
    }

    // Decodes an obfuscated string: shifts each character, rotates the result and optionally reverses it.
    private static String decodeString(int rotation, boolean reverse, int length, String encoded, int offset) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] shifted = new char[length];
        for (int i = 0; i < length; i++) {
            shifted[i] = (char) (input[i] + offset);
            // Each character becomes input plus offset minus charShift, truncated to 16 bits; only
            // the first length input characters are read.
            shifted[i] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            // The two copies rotate left by rotation places: length 5, rotation 2 turns abcde into
            // cdeab.
            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
        }
        char[] output;
        // Reversal comes after rotation, so abcde with rotation 2 and reverse true gives baedc.
        if (reverse) {
            output = new char[length];
            for (int i = 0; i < length; i++) {
                output[i] = shifted[length - i - 1];
            }
        } else {
            output = shifted;
        }
        return new String(output);
    }
}
