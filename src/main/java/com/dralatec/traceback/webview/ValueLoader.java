package com.dralatec.traceback.webview;

import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.OnValueReceivedListener;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public final class ValueLoader {

    EventTracker eventTracker;
    AsyncKeevaStore store;
    PageLoader pageLoader;
    private List<Runnable> pendingTasks;
    private String appKey;
    private boolean closed;
    boolean ready;
    boolean running;

    static String tag;
    private static char[] decodeTable;
    private static long decodeKey;
    static int stateIndex;
    static int stateSeed;

    static {
        stateIndex = 0;
        stateSeed = 1;
        initDecoder();
        tag = decodeString(79, 70, '\u0000').intern();
        int step = stateSeed + 105;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            ((ValueLoader) null).hashCode();
        }
    }

    public ValueLoader(Context context, EventTracker tracker, PageLoader holder, String appKey) {
        this.closed = false;
        this.pendingTasks = new ArrayList<Runnable>();
        this.ready = false;
        this.running = false;
        this.eventTracker = tracker;
        this.store = new AsyncKeevaStore(
                context,
                decodeString(0, 24, '\u0000').intern(),
                decodeString(24, 17, '\uF755').intern());
        this.pageLoader = holder;
        this.appKey = appKey;
    }

    private synchronized String getAppKey() {
        int step = stateSeed + 1;
        stateIndex = step % 128;
        if (step % 2 != 0) {
        }
        String s = this.appKey;
        int next = stateIndex + 67;
        stateSeed = next % 128;
        if (next % 2 == 0) {
        }
        return s;
    }

    public final void flushPending() {
        List<Runnable> copy;
        synchronized (this) {
            this.closed = true;
            copy = new ArrayList<Runnable>(this.pendingTasks);
            this.pendingTasks.clear();
        }
        for (Runnable task : copy) {
            task.run();
        }
    }

    public final String fetchValue(String name, String paramKey, OnValueReceivedListener listener) {
        int step = stateSeed + 67;
        stateIndex = step % 128;
        if (step % 2 != 0) {
        }
        String result = this.buildAndFetch(name,
                decodeString(41, 2, '\u0000').intern(), paramKey,
                decodeString(43, 6, '\u0000').intern(), listener);
        int next = stateIndex + 13;
        stateSeed = next % 128;
        if (next % 2 == 0) {
        }
        return result;
    }

    public final String fetchValueFast(String name, String paramKey, OnValueReceivedListener listener) {
        int step = stateIndex + 75;
        stateSeed = step % 128;
        if (step % 2 == 0) {
        }
        String result = this.buildAndFetch(name,
                decodeString(49, 2, '\u0000').intern(), paramKey,
                decodeString(43, 6, '\u0000').intern(), listener);
        int next = stateSeed + 47;
        stateIndex = next % 128;
        if (next % 2 != 0) {
        }
        return result;
    }

    public final String fetchValueSecure(String name, String paramKey, OnValueReceivedListener listener) {
        int step = stateIndex + 11;
        stateSeed = step % 128;
        if (step % 2 == 0) {
        }
        String result = this.buildAndFetch(name,
                decodeString(51, 4, '\u82a8').intern(), paramKey,
                decodeString(55, 8, '\u0000').intern(), listener);
        int next = stateIndex + 49;
        stateSeed = next % 128;
        if (next % 2 == 0) {
        }
        return result;
    }

    public final EventTracker getEventTracker() {
        EventTracker tracker;
        int step = stateIndex + 117;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            tracker = this.eventTracker;
            int i = 52 / 0;
        } else {
            tracker = this.eventTracker;
        }
        return tracker;
    }

    private String buildAndFetch(String name, String type, String paramKey,
                                 String suffix, OnValueReceivedListener listener) {
        int step = stateSeed + 71;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            boolean empty = TextUtils.isEmpty(name);
            int length = ((Object[]) null).length;
            if (empty) {
                return null;
            }
        } else if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (TextUtils.isEmpty(paramKey)) {
            return null;
        }

        String key = new StringBuilder()
                .append(decodeString(63, 9, '\u0000').intern()).append(name)
                .append(decodeString(72, 1, '\u0000').intern()).append(type)
                .append(decodeString(73, 5, '\u0000').intern()).append(paramKey)
                .append(decodeString(78, 1, '\uFE7E').intern()).append(suffix)
                .toString();
        String value = fetchRemote(key, listener);

        int next = stateSeed + 43;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int i = 19 / 0;
        }
        return value;
    }

    private String fetchRemote(String query, final OnValueReceivedListener listener) {
        int scheduleNow;
        final String key = getAppKey() + decodeString(72, 1, '\u0000').intern() + query;
        final String keyEnc = query.replace(
                decodeString(72, 1, '\u0000').intern(),
                decodeString(78, 1, '\uFE7E').intern());

        synchronized (this) {
            if (!this.closed) {
                // Deferred until flushPending() runs
                Runnable deferred = new SafeRunnable() {
                    @Override
                    public final void safeRun() {
                        eventTracker.schedule(
                                new FetchCallback(ValueLoader.this,
                                        keyEnc, key, listener),
                                false);
                    }
                };
                this.pendingTasks.add(deferred);
                scheduleNow = 0;
            } else {
                scheduleNow = 1;
            }
        }

        if (scheduleNow != 0) {
            this.eventTracker.schedule(
                    new FetchCallback(ValueLoader.this, keyEnc, key, listener),
                    false);
        }
        return this.store.getValue(keyEnc);
    }

    static void initDecoder() {
        decodeTable = new char[]{

        };
        decodeKey = -6541382315428461156L;
    }

    private static String decodeString(int start, int length, char xor) {
        char[] buf;
        int step = stateIndex + 75;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            buf = new char[length];
        } else {
            buf = new char[length];
        }

        int next = stateIndex + 69;
        stateSeed = next % 128;

        for (int pos = 0; pos < length; ) {
            int round = stateIndex + 55;
            stateSeed = round % 128;
            if (round % 2 != 0) {
                buf[pos] = (char) ((xor ^ decodeTable[start + pos]) ^ (pos * decodeKey));
                pos++;
            } else {
                buf[pos] = (char) (decodeTable[start - pos] % (pos ^ decodeKey) | xor);
                pos += 34;
            }
        }

        return new String(buf);
    }
}
