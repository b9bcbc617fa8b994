package com.dralatec.traceback.webview;

import android.text.TextUtils;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 * Dispatches an Event (does so on a background Thread).
 */
final class SendEventRunnable extends SafeRunnable {
    private EventDispatcher3 owner;
    private String eventName;
    private org.json.JSONObject params;
    private org.json.JSONObject extras;
    private boolean includeDevice;
    final EventDispatcher3.OnEventGeneratedListener listener;

    /**
     * The constructor of {@link SendEventRunnable}.
     * @param owner The {@link EventDispatcher3}.
     * @param eventName The name of the event.
     * @param params Parameters of the event.
     * @param extras Extra parameters of the event.
     * @param includeDevice Will include device info if set to true.
     * @param listener {@link EventDispatcher3.OnEventGeneratedListener} that is called when the
     *                 events were generated.
     */
    SendEventRunnable(EventDispatcher3 owner, String eventName,
                             org.json.JSONObject params,
                             org.json.JSONObject extras, boolean includeDevice,
                             EventDispatcher3.OnEventGeneratedListener listener) {
        this.owner = owner;
        this.eventName = eventName;
        this.params = params;
        this.extras = extras;
        this.includeDevice = includeDevice;
        this.listener = listener;
    }

    private static char sSeparator = '\u0004';
    private static char [] sCipherTable = { };

    /**
     * Processes {@link JSONObject} event, then fires the {@link EventCallbackRunnable}.
     */
    @Override
    public final void safeRun() throws Exception {
        if (eventName.equals(decodeCipher((byte) 119, 13, "").intern())) {
            owner.mCount++;
        }

        int oldDepth = owner.mDepth;
        owner.mDepth++;

        org.json.JSONObject event = JsonUtils.copy(params);
        event.put(decodeCipher((byte) 25, 4, "").intern(), eventName);
        event.put(decodeCipher((byte) 91, 2, "").intern(), oldDepth);

        String placement = decodeCipher((byte) 46, 9, "").intern();
        if (extras != null) {
            placement = extras.optString(StringDecoder.constant20);
            event.put(StringDecoder.constant24, extras.optString(StringDecoder.constant24, null));
        }

        if (TextUtils.isEmpty(placement)) {
            placement = decodeCipher((byte) 76, 4, "").intern();
        }
        event.put(StringDecoder.constant21, placement);
        if (!event.has(StringDecoder.constant22)) {
            event.put(StringDecoder.constant22, placement);
        }

        event = owner.buildDeviceInfo(event, includeDevice, true, eventName.equals(decodeCipher((byte) 114, 7, "").intern()));

        ThreadPoster.runOnMainThread(new EventCallbackRunnable(this, event));
    }

    //Decrypt method
    private static String decodeCipher(byte key, int len, String encrypted2)
    {
        int nKey = 0;
        char[] encrypted = sCipherTable;
        char separator = sSeparator;

        char[] encryptedTarget = encrypted2 != null ? encrypted2.toCharArray() : null;

        char[] target = new char[len];
        // An odd length leaves the last character outside the pairs
        if (len % 2 != 0)
        {
            len--;
            target[len] = (char) (encryptedTarget[len] - key);
        }

        if ((len > 1))
        {
            for (; nKey < len; nKey += 2)
            {
                char c1 = encryptedTarget[nKey];
                char c2 = encryptedTarget[nKey + 1];

                if ((c1 != c2))
                {
                    int d1 = IntMath.divide(c1, separator);
                    int d2 = IntMath.divide(c2, separator);
                    int remainder1 = IntMath.remainder(c1, separator);
                    int remainder2 = IntMath.remainder(c2, separator);

                    if ((remainder1 == remainder2))
                    {
                        d1 = IntMath.wrapIndex(d1, separator);
                        d2 = IntMath.wrapIndex(d2, separator);
                        remainder1 = IntMath.multiplyAdd(d1, remainder1, separator);
                        remainder2 = IntMath.multiplyAdd(d2, remainder2, separator);

                        target[nKey] = encrypted[remainder1];
                        target[nKey + 1] = encrypted[remainder2];
                    } else
                    {
                        if (d1 == d2)
                        {
                            remainder1 = IntMath.wrapIndex(remainder1, separator);
                            remainder2 = IntMath.wrapIndex(remainder2, separator);
                            d1 = IntMath.multiplyAdd(d1, remainder1, separator);
                            d2 = IntMath.multiplyAdd(d2, remainder2, separator);

                            target[nKey] = encrypted[d1];
                            target[nKey + 1] = encrypted[d2];
                        } else
                        {
                            int index1 = IntMath.multiplyAdd(d1, remainder2, separator);
                            int index2 = IntMath.multiplyAdd(d2, remainder1, separator);

                            target[nKey] = encrypted[index1];
                            target[nKey + 1] = encrypted[index2];
                        }
                    }
                } else
                {
                    target[nKey] = (char) (c1 - key);
                    target[nKey + 1] = (char) (c2 - key);
                }
            }
        }

        return new String(target);
    }
}
