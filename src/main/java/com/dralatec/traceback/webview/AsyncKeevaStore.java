package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dralatec.keeva.Keeva;
import com.dralatec.keeva.KeevaConfig;
import com.dralatec.traceback.LogUtils;

import java.util.HashMap;

/**
 * KV store backed by Keeva (no encryption).
 *
 * Offers synchronous methods and asynchronous variants. The asynchronous
 * variants run the Keeva operation on a shared background HandlerThread and
 * hand any result to the callback through {@link ThreadPoster}.
 */
public final class AsyncKeevaStore {

    private Keeva keeva;

    public interface VoidCallback {

        /**
         * Called when the async operation completes.
         */
        void onDone();
    }

    public interface StringCallback {

        /**
         * Called with the result of a {@link #getValueAsync} operation.
         *
         * @param value the stored value, or null if not found
         */
        void onResult(String value);
    }

    public interface BoolCallback {

        /**
         * Called with the result of a {@link #checkExpiredAsync} operation.
         *
         * @param expired true if the value is expired or missing
         */
        void onResult(boolean expired);
    }

    public interface MapCallback {

        /**
         * Called with the result of a {@link #queryAllAsync} operation.
         *
         * @param map the matching key-value pairs
         */
        void onResult(HashMap<String, String> map);
    }

    public AsyncKeevaStore(Context context, String dbName, String defaultDataFolder) {
        KeevaConfig.logDebug |= LogUtils.logDebug;
        keeva = new Keeva(context, dbName, defaultDataFolder);
    }

