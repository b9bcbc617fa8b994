/*
 * Posts JSON to a URL and reports the outcome through a ResultCallback. load rejects an empty URL
 * and wraps the request in a Source whose produce calls HttpRequester.post. loadSource then starts
 * a PageLoader$3 task through UrlHelper.executeTask unless the loader is closed. The
 * ConnectivityReceiver created in the constructor is shared with those tasks, which check it
 * before fetching and add listeners to it while offline.
 */
package com.dralatec.traceback.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.LogUtils;

import org.json.JSONObject;

public final class PageLoader {
    static int opCounter = 0;
    static int opIndex = 1;
    private static int seedInt;
    private static long seedLong;
    private static char seedChar;
    static String logTag;
    private Context context;
    /**
     * Package-visible because PageLoader$3 and PageLoader$3$2 reach it as loader.store.
     */
    ConnectivityReceiver store;
    /**
     * While true, loadSource logs an error and starts no task; refresh is the only shown code that
     * writes it.
     */
    private boolean closed = false;

    static {
        // The seeds are XORed into every decoded char, so they must be set before logTag is
        // decoded below.
        resetSeeds();
        logTag = decode(-2088270753, "\0\0\0\0", '\0', "", "").intern();
        int i = opCounter + 47;
        opIndex = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public PageLoader(Context context) {
        // Only the application context is kept, so the loader does not hold on to an Activity that
        // was passed in.
        this.context = context.getApplicationContext();
        this.store = new ConnectivityReceiver(context.getApplicationContext());
    }

    public final ConnectivityReceiver getStore() {
        int i = opCounter + 121;
        opIndex = i % 128;
        ConnectivityReceiver store = this.store;
        if (i % 2 == 0) {
            ((PageLoader) null).superHashCode();
        }
        return store;
    }

    public final void refresh() {
        int i = opIndex + 5;
        opCounter = i % 128;
        if (i % 2 != 0) {
            // Both branches unregister the store's receiver.
            this.store.unregister();
            this.closed = false;
        } else {
            this.store.unregister();
            this.closed = true;
        }
        int i2 = opIndex + 83;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @TargetApi(3)
    public final void load(final String url, final JSONObject json, final ResultCallback callback) {
        int i = opCounter + 17;
        opIndex = i % 128;
        // TextUtils.isEmpty is also true for null; in that case the error is logged and the
        // callback is never called.
        if (TextUtils.isEmpty(url)) {
            LogUtils.LogError(logTag, decode(1193134309, "\0\0\0\0", '\0', "", "").intern());
            int i2 = opCounter + 43;
            opIndex = i2 % 128;
            return;
        }
        // The POST is deferred until a background task calls produce, which can happen later
        // through PageLoader$3$2 once connectivity returns.
        loadSource(callback, new Source() {
            @Override
            public final HttpResponse produce() {
                return HttpRequester.post(json, url);
            }
        });
    }

    /**
     * Also called by PageLoader$3$2 to retry with the same callback and source.
     */
    final void loadSource(final ResultCallback callback, final Source source) {
        int i = opIndex + 17;
        opCounter = i % 128;
        boolean isClosed = this.closed;
        if (i % 2 != 0) {
            int i2 = 38 / 0;
        }
        if (!isClosed) {
            UrlHelper.executeTask(new PageLoader$3(this), callback, source);
            return;
        }
        // A closed loader drops the request after logging, and the callback is not notified.
        LogUtils.LogError(logTag, decode(-1933859274, "\0\0\0\0", '\0', "", "").intern());
        int i3 = opIndex + 115;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 20 / 0;
        }
    }

    /**
     * These seeds are combined with every char that decode produces.
     */
    static void resetSeeds() {
        seedInt = 0;
        seedLong = 0;
        seedChar = (char) 6868;
    }

    // Decodes an obfuscated string.
    private static String decode(int offset, String stateSeed, char mask, String data, String keySeed) {
        int i = opCounter + 35;
        opIndex = i % 128;
        if (i % 2 == 0) {
            int i2 = 43 / 0;
        }
        char[] keyChars;
        if (keySeed != null) {
            int i3 = opIndex + 23;
            opCounter = i3 % 128;
            keyChars = keySeed.toCharArray();
        } else {
            keyChars = null;
        }
        char[] dataChars;
        if (data != null) {
            int i4 = opCounter + 69;
            opIndex = i4 % 128;
            dataChars = data.toCharArray();
        } else {
            dataChars = null;
        }
        char[] stateChars;
        if (stateSeed != null) {
            stateChars = stateSeed.toCharArray();
        } else {
            stateChars = null;
        }
        // The clones keep keySeed and stateSeed unchanged when mask is XORed into key[0] and
        // offset is added to state[2].
        char[] key = (char[]) keyChars.clone();
        char[] state = (char[]) stateChars.clone();
        key[0] ^= mask;
        state[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // The key and state are mixed for each index before that index's char is computed.
            BlockMixer.mixBlocks(key, state, index);
            // The key index cycles 3, 0, 1, 2, so only the first four key chars are ever read.
            result[index] = (char) (int) (dataChars[index] ^ key[(index + 3) % 4] ^ seedLong ^ seedInt ^ seedChar);
        }
        return new String(result);
    }

    /**
     * Supplies the response for one load; a null return is reported as a failure with code -1.
     */
    interface Source {
        HttpResponse produce();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
