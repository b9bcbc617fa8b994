/*
 * Drives a one-time collection of Singular attribution data. sendPendingReports posts $1 to the
 * main looper, and requestAttributionData registers $2 with Singular.getAttributionData only when
 * a reflected boolean is true. $2 passes the parsed map to reportAttributionData, which queues $4
 * to report it and set dataSent. $5, posted five seconds after the first request, repeats the
 * request while singularFlag is set and dataSent is false. The static accessors let those helper
 * classes read and update dataSent, singularFlag and retryCount.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;

import net.singular.sdk.Singular;

/**
 * Fetches Singular attribution data and reports it to a sink.
 */
public final class SingularAttributionFetcher implements ReportSubmitter {

    /**
     * Set by $4 after the sink report returns, and once true $5 stops requesting.
     */
    boolean dataSent = false;
    /**
     * Written by requestAttributionData after the reflected read succeeds, and $5 retries only
     * while it is true.
     */
    boolean singularFlag = false;
    /**
     * Advanced by $5 through incrementRetryCount and compared against 20 there.
     */
    int retryCount = 0;
    /**
     * Supplies the field finder used to locate the boolean field on Singular.
     */
    ReflectionHolder settings = new ReflectionHolder();
    /**
     * Plays the same two roles as in AdColonyNetwork: the CharCipher.transform key and the factor
     * in the position-based unmasking.
     */
    private static long stringKey = -212278591291708562L;
    static int cycleNext = 0;
    static int cycleCurrent = 1;

    static boolean markDataSent(SingularAttributionFetcher fetcher) {
        int i = cycleNext + 11;
        cycleCurrent = i % 128;
        if (i % 2 == 0) {
        }
        fetcher.dataSent = true;
        int i1 = cycleNext + 3;
        cycleCurrent = i1 % 128;
        if (i1 % 2 == 0) {
        }
        return true;
    }

