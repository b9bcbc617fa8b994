package com.dralatec.traceback.webview;

import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.SafeRunnable;

/**
 * Runs a call on a js context.
 * 1. If this context is already {@code loaded}, just execute the js call.
 * 2. If not, load the script of this context first; {@link ScriptCallback} marks the context as
 *    loaded and then executes the call.
 */
final class ScriptRunnable extends SafeRunnable {
    private static int stepCounter = 0;
    private static int stepNext = 1;
    final JsFunctionContext context;
    final JsCallback callback;
    final Object[] args;
    final JsBridge bridge;
    final String tail;

    ScriptRunnable(JsFunctionContext context, JsBridge bridge, JsCallback callback, String tail, Object[] args) {
        this.context = context;
        this.bridge = bridge;
        this.callback = callback;
        this.tail = tail;
        this.args = args;
    }

    @Override
    public final void safeRun() {
        int i = stepNext + 117;
        stepCounter = i % 128;
        if ((i % 2 != 0)) {
        if (!this.context.loaded) {
        this.bridge.runOnMainThread(new ScriptExecutor(this.bridge, this.context.scriptName, new ScriptCallback(this)));
        int i1 = stepCounter + 79;
        stepNext = i1 % 128;
        return;
        }
        }
        else if (!this.context.loaded) {
        this.bridge.runOnMainThread(new ScriptExecutor(this.bridge, this.context.scriptName, new ScriptCallback(this)));
        int i1 = stepCounter + 79;
        stepNext = i1 % 128;
        return;
        }

        this.bridge.executeJs(this.callback, new StringBuilder().append(this.context.label).append(decodeScript(false, "", new int[]{}).intern()).append(this.tail).toString(), this.args);
        int i2 = stepCounter + 121;
        stepNext = i2 % 128;
        switch (i2 % 2 == 0 ? 'V' : 'M') {
        }
    }
    private static char[] keyChars = {23};
    private static String decodeScript(boolean z, String str, int[] iArr) {
        try {
        char[] cArr;
        int i0 = stepCounter + 75;
        stepNext = i0 % 128;
        byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;
        int i = iArr[0];
        int i2 = iArr[1];
        int i3 = iArr[2];
        int i4 = iArr[3];
        char[] cArr2 = keyChars;
        char[] cArr3 = new char[i2];
        System.arraycopy(cArr2, i, cArr3, 0, i2);
        char[] cArr4 = new char[i2];
        if ((bytes != null ? 'W' : 'o') != 'o') {
        char c = '\u0000';
        for (int i7 = 0; i7 < i2; i7++) {
        if (bytes[i7] == 1) {
        cArr4[i7] = (char) ((((cArr3[i7] << 1) + 1) - c) & 65535);
        }
        else {
        cArr4[i7] = (char) (((cArr3[i7] << 1) - c) & 65535);
        }
        c = cArr4[i7];
        }
        int i5 = stepNext + 107;
        stepCounter = i5 % 128;
        int i6 = i5 % 2;
        cArr = cArr4;
        }
        else {
        cArr = cArr3;
        }
        if (i4 > 0) {
        cArr3 = new char[i2];
        System.arraycopy(cArr, 0, cArr3, 0, i2);
        System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
        System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
        }
        if (z) {
        cArr3 = new char[i2];
        for (int i8 = 0; i8 < i2; i8++) {
        int i9 = stepCounter + 3;
        stepNext = i9 % 128;
        if ((i9 % 2 == 0)) {
        }
        cArr3[i8] = cArr[(i2 - i8) - 1];
        }
        }
        else {
        cArr3 = cArr;
        }
        if ((i3 > 0 ? '@' : '.') == '@') {
        int i10 = stepNext + 55;
        stepCounter = i10 % 128;
        if (!(i10 % 2 != 0)) {
        for (int i11 = 0; i11 < i2; i11++) {
        cArr3[i11] = (char) (cArr3[i11] - iArr[2]);
        }
        }
        else {
        int i12 = 0;
        while (i12 < i2) {
        cArr3[i12] = (char) (cArr3[i12] - iArr[2]);
        i12++;
        }
        }
        }
        return new String(cArr3);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
