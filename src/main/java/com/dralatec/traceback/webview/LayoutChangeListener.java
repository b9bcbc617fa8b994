/*
 * Re-runs overlay attachment each time the watched group lays out, so an overlay missing from the
 * group is added again; attachOverlay skips groups that already hold the overlay id or only
 * TextViews.
 */
package com.dralatec.traceback.webview;

import android.view.View;
import android.view.ViewGroup;

final class LayoutChangeListener implements View.OnLayoutChangeListener {
    // Key mixed into every character by decodeString.
    private static long xorKey = 8459787962587741264L;
    private TouchOverlay owner;
    private ViewGroup group;

    LayoutChangeListener(TouchOverlay owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Failures are passed to ErrorLogger with the flag false instead of escaping the layout
        // pass.
        try {
            TouchOverlay.attachOverlay(owner, group, this);
        } catch (Throwable e) {
            ErrorLogger.logError(decodeString("").intern(), decodeString("").intern(), e, false);
        }
    }

    // Decodes an obfuscated string whose first character is the per-string key.
    private static String decodeString(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char key = input[0];
        char[] output = new char[input.length - 1];
        for (int i = 1; i < input.length; i++) {
            // Each output character is the input character XORed with its index times the first
            // character and with xorKey, then narrowed to char, so the first input character is
            // not copied to the output.
            output[i - 1] = (char) (int) (input[i] ^ i * key ^ xorKey);
        }
        return new String(output);
    }
}
