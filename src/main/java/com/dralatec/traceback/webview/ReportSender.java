/*
 * Delivers one string kept in shared preferences as a report. cacheFromIntent copies a string
 * extra from an Intent into preferences when no value is stored. sendPendingReports reads the
 * stored value and posts a SafeRunnable that splits it into key/value pairs, hands them to a
 * ReportSink and then clears the stored value. Preference keys, separators, the report name and
 * log texts are built at run time by decodeString from byteTable and by the runnable's decode from
 * charTable. The static counters stateIndex and nextState are shared by all methods, advanced on
 * every call, and their parity chooses between alternative branches.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.Intent;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

/**
 * All fields are static, so every instance shares the same counters and tables.
 */
public final class ReportSender implements ReportSubmitter {

    /**
     * Read only when byteTable is null; decodeString then takes lengths and character steps from
     * here instead.
     */
    private static short[] shortTable;
    /**
     * Each call adds a constant to one counter, stores it modulo 128 in the other, and branches on
     * whether the sum is even.
     */
    private static int stateIndex = 0;
    private static int nextState = 1;
    /**
     * decodeString reads from this table: one entry per string gives its length, and the entries
     * before it give the step between consecutive characters.
     */
    private static byte[] byteTable = {-45, -45, -13, 3, -5, 17, -2, -9, 0, -1, 44, -43, -1, 6, -11, -1, 19, -7, -9, -2, 0,
            51, -36, -7, 5, -8, 0, 40, 39, -33, -11, -1, -2, 0, -4, -23, -69, -16, 9, 11, -21, 73, -76, 20, -6, 75, -71,
            -7, 5, 5, 0, 3, 65, -82, 3, -3, 0, 45, -38, 13, -13, 0, 13, -1, 1, -13, -13, 13, -17, 13, 4, 2, -2, 19, -34,
            1, 18, -2, -1, 3, -14, -3, 48, -42, 0, 11, -19, 1, 5, 37, 41, -78, 5, 73, -82, 3, -3, 0, 45, -38, -57, 7, 3,
            8, -19, 15, 33};
    /**
     * Added to decodeString's firstChar argument to form the first character of each decoded
     * string.
     */
    private static int seedInt = 1754052385;
    /**
     * Added to lengthSeed, and to every length read from a table, in decodeString.
     */
    private static int keyOffset = 46;
    /**
     * Added to decodeString's tableIndex to turn it into a position inside byteTable or
     * shortTable.
     */
    private static int keySalt = 1116677187;

