/*
 * Chains two completion listeners on one MediaPlayer. The second is notified first, and any
 * exception it throws is caught and logged through ErrorLogger instead of propagating. The first
 * is then notified if it is not null. The log texts come from decodeName, which passes stored
 * chars two at a time through CharPairCipher using four fixed keys.
 */
package com.dralatec.traceback.webview;

import android.media.MediaPlayer;

/**
 * This class is used for the purpose of chaining listeners.
 */
public final class ChainedOnCompletionListener implements
        MediaPlayer.OnCompletionListener {

    private static char fourthKey = '\ud44a';

    private static char secondKey = '\u1c1a';

    private static char thirdKey = '\u063b';

    private static char firstKey = '\u019d';

    private MediaPlayer.OnCompletionListener firstListener;

    private MediaPlayer.OnCompletionListener secondListener;

    public ChainedOnCompletionListener(
            MediaPlayer.OnCompletionListener firstListener,
            MediaPlayer.OnCompletionListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    /**
     * @see MediaPlayer.OnCompletionListener#onCompletion(MediaPlayer)
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            secondListener.onCompletion(mediaPlayer);
        } catch (Exception e) {
            ErrorLogger
                    .logError(
                            decodeName(
                                    "")
                                    .intern(),
                            decodeName(
                                    "")
                                    .intern(),
                            e, false);
        }

        if (firstListener != null) {
            firstListener.onCompletion(mediaPlayer);
        }
    }

    /**
     * The input length must be even, because each step reads chars[i + 1]. decodePair rewrites
     * pair in place, and the result goes back to the same two positions. The text returned starts
     * at index 1, so decoded[0] may be at most length - 1; for example, 6 input chars allow at
     * most 5.
     */
    private static String decodeName(String string) {
        char chars[] = (string != null) ? string.toCharArray() : (char[]) null;
        char decoded[] = new char[chars.length];
        char pair[] = new char[2];
        // the text is decoded two chars at a time
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            CharPairCipher.decodePair(pair, firstKey, secondKey, thirdKey, fourthKey);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the text
        return new String(decoded, 1, decoded[0]);
    }
}
