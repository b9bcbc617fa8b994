package com.dralatec.traceback.webview;

import android.text.TextUtils;
import android.util.Log;

import com.dralatec.traceback.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ErrorLogger {

    private static WeakReference<EventDispatcher> listenerRef;
    private static char gridKey = '\u0005';
    private static char[] gridChars = {};

    public static void setListener(EventDispatcher listener) { listenerRef = new WeakReference<EventDispatcher>(listener); }
    
    public static Throwable rootCause(Throwable t) {
        while (true) { if (t.getCause() != null) {
            t = t.getCause();
        } else {
            break;
        }}
        return t;
    }
    
    public static void logError(String tag, String error, Throwable e, boolean stackTrace) {
        try {
            reportError(tag, error, e, stackTrace, false);
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }
    
    public static void reportError(String tag, String error, Throwable e, boolean stackTrace, boolean fatal) {
        int lineNumber;
        try {
            lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            if (stackTrace) {
                LogUtils.ExtLogError(tag, error);
                if (e != null) {
                    LogUtils.LogError(tag, decrypt((byte) 23, 8, "").intern(), e);
                }
            } else {
                LogUtils.LogError(tag, decrypt((byte) 79, 19, "").intern() + lineNumber);
                LogUtils.LogError(tag, error, e);
            }
        } catch (Throwable t) {
            return;
        }
    
        try {
            dispatch(tag, error, decrypt((byte) 4, 10, "").intern() + lineNumber, lineNumber, e, null, false, fatal);
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }
    
    public static void logWithData(String tag, String error, String id, Throwable e, JSONObject data) {
        try {
            int lineNumber = Thread.currentThread().getStackTrace()[5].getLineNumber();
            dispatch(tag, error, id, lineNumber, e, data, true, false);
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }

    public static void logWithStack(String tag, String error, String id, Throwable e) {
        try {
            int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            dispatch(tag, error, id, lineNumber, e, null, false, false);
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }

    private static void dispatch(String tag, String errorMessage, String id, int lineNumber, Throwable e, JSONObject data, boolean stackTrace, boolean fatal) {
        try {
            if (stackTrace) {
                id += decrypt((byte) 40, 1, "").intern() + lineNumber;
                LogUtils.LogError(tag, decrypt((byte) 103, 11, "").intern() + id + decrypt((byte) 39, 13, "").intern());
                LogUtils.LogError(tag, errorMessage, e);
            }
            EventDispatcher listener = ErrorLogger.listenerRef.get();
            if (listener != null) {
                listener.sendEvent(tag, errorMessage, id, Log.getStackTraceString(e), data, fatal);
            }
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }
    
    public static void logPrefixed(String tag, String realErrEventId, String prefix, String txt) {
        try {
            int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // nothing is logged without a prefix
            if (TextUtils.isEmpty(prefix)) {
                return;
            }
            String eventId = prefix + decrypt((byte) 40, 1, "").intern() + lineNumber;
            LogUtils.LogError(tag, decrypt((byte) 103, 11, "").intern() + eventId + decrypt((byte) 39, 13, "").intern());
            LogUtils.LogError(tag, realErrEventId + (txt != null ? decrypt((byte) 115, 1, "").intern() + txt : ""));
            EventDispatcher listener = ErrorLogger.listenerRef.get();
            if (listener != null) {
                listener.send(tag, realErrEventId, eventId, txt);
            }
        } catch (Throwable t) {
            // failures while logging are ignored
        }
    }

    // Decodes an obfuscated string: characters are substituted in pairs on a grid,
    // an odd trailing character and equal pairs are only shifted back.
    private static String decrypt(byte shift, int length, String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = gridChars;
        char key = gridKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    output[index] = (char) (first - shift);
                    output[index + 1] = (char) (second - shift);
                    continue;
                }
                int firstColumn = CharGrid.column(first, key);
                int firstRow = CharGrid.row(first, key);
                int secondColumn = CharGrid.column(second, key);
                int secondRow = CharGrid.row(second, key);
                if (firstRow == secondRow) {
                    int firstShifted = CharGrid.shift(firstColumn, key);
                    int secondShifted = CharGrid.shift(secondColumn, key);
                    int firstIndex = CharGrid.cellIndex(firstShifted, firstRow, key);
                    int secondIndex = CharGrid.cellIndex(secondShifted, secondRow, key);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                } else if (firstColumn == secondColumn) {
                    int firstShifted = CharGrid.shift(firstRow, key);
                    int secondShifted = CharGrid.shift(secondRow, key);
                    int firstIndex = CharGrid.cellIndex(firstColumn, firstShifted, key);
                    int secondIndex = CharGrid.cellIndex(secondColumn, secondShifted, key);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                } else {
                    int firstIndex = CharGrid.cellIndex(firstColumn, secondRow, key);
                    int secondIndex = CharGrid.cellIndex(secondColumn, firstRow, key);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                }
            }
        }
        return new String(output);
    }

}
