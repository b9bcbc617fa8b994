package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.AnyThread;

import com.dralatec.traceback.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches Events (does so on a background Thread).
 */
public final class EventDispatcher3 extends DeviceInfoBuilder {
    private int mSource;
    private Handler mHandler;
    int mCount;
    int mDepth;
    private String mSessionId;

    /**
     * The constructor of {@link EventDispatcher3}.
     * @param settings The {@link SettingsHolder}.
     * @param source The source of the event.
     * @param sessionId The session ID.
     */
    EventDispatcher3(Context context, SettingsHolder settings, int source, String sessionId) {
        super(context, settings);
        mSource = source;
        mCount = 0;
        mDepth = 1;
        mSessionId = sessionId;

        HandlerThread thread = new HandlerThread(decodeString2(0, 23, '\0').intern());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Dispatches an event. Returns immediately.
     *
     * @param eventName Name of the event.
     * @param params Parameters of the event.
     * @param extras Extra parameters of the event.
     * @param includeInfo Will include device info if set to true.
     * @param listener {@link EventDispatcher3.OnEventGeneratedListener} that is called when the
     *                 event was generated.
     */
    public final synchronized void dispatch(String eventName, JSONObject params, JSONObject extras,
                                      boolean includeInfo,
                                      OnEventGeneratedListener listener) {
        mHandler.post(new SendEventRunnable(this, eventName, params, extras,
                includeInfo, listener));
    }


    /**
     * Dispatches {@link JSONArray} as event. Returns immediately.
     *
     * @param array Elements that will be dispatched.
     * @param includeInfo Will include device info if set to true.
     * @param listener {@link EventDispatcher3.OnEventGeneratedListener} that is called when the
     *                 events were generated.
     */
    public final void dispatchArray(JSONArray array, boolean includeInfo,
                              OnEventGeneratedListener listener) {
        mHandler.post(new ArrayEventRunnable(this, includeInfo, array, listener));
    }

    /**
     * Processes {@link JSONObject} event (adds timing, session, source and count information,
     * and the last touch if requested).
     *
     * @param event Event that will be processed.
     * @param compact Passed on to the superclass.
     * @param includeSession If true it will add the last touch information.
     * @param markImpression Passed on to the superclass.
     * @return The processed event.
     * @throws JSONException Throws when JSON problem occurred.
     */
    @Override
    @AnyThread
    public final JSONObject buildDeviceInfo(JSONObject event, boolean compact, boolean includeSession,
                                      boolean markImpression) throws JSONException {
        long cts, elapsed;
        synchronized (this) {
            cts = UrlHelper.currentTimeMillis();
            elapsed = UrlHelper.getElapsedRealtime();
        }

        JSONObject info = super.buildDeviceInfo(event, compact, includeSession, markImpression);

        try {
            long lastTimestamp = info.optLong(StringDecoder.timestampKey);
            info.remove(StringDecoder.timestampKey);

            // A stored timestamp replaces the current one; the current values are kept separately
            if (lastTimestamp != 0) {
                long adjustedElapsed = elapsed - (cts - lastTimestamp);

                info.put(decodeString2(23, 3, '\0').intern(), cts);
                info.put(decodeString2(26, 3, '\0').intern(), elapsed);
                cts = lastTimestamp;
                elapsed = adjustedElapsed;
            }

            info.put(decodeString2(29, 3, '\0').intern(), cts);
            info.put(decodeString2(32, 2, '\0').intern(), elapsed);
            info.put(decodeString2(34, 4, '\ucde5').intern(), mSessionId);
            info.put(decodeString2(38, 3, '\0').intern(), mSource);

            info.put(decodeString2(41, 3, '\ua4d7').intern(), (mCount == 0) ? 1 : mCount);

            if (includeSession) {
                addSessionInfo(info);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString2(44, 30, '\0').intern(), decodeString2(74, 24, '\0').intern(), e);
        }

        return info;
    }

    private synchronized void addSessionInfo(JSONObject event) {
        Span lastTouch = TouchOverlay.getInstance().getLastTouch();

        JSONObject entry = JsonUtils.buildEntry(lastTouch.getOffset(), lastTouch.getLength(),
                lastTouch.getTimestamp(), lastTouch.getDuration());

        try {
            event.put(decodeString2(98, 9, '\0').intern(), entry);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString2(44, 30, '\0').intern(), decodeString2(107, 30, '\uda91').intern(), e);
        }
    }

    /**
     * Callback interface for notifying the user when the JSONObjects are ready.
     */
    public interface OnEventGeneratedListener {
        /**
         * Notifies listener that event is ready, and provides it.
         * @param eventObject Ready event.
         */
        void onEventGenerated(JSONObject eventObject);
    }

    private static long sDecodeKey = -2478153041665840708L;
    private static char [] sEncodedChars = { };

    private static String decodeString2(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (sEncodedChars[offset + index] ^ index * sDecodeKey ^ key);
        }
        return new String(chars);
    }
}
