/*
 * Declares the calls an integration makes for one connector. Through it the integration reaches
 * the connector, its Context and its IAgent, attaches ad handlers for activities, window views and
 * views, sends and subscribes to events, schedules SafeRunnable work on the main or connector
 * thread, and reads parts of the remote configuration. Each handler kind has a setup with one
 * listener, a setup with an inner and an outer listener, and a clear that takes no arguments. The
 * plain listener setups that take no handler are deprecated.
 */
package com.dralatec.traceback;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What an ad-network integration can do through its connector: watch activities, windows and
 * views for ads, send ad events, run work on the main and connector threads, read the remote
 * configuration and reach into the ad SDK's objects.
 */
public interface IConnectorAdListener {
    /** Sets up the integration's listeners; called once the connector side is built. */
    void setupListeners();

    /** Registers the integration for the events it handles. */
    void register();

    DralatecConnector getConnector();

    Context getContext();

    IAgent getAgent();

    /**
     * Each expander registered here can be asked, for each event, for a JSONObject to add, given
     * the event name and a read-only payload.
     */
    void addEventExpander(ConnectorEventExpander expander);

    @Deprecated
    void setupActivityListener(JSONObject adConfig);

    @Deprecated
    void removeActivityListener(JSONObject adConfig);

    @Deprecated
    void setupWindowViewListener(JSONObject adConfig);

    @Deprecated
    void removeWindowViewListener(JSONObject adConfig);

    @Deprecated
    void setupViewListeners(JSONObject adConfig);

    @Deprecated
    void setupViewListeners(JSONObject adConfig, ViewFilter viewFilter);

    @Deprecated
    void removeViewListeners(JSONObject adConfig);

    void setupFrameListener(FrameListener frameListener);

    void removeFrameListener(FrameListener frameListener);

    void setupActivityAdHandler(JSONObject adConfig, IActivityAdListener adEvents);

    /**
     * The single-listener form takes one IActivityAdListener; this form takes two, inner and
     * outer, and ActivityAdListener offers a no-op for either slot.
     */
    void setupActivityAdHandler(JSONObject adConfig, IActivityAdListener inner, IActivityAdListener outer);

    void clearActivityAdHandlers();

    void setupWindowViewAdHandler(JSONObject adConfig, IWindowViewAdListener adEvents);

    void setupWindowViewAdHandler(JSONObject adConfig, IWindowViewAdListener inner, IWindowViewAdListener outer);

    void clearWindowViewAdHandlers();

    void setupViewAdsHandler(JSONObject adConfig, IViewAdListener adEvents);

    void setupViewAdsHandler(JSONObject adConfig, IViewAdListener inner, IViewAdListener outer);

    /**
     * Only the view handlers accept a ViewFilter, whose accept method decides for each View
     * whether it is watched.
     */
    void setupViewAdsHandler(JSONObject adConfig, IViewAdListener adEvents, ViewFilter filter);

    void setupViewAdsHandler(JSONObject adConfig, IViewAdListener inner, IViewAdListener outer, ViewFilter filter);

    void clearViewAdsHandlers();

    JSONObject getCurrentJson();

    void setCurrentJson(JSONObject json);

    void sendEvent(String eventType, JSONObject context);

    /**
     * Handlers are LocalEvent subclasses whose onEvent gets a JSONObject plus varargs; a
     * LocalEvent can also hold a BroadcastReceiver through setBroadcastReceiver.
     */
    void registerForEvent(String eventName, LocalEvent event);

    void registerForEventOnMainThread(String eventName, LocalEvent event);

    void onCallbackReceived(CallbackSafeRunnable callbackSafeRunnable);

    /**
     * Takes a CallbackSafeRunnable, the SafeRunnable kind meant for ad SDK callbacks; the boolean
     * parameter is named isOnMainThread.
     */
    void onCallbackReceived(CallbackSafeRunnable callbackSafeRunnable, boolean isOnMainThread);

    void runOnMainThread(SafeRunnable runnable);

    void postOnMainThread(SafeRunnable runnable);

    /**
     * Takes the same arguments as postDelayedOnMainThread, under a different spelling of the name.
     */
    @Deprecated
    void postDeplayedOnMainThread(SafeRunnable runnable, long delayMillis);

    void postDelayedOnMainThread(SafeRunnable runnable, long delayMillis);

    void runOnConnectorThread(SafeRunnable runnable);

    void postOnConnectorThread(SafeRunnable runnable);

    void postDelayedOnConnectorThread(SafeRunnable runnable, long delayMillis);

    String getWebViewJs();

    /**
     * Results come back through the given JsCallback, whose onResult or onError receives a string.
     */
    void callUtilsJsFunction(JsCallback callback, String functionName, Object... args);

    JSONObject getRemoteConfig();

    JSONObject getConfigRegexJson();

    JSONArray getConfigRegexArray(String regexKey);

    JSONObject getConfigQueryParamsJson();

    JSONArray getConfigQueryParamArray(String paramKey);

    JSONObject getConfigKeysJson();

    JSONArray getConfigKeyArray(String key);

    String getFirstValueForArrayKey(JSONObject node, String keyLabel);

    String getFirstMatchForRegexArrayKey(String source, String regexKey);

    boolean matchesOneFromRegexJson(String source, String regexKey);

    String getFirstQueryParamForArrayKey(String url, String paramKey);

    void replaceOnClickListener(View v, View.OnClickListener listener);

    void replaceOnTouchListener(View view, View.OnTouchListener listener);

    void replaceOnMediaCompletionListener(View videoView, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaCompletionListener(MediaPlayer player, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaPreparedListener(View videoView, MediaPlayer.OnPreparedListener listener);

    <T> T getObject(Class clazz, FieldDefinition fieldDefinition);

    <T> T getObject(Class clazz, FieldDefinition fieldDefinition, T defaultValue);

    <T> T getObject(Class clazz, Object src, FieldDefinition fieldDefinition);

    <T> T getObject(Class clazz, Object src, FieldDefinition fieldDefinition, T defaultValue);
}