    @Override
    public final void sendPendingReports(final Context ctx, final ReportSink sink) {
        // The value is read once, before posting, and captured by the runnable, so it sees the
        // value as it was at call time even if cacheFromIntent stores a new one before it runs.
        final String cached = SharedPrefs.getPrefs(ctx)
                .getString(decodeString((byte) 0, -1754052271, (short) 0, -1116677129, -47).intern(), null);
        // Building and sending the report happens inside a SafeRunnable handed to
        // ThreadPoster.postToMain, not in this call.
        ThreadPoster.postToMain(new SafeRunnable() {
            // These counters shadow the outer class's counters and are advanced only by this
            // runnable's own code.
            private static int stateIndex = 0;
            private static int nextState = 1;
            private static char[] charTable = {'\ua125', '\u9d37', '\ud93b', '\u153d', '\u5131', '\u8d3c', '\uc92c',
                    '\u0506', '\u5920', '\u6532'};
            private static long xorKey = 4593428180179893253L;

            @Override
            public final void safeRun() {
                // The runnable's counter parity chooses one of two paths below, and both of them
                // check whether cached is null.
                int i = nextState + 13;
                stateIndex = i % 128;
                send: {
                    switch (i % 2 != 0 ? 0 : 1) {
                        case 1:
                            // With nothing stored there is nothing to report, so the whole send
                            // block is skipped.
                            if (cached != null) {
                                break;
                            }
                            break send;
                        default:
                            {
                                String value = cached;
                                try {
                                    int unused = ((Object[]) null).length;
                                } catch (Throwable e) {
                                    throw e;
                                }
                                if (value != null) {
                                    break;
                                }
                                break send;
                            }
                    }
                    // The map holds the full raw string under one decoded key, followed by the
                    // parsed pairs; a parsed pair with the same key replaces the raw entry.
                    Map<String, String> params = new HashMap<>();
                    params.put(decode(0, 8, '\ua157').intern(), cached);
                    params.putAll(parseReports(cached));
                    // The sink gets a decoded report name and the parameter map, with null for
                    // tags.
                    sink.report(decode(8, 2, '\u5947').intern(), params, null);
                    // Writing null through putString removes the preference, so a later
                    // sendPendingReports finds nothing and sends nothing; if sink.report throws,
                    // this line is not reached and the value stays stored.
                    saveReport(ctx, null);
                }
                int i2 = stateIndex + 59;
                nextState = i2 % 128;
                if (i2 % 2 == 0) {}
            }

            // Builds a string of length characters from charTable[start] onward, combining each
            // entry with its index, xorKey and key. decode(0, 8, ...) reads entries 0 to 7 and
            // decode(8, 2, ...) reads entries 8 and 9, so the two calls together use all ten
            // entries.
            private static String decode(int start, int length, char key) {
                char[] array = new char[length];
                int i2 = nextState + 3;
                stateIndex = i2 % 128;
                if (i2 % 2 != 0) {}
                int i = 0;
                while (true) {
                    switch (i < length ? 55 : 58) {
                        case 58:
                            return new String(array);
                        default:
                            {
                                int i4 = stateIndex + 31;
                                nextState = i4 % 128;
                                switch (i4 % 2 == 0 ? 1 : 0) {
                                    case 1:
                                        array[i] = (char) (int) (charTable[start % i] * (i | xorKey) - key);
                                        i += 115;
                                        continue;
                                    default:
                                        // The character is charTable[start + i] XOR (i * xorKey)
                                        // XOR key, computed as a long and cut down to a char, and
                                        // i moves forward one position at a time.
                                        array[i] = (char) (int) (charTable[start + i] ^ i * xorKey ^ key);
                                        i++;
                                        continue;
                                }
                            }
                    }
                }
            }
        });
        // This counter step runs after posting; it has no effect on the runnable.
        int i3 = stateIndex + 81;
        nextState = i3 % 128;
        switch (i3 % 2 == 0 ? 28 : 85) {
            case 85:
                break;
            default:
                try {
                    int unused = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Splits the stored string into entries, splits each entry into a key and a value, and
     * collects the pairs; when a key repeats, the later entry wins.
     */
    private static Map<String, String> parseReports(String stored) {
        Map<String, String> reports = new HashMap<>();
        // String.split drops trailing empty pieces, but an empty input still gives one entry, "",
        // which then fails in the inner split and is logged.
        String[] entries = stored.split(decodeString((byte) 0, -1754052347, (short) 0, -1116677187, -47).intern());
        int length = entries.length;
        int i = nextState + 77;
        stateIndex = i % 128;
        int i2;
        switch (i % 2 != 0 ? 66 : 37) {
            case 66:
                i2 = 0;
                break;
            default:
                i2 = 0;
                break;
        }
        while (true) {
            switch (i2 < length ? 1 : 0) {
                case 0:
                    return reports;
                default:
                    {
                        // The shared counters' parity chooses which of the two blocks below parses
                        // this entry.
                        int i3 = stateIndex + 47;
                        nextState = i3 % 128;
                        parse: {
                            String entry;
                            Exception error;
                            if (i3 % 2 == 0) {
                                entry = entries[i2];
                                try {
                                    String[] parts = entry.split(decodeString((byte) 0, -1754052324, (short) 1, -1116677186, 78)
                                            .intern());
                                    reports.put(parts[1], parts[1]);
                                    break parse;
                                } catch (Exception e) {
                                    error = e;
                                }
                            } else {
                                entry = entries[i2];
                                try {
                                    String[] parts = entry.split(decodeString((byte) 0, -1754052324, (short) 0, -1116677186, -47)
                                            .intern());
                                    // An entry that does not contain the inner separator splits
                                    // into one part, so parts[1] throws
                                    // ArrayIndexOutOfBoundsException and the code below logs the
                                    // entry.
                                    reports.put(parts[0], parts[1]);
                                    break parse;
                                } catch (Exception e) {
                                    error = e;
                                }
                            }
                            // The log line is the decoded prefix followed by the raw entry, with
                            // the exception attached; only this entry is skipped and parsing
                            // continues.
                            LogUtils.LogError(decodeString((byte) 0, -1754052302, (short) 0, -1116677185, -47).intern(),
                                    new StringBuilder()
                                    .append(decodeString((byte) 0, -1754052316, (short) 0, -1116677152, -47).intern())
                                    .append(entry).toString(), error);
                        }
                        i2++;
                        continue;
                    }
            }
        }
    }

    /**
     * Stores reportContent under the decoded preference key, and a null value removes the key.
     * apply() changes the in-memory preferences at once and writes to disk in the background.
     */
    private static void saveReport(Context ctx, String reportContent) {
        int i = nextState + 45;
        stateIndex = i % 128;
        // The two branches differ only in the lengthSeed passed to decodeString for the key.
        switch (i % 2 != 0 ? 13 : 26) {
            case 13:
                SharedPrefs.getPrefs(ctx).edit()
                        .putString(decodeString((byte) 0, -1754052271, (short) 0, -1116677129, 92).intern(), reportContent)
                        .apply();
                break;
            default:
                SharedPrefs.getPrefs(ctx).edit()
                        .putString(decodeString((byte) 0, -1754052271, (short) 0, -1116677129, -47).intern(), reportContent)
                        .apply();
                break;
        }
    }

    /**
     * Does nothing when intent is null.
     */
    public static void cacheFromIntent(Context ctx, Intent intent) {
        int zero = 0;
        if (intent != null) {
            int i = stateIndex + 65;
            nextState = i % 128;
            Throwable error;
            read: {
                String messageJson;
                try {
                    // A failure while reading preferences jumps past the read block to the error
                    // logging.
                    messageJson = SharedPrefs.getPrefs(ctx)
                            .getString(decodeString((byte) 0, -1754052271, (short) 0, -1116677129, -47).intern(), null);
                } catch (Throwable e) {
                    error = e;
                    break read;
                }
                int alreadyCached;
                // When no value is stored, alreadyCached is 0 on every path, so the intent extra
                // is read; when a value is stored, the counter parity sets alreadyCached.
                if (messageJson != null) {
                    int i4 = nextState + 5;
                    stateIndex = i4 % 128;
                    switch (i4 % 2 != 0 ? 45 : 15) {
                        case 15:
                            alreadyCached = 1;
                            break;
                        default:
                            alreadyCached = 0;
                            break;
                    }
                } else {
                    alreadyCached = 0;
                }
                // A nonzero flag leaves the stored value unchanged and returns without reading the
                // intent.
                if (alreadyCached != 0) {
                    int i4 = nextState + 107;
                    stateIndex = i4 % 128;
                    switch (i4 % 2 == 0 ? 1 : zero) {
                        case 1:
                            return;
                        default:
                            try {
                                ((ReportSender) null).callSuperHashCode();
                                return;
                            } catch (Throwable th) {
                                throw th;
                            }
                    }
                }
                try {
                    // The extra name is decoded with the same arguments as the preference key.
                    String extra = intent.getStringExtra(decodeString((byte) 0, -1754052271, (short) 0, -1116677129, -47)
                            .intern());
                    // A missing extra returns without writing, so a null value never removes a
                    // stored preference here.
                    switch (extra != null ? 9 : 55) {
                        case 9:
                            saveReport(ctx, extra);
                            return;
                        default:
                            return;
                    }
                } catch (Throwable e) {
                    error = e;
                }
            }
            // Two error lines are written: a fixed message, and then a second message with the
            // throwable attached.
            LogUtils.LogError(decodeString((byte) 0, -1754052302, (short) 0, -1116677185, -47).intern(),
                    decodeString((byte) 0, -1754052316, (short) 0, -1116677121, -47).intern());
            LogUtils.LogError(decodeString((byte) 0, -1754052302, (short) 0, -1116677185, -47).intern(),
                    decodeString((byte) 0, -1754052317, (short) 0, -1116677088, -47).intern(), error);
        }
    }

    // Builds a string from the encoded byte (or short) table starting at the given index.
    private static String decodeString(byte mask, int firstChar, short delta, int tableIndex, int lengthSeed) {
        // When length ends up zero or negative, no character is appended and the empty string is
        // returned.
        StringBuilder chars = new StringBuilder();
        // For example, with lengthSeed -47 and keyOffset 46 the sum is -1, which is the one value
        // that makes the length come from a table.
        int length = lengthSeed + keyOffset;
        int readLength;
        switch (length == -1 ? 19 : 14) {
            case 14:
                readLength = 0;
                break;
            default:
                readLength = 1;
                break;
        }
        switch (readLength != 0 ? 28 : 38) {
            case 38:
                break;
            default:
                // The length is the table entry at keySalt + tableIndex, plus keyOffset.
                if (byteTable != null) {
                    length = (byte) (byteTable[keySalt + tableIndex] + keyOffset);
                    break;
                }
                length = (short) (shortTable[keySalt + tableIndex] + keyOffset);
                break;
        }
        switch (length > 0 ? 0 : 1) {
            case 0:
                {
                    int i5 = nextState + 51;
                    stateIndex = i5 % 128;
                    int base;
                    int adjust;
                    offset: {
                        // The parity of the counter chooses how the starting read position is
                        // computed from tableIndex, length and keySalt.
                        if (i5 % 2 != 0) {
                            base = (tableIndex << length >> 3) * keySalt;
                            switch (readLength != 0 ? 1 : 0) {
                                case 1:
                                    adjust = 1;
                                    break offset;
                                default:
                                    break;
                            }
                        } else {
                            // When the length came from the table, the position starts length - 2
                            // entries after it, plus the adjust of 1 added below.
                            base = tableIndex + length - 2 + keySalt;
                            switch (readLength != 0 ? 0 : 1) {
                                case 1:
                                    break;
                                default:
                                    adjust = 1;
                                    break offset;
                            }
                        }
                        int i8 = stateIndex + 75;
                        nextState = i8 % 128;
                        switch (i8 % 2 == 0 ? 0 : 1) {
                            case 1:
                                adjust = 0;
                                break;
                            default:
                                adjust = 0;
                                break;
                        }
                    }
                    int position = adjust + base;
                    // The first character comes straight from seedInt + firstChar; every later
                    // character is the previous character plus a table step.
                    char c = (char) (seedInt + firstChar);
                    chars.append(c);
                    int count = 1;
                    // Produces length characters in total: the first one above, and then length -
                    // 1 steps.
                    while (count < length) {
                        int i10 = nextState + 63;
                        stateIndex = i10 % 128;
                        if (i10 % 2 != 0) {}
                        int next;
                        if (byteTable != null) {
                            int i12 = nextState + 27;
                            stateIndex = i12 % 128;
                            switch (i12 % 2 != 0 ? 1 : 0) {
                                case 1:
                                    {
                                        byte[] bytes = byteTable;
                                        next = position + 125;
                                        c = (char) (((byte) (bytes[position] + delta) | mask) + c);
                                        break;
                                    }
                                default:
                                    {
                                        byte[] bytes = byteTable;
                                        next = position - 1;
                                        // Each step is the table byte plus delta, cut to a byte
                                        // (so it may be negative) and XORed with mask, then added
                                        // to the previous char; the read position moves back one
                                        // entry each time.
                                        c = (char) (((byte) (bytes[position] + delta) ^ mask) + c);
                                        break;
                                    }
                            }
                        } else {
                            short[] shorts = shortTable;
                            next = position - 1;
                            // This is the same rule as the byte path, but it reads 16-bit entries
                            // from shortTable.
                            c = (char) (((short) (shorts[position] + delta) ^ mask) + c);
                        }
                        chars.append(c);
                        count++;
                        position = next;
                    }
                    break;
                }
            default:
                break;
        }
        String result = chars.toString();
        int i5 = stateIndex + 117;
        nextState = i5 % 128;
        if (i5 % 2 == 0) {
            try {
                int unused = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns Object's hashCode for this instance and ignores any override.
     */
    private int callSuperHashCode() {
        return super.hashCode();
    }
}
