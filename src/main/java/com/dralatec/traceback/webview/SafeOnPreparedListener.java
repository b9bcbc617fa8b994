/*
 * Passes a MediaPlayer's prepared event to two listeners in turn. The first is skipped when null,
 * and its exceptions propagate. Any Exception from the second is caught and sent to
 * ErrorLogger.logError with two strings built by decode. The static counters are shared by all
 * instances and are also advanced inside decode.
 */
package com.dralatec.traceback.webview;

import android.media.MediaPlayer;

/**
 * Calls the wrapped listener, then the second listener, logging any failure of the second one.
 */
public final class SafeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private static int lastIndex = 0;
    private static int nextIndex = 1;
    /**
     * These are XORed into every decoded character together with the chosen block entry.
     */
    private static int offset = 2114481610;
    private static long seed = 0L;
    private static char key = '\0';
    private MediaPlayer.OnPreparedListener listener;
    private MediaPlayer.OnPreparedListener fallbackListener;

    public SafeOnPreparedListener(MediaPlayer.OnPreparedListener listener, MediaPlayer.OnPreparedListener fallbackListener) {
        this.listener = listener;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int state = nextIndex + 39;
        lastIndex = state % 128;
        if (listener != null) {
            listener.onPrepared(mediaPlayer);
        }

        try {
            // A null fallbackListener throws NullPointerException here, and the catch below
            // handles it like any other Exception.
            fallbackListener.onPrepared(mediaPlayer);
        } catch (Exception e) {
            ErrorLogger.logError(decode(0, "\0\0\0\0", '\0', "", "").intern(),
                    decode(339593590, "\0\0\0\0", '\ubc5b', "", "").intern(), e, false);
            return;
        }
        int next = lastIndex + 69;
        nextIndex = next % 128;
    }

    // Stream decoder: the key block and counter block are mixed for every output character.
    private static String decode(int shift, String counterText, char mask, String data, String blockText) {
        char[] blockChars = blockText != null ? blockText.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] counterChars = counterText != null ? counterText.toCharArray() : null;
        // blockText needs at least one character, counterText at least three, and data must be
        // non-null, or the following lines throw.
        char[] block = blockChars.clone();
        char[] counter = counterChars.clone();
        block[0] ^= mask;
        counter[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        int pos = 0;

        while (pos < length) {
            int state = lastIndex + 11;
            nextIndex = state % 128;
            BlockMixer.mixBlocks(block, counter, pos);
            // Position pos reads block[(pos + 3) % 4], after mixBlocks has run for that position;
            // pos 0 uses block[3], pos 1 uses block[0], and the pattern repeats every four
            // characters.
            result[pos] = (char) (int) (dataChars[pos] ^ block[(pos + 3) % 4] ^ seed ^ offset ^ key);
            pos++;
            int next = lastIndex + 39;
            nextIndex = next % 128;
        }

        return new String(result);
    }

}
