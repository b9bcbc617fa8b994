/*
 * JSON helpers built on org.json: deep copying by re-parsing text, shallow key merging,
 * array-to-list and object-to-map conversion, in-place truncation of long string values, building
 * a four-key entry object, regex matching against a pattern array, and looking up the first
 * present key. truncateValues, truncateArray and truncate call one another recursively, so
 * truncation reaches nested objects and arrays at any depth. Key names and log messages come from
 * decodeLiteral, which builds each string from character pairs using alphabet, keyChar and
 * IntMath. Nearly every method steps the shared static counters tickA and tickB, and some branches
 * depend on their parity, so these counters are state shared across all calls.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Shared counter read and written by most methods; every update stores a non-negative sum
     * modulo 128, so it stays within 0..127.
     */
    private static int tickA = 0;
    /**
     * Second shared counter, updated the same way as tickA; each one is usually computed from the
     * other.
     */
    private static int tickB = 1;
    /**
     * Passed as the key argument to every IntMath call in decodeLiteral.
     */
    private static char keyChar = 6;
    /**
     * Character table that decodeLiteral indexes with positions computed by IntMath.multiplyAdd.
     */
    private static char[] alphabet = {};

    /**
     * Delegates to copyOrEmpty with excludeError false, so every key of the input is kept in the
     * copy.
     */
    public static JSONObject copy(JSONObject json) {
        int enterTick = tickA + 39;

        tickB = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        JSONObject copy = copyOrEmpty(json, false);

        int resp = tickB + 5;

        tickA = resp % 128;

        if ((resp % 2 != 0)) {
            ;
        }

        return copy;
    }

    /**
     * Returns a new object and never null: a null input or a failed parse yields an empty
     * JSONObject instead.
     */
    public static JSONObject copyOrEmpty(JSONObject json, boolean excludeError) {
        int tick = tickA + 125;

        tickB = tick % 128;
        JSONObject copy;

        switch (((tick % 2 == 0) ? 47 : 65)) {
            default:
                int quotient = 91 / 0;
            case 65:
                // A null input breaks out of the switch to the empty-object return below.
                if (json == null)
                    break;

                try {
                    // Serializing to text and parsing it back gives a deep copy, so nested objects
                    // and arrays in the result are new instances and edits to them do not reach
                    // the input.
                    copy = new JSONObject(json.toString());

                    switch (((excludeError) ? 43 : 73)) {
                        case 73:
                            break;
                        default:

                            // Only the copy loses this key; the caller's object is left untouched.
                            copy.remove(StringDecoder.constant49);
                    }
                } catch (JSONException e) {
                    // A parse failure is not reported; it falls through to the empty-object
                    // return.
                    break;
                }
                int exitTick = tickB + 61;

                tickA = exitTick % 128;

                if ((exitTick % 2 != 0)) {
                    ;
                }

                return copy;
        }

        // Reached only for a null input or a JSONException during the copy.
        copy = new JSONObject();

        return copy;
    }

    /**
     * Same as mergeInto with excludeError false; target is changed in place and also returned.
     */
    public static JSONObject merge(JSONObject target, JSONObject source) {
        int enterTick = tickB + 77;

        tickA = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        target = mergeInto(target, source, false);

        int exitTick = tickB + 123;

        tickA = exitTick % 128;

        if ((exitTick % 2 != 0)) {
            ;
        }

        return target;
    }

    /**
     * Shallow merge: each top-level key of source overwrites the same key in target, and nested
     * values are shared, not copied. A null source returns target unchanged; a non-null source
     * with keys needs a non-null target.
     */
    public static JSONObject mergeInto(JSONObject target, JSONObject source, boolean excludeError) {
        switch (((source != null) ? 33 : 56)) {
            case 56:
                return target;
        }

        int enterTick = tickB + 7;

        tickA = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        Iterator<String> keys = source.keys();

        while ((keys.hasNext() ? 0 : 1) == 0) {
            String key = keys.next();

            try {
                // A put that fails is logged and skipped, so one bad value does not stop the
                // remaining keys from being merged.
                target.put(key, source.get(key));
            } catch (JSONException e) {
                LogUtils.LogError(decodeLiteral((byte) 84, 16, "").intern(), decodeLiteral((byte) 93, 19, "").intern(), e);
                continue;
            }
            int putTick = tickB + 57;

            tickA = putTick % 128;

            if ((putTick % 2 != 0)) {
                ;
            }
        }

        // Removal runs after the merge, so the key is dropped whether it came from source or was
        // already in target.
        switch (((excludeError) ? 54 : 15)) {
            case 54:
                target.remove(StringDecoder.constant49);
        }

        return target;
    }

    /**
     * Builds a new list of the array's elements in index order, skipping only Java null entries;
     * the cast to T is unchecked, so a mismatch surfaces only where the caller uses an element. A
     * null array gives an empty list.
     */
    public static <T> List<T> toList(JSONArray array) {
        List<T> list = new ArrayList<T>();

        switch (((array != null) ? 15 : 69)) {
            case 69:
                return list;
        }

        int enterTick = tickB + 7;

        tickA = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        for (int i = 0; (i < array.length() ? 0 : 1) == 0; i++) {
            // opt returns the stored object; a JSON null is stored as JSONObject.NULL, which is
            // not a null reference and is therefore kept.
            Object item = array.opt(i);

            switch (((item != null) ? 30 : 42)) {
                case 42:
                    continue;
            }

            int addTick = tickB + 7;

            tickA = addTick % 128;

            if ((addTick % 2 != 0)) {
                ;
            }

            list.add((T) item);

            int addedTick = tickB + 25;

            tickA = addedTick % 128;

            if ((addedTick % 2 != 0)) {
                ;
            }
        }

        return list;
    }

    /**
     * optJSONArray yields null both when the key is missing and when its value is not an array;
     * either case returns defaultValue itself, which may be null. json must not be null.
     */
    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        int enterTick = tickB + 1;

        tickA = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        JSONArray array = json.optJSONArray(key);

        List<String> list;

        switch (((array == null) ? 1 : 0)) {
            case 1:
                list = defaultValue;

                int defaultTick = tickB + 35;

                tickA = defaultTick % 128;

                switch (((defaultTick % 2 != 0) ? 1 : 0)) {
                    case 0:
                        break;
                    default:

                        JsonUtils obj = null;

                        obj.hashCode();
                }
                int checkTick = tickA + 109;

                tickB = checkTick % 128;

                switch (((checkTick % 2 != 0) ? 0 : 1)) {
                    case 1:
                        int i = 8 / 0;
                }
                break;
            default:
                // The elements come from toList unchanged, so they keep whatever type the array
                // holds.
                list = ((array != null) ? JsonUtils.toList(array) : null);
                break;
        }

        return list;
    }

    /**
     * Shortens string values in place to maxLength plus a suffix, recursing into nested objects
     * and arrays. On a JSONException the error is logged and the method returns, leaving keys
     * already handled changed. Example: maxLength 5 turns "abcdefgh" into "abcde" followed by the
     * suffix.
     */
    public static void truncateValues(JSONObject json, int maxLength) {
        int enterTick = tickB + 47;

        tickA = enterTick % 128;

        if ((enterTick % 2 != 0)) {
            ;
        }

        try {
            // names() returns null for an object with no keys, which ends the method early.
            JSONArray keys = json.names();

            if ((keys == null) ? true : false) {
                return;
            }

            for (int i = 0; (i < keys.length() ? 0 : 1) == 0; i++) {
                String key = null;

                String value = null;

                int keyTick = tickB + 45;

                tickA = keyTick % 128;

                switch (((keyTick % 2 != 0) ? 1 : 0)) {
                    case 1:
                        key = keys.optString(i);

                        value = truncate(json.opt(key), maxLength);

                        int quotient = 22 / 0;
                        break;
                    default:

                        // truncate returns a string only for string values; nested containers are
                        // truncated inside the call and give null, so nothing is written back for
                        // them.
                        key = keys.optString(i);

                        value = truncate(json.opt(key), maxLength);
                }

                switch (((value != null) ? 99 : 62)) {
                    case 99:
                        int putTick = tickA + 111;

                        tickB = putTick % 128;

                        if ((putTick % 2 != 0)) {
                            ;
                        }

                        // Any value that ends up empty, including one that was already an empty
                        // string, becomes null, and put with a null value removes the key from the
                        // object.
                        if (value.equals("")) {
                            value = null;
                        }

                        json.put(key, value);
                }

                int nextTick = tickB + 5;

                tickA = nextTick % 128;

                if ((nextTick % 2 != 0)) {
                    ;
                }
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeLiteral((byte) 84, 16, "").intern(), decodeLiteral((byte) 1, 21, "").intern(), e);

            return;
        }
    }

    /**
     * Rewrites each string element at its own index and recurses into nested containers; other
     * values stay. Unlike truncateValues, an empty string is written back as it is and not
     * removed.
     */
    private static void truncateArray(JSONArray array, int maxLength) throws JSONException {
        for (int i = 0; (i < array.length() ? 0 : 1) == 0; i++) {
            String value = truncate(array.opt(i), maxLength);

            switch (((value != null) ? 0 : 1)) {
                case 0:
                    array.put(i, value);
            }

            int loopTick = tickA + 3;

            tickB = loopTick % 128;

            if ((loopTick % 2 == 0)) {
                ;
            }
        }

        int exitTick = tickA + 89;

        tickB = exitTick % 128;

        switch (((exitTick % 2 == 0) ? 3 : 82)) {
            case 82:
                break;
            default:

                JsonUtils[] obj = null;

                int length = obj.length;
        }
    }

    /**
     * Returns the string, shortened if needed, for a String input, and null for anything else;
     * JSONObject and JSONArray inputs are truncated in place before null is returned, so null
     * tells the caller there is nothing to write.
     */
    private static String truncate(Object object, int maxLength) throws JSONException {
        int enterTick = tickA + 5;

        tickB = enterTick % 128;

        switch (((object instanceof JSONObject) ? 0 : 1)) {
            case 0:
                int objectTick = tickA + 89;

                tickB = objectTick % 128;

                if ((objectTick % 2 == 0)) {
                    ;
                }

                JsonUtils.truncateValues((JSONObject) object, maxLength);

                return null;
        }

        if (object instanceof JSONArray) {
            JsonUtils.truncateArray((JSONArray) object, maxLength);

            return null;
        }

        switch (((object instanceof String) ? 69 : 66)) {
            case 66:
                return null;
        }

        String string = (String) object;

        // A string of exactly maxLength is returned unchanged. maxLength must not be negative,
        // because every string is then longer and substring(0, maxLength) throws
        // StringIndexOutOfBoundsException.
        if ((string.length() > maxLength) ? true : false) {
            // The suffix is appended after the cut, so the result is longer than maxLength by the
            // suffix length; with maxLength 3, "hello" becomes "hel" plus the suffix.
            string = new StringBuilder().append(string.substring(0, maxLength)).append(decodeLiteral((byte) 117, 14, "").intern()).toString();

            int cutTick = tickB + 91;

            tickA = cutTick % 128;

            if ((cutTick % 2 != 0)) {
                ;
            }

            return string;
        }

        int exitTick = tickA + 99;

        tickB = exitTick % 128;

        if ((exitTick % 2 == 0)) {
            ;
        }

        return string;
    }

    /**
     * Copies each key into a new HashMap through getString; if getString throws for any key, the
     * whole call returns null rather than a partial map. source must not be null.
     */
    public static Map<String, String> toStringMap(JSONObject source) {
        Map<String, String> result = new HashMap<String, String>();

        Iterator<String> keys = source.keys();

        int enterTick = tickB + 39;

        tickA = enterTick % 128;

        switch (((enterTick % 2 != 0) ? 1 : 0)) {
            default:

                try {
                    while (keys.hasNext() ? true : false) {
                        String key = keys.next();

                        result.put(key, source.getString(key));
                    }

                    int exitTick = tickB + 93;

                    tickA = exitTick % 128;
                } catch (JSONException e) {
                    return null;
                }
        }

        return result;
    }

    /**
     * Stores the four arguments under four keys. If creditedAt is not above -1, all four keys get
     * -1 whatever the other arguments are; for example creditedAt -1 with start 3 stores -1 for
     * start too. If a put fails it is logged and the partly filled entry is returned.
     */
    public static JSONObject buildEntry(int start, int end, long creditedAt, long lastSeenAt) {
        JSONObject entry = new JSONObject();

        switch (((creditedAt > -1L) ? 78 : 60)) {
            case 60:

                try {
                    // These keys are built with the same decodeLiteral arguments as in the normal
                    // branch below, so both branches write the same four keys.
                    entry.put(decodeLiteral((byte) 101, 1, "").intern(), -1);

                    entry.put(decodeLiteral((byte) 80, 1, "").intern(), -1);
                    entry.put(decodeLiteral((byte) 117, 1, "").intern(), -1);

                    entry.put(decodeLiteral((byte) 64, 1, "").intern(), -1);
                    int fallbackTick = tickA + 73;

                    tickB = fallbackTick % 128;

                    switch (((fallbackTick % 2 == 0) ? 0 : 1)) {

                    }
                    // This break leaves the outer switch, so the fallback values are not
                    // overwritten by the normal branch.
                    break;
                } catch (JSONException e) {

                    LogUtils.LogError(decodeLiteral((byte) 84, 16, "").intern(), decodeLiteral((byte) 22, 29, "").intern(), e);
                    break;
                }

            case 78:
                int enterTick = tickA + 93;

                tickB = enterTick % 128;

                if ((enterTick % 2 == 0)) {
                    ;
                }

                try {
                    entry.put(decodeLiteral((byte) 101, 1, "").intern(), start);
                    entry.put(decodeLiteral((byte) 80, 1, "").intern(), end);
                    entry.put(decodeLiteral((byte) 117, 1, "").intern(), creditedAt);

                    entry.put(decodeLiteral((byte) 64, 1, "").intern(), lastSeenAt);
                } catch (JSONException e) {
                    LogUtils.LogError(decodeLiteral((byte) 84, 16, "").intern(), decodeLiteral((byte) 22, 29, "").intern(), e);
                }
                break;
        }

        return entry;
    }

    /**
     * True as soon as any pattern matches; null value or null patterns give false. String.matches
     * needs the whole string to match, so for "abc" the pattern "a" fails but "a.c" succeeds. An
     * invalid pattern throws PatternSyntaxException, which is not caught.
     */
    public static boolean matchesAny(String value, JSONArray patterns) {
        int enterTick = tickB + 1;

        tickA = enterTick % 128;

        switch (((enterTick % 2 != 0) ? 24 : 76)) {
            case 24:

                JsonUtils[] obj = null;

                int length = obj.length;
            default:

                if (value == null) {
                    return false;
                }
        }

        if (patterns != null) {
            int loopTick = tickB + 47;

            tickA = loopTick % 128;

            for (int i = 0; (i < patterns.length() ? 0 : 1) == 0; i++) {
                if ((value.matches(patterns.optString(i))) ? true : false) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Scans keys in array order and returns the first name for which json.has is true; returns
     * null when json or keys is null or when no name is present.
     */
    public static String firstExistingKey(JSONObject json, JSONArray keys) {
        int enterTick = tickA + 67;

        tickB = enterTick % 128;

        switch (((enterTick % 2 == 0) ? 52 : 24)) {
            case 52:

                JsonUtils[] obj = null;

                int length = obj.length;
            default:

                if (json == null)
                    return null;
        }

        if (keys != null) {
            int startTick = tickB + 103;

            tickA = startTick % 128;

            int i = 0;

            switch (((startTick % 2 != 0) ? 81 : 66)) {
                case 66:
                    break;
                default:
                    i = 1;
            }

            for (; (i < keys.length()) ? true : false; i++) {
                int loopTick = tickB + 53;

                tickA = loopTick % 128;

                String key = keys.optString(i);

                if ((loopTick % 2 != 0)) {
                    boolean has = json.has(key);

                    JsonUtils[] obj = null;

                    int length = obj.length;

                    if (has) {
                        return key;
                    }
                } else if (json.has(key) ? true : false) {
                    return key;
                }
            }
        }

        return null;
    }

    // Decodes an obfuscated literal by substituting character pairs through the alphabet grid.
    private static String decodeLiteral(byte first, int nullJoined, String value) {

        char[] source;
        if (value != null) {
            int sourceTick = tickB + 121;
            tickA = sourceTick % 128;
            if (sourceTick % 2 != 0) {
                source = value.toCharArray();
                int quotient = 73 / 0;
            } else {
                source = value.toCharArray();
            }
        } else {
            source = null;
        }
        // Local copies of the static table and key for the decoding steps below.
        char[] alph = alphabet;
        char key = keyChar;
        char[] chars = source;
        // The output length equals nullJoined; any slot not written below stays as the zero
        // character.
        char[] newValue = new char[nullJoined];
        switch (nullJoined % 2 != 0 ? 29 : 37) {
            case 29:

                int oddTick = tickB + 103;
                tickA = oddTick % 128;
                if (oddTick % 2 != 0) {
                    nullJoined += 41;
                    newValue[nullJoined] = (char) (chars[nullJoined] << first);
                    break;
                }

                // For an odd length the last unpaired character is decoded alone by subtracting
                // first, and the count is lowered so the pair loop sees only full pairs; length 5
                // handles index 4 here and pairs 0-1 and 2-3 in the loop.
                nullJoined--;
                newValue[nullJoined] = (char) (chars[nullJoined] - first);

                break;
            default:

        }

        // Lengths 0 and 1 skip the pair loop; a single character was already handled above.
        switch (nullJoined > 1 ? 0 : 1) {
            case 0:

                for (int index = 0; index < nullJoined; index += 2) {

                    int loopTick = tickA + 49;
                    tickB = loopTick % 128;
                    if (loopTick % 2 == 0) {
                    }

                    char left = chars[index];
                    char right = chars[index + 1];
                    // Two equal characters in a pair are each decoded by subtracting first, with
                    // no table lookup.
                    if (left == right) {
                        newValue[index] = (char) (left - first);
                        newValue[index + 1] = (char) (right - first);
                    } else {

                        int leftQuotient = IntMath.divide(left, key);
                        int leftRemainder = IntMath.remainder(left, key);
                        int rightQuotient = IntMath.divide(right, key);
                        int rightRemainder = IntMath.remainder(right, key);
                        // Each character is split into a quotient and a remainder by key; a shared
                        // remainder sends both quotients through wrapIndex before the two
                        // positions are rebuilt with multiplyAdd.
                        switch (leftRemainder == rightRemainder ? 1 : 0) {
                            case 1: {

                                int leftWrapped = IntMath.wrapIndex(leftQuotient, key);
                                int rightWrapped = IntMath.wrapIndex(rightQuotient, key);

                                int leftIndex = IntMath.multiplyAdd(leftWrapped, leftRemainder, key);
                                int rightIndex = IntMath.multiplyAdd(rightWrapped, rightRemainder, key);
                                newValue[index] = alph[leftIndex];
                                newValue[index + 1] = alph[rightIndex];

                                break;
                            }
                            default: {

                                switch (leftQuotient == rightQuotient ? 1 : 0) {
                                    case 0: {

                                        // When quotients and remainders both differ, each
                                        // character keeps its own quotient but takes the other's
                                        // remainder before the table lookup.
                                        int leftIndex = IntMath.multiplyAdd(leftQuotient, rightRemainder, key);
                                        int rightIndex = IntMath.multiplyAdd(rightQuotient, leftRemainder, key);
                                        newValue[index] = alph[leftIndex];
                                        newValue[index + 1] = alph[rightIndex];

                                        break;
                                    }
                                    default: {

                                        // When quotients match, the remainders go through
                                        // wrapIndex instead and each character keeps its own
                                        // quotient.
                                        int leftWrapped = IntMath.wrapIndex(leftRemainder, key);
                                        int rightWrapped = IntMath.wrapIndex(rightRemainder, key);
                                        int leftIndex = IntMath.multiplyAdd(leftQuotient, leftWrapped, key);
                                        int rightIndex = IntMath.multiplyAdd(rightQuotient, rightWrapped, key);
                                        newValue[index] = alph[leftIndex];

                                        newValue[index + 1] = alph[rightIndex];
                                    }
                                }

                                break;
                            }
                        }

                    }
                }
                break;
            default:
        }

        // Builds the result from all nullJoined output characters.
        return new String(newValue);
    }
}
