package com.dralatec.traceback;

import com.dralatec.traceback.webview.ErrorLogger;

public abstract class SafeRunnable implements Runnable {
    // Counters that pick between the obfuscated code paths; some paths throw on purpose.
    private static int branchState = 0;
    private static int branchToggle = 1;
    private static long keyMul = -2152524216811901655L;
    private static char[] keyChars = new char[0];

    @Override
    public final void run() {
        int flag = branchToggle + 73;
        branchState = flag % 128;
        boolean trapAfterRun = (flag % 2 != 0);
        try {
            safeRun();
            if (trapAfterRun) {
                int trap = 4 / 0;
            }
        } catch (Throwable t) {
            try {
                onThrowableCaught(t);
            } catch (Throwable ignored) {
            }
        }
    }

    public abstract void safeRun() throws Exception;

    public void onThrowableCaught(Throwable e) {
        String tag = decodeString(0, 21, '\uca3d').intern();
        String clsName = getClass().getName();
        String prefix = decodeString(21, 15, '\u0000').intern();
        String clsTag = prefix + clsName;
        String safePrefix = decodeString(36, 6, '\uaa30').intern();
        String safeMsg = safePrefix + clsName + decodeString(42, 1, '\udc53').intern();

        ErrorLogger.logWithStack(tag, clsTag, safeMsg, e);
        LogUtils.LogError(decodeString(0, 21, '\uca3d').intern(),
                decodeString(21, 15, '\u0000').intern() + getClass().getName());
        LogUtils.LogError(decodeString(0, 21, '\uca3d').intern(), decodeString(43, 8, '\u0000').intern(), e);
        int flag = branchState + 63;
        branchToggle = flag % 128;
    }

    // Decodes a slice of the key table by XOR with a position-dependent mask.
    private static String decodeString(int offset, int length, char mask) {
        int flag = branchState + 115;
        branchToggle = flag % 128;
        char[] result = new char[length];
        flag = branchToggle + 33;
        branchState = flag % 128;

        int i = 0;
        while (i < length) {
            char src = keyChars[offset + i];
            long mul = (long) i * keyMul;
            result[i] = (char) (src ^ (int) mul ^ mask);
            i++;
        }

        return new String(result);
    }
}
