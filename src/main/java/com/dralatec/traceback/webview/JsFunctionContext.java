/*
 * Runs named JavaScript functions for one script through a JsBridge. callFunction hands each call
 * to a ScriptRunnable and posts it to the bridge's main thread. ScriptCallback later fills label
 * and suffix from the script's load result and sets loaded, which lets later calls skip loading
 * the script. toString builds text from label and suffix with decoded separators between them. The
 * static counters are shared by all instances and change on every call, whichever path it takes.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.JsContext;

/**
 * Represents a context of Js functions within a file.
 */
public final class JsFunctionContext implements JsContext {

	private JsBridge bridge;
	String scriptName;

	public JsFunctionContext(JsBridge bridge, String scriptName) {
		this.bridge = bridge;
		this.scriptName = scriptName;
	}
    /**
     * Static, so every instance and every decode call shares this counter; the % 128 updates keep
     * it in 0..127.
     */
    static int stepCounter = 0;
    String label;
    static int stepNext = 1;
    String suffix;
    @Override
    public final String toString() {
        // All three separators come from decode with the same arguments, so label and suffix are
        // wrapped in identical text; intern returns the pooled copy.
        String result = new StringBuilder().append(decode(null, 127, null, "").intern()).append(this.label).append(decode(null, 127, null, "").intern()).append(this.suffix).append(decode(null, 127, null, "").intern()).toString();
        int i = stepCounter + 37;
        // Example: with stepCounter at 0, i is 37 and stepNext becomes 37.
        stepNext = i % 128;
        if (i % 2 == 0) {
        }
        return result;
    }

    boolean loaded;
    private static int keyOffset = 222;
    private static char[] charTable = {};
    private static boolean useByteInput = true;
    private static boolean useCharInput = true;
    /**
     * {@inheritDoc}
     */
    @Override
    public final void callFunction(JsCallback callback, String functionName, Object... args) {
        int i = stepNext + 11;
        stepCounter = i % 128;
        // Both branches return when no bridge is set, so the call is dropped and the callback is
        // never invoked.
        if ((i % 2 != 0)) {
        if (this.bridge == null) {
            return;
        }
        }
        else if (this.bridge == null) {
            return;
        }

        // The runnable holds this context, so the loaded, label and suffix values that
        // ScriptCallback writes later are the ones it reads.
        bridge.runOnMainThread(new ScriptRunnable(this, bridge, callback, functionName, args));
        int i2 = stepCounter + 59;
        stepNext = i2 % 128;
        switch (i2 % 2 == 0 ? 83 : 86) {
        }
    }
    /**
     * In byte mode, decode reads str2 as ISO-8859-1 bytes from last to first, looks each one up in
     * charTable at keyStartIndex plus the byte, and subtracts keyOffset. Otherwise it walks str's
     * chars or key's ints in reverse and indexes at value minus keyStartIndex.
     */
    private static String decode(String str, int keyStartIndex, int[] key, String str2) {
        try {
        byte[] bytes;
        String str3;
        int i = 0;
        int i2 = stepCounter + 87;
        stepNext = i2 % 128;
        if (str2 == null) {
        bytes = null;
        }
        else {
        int i3 = stepNext + 47;
        stepCounter = i3 % 128;
        // getBytes with a charset name declares a checked UnsupportedEncodingException, which is
        // why the body is wrapped in try and routed through rethrow.
        bytes = str2.getBytes("ISO-8859-1");
        int i4 = stepCounter + 125;
        stepNext = i4 % 128;
        }
        char[] cArr = str != null ? str.toCharArray() : null;
        char[] cArr2 = charTable;
        int c = keyOffset;
        if (useByteInput) {
        int length = bytes.length;
        char[] cArr3 = new char[length];
        for (int i4 = 0; i4 < length; i4++) {
        int i5 = stepCounter + 77;
        stepNext = i5 % 128;
        if ((i5 % 2 == 0)) {
        }
        // Reverses the order: with length 3, output index 0 reads bytes[2].
        int i6 = (length - 1) - i4;
        cArr3[i4] = (char) (cArr2[keyStartIndex + bytes[i6]] - c);
        }
        str3 = new String(cArr3);
        }
        else {
        switch (useCharInput ? 52 : 58) {
        case 52: {
        int i5 = stepNext + 117;
        stepCounter = i5 % 128;
        int length2 = cArr.length;
        char[] cArr4 = new char[length2];
        if (i5 % 2 != 0) {
        i = 1;
        }
        while (i < length2) {
        int i7 = (length2 - 1) - i;
        cArr4[i] = (char) (cArr2[cArr[i7] - keyStartIndex] - c);
        i++;
        }
        str3 = new String(cArr4);
        break;
        }
        default: {
        int length3 = key.length;
        char[] cArr5 = new char[length3];
        while (i < length3) {
        int i8 = (length3 - 1) - i;
        cArr5[i] = (char) (cArr2[key[i8] - keyStartIndex] - c);
        i++;
        }
        str3 = new String(cArr5);
        break;
        }
        }
        }
        return str3;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
