package com.dralatec.traceback.webview;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dralatec.traceback.OnValueReceivedListener;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Fetches one value over HTTP off the main thread and caches it. When the page loader's store is
 * offline, or goes offline around a failed request, a ReleaseHandler is registered to rerun the
 * lookup later. A 200 reply is parsed as JSON. When one field is present, three fields are passed
 * with ValueLoader.tag to the AES helper; otherwise the raw body is the value. A value the named
 * charset can encode, and that is not empty, is stored with a timestamp and posted to the main
 * thread in a ValueDelivery.
 */
final class FetchTask extends AsyncTask<Object, Object, Object> {

    /**
     * Starting handler. Its callback chain reaches the loader, its store and the page loader.
     */
    final BoolResultHandler owner;

    /**
     * Counters shared by all tasks and by decodeLiteral. Each update stores a sum modulo 128.
     */
    private static int stateIndex = 0;
    private static int stateSeed = 1;

    /**
     * Table read by decodeLiteral. When it is null, shortKeys is read instead.
     */
    private static byte[] byteKeys = {};
    private static short[] shortKeys;
    /**
     * Added by decodeLiteral to its arguments to get the first character, the length and the table
     * offset.
     */
    private static int charBase = 1381949681;
    private static int addend = 93;
    private static int indexBase = -86098309;

    FetchTask(BoolResultHandler owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        int step = stateSeed + 41;
        stateIndex = step % 128;
        try {
            // Read as full request key, store key and listener, which is the order
            // BoolResultHandler passes them to UrlHelper.executeTask.
            String fullKey = (String) args[0];
            String key = (String) args[1];
            OnValueReceivedListener listener = (OnValueReceivedListener) args[2];

            // While offline no request is made, and the listener gets nothing now. The registered
            // handler reruns the whole lookup when released.
            if (!this.owner.callback.loader.pageLoader.getStore().isConnected()) {
                Releasable pending = new ReleaseHandler(FetchTask.this, fullKey, key, listener);
                this.owner.callback.loader.pageLoader.getStore().addListener(pending);
                return null;
            }

            try {
                HttpResponse response = HttpRequester.get(fullKey);
                // A null response or any status other than 200 falls through to the offline check
                // below and stores nothing.
                if (response != null && response.getStatus().getCode() == 200) {
                    String value = HttpRequester.extractBody(response);
                    JSONObject json = new JSONObject(value);
                    // The JSON field names are built at run time. optString returns an empty
                    // string for a missing field, so the raw body stays the value.
                    String dataB64 = json.optString(
                            decodeLiteral((byte) 0, -1381949580, (short) 0, 86098437, -90).intern());
                    if (TextUtils.isEmpty(dataB64)) {
                        int next = stateIndex + 83;
                        stateSeed = next % 128;
                        if (next % 2 == 0) {
                            ((FetchTask) null).hashCode();
                        }
                    } else {
                        String ivB64 = json.optString(
                                decodeLiteral((byte) 0, -1381949576, (short) 0, 86098439, -91).intern());
                        String tagB64 = json.optString(
                                decodeLiteral((byte) 0, -1381949566, (short) 0, 86098440, -89).intern());
                        value = UrlHelper.decryptAes(dataB64, ValueLoader.tag, ivB64, tagB64);
                    }

                    // A value the charset cannot encode is logged with the full key and dropped,
                    // so nothing is stored or delivered.
                    if (!Charset.forName(decodeLiteral((byte) 0, -1381949596, (short) 0, 86098355, -85).intern())
                            .newEncoder().canEncode(value)) {
                        ErrorLogger.logError(
                                decodeLiteral((byte) 0, -1381949598, (short) 0, 86098309, -78).intern(),
                                new StringBuilder(
                                        decodeLiteral((byte) 0, -1381949613, (short) 0, 86098362, -71).intern())
                                        .append(fullKey)
                                        .append(decodeLiteral((byte) 0, -1381949649, (short) 0, 86098383, -70).intern())
                                        .toString(),
                                null, false);
                        return null;
                    }
                    // An empty value, including an empty decrypted one, is neither stored nor
                    // delivered. The value is stored before it is posted, so the cache already
                    // holds it when the listener runs.
                    if (!TextUtils.isEmpty(value)) {
                        this.owner.callback.loader.store.putWithTimestamp(key, value);
                        ThreadPoster.postToMain(new ValueDelivery(FetchTask.this, listener, key, value));
                    }
                    return null;
                }
                // A non-200 reply leads to a retry only if the store has gone offline meanwhile.
                // Otherwise the lookup ends here.
                if (!this.owner.callback.loader.pageLoader.getStore().isConnected()) {
                    Releasable pending = new ReleaseHandler(FetchTask.this, fullKey, key, listener);
                    this.owner.callback.loader.pageLoader.getStore().addListener(pending);
                }
            } catch (Exception e) {
                // A request error while still connected is logged with the full key and not
                // retried. While offline, the lookup is queued again as above.
                if (this.owner.callback.loader.pageLoader.getStore().isConnected()) {
                    String message = new StringBuilder(
                            decodeLiteral((byte) 0, -1381949612, (short) 0, 86098405, -60).intern())
                            .append(fullKey).toString();
                    ErrorLogger.logError(
                            decodeLiteral((byte) 0, -1381949598, (short) 0, 86098309, -78).intern(),
                            message, e, false);
                    return null;
                }
                Releasable releasable = new ReleaseHandler(FetchTask.this, fullKey, key, listener);
                this.owner.callback.loader.pageLoader.getStore().addListener(releasable);
                int next = stateIndex + 57;
                stateSeed = next % 128;
                return null;
            }
        } catch (Exception e) {
            // This catch gets failures outside the request block, such as a wrong argument type,
            // and logs them without the key.
            ErrorLogger.logError(
                    decodeLiteral((byte) 0, -1381949598, (short) 0, 86098309, -78).intern(),
                    decodeLiteral((byte) 0, -1381949612, (short) 0, 86098323, -60).intern(),
                    e, false);
            return null;
        }
        int next = stateIndex + 117;
        stateSeed = next % 128;
        return null;
    }