    static boolean getSingularFlag(SingularAttributionFetcher fetcher) {
        int i = cycleCurrent + 99;
        cycleNext = i % 128;
        boolean flag;
        switch (i % 2 != 0 ? 1 : 0) {
            case 1:
                flag = fetcher.singularFlag;
                try {
                    ((SingularAttributionFetcher) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                flag = fetcher.singularFlag;
                break;
        }
        return flag;
    }

    static int getRetryCount(SingularAttributionFetcher fetcher) {
        int i = cycleNext + 97;
        cycleCurrent = i % 128;
        int count;
        switch (i % 2 == 0 ? 96 : 16) {
            case 16:
                count = fetcher.retryCount;
                break;
            default:
                count = fetcher.retryCount;
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return count;
    }

    static boolean isDataSent(SingularAttributionFetcher fetcher) {
        int i = cycleNext + 81;
        cycleCurrent = i % 128;
        if (i % 2 == 0) {
        }
        boolean sent = fetcher.dataSent;
        int i1 = cycleNext + 5;
        cycleCurrent = i1 % 128;
        if (i1 % 2 == 0) {
        }
        return sent;
    }

    /**
     * Returns the count as it was before the update, like retryCount++.
     */
    static int incrementRetryCount(SingularAttributionFetcher fetcher) {
        int i = cycleNext + 53;
        cycleCurrent = i % 128;
        int count;
        switch (i % 2 == 0 ? 0 : 1) {
            case 1:
                count = fetcher.retryCount;
                fetcher.retryCount = count + 1;
                break;
            default:
                count = fetcher.retryCount;
                fetcher.retryCount = count * 0;
                break;
        }
        return count;
    }

    /**
     * Schedules the attribution fetch on the main thread.
     */
    @Override
    public final void sendPendingReports(Context context, ReportSink sink) {
        // Posting to the main looper keeps the first request and the later Handler used by $5 on
        // the main thread; context is not used.
        new Handler(Looper.getMainLooper()).post(new SingularAttributionFetcher$1(this, sink));
        int i = cycleCurrent + 27;
        cycleNext = i % 128;
        if (i % 2 != 0) {
        }
    }

    // Reads a boolean field of Singular by reflection and requests attribution data when it is true.
    static void requestAttributionData(SingularAttributionFetcher fetcher, ReportSink sink) {
        int i = cycleNext + 7;
        cycleCurrent = i % 128;
        int parity = i % 2;
        try {
            switch (parity == 0 ? 99 : 16) {
                case 16:
                    {
                        Field field = fetcher.settings.getFieldFinder().findFieldByType(Singular.class, boolean.class, 0, true, 0, 0, false, 0);
                        field.setAccessible(true);
                        // A String is passed as the target object, so the read only works for a
                        // static field; an instance field would make Field.get throw
                        // IllegalArgumentException, which the catch below logs.
                        boolean enabled = (Boolean) field.get(field.getName());
                        fetcher.singularFlag = true;
                        // A false value returns without registering a callback, which leaves
                        // dataSent false so $5 may request again.
                        if (enabled) {
                            break;
                        }
                        return;
                    }
                default:
                    {
                        Field field = fetcher.settings.getFieldFinder().findFieldByType(Singular.class, boolean.class, 0, false, 1, 1, true, 0);
                        field.setAccessible(true);
                        boolean enabled = (Boolean) field.get(field.getName());
                        fetcher.singularFlag = false;
                        if (enabled) {
                            break;
                        }
                        return;
                    }
            }
            // Reporting happens through the $2 handler rather than in this method.
            Singular.getAttributionData(new SingularAttributionFetcher$2(fetcher, sink));
        } catch (Throwable e) {
            // Every Throwable from the lookup, the cast or the request is logged with three
            // decoded strings and swallowed, so those failures do not propagate to $1 or $5.
            ErrorLogger.logWithData(decodeString("")
                    .intern(),
                    decodeString("")
                    .intern(), decodeString("").intern(),
                    e, null);
            return;
        }
        int i2 = cycleCurrent + 121;
        cycleNext = i2 % 128;
        if (i2 % 2 != 0) {
        }
    }

    static void reportAttributionData(SingularAttributionFetcher fetcher, Map attributionData, ReportSink sink) {
        // The report is queued through ThreadPoster instead of being sent on the thread that
        // delivered the callback, and dataSent stays false until $4 has run.
        ThreadPoster.post(new SingularAttributionFetcher$4(fetcher, sink, attributionData));
        int i = cycleNext + 93;
        cycleCurrent = i % 128;
        if (i % 2 == 0) {
        }
    }

    /**
     * Uses the same scheme as AdColonyNetwork.decodeString but with this class's stringKey:
     * transform, unmask from index 4 using the first four chars and the position, then drop those
     * four.
     */
    static String decodeString(String string) {
        Object source;
        switch (string != null ? 0 : 1) {
            case 1:
                source = string;
                break;
            default:
                {
                    int i = cycleCurrent + 105;
                    cycleNext = i % 128;
                    if (i % 2 != 0) {
                    }
                    source = string.toCharArray();
                    int i1 = cycleNext + 125;
                    cycleCurrent = i1 % 128;
                    switch (i1 % 2 == 0 ? 12 : 16) {
                        default:
                            break;
                    }
                    break;
                }
        }
        char[] charArray = (char[]) source;
        char[] decryptBytes = CharCipher.transform(stringKey, charArray);
        int i = cycleNext + 121;
        cycleCurrent = i % 128;
        if (i % 2 == 0) {
        }
        int index = 4;
        while (true) {
            switch (index < decryptBytes.length ? 0 : 1) {
                case 0:
                    // For index 5 the mask is char 1 together with the low 16 bits of 1 *
                    // stringKey.
                    decryptBytes[index] = (char) (decryptBytes[index] ^ decryptBytes[index % 4] ^ (index - 4) * stringKey);
                    index++;
                    continue;
                default:
                    {
                        // Needs at least four transformed chars, since fewer make the count
                        // negative and the constructor throws.
                        String str = new String(decryptBytes, 4, decryptBytes.length - 4);
                        int i2 = cycleNext + 103;
                        cycleCurrent = i2 % 128;
                        if (i2 % 2 == 0) {
                        }
                        return str;
                    }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