    /**
     * Synchronous count of keys matching the prefix.
     */
    public int count(String prefix) {
        int r1 = (sequence + 121) % 128;
        phase = r1;
        int result = keeva.countForNonEncryptedQuery(prefix);
        if (r1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int r2 = (sequence + 35) % 128;
        phase = r2;
        if (r2 % 2 == 0) {
            ((AsyncKeevaStore) null).superHashCode();
        }
        return result;
    }

    /**
     * Synchronous bulk retrieval of all key-value pairs matching the given prefix/query.
     */
    public HashMap<String, String> queryAll(String prefix) {
        int r1 = (sequence + 103) % 128;
        phase = r1;
        HashMap<String, String> result = keeva.getForNonEncryptedQuery(prefix);
        if (r1 % 2 == 0) {
            ((AsyncKeevaStore) null).superHashCode();
        }
        int r2 = (phase + 55) % 128;
        sequence = r2;
        return result;
    }

    /**
     * Asynchronous version of {@link #queryAll}.
     */
    public void queryAllAsync(String prefix, final MapCallback callback) {
        getHandler().post(new GetAllTask(this, prefix, callback));
        int r1 = (sequence + 93) % 128;
        phase = r1;
        if (r1 % 2 == 0) {
            ((AsyncKeevaStore) null).superHashCode();
        }
    }

    /**
     * Synchronous bulk retrieval with a result limit.
     */
    public HashMap<String, String> queryAllWithLimit(String prefix, int limit) {
        int r1 = (sequence + 7) % 128;
        phase = r1;
        HashMap<String, String> result = keeva.getForNonEncryptedQuery(prefix, limit);
        int r2 = (sequence + 113) % 128;
        phase = r2;
        if (r2 % 2 == 0) {
            int quotient = 40 / 0;
        }
        return result;
    }

    /**
     * Synchronous retrieval.
     * (no encryption)
     */
    public String getValue(String key) {
        int r1 = (phase + 67) % 128;
        sequence = r1;
        String result = keeva.getForNonEncryptedKey(key);
        if (r1 % 2 != 0) {
            int quotient = 62 / 0;
        }
        return result;
    }

    /**
     * Asynchronous retrieval.
     */
    public void getValueAsync(String key, final StringCallback callback) {
        getHandler().post(new GetTask(this, key, callback));
        int r1 = (sequence + 15) % 128;
        phase = r1;
        if (r1 % 2 == 0) {
            int quotient = 17 / 0;
        }
    }

    /**
     * Synchronous storage.
     * (no encryption)
     */
    public void put(String key, String value) {
        int r1 = (sequence + 79) % 128;
        phase = r1;
        keeva.putForNonEncryptedKey(key, value);
        int r2 = (sequence + 81) % 128;
        phase = r2;
        if (r2 % 2 == 0) {
            int quotient = 68 / 0;
        }
    }

    /**
     * Stores a value and its timestamp synchronously.
     */
    public void putWithTimestamp(String key, String value) {
        keeva.putForNonEncryptedKey(key, value);
        keeva.putForNonEncryptedKey(key + decode(15, 11, '\u0000').intern(), Long.toString(UrlHelper.currentTimeMillis()));
        int r1 = (sequence + 7) % 128;
        phase = r1;
    }

    /**
     * Stores a value with its timestamp asynchronously.
     */
    public void putWithTimestampAsync(String key, String value) {
        getHandler().post(new PutWithTimestampTask(this, key, value));
        int r1 = (sequence + 43) % 128;
        phase = r1;
    }

    /**
     * Synchronous expiry check.
     */
    public boolean isExpired(String key, long maxAgeMs) {
        String timestampStr = keeva.getForNonEncryptedKey(key + decode(15, 11, '\u0000').intern());
        if (timestampStr == null) {
            return true;
        }

        int r1 = (sequence + 45) % 128;
        phase = r1;
        if (r1 % 2 != 0) {
            long age = UrlHelper.currentTimeMillis() - Long.parseLong(timestampStr);
            if (age >= maxAgeMs) {
                return true;
            }
        } else {
            long now = UrlHelper.currentTimeMillis();
            if ((Long.parseLong(timestampStr) ^ now) >= maxAgeMs) {
                return true;
            }
        }
        int r2 = (phase + 91) % 128;
        sequence = r2;
        if (r2 % 2 != 0) {
            int quotient = 98 / 0;
        }
        return false;
    }

    /**
     * Asynchronous expiry check.
     */
    public void checkExpiredAsync(String key, long maxAgeMs, final BoolCallback callback) {
        getHandler().post(new CheckExpiredTask(this, key, maxAgeMs, callback));
        int r1 = (sequence + 65) % 128;
        phase = r1;
    }

    /**
     * Asynchronous storage.
     * (no encryption)
     */
    public void putAsync(String key, String value) {
        getHandler().post(new PutTask(this, key, value));
        int r1 = (phase + 47) % 128;
        sequence = r1;
        if (r1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Synchronous removal.
     * (no encryption)
     */
    public void remove(String key) {
        int r1 = (sequence + 97) % 128;
        phase = r1;
        keeva.removeForNonEncryptedKey(key);
        if (r1 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Asynchronous removal.
     */
    public void removeAsync(String key) {
        getHandler().post(new RemoveTask(this, key));
        int r1 = (sequence + 65) % 128;
        phase = r1;
        if (r1 % 2 == 0) {
            int quotient = 12 / 0;
        }
    }

    private static Handler handler;

    private static char[] scrambleTable = { '\u2df7', '\u44d8', '\uffc7', '\u16e9', '\u89d9', '\u20d5', '\u5bcf', '\uf2de', '\u65e7', '\u9cc1', '\u37d9', '\uaec5', '\uc1d1', '\u78d6', '\u93d7', '.', '\u696d', '\ud263', '\u3b70', '\ua470', '\u0d70', '\u7676', '\udf63', '\u4869', '\ub17d', '\u1a6f' };

    private static long scrambleKey = -8398541783003928319L;

    public static synchronized Handler getHandler()
    {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(decode( 0, 15, '\u2dbc').intern());
            thread.start();
            handler = new Handler(thread.getLooper());
            int r1 = (phase + 83) % 128;
            sequence = r1;
            if ((r1 % 2 == 0 ? 1 : 0) == 0) {}
        }
        Handler handler2 = handler;
        int r12 = (phase + 93) % 128;
        sequence = r12;
        if (r12 % 2 != 0) {
            ((AsyncKeevaStore) null).superHashCode();
        }
        return handler2;
    }

    private static String decode(int offset, int len, char seed)
    {
        char[] out = new char[len];
        int i = 0;
        while (i < len) {
            int r3 = (phase + 81) % 128;
            sequence = r3;
            if ((r3 % 2 != 0 ? '_' : 20) != '_') {
            }
            out[i] = (char) ((scrambleTable[offset + i] ^ (((long) i) * scrambleKey)) ^ seed);
            i++;
        }
        String str = new String(out);
        int r32 = (sequence + 75) % 128;
        phase = r32;
        if ((r32 % 2 != 0 ? '8' : '=') == '8') {
        }
        return str;
    }

    static int sequence = 0;

    static int phase = 1;

    private int superHashCode() {
        return super.hashCode();
    }

}
