/*
 * Handles the load result of a context's script on behalf of one ScriptRunnable. A result that
 * parses as JSON has two fields copied into the owner's context as label and suffix, and loaded is
 * set. The pending call then runs through bridge.executeJs as label, a decoded separator and tail.
 * Parse and load errors go to the owner's callback with a decoded prefix.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback for {@link ScriptExecutor}.
 * Parses the result of a file load, marks the context as loaded and then runs the requested call.
 */
final class ScriptCallback implements JsCallback {
    private static int stepCounter = 0;
    private static int stepNext = 1;
    private ScriptRunnable owner;
    /**
     * Used twice: it is passed to CharCipher.decode and mixed into every character that
     * decryptString derives.
     */
    private static long cipherKey = 9208612774964450057L;

    ScriptCallback(ScriptRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String result) {
        try {
            // optString yields an empty string for a missing key, so absent fields don't fail;
            // only text that is not valid JSON reaches the catch.
            JSONObject object = new JSONObject(result);
            this.owner.context.label = object.optString(decryptString("").intern());
            this.owner.context.suffix = object.optString(decryptString("").intern());
            this.owner.context.loaded = true;
        } catch (JSONException e) {
            this.owner.callback.onError(new StringBuilder().append(decryptString("").intern()).append(result).toString());
            // Returning here skips the pending call, and loaded stays unchanged, so a later call
            // retries the load.
            return;
        }
        this.owner.bridge.executeJs(this.owner.callback, new StringBuilder().append(this.owner.context.label).append(decryptString("").intern()).append(this.owner.tail).toString(), this.owner.args);
        int i = stepNext + 63;
        stepCounter = i % 128;
        if (i % 2 != 0) {
        }
    }

    @Override
    public final void onError(String error) {
        this.owner.callback.onError(new StringBuilder().append(decryptString("").intern()).append(error).toString());
        int i = stepCounter + 107;
        stepNext = i % 128;
    }

    /**
     * The first four decoded chars act as a seed and are never changed. Each later char i is XORed
     * with seed char i % 4 and with (i - 4) * cipherKey, cut to 16 bits, and the seed is dropped
     * from the result. Example: char 5 uses seed char 1 and 1 * cipherKey.
     */
    private static String decryptString(String str) {
        int i = 4;
        char[] cArr;
        if (str != null) {
        int i1 = stepNext + 85;
        stepCounter = i1 % 128;
        cArr = str.toCharArray();
        }
        else {
        cArr = null;
        }
        char[] chars = CharCipher.decode(cipherKey, cArr);
        while (i < chars.length) {
        int i2 = stepCounter + 71;
        stepNext = i2 % 128;
        if ((i2 % 2 == 0)) {
        }
        int i3 = i - 4;
        chars[i] = (char) (int) (chars[i] ^ chars[i % 4] ^ i3 * cipherKey);
        i++;
        }
        return new String(chars, 4, chars.length - 4);
    }
}
