/*
 * Forwards Android layout-change callbacks for a view to its ViewAdHolder.ViewOptions, ignoring
 * the bounds arguments. Any Throwable from that callback is caught and passed to ErrorLogger, so
 * it does not escape into the framework's layout pass.
 */
package com.dralatec.traceback.webview;

import android.view.View;

final class ViewLayoutListener implements View.OnLayoutChangeListener {
    private ViewAdHolder.ViewOptions owner;

    ViewLayoutListener(ViewAdHolder.ViewOptions options) {
        owner = options;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            owner.onViewLayoutChanged(view);
        } catch (Throwable error) {
            // The last argument passed to logError is false.
            ErrorLogger.logError(
                    decryptLayoutString(null, 127, null, "").intern(), decryptLayoutString(null, 127, null, "").intern(), error, false);
        }
    }

    private static int layoutSeed = 43;
    private static char[] layoutChars = {};
    private static boolean useIntArrays = true;
    private static boolean useBytes = true;

    // Decodes an obfuscated string constant by reverse lookup in the character table.
    private static String decryptLayoutString(String blob, int offset, int[] values, String keyString) {
        Object keyBytesValue;
        try {
            keyBytesValue = keyString != null ? keyString.getBytes("")
                    : keyString;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        byte[] keyBytes = (byte[]) keyBytesValue;
        Object valuesValue;
        // A non-null blob becomes a char array; otherwise valuesData stays null.
        switch (blob != null ? 81 : 50) {
            case 81:
                valuesValue = blob.toCharArray();
                break;
            default:
                valuesValue = blob;
                break;
        }
        char[] valuesData = (char[]) valuesValue;
        char[] map = layoutChars;
        int key = layoutSeed;
        // With useBytes set, this branch always returns, and the output length equals the key-byte
        // count.
        if (useBytes) {
            char[] out = new char[keyBytes.length];
            for (int i = 0; i < out.length; i++) {
                // Reads the bytes from the end, so the output is reversed. Each byte plus offset
                // indexes layoutChars and layoutSeed is subtracted: with offset 127, byte -127
                // reads index 0.
                out[i] = (char) (map[keyBytes[out.length - 1 - i] + offset] - key);
            }
            return new String(out);
        }
        switch (useIntArrays ? 0 : 41) {
            case 41:
                char[] out = new char[values.length];
                for (int i = 0; i < out.length; i++) {
                    // This path and the char path subtract offset instead of adding it, and also
                    // reverse their input.
                    out[i] = (char) (map[values[out.length - 1 - i] - offset] - key);
                }
                return new String(out);
            default:
                char[] out2 = new char[valuesData.length];
                for (int i = 0; i < out2.length; i += 1) {
                    out2[i] = (char) (map[valuesData[out2.length - 1 - i] - offset] - key);
                }
                return new String(out2);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so checked exceptions pass through undeclared.
        // The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
