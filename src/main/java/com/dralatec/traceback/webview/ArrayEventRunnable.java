package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches {@link JSONArray} (does so on a background Thread).
 */
final class ArrayEventRunnable extends SafeRunnable {
    private EventDispatcher3 owner;
    private boolean includeInfo;
    private JSONArray array;
    final EventDispatcher3.OnEventGeneratedListener listener;

    /**
     * The constructor of {@link ArrayEventRunnable}.
     * @param owner The {@link EventDispatcher3}.
     * @param array Elements that will be dispatched.
     * @param includeInfo Will include device info if set to true.
     * @param listener {@link EventDispatcher3.OnEventGeneratedListener} that is called when the
     *                 events were generated.
     */
    ArrayEventRunnable(EventDispatcher3 owner, boolean includeInfo,
                              JSONArray array, EventDispatcher3.OnEventGeneratedListener listener) {
        this.owner = owner;
        this.includeInfo = includeInfo;
        this.array = array;
        this.listener = listener;
    }

    private static char sKeyChar = '\u6bbe';
    private static long sKeyLong = 0;
    private static int sCounterC = 0;

    /**
     * Processes {@link JSONObject} event holding the {@link JSONArray}, then fires the
     * {@link ArrayCallbackRunnable}.
     */
    @Override
    public final void safeRun() throws Exception {
        JSONObject o;

        o = owner.buildDeviceInfo(null, includeInfo, false, false);
        try {
            o.put(decodeString(0, "\u0000\u0000\u0000\u0000", '\u6d77', "", "").intern(), array);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(0, "\u0000\u0000\u0000\u0000", '\uf1ef', "", "").intern(), decodeString(0, "\u0000\u0000\u0000\u0000", '\0', "", "").intern(), e);
        }

        ThreadPoster.runOnMainThread(new ArrayCallbackRunnable(this, o));
    }

    private static String decodeString(int startingIndex, String str2String, char key, String str1String, String str1KeyString)
    {
        int iIter = 0;

        char[] str1Key = str1KeyString != null ? str1KeyString.toCharArray() : null;
        char[] str1 = str1String != null ? str1String.toCharArray() : null;
        char[] str2 = str2String != null ? str2String.toCharArray() : null;

        str1Key = str1Key.clone();
        str2 = str2.clone();

        str1Key[iIter] ^= key;
        str2[2] += (char) startingIndex;

        int str1Length = str1.length;
        char[] decodedString = new char[str1Length];

        for (iIter = 0; iIter < str1Length; iIter++)
        {
            BlockMixer.mixBlocks(str1Key, str2, iIter);
            decodedString[iIter] = (char) (str1[iIter] ^ str1Key[(iIter + 3) % 4] ^ sKeyLong
                                           ^ sCounterC ^ sKeyChar);
        }

        return new String(decodedString);
    }
}
