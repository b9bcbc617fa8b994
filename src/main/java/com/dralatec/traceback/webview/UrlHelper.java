/*
 * Static helpers that pull query values, hosts, identifiers and regex groups out of URLs, compare
 * version strings, filter JSON objects to a fixed key list, compute a Base64 MAC and decrypt
 * Base64 AES payloads. URLs carried inside query values are followed by unwrapNestedUrl, and
 * percent-encoded text is decoded by fullyDecode until it stops changing, before any pattern
 * matching runs. Every literal comes from decode, which reads slices of the shared encodedChars
 * table, so the static initializer must load that table before any method runs. The two counter
 * fields are shared mutable state that methods update but never read to choose a branch or build a
 * result.
 */
package com.dralatec.traceback.webview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dralatec.keeva.Base64;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlHelper {
    /**
     * Table that decode reads slices from. It is filled by loadEncodedChars from the static
     * initializer and stays null until then.
     */
    private static char[] encodedChars;
    /**
     * Multiplier mixed into each decoded char: char i of a slice is XORed with the low 16 bits of
     * i times this key, and also with the base char of that slice.
     */
    private static long decodeKey;
    /**
     * Joined ahead of EncodedStrings.getSharedLabel() to form the base string that
     * computeSignature cuts key pieces from. It is assigned once, in the static initializer.
     */
    private static final String KEY_PREFIX;
    // Control-flow counters: evenCounter always holds an even value, oddCounter an odd one.
    private static int evenCounter;
    private static int oddCounter;

    /**
     * Runs the task on the shared THREAD_POOL_EXECUTOR where executeOnExecutor exists (Honeycomb
     * and later), so several tasks can run in parallel. Older platforms fall back to plain
     * execute().
     */
    @TargetApi(3)
    public static void executeTask(AsyncTask<Object, Object, Object> task, Object... params) {
        evenCounter = (oddCounter + 57) % 128;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            oddCounter = (evenCounter + 53) % 128;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
            oddCounter = (evenCounter + 79) % 128;
        }
    }

    /**
     * Parses the url with UrlQuerySanitizer after one literal is rewritten to the pair separator
     * that unwrapNestedUrl splits on. Returns null when the parameter is absent or when anything
     * throws, including a null url.
     */
    public static String getQueryParam(String url, String param) {
        try {
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url.replace(decode(0, 5, '\u2c1d').intern(), decode(5, 1, '\ub5a1').intern()));
            if (sanitizer.hasParameter(param)) {
                evenCounter = (oddCounter + 5) % 128;
                return sanitizer.getValue(param);
            }
            oddCounter = (evenCounter + 25) % 128;
        } catch (Exception e) {
            // malformed input yields null
        }
        evenCounter = (oddCounter + 95) % 128;
        return null;
    }

    /**
     * String.split treats splitter as a regex. The text before the first occurrence is dropped,
     * and each later piece gets splitter put back in front and is cut at the first match of a
     * second decoded pattern. For example, splitter x and text axbxc give pieces a, b, c and
     * return xb, xc when the cut pattern never matches. On an exception the error is logged and
     * the tokens collected so far are returned.
     */
    public static List<String> splitKeepingDelimiter(String text, String splitter) {
        List<String> tokens = new ArrayList<>();
        try {
            String[] splitTokens = text.split(splitter);
            for (int i = 1; i < splitTokens.length; i++) {
                tokens.add(splitter + splitTokens[i].split(decode(6, 5, '\0').intern())[0]);
                evenCounter = (oddCounter + 115) % 128;
            }
        } catch (Exception e) {
            ErrorLogger.logError(decode(11, 21, '\ud638').intern(), decode(32, 14, '\u12d5').intern() + splitter + decode(46, 15, '\0').intern(), e, false);
        }
        return tokens;
    }

    /**
     * Follows URLs carried inside query values. The text after the first marker is split into
     * pairs, and each value is URL-decoded. If a value starts with either of two decoded prefixes,
     * the method recurses into that value, so recursion depth equals nesting depth. Otherwise, or
     * when an error is logged, the input comes back unchanged.
     */
    private static String unwrapNestedUrl(String url) {
        oddCounter = (evenCounter + 23) % 128;
        if (!url.contains(decode(61, 1, '\ud2a9').intern())) {
            evenCounter = (oddCounter + 75) % 128;
        } else {
            try {
                String[] pairs = url.substring(url.indexOf(decode(61, 1, '\ud2a9').intern()) + 1).split(decode(5, 1, '\ub5a1').intern());
                int length = pairs.length;
                int i = 0;
                while (i < length) {
                    oddCounter = (evenCounter + 31) % 128;
                    String pair = pairs[i];
                    String[] kv = pair.split(decode(62, 1, '\u8b7f').intern());
                    // Pairs without a value part are skipped. Only the second field is read, so
                    // text after a second delimiter inside a pair is ignored.
                    if (kv.length > 1) {
                        String valueOrChained = URLDecoder.decode(kv[1], decode(63, 5, '\0').intern());
                        boolean nested = valueOrChained.startsWith(decode(68, 7, '\u0b83').intern());
                        if (!nested) {
                            evenCounter = (oddCounter + 25) % 128;
                            nested = valueOrChained.startsWith(decode(75, 8, '\0').intern());
                        }
                        // The first nested value wins, and later pairs are not examined.
                        if (nested) {
                            return unwrapNestedUrl(valueOrChained);
                        }
                    }
                    i++;
                }
            } catch (Exception e) {
                ErrorLogger.logError(decode(11, 21, '\ud638').intern(), decode(83, 29, '\0').intern() + url, e, false);
            }
        }
        return url;
    }

    /**
     * Returns -1, 0 or 1. Matches of one decoded regex are stripped from both strings, and the
     * rest is split into pieces by a second regex. Pieces [1,2,10] and [1,2,9] stop at index 2 and
     * compare 10 with 9, giving 1. Pieces [1,2] and [1,2,0] share every common piece, so the
     * longer array wins and the result is -1.
     */
    public static int compareVersions(String v1, String v2) {
        String[] vals1 = v1.replaceAll(decode(112, 7, '\0').intern(), "").split(decode(119, 2, '\0').intern());
        String[] vals2 = v2.replaceAll(decode(112, 7, '\0').intern(), "").split(decode(119, 2, '\0').intern());
        int i = 0;
        while (i < vals1.length && i < vals2.length) {
            evenCounter = (oddCounter + 97) % 128;
            if (!vals1[i].equals(vals2[i])) {
                break;
            }
            oddCounter = (evenCounter + 113) % 128;
            i++;
        }
        if (i < vals1.length && i < vals2.length) {
            oddCounter = (evenCounter + 5) % 128;
            // Pieces are first compared as text, so 01 and 1 reach this line and compare equal as
            // numbers, returning 0 without looking at later pieces. A non-numeric piece makes
            // Integer.valueOf throw NumberFormatException to the caller.
            return Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i])));
        }
        // Reached only when one piece array is a prefix of the other, or both are equal.
        return Integer.signum(vals1.length - vals2.length);
    }

    /**
     * Wall-clock time from Calendar, which jumps whenever the device clock is changed.
     */
    public static long currentTimeMillis() {
        oddCounter = (evenCounter + 73) % 128;
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Milliseconds since boot, counting deep sleep. It is monotonic, so unlike currentTimeMillis
     * it suits measuring intervals.
     */
    public static long getElapsedRealtime() {
        evenCounter = (oddCounter + 3) % 128;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        oddCounter = (evenCounter + 3) % 128;
        return elapsedRealtime;
    }

    /**
     * Removes the seven known keys and the two extra keys in place; absent keys are ignored.
     * getKnownKeys builds a new list on each call, so appending the extras here does not change
     * what other callers see.
     */
    public static void removeKnownKeys(JSONObject json) {
        oddCounter = (evenCounter + 49) % 128;
        List<String> keys = getKnownKeys();
        keys.add(StringDecoder.firstExtraKey);
        keys.add(StringDecoder.secondExtraKey);
        for (String key : keys) {
            evenCounter = (oddCounter + 103) % 128;
            json.remove(key);
        }
    }

    /**
     * Builds a new object holding only the nine keys. opt returns null for a missing key, and
     * JSONObject.put with a null value removes the key instead of storing it, so missing keys are
     * left out of the result.
     */
    public static JSONObject pickKnownKeys(JSONObject measurement) {
        List<String> knownKeys = getKnownKeys();
        knownKeys.add(StringDecoder.firstExtraKey);
        knownKeys.add(StringDecoder.secondExtraKey);
        JSONObject result = new JSONObject();
        for (String key : knownKeys) {
            oddCounter = (evenCounter + 55) % 128;
            try {
                result.put(key, measurement.opt(key));
            } catch (JSONException e) {
                // skip keys that cannot be stored
                continue;
            }
            oddCounter = (evenCounter + 43) % 128;
        }
        oddCounter = (evenCounter + 43) % 128;
        return result;
    }

    /**
     * Checks only the seven known keys, not the two extras, and returns true at the first one
     * whose string form is non-empty. optString gives an empty string for a missing key, so a
     * missing key counts as empty.
     */
    public static boolean hasAnyNonEmptyValue(JSONObject json) {
        Iterator<String> it = getKnownKeys().iterator();
        evenCounter = (oddCounter + 3) % 128;
        while (it.hasNext()) {
            evenCounter = (oddCounter + 89) % 128;
            if (!TextUtils.isEmpty(json.optString(it.next()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new mutable list in a fixed order on every call, which is why callers may append
     * to it.
     */
    private static List<String> getKnownKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(StringDecoder.firstKnownKey);
        keys.add(StringDecoder.secondKnownKey);
        keys.add(StringDecoder.thirdKnownKey);
        keys.add(StringDecoder.fourthKnownKey);
        keys.add(StringDecoder.fifthKnownKey);
        keys.add(StringDecoder.sixthKnownKey);
        keys.add(StringDecoder.seventhKnownKey);
        evenCounter = (oddCounter + 109) % 128;
        return keys;
    }

    /**
     * Private preferences file named by a decoded string. The platform returns the same instance
     * for repeated calls with that name.
     */
    public static SharedPreferences getPrefs(Context context) {
        oddCounter = (evenCounter + 17) % 128;
        SharedPreferences sharedPreferences = context.getSharedPreferences(decode(121, 16, '\u6a88').intern(), Context.MODE_PRIVATE);
        oddCounter = (evenCounter + 33) % 128;
        return sharedPreferences;
    }

    // Base64 MAC of the input, keyed with a key assembled from embedded parts.
    public static String computeSignature(String userInput) {
        oddCounter = (evenCounter + 37) % 128;
        int[] indices = new int[]{};
        char[] keyChars = new char[]{};
        decode(137, 6, '\uf31d').intern();
        int i3 = 0;
        while (i3 < 21) {
            if (keyChars[i3] % 2 == 0) {
                decode(143, 7, '\u8827').intern();
                break;
            }
            i3++;
        }
        String s = new String(keyChars);
        int i4 = 0;
        while (i4 < 21) {
            oddCounter = (evenCounter + 5) % 128;
            if (keyChars[i4] % 3 != 0) {
                i4++;
                evenCounter = (oddCounter + 125) % 128;
            } else {
                evenCounter = (oddCounter + 29) % 128;
                decode(150, 7, '\uf49e').intern();
                break;
            }
        }
        // The key is assembled from fixed-length substrings of first, built from keyChars, and of
        // base, KEY_PREFIX followed by the shared label. A decoded separator sits between the two
        // halves, and the indices table supplies every offset and length.
        String label = EncodedStrings.getSharedLabel();
        String prefix = KEY_PREFIX;
        String empty = new String(new char[]{});
        String first = empty + s;
        String base = prefix + label;
        StringBuilder keyBuilder = new StringBuilder()
                .append(first.substring(indices[indices[3]], indices[indices[3]] + indices[2]))
                .append(first.substring(indices[indices[14]], indices[indices[14]] + indices[indices[16]]))
                .append(first.substring(indices[5] + indices[indices[17]], indices[5] + indices[indices[17]] + 4))
                .append(first.substring(indices[indices[13]], indices[indices[13]] + indices[2]))
                .append(first.substring(indices[indices[4]], indices[indices[4]] + indices[10]))
                .append(decode(157, 1, '\0').intern())
                .append(base.substring(indices[7] - (indices[5] + indices[indices[17]]), indices[7] - (indices[5] + indices[indices[17]]) + indices[2] - indices[1]))
                .append(base.substring(indices[indices[7] - 2], indices[indices[7] - 2] + indices[6] - indices[5]))
                .append(base.substring(indices[indices[7] - 2] << 1, (indices[indices[7] - 2] << 1) + indices[16] - indices[13]))
                .append(base.substring(indices[12] - (indices[7] - 2), indices[12] - (indices[7] - 2) + 1));
        // tailStart and tailOffset are the same value, so the final substring is exactly
        // indices[2] characters of base.
        int tailStart = indices[12] - (indices[7] - indices[6] / 2) - 2;
        int tailOffset = indices[12] - (indices[7] - indices[6] / 2) - 2;
        String key = keyBuilder.append(base.substring(tailStart, indices[2] + tailOffset)).toString();
        String signature;
        try {
            Mac mac = Mac.getInstance(new String(new char[]{}));
            // The key bytes, encoded with the same charset used elsewhere in this class, become
            // the MAC key, tagged with the Mac's own algorithm name.
            mac.init(new SecretKeySpec(key.getBytes(decode(63, 5, '\0').intern()), mac.getAlgorithm()));
            // Matches of two decoded patterns are stripped from the input before hashing, so
            // inputs that differ only in those characters get the same signature.
            signature = Base64.encode(mac.doFinal(userInput.replaceAll(decode(158, 1, '\u254f').intern(), "")
                    .replaceAll(decode(159, 1, '\u8f50').intern(), "").getBytes(decode(63, 5, '\0').intern())));
        } catch (Exception e) {
            // Failures inside the try, such as an unknown algorithm, a bad key or an unsupported
            // charset, are logged and return null instead of throwing.
            LogUtils.LogError(decode(11, 21, '\ud638').intern(), decode(160, 7, '\ued9a').intern() + e.getLocalizedMessage());
            return null;
        }
        evenCounter = (oddCounter + 7) % 128;
        return signature;
    }

    /**
     * Base64-decodes the payload, skips its first 16 bytes and decrypts the rest. The key is
     * derived through PBEKeySpec from the passphrase and the hex salt, with iteration count 1 and
     * a 256-bit key length; the IV comes from hex. The plaintext is read in 8192-byte chunks. On
     * failure the error is logged and whatever text was decrypted before the failure is returned,
     * so the result can be empty or partial instead of an exception.
     */
    public static String decryptAes(String encryptedB64, String passphrase, String ivHex, String saltHex) {
        byte[] encryptedBytes = android.util.Base64.decode(encryptedB64.getBytes(), android.util.Base64.DEFAULT);
        // This runs outside the try, so a payload shorter than 16 bytes makes copyOfRange throw
        // straight to the caller.
        byte[] cipherBytes = Arrays.copyOfRange(encryptedBytes, 16, encryptedBytes.length);
        StringBuilder decryptedText = new StringBuilder();
        CipherInputStream cipherInputStream = null;
        try {
            byte[] iv = hexToBytes(ivHex);
            byte[] salt = hexToBytes(saltHex);
            Cipher cipher = Cipher.getInstance(decode(167, 20, '\ua352').intern());
            PBEKeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, 1, 256);
            SecretKey key = SecretKeyFactory.getInstance(decode(187, 34, '\0').intern(), decode(221, 2, '\u330a').intern()).generateSecret(keySpec);
            // Only the first block-size bytes of the IV are used. An IV shorter than that throws
            // and is handled by the catch below.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv, 0, cipher.getBlockSize());
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
            cipherInputStream = new CipherInputStream(new ByteArrayInputStream(cipherBytes), cipher);
            decode(63, 5, '\0').intern();
            byte[] buf = new byte[8192];
            int read = cipherInputStream.read(buf);
            evenCounter = (oddCounter + 19) % 128;
            while (read >= 0) {
                decryptedText.append(new String(buf, 0, read, decode(63, 5, '\0').intern()));
                read = cipherInputStream.read(buf);
            }
            try {
                cipherInputStream.close();
            } catch (IOException e) {
                // nothing left to release
            }
        } catch (Exception exception) {
            // Only a fixed message is logged, not the payload. The stream is closed, and the
            // partial text is returned below.
            ErrorLogger.logError(decode(11, 21, '\ud638').intern(), decode(223, 23, '\0').intern(), exception, false);
            if (cipherInputStream != null) {
                try {
                    cipherInputStream.close();
                    oddCounter = (evenCounter + 113) % 128;
                } catch (IOException e) {
                    // nothing left to release
                }
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions still close the stream, then propagate unchanged.
            if (cipherInputStream != null) {
                try {
                    cipherInputStream.close();
                } catch (IOException e2) {
                    // nothing left to release
                }
            }
            throw th;
        }
        String result = decryptedText.toString();
        evenCounter = (oddCounter + 113) % 128;
        return result;
    }

    /**
     * Reads two hex digits per byte, high nibble first: 1f gives (1<<4)+15 = 31. An odd-length
     * string throws StringIndexOutOfBoundsException on its last pair. A non-hex character gives
     * digit -1, so g0 becomes (-1<<4)+0 = -16.
     */
    private static byte[] hexToBytes(String hex) {
        evenCounter = (oddCounter + 93) % 128;
        int len = hex.length();
        byte[] data = new byte[(len / 2)];
        evenCounter = (oddCounter + 59) % 128;
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * A null input returns null. The url is fully decoded, then tried against six decoded patterns
     * in order. matches() needs a pattern to cover the whole string, and the first pattern that
     * does supplies its first capture group.
     */
    public static String extractIdentifier(String chainedUrl) {
        evenCounter = (oddCounter + 55) % 128;
        if (chainedUrl == null) {
            return null;
        }
        String decodedUrl = fullyDecode(chainedUrl);
        String[] patterns = {decode(246, 67, '\0').intern(), decode(313, 34, '\u6b23').intern(), decode(347, 32, '\ub14b').intern(), decode(379, 36, '\u0a7a').intern(), decode(415, 43, '\ubaf4').intern(), decode(458, 49, '\0').intern()};
        for (int i = 0; i < patterns.length; i++) {
            Matcher matcher = Pattern.compile(patterns[i]).matcher(decodedUrl);
            if (matcher.matches()) {
                evenCounter = (oddCounter + 125) % 128;
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Same whole-string matching as extractIdentifier, but with one decoded pattern. Returns null
     * for null input or when the pattern does not match.
     */
    public static String extractToken(String chainedUrl) {
        evenCounter = (oddCounter + 31) % 128;
        if (chainedUrl != null) {
            String decodedUrl = fullyDecode(chainedUrl);
            Matcher matcher = Pattern.compile(decode(507, 38, '\u66ec').intern()).matcher(decodedUrl);
            if (matcher.matches()) {
                oddCounter = (evenCounter + 115) % 128;
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Returns the host of the innermost nested URL. If URI rejects it, the text before the first
     * pair separator is parsed instead, or, when no separator exists, the text before the first
     * marker. Null is returned when nothing parses or the URI has no host.
     */
    public static String getHost(String url) {
        String unwrapped = unwrapNestedUrl(url);
        String host = null;
        try {
            host = new URI(unwrapped).getHost();
        } catch (URISyntaxException e) {
            try {
                if (unwrapped.contains(decode(5, 1, '\ub5a1').intern())) {
                    host = new URI(unwrapped.substring(0, unwrapped.indexOf(decode(5, 1, '\ub5a1').intern()))).getHost();
                } else if (unwrapped.contains(decode(61, 1, '\ud2a9').intern())) {
                    host = new URI(unwrapped.substring(0, unwrapped.indexOf(decode(61, 1, '\ud2a9').intern()))).getHost();
                    evenCounter = (oddCounter + 27) % 128;
                }
            } catch (URISyntaxException e2) {
                LogUtils.LogError(decode(11, 21, '\ud638').intern(), decode(545, 29, '\uf8f2').intern() + unwrapped, e2);
            }
        }
        return host;
    }

    /**
     * Percent-decodes until a pass changes nothing, so %2520 becomes %20 and then a space. When a
     * pass throws, for example on a % not followed by two hex digits, the method switches to four
     * literal replacements. Each replacement is applied until the string stops changing, and the
     * text after the last one is returned.
     */
    private static String fullyDecode(String chainedUrl) {
        while (true) {
            String decoded;
            try {
                decoded = URLDecoder.decode(chainedUrl, decode(63, 5, '\0').intern());
            } catch (Exception e) {
                // Decoding failed: fall back to repeated literal replacements
                String from = decode(574, 3, '\0').intern();
                String to = decode(577, 1, '\uc438').intern();
                while (true) {
                    String deeper = chainedUrl.replace(from, to);
                    if (deeper.equals(chainedUrl)) {
                        break;
                    }
                    evenCounter = (oddCounter + 7) % 128;
                    chainedUrl = deeper;
                }
                oddCounter = (evenCounter + 23) % 128;
                oddCounter = (evenCounter + 17) % 128;
                String from2 = decode(578, 3, '\u5ea2').intern();
                String to2 = decode(61, 1, '\ud2a9').intern();
                oddCounter = (evenCounter + 29) % 128;
                while (true) {
                    String deeper = chainedUrl.replace(from2, to2);
                    if (deeper.equals(chainedUrl)) {
                        break;
                    }
                    chainedUrl = deeper;
                }
                String from3 = decode(581, 3, '\ufb15').intern();
                String to3 = decode(62, 1, '\u8b7f').intern();
                while (true) {
                    String deeper = chainedUrl.replace(from3, to3);
                    if (deeper.equals(chainedUrl)) {
                        break;
                    }
                    chainedUrl = deeper;
                }
                oddCounter = (evenCounter + 59) % 128;
                String from4 = decode(584, 3, '\0').intern();
                String to4 = decode(587, 1, '\0').intern();
                while (true) {
                    String result = chainedUrl.replace(from4, to4);
                    if (result.equals(chainedUrl)) {
                        evenCounter = (oddCounter + 59) % 128;
                        return result;
                    }
                    chainedUrl = result;
                }
            }
            if (decoded.equals(chainedUrl)) {
                return decoded;
            }
            chainedUrl = decoded;
        }
    }

    /**
     * Posts work to the main thread and returns at once. The posted dialog has a decoded title,
     * the given message and one neutral button that only dismisses it. context must be able to
     * show a dialog when the runnable runs.
     */
    public static void showAlert(final Context context, final String message) {
        ThreadPoster.runOnMainThread(new SafeRunnable() {
            private static int alertEvenCounter = 0;
            private static int alertOddCounter = 1;
            private static char[] alertChars = {};
            private static long alertKey = 9004087956238324387L;

            @Override
            public final void safeRun() {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(decode(0, 14, '\0').intern());
                alertDialog.setMessage(message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, decode(14, 2, '\ud9f4').intern(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                alertOddCounter = (alertEvenCounter + 3) % 128;
            }

            // Same XOR scheme as the outer decode, but over this runnable's own table and key.
            private static String decode(int start, int diff, char base) {
                alertOddCounter = (alertEvenCounter + 43) % 128;
                char[] res = new char[diff];
                for (int i2 = 0; i2 < diff; i2++) {
                    res[i2] = (char) (alertChars[start + i2] ^ (((long) i2) * alertKey) ^ base);
                }
                String str = new String(res);
                alertEvenCounter = (alertOddCounter + 41) % 128;
                return str;
            }
        });
        oddCounter = (evenCounter + 89) % 128;
    }

    /**
     * Returns every capture group of every match, or whole matches when the pattern has no groups;
     * see matchGroups.
     */
    public static List<String> findMatches(String url, String pattern) {
        evenCounter = (oddCounter + 111) % 128;
        List<String> groups = matchGroups(url, pattern, false);
        evenCounter = (oddCounter + 17) % 128;
        return groups;
    }

    /**
     * Concatenates the matchGroups results for each pattern in array order, so duplicates across
     * patterns are kept.
     */
    public static List<String> findMatchesAny(String url, JSONArray patterns) {
        List<String> allMatches = new ArrayList<>();
        evenCounter = (oddCounter + 1) % 128;
        for (int i = 0; i < patterns.length(); i++) {
            evenCounter = (oddCounter + 91) % 128;
            allMatches.addAll(matchGroups(url, patterns.optString(i), false));
        }
        return allMatches;
    }

    /**
     * Null patterns give null. Patterns are tried in order, each stopping at its first element. If
     * that first group did not take part in the match it is null, and the next pattern is tried.
     */
    public static String findFirstMatch(String url, JSONArray patterns) {
        evenCounter = (oddCounter + 27) % 128;
        if (patterns == null) {
            return null;
        }
        for (int i = 0; i < patterns.length(); i++) {
            oddCounter = (evenCounter + 97) % 128;
            List<String> matches = matchGroups(url, patterns.optString(i), true);
            String firstMatch = matches.size() > 0 ? matches.get(0) : null;
            if (firstMatch != null) {
                oddCounter = (evenCounter + 121) % 128;
                return firstMatch;
            }
        }
        return null;
    }

    /**
     * Uses find(), so matches can occur anywhere in url. With groups, each match adds groups 1..n,
     * null for groups that did not take part; without groups, it adds the whole match. With
     * partial set, the list is returned after its first element. Pattern a(\d)(\d) on xa12a34
     * gives [1,2,3,4], or [1] with partial. A bad pattern throws PatternSyntaxException to the
     * caller.
     */
    private static List<String> matchGroups(String url, String pattern, boolean partial) {
        List<String> groupValues = new ArrayList<>();
        Matcher matcher = Pattern.compile(pattern).matcher(url);
        while (matcher.find()) {
            oddCounter = (evenCounter + 95) % 128;
            if (matcher.groupCount() != 0) {
                oddCounter = (evenCounter + 83) % 128;
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    groupValues.add(matcher.group(i));
                    if (partial) {
                        oddCounter = (evenCounter + 35) % 128;
                        return groupValues;
                    }
                }
            } else {
                groupValues.add(matcher.group());
                if (partial) {
                    evenCounter = (oddCounter + 3) % 128;
                    return groupValues;
                }
            }
        }
        return groupValues;
    }

    /**
     * Returns the value of the first key, in array order, that getQueryParam finds. A key that is
     * absent, or a url that fails to parse, moves on to the next key; null when none is found.
     */
    public static String findFirstValue(String url, JSONArray keys) {
        oddCounter = (evenCounter + 111) % 128;
        oddCounter = (evenCounter + 97) % 128;
        int i = 0;
        while (i < keys.length()) {
            String value = getQueryParam(url, keys.optString(i));
            if (value != null) {
                oddCounter = (evenCounter + 13) % 128;
                return value;
            }
            i++;
        }
        return null;
    }

    /**
     * Builds diff chars from encodedChars starting at start. Char i is encodedChars[start+i] XOR
     * base XOR the low 16 bits of i*decodeKey, so char 0 is just encodedChars[start] XOR base.
     * Several call sites share a slice; start 63, length 5 is the charset name given to URLDecoder
     * and getBytes throughout.
     */
    private static String decode(int start, int diff, char base) {
        evenCounter = (oddCounter + 39) % 128;
        char[] res = new char[diff];
        for (int i2 = 0; i2 < diff; i2++) {
            res[i2] = (char) (encodedChars[start + i2] ^ (((long) i2) * decodeKey) ^ base);
        }
        String str = new String(res);
        evenCounter = (oddCounter + 13) % 128;
        return str;
    }

    /**
     * Reads the byte string as ISO-8859-1, one byte per char, and ByteBuffer's default big-endian
     * order turns each byte pair into one table char. 588 is the end of the highest slice used,
     * start 587 with length 1. Any failure is rethrown unchanged through sneakyThrow, so it
     * surfaces from the static initializer.
     */
    static void loadEncodedChars() {
        try {
            char[] charArray = new char[588];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(charArray, 0, 588);
            encodedChars = charArray;
            decodeKey = 782448859082448501L;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it: the cast to T is
     * erased, so the original object is thrown as-is. The RuntimeException return type only lets
     * callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The table and key must be loaded before any other member calls decode. KEY_PREFIX is
        // final and is assigned exactly once, here.
        evenCounter = 0;
        oddCounter = 1;
        loadEncodedChars();
        KEY_PREFIX = new String(new char[]{});
        evenCounter = (oddCounter + 115) % 128;
    }
}