    /**
     * Builds a string from the key tables. The length is indexShift plus addend; when that sum is
     * -1, the length is the table entry at indexBase plus indexApproxBeforeShift, plus addend. The
     * first character is charBase plus codePointHint. Each later character adds one table entry,
     * shifted by lengthEnc and combined with key, to the previous character.
     */
    private static String decodeLiteral(byte key, int codePointHint, short lengthEnc, int indexApproxBeforeShift, int indexShift) {
        int extra = 0;
        StringBuilder sb = new StringBuilder();
        int len = indexShift + addend;
        int fromTable;
        if (len == -1) {
            int step = stateIndex + 73;
            stateSeed = step % 128;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            if (byteKeys != null) {
                len = (byte) (byteKeys[indexBase + indexApproxBeforeShift] + addend);
            } else {
                len = (short) (shortKeys[indexBase + indexApproxBeforeShift] + addend);
            }
        }

        // A length of zero or less gives an empty string.
        if (len > 0) {
            int step = stateSeed + 43;
            stateIndex = step % 128;
            int start = indexApproxBeforeShift + len - 2 + indexBase;
            if (fromTable != 0) {
                int next = stateSeed + 113;
                stateIndex = next % 128;
                extra = 1;
            }
            int pos = start + extra;
            char ch = (char) (charBase + codePointHint);
            sb.append(ch);

            for (int count = 1; count < len; count++) {
                int round = stateSeed + 97;
                stateIndex = round % 128;
                int nextPos;
                if (byteKeys != null) {
                    int inner = stateIndex + 75;
                    stateSeed = inner % 128;
                    // Whether the entry is masked or xored with key, and which way pos moves,
                    // follows the parity of the shared counter.
                    if (inner % 2 == 0) {
                        nextPos = pos + 103;
                        ch = (char) (((byte) (byteKeys[pos] + lengthEnc) & key) + ch);
                    } else {
                        nextPos = pos - 1;
                        ch = (char) (((byte) (byteKeys[pos] + lengthEnc) ^ key) + ch);
                    }
                } else {
                    nextPos = pos - 1;
                    ch = (char) (((short) (shortKeys[pos] + lengthEnc) ^ key) + ch);
                }
                sb.append(ch);
                pos = nextPos;
            }
        }
        return sb.toString();
    }
}
