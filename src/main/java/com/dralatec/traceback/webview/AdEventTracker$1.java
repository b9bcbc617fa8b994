/*
 * Defers the posting of one tracked event. The constructor captures the tracker and a JSON
 * payload. Later, safeRun calls the tracker's postEvent with that same payload and an event name
 * built by the local decoder. The name is decoded on each run, not at construction.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.nio.charset.Charset;

import org.json.JSONObject;

final class AdEventTracker$1 extends SafeRunnable {

    /**
     * Receives the event when safeRun executes.
     */
    private AdEventTracker adTracker;

    private static int shift = 4;

    private static char[] encodedChars = {};

    /**
     * Passed to postEvent exactly as given to the constructor.
     */
    final private JSONObject json;

    AdEventTracker$1(AdEventTracker adTracker, JSONObject json) {
        this.adTracker = adTracker;
        this.json = json;
    }

    @Override
    public final void safeRun() {
        adTracker.postEvent(decodeString(127, null, null, "").intern(), json);
    }

    // Decodes reversed input through the static table; the flags pick which input is used.
    private static String decodeString(int k, String s, int[] ints, String att) {
        byte b[];
        if (att != null) {
            b = att.getBytes(Charset.forName("ISO-8859-1"));
        } else {
            b = null;
        }
        char c[];
        if (s != null) {
            c = s.toCharArray();
        }
        else {
            c = null;
        }
        char ch_array[] = encodedChars;
        int decShift = shift;
        // Both flags are static and start true, so this byte branch is taken. The bytes come from
        // ISO-8859-1, one per char. Java bytes are signed, so they range from -128 to 127, and
        // adding k = 127 gives table indexes from 0 to 254.
        if (useForward) {

            char[] deciphered = new char[b.length];

            for (int i = 0; i < deciphered.length; ++i) {
                deciphered[i] = (char) (ch_array[(b[b.length - 1 - i] + k)] - decShift);
            }
            return new String(deciphered);
        }
        else {
            if (useReverse) {

                // Unlike the byte branch, these branches subtract k from each element to form the
                // index.
                char[] deciphered = new char[c.length];

                for (int i = 0; i < deciphered.length; ++i) {
                    deciphered[i] = (char) (ch_array[(c[c.length - 1 - i] - k)] - decShift);
                }
                return new String(deciphered);
            }
            else {
                char[] deciphered = new char[ints.length];
                for (int i = 0; i < deciphered.length; ++i) {
                    deciphered[i] = (char) (ch_array[(ints[ints.length - 1 - i] - k)] - decShift);
                }
                return new String(deciphered);
            }
        }
    }

    private static boolean useForward = true, useReverse = true;

}
