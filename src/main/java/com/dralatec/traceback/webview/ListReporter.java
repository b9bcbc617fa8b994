/*
 * Turns a list of strings into a JSON object holding them as an array, and hands that object to an
 * EventDispatcher2 as a named event. reportShort first drops entries over 50 characters, logging
 * each one, while report sends the list as given. Both return without dispatching when nothing is
 * left to send. Every event name, JSON key and log text is rebuilt at run time by decode from the
 * shared static table. An Exception raised during a report goes to ErrorLogger with the list
 * appended instead of reaching the caller.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListReporter {
    /**
     * Character pool that decode copies its slices from; it is shared by every call and is not
     * written anywhere in this class.
     */
    private static char[] table = new char[0];


    // Report short list.
    // Entries longer than 50 characters are logged and NOT sent.
    public static void reportShort(List<String> list,
                                   EventDispatcher2 dispatcher) {
        try {
            List<String> shortEntries = new ArrayList<String>();
            for (String entry : list) {
                // The limit is strict: an entry of exactly 50 characters is kept, and one of 51 is
                // logged and dropped. A null entry throws here and ends in the catch below.
                if (entry.length() > 50) {
                    LogUtils.ExtLogError(decode(true, "", new int[]{}).intern(),
                            new StringBuilder().append(decode(true, "", new int[]{}).intern()).append(entry).append(decode(true, "", new int[]{}).intern()).toString());
                } else {
                    shortEntries.add(entry);
                }
            }

            String eventName = decode(true, null, new int[]{}).intern();
            // If the list was empty, or every entry was too long, no event is sent at all.
            if (shortEntries.size() <= 0) {
                return;
            }
            dispatcher.sendEvent(eventName, ListReporter.toJsonObject(shortEntries));
        } catch (Exception e) {
            ErrorLogger.logError(decode(true, "", new int[]{}).intern(), new StringBuilder().append(decode(true, "", new int[]{}).intern()).append(list).toString(), e, true);
        }
    }

    public static void report(List<String> list,
                              EventDispatcher2 dispatcher) {
        try {
            String eventName = decode(false, "", new int[]{}).intern();
            {
                // report returns quietly on a null list, whereas reportShort reaches its catch
                // block through its loop.
                if (list == null) return;
            }
            if (list.size() > 0) {
                dispatcher.sendEvent(eventName, ListReporter.toJsonObject(list));
            }
        } catch (Exception e) {
            ErrorLogger.logError(decode(true, "", new int[]{}).intern(), new StringBuilder().append(decode(true, "", new int[]{}).intern()).append(list).toString(), e, true);
        }
    }

    /**
     * Builds an object with a single key whose value is an array of the entries in list order; a
     * null or empty list yields an empty object. A JSONException from put is only logged, so the
     * caller then receives the empty object.
     */
    private static JSONObject toJsonObject(List<String> list) {
        JSONObject json = new JSONObject();

        if (list == null || list.size() == 0) {
        } else {
            JSONArray entries = new JSONArray();
            for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
                entries.put(iterator.next());
            }
            try {
                json.put(decode(false, "", new int[]{}).intern(), entries);
            } catch (JSONException e) {
                LogUtils.ExtLogError(decode(true, "", new int[]{}).intern(), new StringBuilder().append(decode(false, "", new int[]{}).intern()).append(e.getLocalizedMessage()).toString());
            }
        }

        return json;
    }

    // Rebuilds a string from a slice of the table: optional bit mixing, rotation, reversal and offset.
    private static String decode(boolean testModeFlag, String shuffleCodes, int[] keyParts) {
        try {
            // When shuffleCodes is given, its bytes choose for each position whether a low bit is
            // added in the mixing step; a null skips that step.
            byte[] array = shuffleCodes != null ? shuffleCodes.getBytes("") : null;
            // keyParts holds, in order, the table offset, the length, an amount to subtract and a
            // rotation amount.
            int key = keyParts[0];
            int count = keyParts[1];
            int mid = keyParts[2];
            int shift = keyParts[3];
            char[] chars = new char[count];
            System.arraycopy(table, key, chars, 0, count);

            if (array != null) {
                char[] temp1 = new char[count];
                char xor = '\0';
                for (int i = 0; i < count; i++) {
                    // Each output char is the input doubled, plus one when its code byte is 1,
                    // minus the previous output char. For chars 3 and 5 with codes 1 and 0, this
                    // gives 7, then 10 - 7 = 3.
                    temp1[i] = array[i] == 1
                            ? (char) (((chars[i] << 1) + 1) - xor)
                            : (char) ((chars[i] << 1) - xor);
                    xor = temp1[i];
                }
                chars = temp1;
            }

            // Rotates left by shift: with count 5 and shift 2, "abcde" becomes "cdeab".
            if (shift > 0) {
                char[] temp2 = new char[count];
                System.arraycopy(chars, 0, temp2, 0, count);
                System.arraycopy(temp2, 0, chars, count - shift, shift);
                System.arraycopy(temp2, shift, chars, 0, count - shift);
            }

            if (testModeFlag) {
                char[] temp3 = new char[count];
                for (int i = 0; i < count; i++) {
                    temp3[i] = chars[count - i - 1];
                }
                chars = temp3;
            }

            // Subtracts mid from every char; a zero or negative mid leaves the chars as they are.
            if (mid > 0) {
                for (int i = 0; i < count; i++) {
                    chars[i] -= keyParts[2];
                }
            }

            String decoded = new String(chars);
            return decoded;
        } catch (Throwable t) {
            // Any Throwable, including checked ones from getBytes, is rethrown as is without being
            // wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast lets a checked exception leave without a throws clause; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
