/*
 * Passes named events with a JSON payload and optional object arguments between components in the
 * same process, through LocalBroadcastHub. send puts the payload in the intent as text, keeps each
 * argument in a static map under a random key, and adds the keys as numbered extras. Receivers
 * made by registerEvent rebuild the payload, look up the arguments and count down how many
 * receivers still need each one. All three static maps are shared by every receiver and are
 * changed under the class lock. Receivers should be registered before send, because the pickup
 * count is read from the registered-receiver count when the event is sent.
 */
package com.dralatec.traceback.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalEventBroadcaster {
    private static int cursor = 0;
    private static long decodeKey;
    private static int index = 1;
    /**
     * Argument objects waiting to be picked up, keyed by a UUID string; entries are removed by
     * receivers, not by send.
     */
    private static Map<String, Object> pendingPayloads;
    /**
     * Receivers still due to pick up an argument, keyed by the event name, a separator and the
     * argument key.
     */
    private static Map<String, Integer> payloadRefCounts;
    /**
     * Live receivers per event name: registerEvent raises the count and unregisterEvent lowers it.
     */
    private static Map<String, Integer> receiverCounts;

    static {
        // decodeKey must be set before decryptString runs, and storePayload calls decryptString.
        initDecodeKey();
        pendingPayloads = new HashMap();
        receiverCounts = new HashMap();
        payloadRefCounts = new HashMap();
        int i = cursor + 119;
        index = i % 128;
        if (i % 2 == 0) {
            int i1 = 48 / 0;
        }
    }

    /**
     * payload must not be null because its toString is called. With two arguments the intent gets
     * extras EXTRA_ARG_PREFIX+"0" and EXTRA_ARG_PREFIX+"1" holding their keys. Receivers stop at
     * the first missing index, so numbering must run from 0 without gaps. An explicit null array
     * sends no arguments.
     */
    public static void send(Context context, String eventName, JSONObject payload, Object... eventArgs) {
        Intent intent = new Intent(eventName).putExtra(EventExtras.EXTRA_PAYLOAD, payload.toString());
        if (eventArgs != null) {
            int i2 = index + 93;
            cursor = i2 % 128;
            int i = 0;
            while (i < eventArgs.length) {
                String payloadKey = storePayload(eventArgs[i], eventName);
                intent.putExtra(new StringBuilder().append(EventExtras.EXTRA_ARG_PREFIX).append(i).toString(), payloadKey);
                i++;
                int i3 = index + 37;
                cursor = i3 % 128;
            }
        }
        // The broadcast goes out only after every argument is stored, so any receiver finds all
        // the keys in pendingPayloads.
        LocalBroadcastHub.getInstance(context).sendBroadcast(intent);
        int i4 = index + 123;
        cursor = i4 % 128;
        if (i4 % 2 != 0) {
            ((LocalEventBroadcaster) null).superHashCode();
        }
    }

    // Keeps the argument under a fresh key; the key remembers how many receivers still have to pick it up.
    private static synchronized String storePayload(Object payload, String eventName) {
        // A random key keeps arguments from repeated sends of the same event apart.
        String key = UUID.randomUUID().toString();
        pendingPayloads.put(key, payload);
        // Copies the receiver count at send time. If no receiver is registered the stored value is
        // null, and the receiver treats null as the last pickup.
        payloadRefCounts.put(new StringBuilder().append(eventName).append(decryptString("").intern()).append(key).toString(), receiverCounts.get(eventName));
        int i = cursor + 71;
        index = i % 128;
        return key;
    }

    /**
     * Returns null for a null key or an unknown key. It only reads; removal happens in onReceive
     * after all lookups.
     */
    private static synchronized Object getPayload(String payloadKey) {
        Object payload;
        int i = cursor + 61;
        index = i % 128;
        if (i % 2 == 0) {
            int i2 = 39 / 0;
        }
        if (payloadKey != null) {
            payload = pendingPayloads.get(payloadKey);
            return payload;
        }
        int i4 = cursor + 39;
        index = i4 % 128;
        payload = null;
        int i6 = index + 57;
        cursor = i6 % 128;
        return payload;
    }

    /**
     * Builds a receiver bound to eventName and localEvent, attaches it to localEvent so
     * unregisterEvent can find it again, registers it for eventName only, then raises
     * receiverCounts.
     */
    public static void registerEvent(Context context, final String eventName, final LocalEvent localEvent) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private static int cursor = 0;
            private static int phase = 1;
            private static char[] keyChars = {};
            private static long xorMask = -7012650234519038519L;

            private static String decodeChars(int fieldOffset, int length, char salt) {
                int sequenceIndex = 0;
                int decodeCursor = phase + 71;
                cursor = decodeCursor % 128;
                char[] output = new char[length];
                while (sequenceIndex < length) {
                    int phaseVal = phase + 5;
                    cursor = phaseVal % 128;
                    if (phaseVal % 2 == 0) {
                        output[sequenceIndex] = (char) ((int) (((long) (keyChars[fieldOffset + sequenceIndex] ^ salt)) ^ (((long) sequenceIndex) * xorMask)));
                        sequenceIndex++;
                    } else {
                        output[sequenceIndex] = (char) ((int) ((keyChars[fieldOffset % sequenceIndex] % (sequenceIndex - xorMask)) | salt));
                        sequenceIndex += 106;
                    }
                }
                String str = new String(output);
                int decodePhase = cursor + 1;
                phase = decodePhase % 128;
                return str;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                String separator = decodeChars(84, 1, '\u563c').intern();
                String logTag = decodeChars(0, 32, '\0').intern();
                LogUtils.LogDebug(logTag, new StringBuilder().append(decodeChars(32, 15, '\0').intern()).append(intent.getAction()).append(decodeChars(47, 13, '\u0cc4').intern()).append(intent.getExtras()).toString());
                // Stays an empty object if the payload extra is missing, or if parsing throws
                // before the assignment.
                JSONObject payload = new JSONObject();
                List<String> argKeys = new ArrayList<>();
                List<Object> argPayloads = new ArrayList<>();
                try {
                    String payloadJson = intent.getStringExtra(EventExtras.EXTRA_PAYLOAD);
                    if (!(payloadJson == null)) {
                        payload = new JSONObject(payloadJson);
                    }
                    // Reads the numbered keys in order until the first index with no extra.
                    for (int i = 0; true; i++) {
                        String argKey = intent.getStringExtra(new StringBuilder().append(EventExtras.EXTRA_ARG_PREFIX).append(i).toString());
                        if (argKey == null) {
                            break;
                        }
                        argKeys.add(argKey);
                        Object argPayload = getPayload(argKey);
                        argPayloads.add(argPayload);
                        LogUtils.LogDebug(logTag, new StringBuilder().append(decodeChars(60, 13, '\0').intern()).append(argPayload).append(decodeChars(73, 11, '\ua98c').intern()).append(argKey).toString());
                    }
                    // Drop a stored argument once the last receiver has taken it.
                    synchronized (LocalEventBroadcaster.class) {
                        for (String key : argKeys) {
                            Integer count = LocalEventBroadcaster.payloadRefCounts.get(new StringBuilder().append(intent.getAction()).append(separator).append(key).toString());
                            // Example: with three receivers the count starts at 3. The first
                            // receiver writes 2, the second writes 1, and the third sees 1 and
                            // drops the object. A null count also drops it.
                            if (count == null || count.intValue() == 1) {
                                LocalEventBroadcaster.pendingPayloads.remove(key);
                                LocalEventBroadcaster.payloadRefCounts.remove(new StringBuilder().append(eventName).append(separator).append(key).toString());
                            } else {
                                LocalEventBroadcaster.payloadRefCounts.put(new StringBuilder().append(eventName).append(separator).append(key).toString(), Integer.valueOf(count.intValue() - 1));
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.LogError(logTag, new StringBuilder().append(decodeChars(85, 39, '\u3cfe').intern()).append(eventName).toString());
                    LogUtils.LogError(logTag, new StringBuilder().append(decodeChars(124, 8, '\uf4a5').intern()).append(e.getLocalizedMessage()).toString());
                }
                try {
                    // Runs even after a JSON failure, with the arguments gathered before the
                    // failure. Any Throwable from the handler is caught here, so it does not leave
                    // onReceive.
                    localEvent.onEvent(payload, argPayloads.toArray());
                } catch (Throwable e) {
                    try {
                        String simpleEventName = eventName;
                        // Keeps the text after the first separator, so a name of the form "a",
                        // separator, "b" gives "b".
                        if (eventName.contains(separator)) {
                            simpleEventName = eventName.substring(eventName.indexOf(separator) + 1);
                        }
                        ErrorLogger.logWithStack(logTag, new StringBuilder().append(decodeChars(132, 21, '\u4a85').intern()).append(eventName).toString(), new StringBuilder().append(decodeChars(153, 6, '\uef11').intern()).append(simpleEventName).append(decodeChars(159, 1, '\u6ff7').intern()).toString(), e);
                        LogUtils.LogError(logTag, new StringBuilder().append(decodeChars(132, 21, '\u4a85').intern()).append(simpleEventName).toString());
                        LogUtils.LogError(logTag, decodeChars(160, 8, '\udc7d').intern(), e);
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // unregisterEvent later gets this receiver back from localEvent to find its filter.
        localEvent.setBroadcastReceiver(receiver);
        LocalBroadcastHub.getInstance(context).registerReceiver(receiver, new IntentFilter(eventName));
        synchronized (LocalEventBroadcaster.class) {
            Integer count = receiverCounts.get(eventName);
            // The first registration for a name starts from 0 and stores 1.
            Integer current = count == null ? Integer.valueOf(0) : count;
            receiverCounts.put(eventName, Integer.valueOf(current.intValue() + 1));
        }
    }

    public static void unregisterEvent(Context context, LocalEvent localEvent) {
        // One receiver fewer for the event: stored arguments then wait for the receivers that remain.
        IntentFilter filter = LocalBroadcastHub.getInstance(context).getFilter(localEvent.getBroadcastReceiver());
        // A null filter leaves the counts untouched, but the receiver is still passed to
        // unregisterReceiver below. Otherwise the event name must already be in receiverCounts,
        // because get is unboxed directly.
        if (filter != null) {
            // registerEvent builds a filter with one action, so action 0 is the event name.
            String eventName = filter.getAction(0);
            synchronized (LocalEventBroadcaster.class) {
                receiverCounts.put(eventName, Integer.valueOf(receiverCounts.get(eventName).intValue() - 1));
            }
        }
        int i = index + 15;
        cursor = i % 128;
        if ((i % 2 != 0 ? (char) 17 : 'W') != 17) {
            LocalBroadcastHub.getInstance(context).unregisterReceiver(localEvent.getBroadcastReceiver());
        } else {
            LocalBroadcastHub.getInstance(context).unregisterReceiver(localEvent.getBroadcastReceiver());
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Passes the characters through CharCipher.transform with decodeKey and reworks every position
     * from 4 on with earlier characters and the key. It returns the result without its first four
     * characters.
     */
    private static String decryptString(String storedString) {
        char[] obfuscated;
        if (!(storedString != null)) {
            obfuscated = null;
        } else {
            obfuscated = storedString.toCharArray();
            int i = index + 75;
            cursor = i % 128;
        }
        char[] decodedChars = CharCipher.transform(decodeKey, obfuscated);
        int i3 = 4;
        while (i3 < decodedChars.length) {
            int i4 = cursor + 9;
            index = i4 % 128;
            switch (i4 % 2 != 0 ? (char) 2 : 'c') {
                case 2:
                    decodedChars[i3] = (char) ((int) (((long) (decodedChars[i3] ^ decodedChars[i3 % 4])) ^ (((long) (i3 - 4)) * decodeKey)));
                    i3++;
                    break;
                default:
                    decodedChars[i3] = (char) ((int) (((long) (decodedChars[i3] ^ decodedChars[i3 % 3])) % (decodeKey | ((long) (i3 << 3)))));
                    i3 += 18;
                    break;
            }
        }
        return new String(decodedChars, 4, decodedChars.length - 4);
    }

    /**
     * Called from the static initializer before the maps are created.
     */
    static void initDecodeKey() {
        decodeKey = 6134085996892498605L;
    }

    /**
     * Returns the identity hash from Object, not any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
