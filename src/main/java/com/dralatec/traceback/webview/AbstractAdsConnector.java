/*
 * Routes ad lifecycle callbacks from an ad integration to a shared ad event tracker and to locally
 * registered event handlers. The constructor stores the connector, takes the tracker from its
 * agent, creates an AdDispatcher, subscribes to ActivityTracker, and then calls setupListeners and
 * register. The setup methods wrap the caller's listeners in relays. Each relay calls an outer
 * listener straight away and an inner one on the connector thread. The synchronized events map is
 * the shared state: lifecycle callbacks and fireLocalEvent look handlers up in it by key, and
 * unregisterFromAllEvents empties it and detaches from ActivityTracker. The config helpers read
 * regex, query-parameter and key arrays from the connector's remote config JSON, and substitute
 * empty containers when a key is absent.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dralatec.traceback.ActivityAdListener;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.ConnectorEventExpander;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.IConnectorAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.IWindowViewAdListener;
import com.dralatec.traceback.JsCallback;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecConnector;
import com.dralatec.traceback.ViewAdListener;
import com.dralatec.traceback.ViewFilter;
import com.dralatec.traceback.WindowViewAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once it is added to ActivityTracker in the constructor, this object receives app and activity
 * lifecycle callbacks. It turns each one into a lookup in the events map under a fixed event key.
 */
public abstract class AbstractAdsConnector extends LocalEventConsts implements IConnectorAdListener, AppStateListener {
    /**
     * Source characters for unpackString, which copies a slice of this table chosen by offset and
     * length. Every string key built through unpackString in this class comes from here.
     */
    private static char[] charTable = {};

    /**
     * Owning connector. The context, agent, remote config, JS bridge, names and versions are all
     * reached through it.
     */
    private DralatecConnector connector;
    /**
     * Tracker taken from the agent once, at construction. sendEvent forwards state changes here,
     * while addEventExpander asks the agent for its tracker again on each call.
     */
    private AdEventTracker adEventSender;
    /**
     * Written only by setCurrentJson and read only by getCurrentJson, and both pass the value
     * through the agent's copyJSONObject.
     */
    private JSONObject currentJson;
    /**
     * Handlers keyed by event name. put replaces any handler already stored under the same key, so
     * each key holds at most one handler. The map is synchronized because lifecycle callbacks read
     * it while registration writes it.
     */
    Map<String, LocalEvent> events;
    /**
     * Dispatcher that keeps the activity, window and view ad registrations created by the setup
     * methods below.
     */
    private AdDispatcher adHandler;

    /**
     * Every field is assigned before this object is added to ActivityTracker and before
     * setupListeners and register run. A lifecycle callback or registration made during those
     * calls therefore finds the events map and dispatcher already in place.
     */
    protected AbstractAdsConnector(DralatecConnector connector) {
        this.connector = connector;
        this.adEventSender = connector.getAgent().getAdEventSender();
        this.events = Collections.synchronizedMap(new HashMap<String, LocalEvent>());
        this.adHandler = new AdDispatcher();
        ActivityTracker.getInstance().addListener(this);
        setupListeners();
        register();
    }

    protected final void addAdSource(SessionIdentifier sessionIdentifier) {
        // Passes the identifier to the dispatcher's refreshAll. Being final, subclasses cannot
        // reroute it.
        adHandler.refreshAll(sessionIdentifier);
    }

    // Context / Connector
    @Override
    public DralatecConnector getConnector() {
        return connector;
    }

    @Override
    public Context getContext() {
        return getConnector().getContext();
    }

    @Override
    public IAgent getAgent() {
        return getConnector().getAgent();
    }

    @Override
    public void addEventExpander(ConnectorEventExpander expander) {
        // Goes through getAgent() each time rather than using the adEventSender field captured in
        // the constructor.
        getAgent().getAdEventSender().addExpander(expander);
    }

    // Listener Setup (public API)
    @Override
    @Deprecated
    public void setupActivityListener(JSONObject adConfig) {
        // The prefix is read with optString under an unpacked key, so a missing key gives an empty
        // prefix. The forwarder is passed as the outer listener and no inner listener is given.
        final String eventPrefix = adConfig.optString(unpackString(false, "", new int[]{}).intern());

        setupActivityAdHandler(adConfig, null, new ActivityEventForwarder(this, eventPrefix));
    }

    @Override
    @Deprecated
    public void removeActivityListener(JSONObject adConfig) {
        // adConfig is ignored. Every activity ad handler is cleared, not only those set up from
        // this config.
        clearActivityAdHandlers();
    }

    @Override
    @Deprecated
    public void setupWindowViewListener(JSONObject adConfig) {
        // Same pattern as the activity variant: the prefix from the config feeds a
        // WindowViewEventForwarder installed as the outer listener.
        final String eventPrefix = adConfig.optString(unpackString(false, "", new int[]{}).intern());

        setupWindowViewAdHandler(adConfig, null, new WindowViewEventForwarder(this, eventPrefix));
    }

    @Override
    @Deprecated
    public void removeWindowViewListener(JSONObject adConfig) {
        // adConfig is ignored and all window ad handlers are cleared.
        clearWindowViewAdHandlers();
    }

    @Override
    @Deprecated
    public void setupViewListeners(JSONObject adConfig) {
        // Passes a null filter. That still ends in addViewAd, not addViewAdUnfiltered, because the
        // filtered overload is the one chosen.
        setupViewListeners(adConfig, null);
    }

    @Override
    @Deprecated
    public void setupViewListeners(JSONObject adConfig, ViewFilter viewFilter) {
        // The prefix is read the same way as for activities. The ViewEventForwarder becomes the
        // outer listener and the given filter goes to the dispatcher unchanged.
        final String eventPrefix = adConfig.optString(unpackString(false, "", new int[]{}).intern());

        setupViewAdsHandler(adConfig, null, new ViewEventForwarder(this, eventPrefix), viewFilter);
    }

    @Override
    @Deprecated
    public void removeViewListeners(JSONObject adConfig) {
        // adConfig is ignored and all view ad handlers are cleared.
        clearViewAdsHandlers();
    }

    @Override
    public void setupFrameListener(FrameListener frameListener) {
        // Frame listeners are kept by the agent, not by this connector or its dispatcher.
        getAgent().setupFrameListener(frameListener);
    }

    @Override
    public void removeFrameListener(FrameListener frameListener) {
        getAgent().removeFrameListener(frameListener);
    }

    // AdDispatcher API - Activity
    @Override
    public void setupActivityAdHandler(JSONObject adConfig, IActivityAdListener adEvents) {
        // The caller's listener becomes the inner one and no outer listener is given.
        setupActivityAdHandler(adConfig, adEvents, null);
    }

    @Override
    public void setupActivityAdHandler(JSONObject adConfig, IActivityAdListener inner, IActivityAdListener outer) {
        // A null listener is swapped for a new ActivityAdListener, so the relay always gets two
        // non-null listeners. The relay takes outer before inner, the reverse of this method's
        // parameters. Only activity ads also register an ActivityAdCallback.
        adHandler.addActivityAd(adConfig,
                new ActivityAdRelay(this,
                        outer == null ? new ActivityAdListener() : outer,
                        inner == null ? new ActivityAdListener() : inner),
                new ActivityAdCallback(this));
    }

    @Override
    public void clearActivityAdHandlers() {
        adHandler.clearActivityAds();
    }

    // AdDispatcher API - Window
    @Override
    public void setupWindowViewAdHandler(JSONObject adConfig, IWindowViewAdListener adEvents) {
        // The caller's listener becomes the inner one and there is no outer listener.
        setupWindowViewAdHandler(adConfig, adEvents, null);
    }

    @Override
    public void setupWindowViewAdHandler(JSONObject adConfig, IWindowViewAdListener inner, IWindowViewAdListener outer) {
        // Null listeners get default WindowViewAdListener instances, as for activities, but no
        // callback object is added for window ads.
        adHandler.addWindowAd(adConfig,
                new WindowViewAdRelay(this,
                        outer == null ? new WindowViewAdListener() : outer,
                        inner == null ? new WindowViewAdListener() : inner));
    }

    @Override
    public void clearWindowViewAdHandlers() {
        adHandler.clearWindowAds();
    }

    // AdDispatcher API - View
    @Override
    public void setupViewAdsHandler(JSONObject adConfig, IViewAdListener adEvents) {
        // The cast picks the overload whose third parameter is an IViewAdListener. A bare null
        // would be ambiguous with the overload that takes a ViewFilter.
        setupViewAdsHandler(adConfig, adEvents, (IViewAdListener) null);
    }

    @Override
    public void setupViewAdsHandler(JSONObject adConfig, IViewAdListener inner, IViewAdListener outer) {
        // No filter at all, so the dispatcher's unfiltered registration is used.
        adHandler.addViewAdUnfiltered(adConfig, wrapViewAdListener(outer, inner));
    }

    @Override
    public void setupViewAdsHandler(JSONObject adConfig, IViewAdListener adEvents, ViewFilter filter) {
        // The caller's listener is the inner one, with a null outer listener and the given filter.
        setupViewAdsHandler(adConfig, adEvents, null, filter);
    }

    @Override
    public void setupViewAdsHandler(JSONObject adConfig, IViewAdListener inner, IViewAdListener outer, ViewFilter filter) {
        // wrapViewAdListener puts the outer and inner listeners behind one IViewAdListener before
        // it is registered together with the filter.
        adHandler.addViewAd(adConfig, wrapViewAdListener(outer, inner), filter);
    }

    @Override
    public void clearViewAdsHandlers() {
        adHandler.clearViewAds();
    }

    @Override
    public JSONObject getCurrentJson() {
        // Returns whatever the agent's copyJSONObject yields for the stored value, including when
        // nothing has been set yet.
        return getAgent().copyJSONObject(currentJson);
    }

    @Override
    public void setCurrentJson(JSONObject json) {
        // The call passes an extra true argument to copyJSONObject that getCurrentJson does not
        // pass.
        currentJson = getAgent().copyJSONObject(json, true);
    }

    // Traceback Events
    @Override
    public void sendEvent(String eventType, JSONObject context) {
        // The context goes through copyJSONObject once, and that result is what every branch
        // receives. eventType is compared with equals, so a null type throws NullPointerException,
        // and a type that matches no constant does nothing.
        JSONObject safeContext = getAgent().copyJSONObject(context);

        if (eventType.equals(AdStates.AD_STATE_ENTERED)) {
            // Entering an ad only resets the tracker's start time, and the context is not used.
            adEventSender.resetStartTime();
        } else if (eventType.equals(AdStates.AD_STATE_REFRESH)) {
            adEventSender.onAdRequested(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_LOADED)) {
            adEventSender.onAdLoaded(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_LOAD_TIMEOUT)) {
            // A load timeout does not report a failure directly. It asks the tracker to schedule a
            // check with this context.
            adEventSender.scheduleAdCheck(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_STARTED)) {
            adEventSender.onAdStarted(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_PAUSED)) {
            adEventSender.onAdPaused(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_VIEWED)) {
            adEventSender.onAdViewed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_DISMISSED)) {
            adEventSender.onAdDismissed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_OPENED)) {
            adEventSender.onAdOpened(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_COMPLETED)) {
            adEventSender.onAdCompleted(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_CLOSED)) {
            adEventSender.onAdClosed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_ERROR)) {
            adEventSender.onAdError(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_ENDED)) {
            adEventSender.onAdEnded(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_CANCELLED)) {
            adEventSender.onAdCancelled(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_IMPRESSION)) {
            adEventSender.onAdImpression(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_REFRESHED)) {
            adEventSender.onAdRefreshed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_SHOWN)) {
            // The shown state maps to showAd, not to an onAd-style callback like the other
            // branches.
            adEventSender.showAd(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_MUTED)) {
            adEventSender.onAdMuted(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_EXPIRED)) {
            adEventSender.onAdExpired(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_UNMUTED)) {
            adEventSender.onAdUnmuted(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_EXPANDED)) {
            adEventSender.onAdExpanded(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_BUFFERING)) {
            adEventSender.onAdBuffering(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_RESUMED)) {
            adEventSender.onAdResumed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_PROGRESS)) {
            adEventSender.onAdProgress(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_STALLED)) {
            adEventSender.onAdStalled(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_COLLAPSED)) {
            adEventSender.onAdCollapsed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_REPLAYED)) {
            adEventSender.onAdReplayed(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_SWIPED)) {
            adEventSender.onAdSwiped(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_SKIPPED)) {
            adEventSender.onAdSkipped(safeContext);
        } else if (eventType.equals(AdStates.AD_STATE_REWARDED)) {
            adEventSender.onAdRewarded(safeContext);
        }
    }

    // State and Callbacks
    @Override
    public void registerForEvent(String eventName, LocalEvent event) {
        // Stores a wrapper under the same key. When the wrapper fires, it always posts the real
        // handler to the connector thread, even if it is already running on that thread, so the
        // handler runs later, not inline.
        registerForEventOnMainThread(eventName, new LocalEvent() {
            @Override
            public void onEvent(final JSONObject json, final Object... args) {
                postOnConnectorThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        event.onEvent(json, args);
                    }
                });
            }
        });
    }

    @Override
    public synchronized void registerForEventOnMainThread(String eventName, LocalEvent event) {
        // Runs the handler on whatever thread fires it, with no thread hop. Locking on this object
        // as well as the synchronized map keeps puts ordered with clears in
        // unregisterFromAllEvents.
        events.put(eventName, event);
    }

    public synchronized void unregisterFromAllEvents() {
        // After this no handlers remain, and removing the tracker listener stops further lifecycle
        // callbacks to this object.
        events.clear();
        ActivityTracker.getInstance().removeListener(this);
    }

    // Callback Plumbing
    @Override
    public void onCallbackReceived(CallbackSafeRunnable callbackSafeRunnable) {
        // Defaults to a single post to the connector thread.
        onCallbackReceived(callbackSafeRunnable, false);
    }

    @Override
    public void onCallbackReceived(final CallbackSafeRunnable callbackSafeRunnable, boolean isOnMainThread) {
        try {
            // When the flag is set, the runnable is first posted to the main thread and only from
            // there posted to the connector thread. It therefore runs after main-thread work
            // already queued. Any exception thrown while posting is swallowed, and the callback is
            // then dropped without notice.
            if (isOnMainThread) {
                final AbstractAdsConnector owner = this;
                postOnMainThread(new SafeRunnable() {
                    @Override
                    public void safeRun() {
                        owner.postOnConnectorThread(callbackSafeRunnable);
                    }
                });
            } else {
                postOnConnectorThread(callbackSafeRunnable);
            }
        } catch (Throwable ex) {
            // posting failures are ignored
        }
    }

    @Override
    public void runOnMainThread(SafeRunnable runnable) {
        // Unlike postOnMainThread, which always posts, this goes through ThreadPoster's run
        // variant, whose name suggests it may run immediately when already on the main thread.
        ThreadPoster.runOnMainThread(runnable);
    }

    @Override
    public void postOnMainThread(SafeRunnable runnable) {
        ThreadPoster.postToMain(runnable);
    }

    @Override
    @Deprecated
    public void postDeplayedOnMainThread(SafeRunnable runnable, long delayMillis) {
        // Same behaviour as postDelayedOnMainThread, and both go to
        // ThreadPoster.postToMainDelayed.
        ThreadPoster.postToMainDelayed(runnable, delayMillis);
    }

    @Override
    public void postDelayedOnMainThread(SafeRunnable runnable, long delayMillis) {
        ThreadPoster.postToMainDelayed(runnable, delayMillis);
    }

    @Override
    public void runOnConnectorThread(SafeRunnable runnable) {
        // Runs inline, and synchronously, only when the current looper is the connector handler's
        // looper. Looper.myLooper() is null on a thread without a looper, so such callers always
        // post.
        if (Looper.myLooper() == getAgent().getConnectorHandler().getLooper()) {
            runnable.run();
        } else {
            postOnConnectorThread(runnable);
        }
    }

    @Override
    public void postOnConnectorThread(SafeRunnable runnable) {
        // Always asynchronous, even when called on the connector thread itself.
        getAgent().getConnectorHandler().post(runnable);
    }

    @Override
    public void postDelayedOnConnectorThread(SafeRunnable runnable, long delayMillis) {
        getAgent().getConnectorHandler().postDelayed(runnable, delayMillis);
    }

    // Utilities
    @Override
    public String getWebViewJs() {
        return getConnector().getWebViewJsCode();
    }

    @Override
    public void callUtilsJsFunction(JsCallback callback, String functionName, Object... args) {
        // The caller's callback reaches the connector's JS call wrapped in a JsCallbackRelay tied
        // to this object.
        getConnector().callJsFunction(new JsCallbackRelay(this, callback), functionName, args);
    }

    @Override
    public JSONObject getRemoteConfig() {
        return getConnector().getRemoteConfigJson();
    }

    @Override
    public JSONObject getConfigRegexJson() {
        // Reads the remote config twice. If the key is present but does not hold an object,
        // optJSONObject returns null rather than the empty fallback. For example, a config with
        // "regex":{"x":[...]} under that key returns the inner object, and a config without the
        // key returns a new empty JSONObject.
        if (getRemoteConfig().has(REMOTE_CONF_REGEX_KEY)) {
            return getRemoteConfig().optJSONObject(REMOTE_CONF_REGEX_KEY);
        } else {
            return new JSONObject();
        }
    }

    @Override
    public JSONArray getConfigRegexArray(String regexKey) {
        JSONArray regx;

        // Calls getConfigRegexJson twice, so the remote config is read several times. An absent
        // key gives a new empty array. A present key whose value is not an array gives null from
        // optJSONArray.
        if (getConfigRegexJson().has(regexKey)) {
            regx = getConfigRegexJson().optJSONArray(regexKey);
        } else {
            regx = new JSONArray();
        }

        return regx;
    }

    @Override
    public JSONObject getConfigQueryParamsJson() {
        // Same lookup rules as getConfigRegexJson, under the query-parameter key.
        if (getRemoteConfig().has(REMOTE_CONF_QUERY_PARAMS_KEY)) {
            return getRemoteConfig().optJSONObject(REMOTE_CONF_QUERY_PARAMS_KEY);
        } else {
            return new JSONObject();
        }
    }

    @Override
    public JSONArray getConfigQueryParamArray(String paramKey) {
        JSONArray params;

        // Same pattern as getConfigRegexArray: an empty array when absent, and null when present
        // but not an array.
        if (getConfigQueryParamsJson().has(paramKey)) {
            params = getConfigQueryParamsJson().optJSONArray(paramKey);
        } else {
            params = new JSONArray();
        }

        return params;
    }

    @Override
    public JSONObject getConfigKeysJson() {

        JSONObject keysJson;

        // Same lookup rules, under the key-names section of the remote config.
        if (getRemoteConfig().has(REMOTE_CONF_KEY_KEYS)) {
            keysJson = getRemoteConfig().optJSONObject(REMOTE_CONF_KEY_KEYS);
        } else {
            keysJson = new JSONObject();
        }

        return keysJson;
    }

    @Override
    public JSONArray getConfigKeyArray(String key) {
        JSONArray keysArray;

        // An absent key gives a new empty array. A present key whose value is not an array gives
        // null.
        if (getConfigKeysJson().has(key)) {
            keysArray = getConfigKeysJson().optJSONArray(key);
        } else {
            keysArray = new JSONArray();
        }

        return keysArray;

    }

    @Override
    public String getFirstValueForArrayKey(JSONObject node, String keyLabel) {
        // The config supplies the candidate key names for keyLabel, and the agent picks one for
        // node. If the candidates are ["id","ad_id"] and the agent picks "ad_id" from a node
        // holding "ad_id":"x", the result is "x". optString returns an empty string when node
        // lacks the chosen key.
        JSONArray keys = getConfigKeyArray(keyLabel);
        String key = getAgent().getFirstKey(node, keys);
        return node.optString(key);
    }

    @Override
    public String getFirstMatchForRegexArrayKey(String source, String regexKey) {
        // Candidate patterns come from the regex section. Choosing and applying the match is left
        // to the agent.
        JSONArray regex = getConfigRegexArray(regexKey);
        return getAgent().getFirstRegexMatch(source, regex);
    }

    @Override
    public boolean matchesOneFromRegexJson(String source, String regexKey) {
        // Unlike getConfigRegexArray, this reads the array directly, so a missing key passes null
        // to the agent instead of an empty array.
        JSONArray regex = getConfigRegexJson().optJSONArray(regexKey);
        return getAgent().matchesOne(source, regex);
    }

    @Override
    public String getFirstQueryParamForArrayKey(String url, String paramKey) {
        JSONArray paramNames = getConfigQueryParamArray(paramKey);
        // The parameter names come from the query-parameter section, and the agent extracts the
        // first one found in url.
        return getAgent().getFirstQueryParam(url, paramNames);
    }

    @Override
    public void replaceOnClickListener(final View v, final View.OnClickListener listener) {
        // Each replacer below is executed through runOnMainThread, because listener swaps touch
        // Android views or the MediaPlayer.
        runOnMainThread(new OnClickListenerReplacer(this, v, listener));
    }

    @Override
    public void replaceOnTouchListener(final View view, final View.OnTouchListener listener) {
        runOnMainThread(new OnTouchListenerReplacer(this, view, listener));
    }

    @Override
    public void replaceOnMediaCompletionListener(final View videoView, final MediaPlayer.OnCompletionListener listener) {
        runOnMainThread(new MediaCompletionListenerReplacer(this, videoView, listener));
    }

    @Override
    public void replaceOnMediaCompletionListener(final MediaPlayer player, final MediaPlayer.OnCompletionListener listener) {
        runOnMainThread(new PlayerCompletionListenerReplacer(this, player, listener));
    }

    @Override
    public void replaceOnMediaPreparedListener(final View videoView, final MediaPlayer.OnPreparedListener listener) {
        runOnMainThread(new MediaPreparedListenerReplacer(this, videoView, listener));
    }

    @Override
    public <T> T getObject(Class clazz, FieldDefinition fieldDefinition) {
        // Casting null to Object selects the overload whose third parameter is the default value,
        // not the one whose second parameter is the source object.
        return (T) getObject(clazz, fieldDefinition, (Object) null);
    }

    @Override
    public <T> T getObject(Class clazz, FieldDefinition fieldDefinition, T defaultValue) {
        // A null source object is passed, with the given default.
        return getObject(clazz, null, fieldDefinition, defaultValue);
    }

    @Override
    public <T> T getObject(Class clazz, Object src, FieldDefinition fieldDefinition) {
        // The default is null.
        return getObject(clazz, src, fieldDefinition, null);
    }

    @Override
    public <T> T getObject(Class clazz, Object src, FieldDefinition fieldDefinition, T defaultValue) {
        T result = null;
        try {
            // Only Exception is caught, not Error. On failure the agent reports an integration
            // error with a message built from unpacked fragments, the field definition's type to
            // find and the class, plus the connector's display name. The default value is then
            // returned.
            result = getAgent().getObject(clazz, src, fieldDefinition, defaultValue);
        } catch (Exception ex) {
            getAgent().sendErrorForIntegration(unpackString(true, null, new int[]{}).intern(),
                    new StringBuilder()
                            .append(unpackString(true, "", new int[]{}).intern())
                            .append(fieldDefinition.getTypeToFind())
                            .append(unpackString(true, "", new int[]{}).intern())
                            .append(clazz)
                            .append(unpackString(false, "", new int[]{}).intern()).toString(),
                    getConnector().getConnectorDisplayName(), ex);

            result = defaultValue;
        }
        return result;
    }

    /**
     * Null outer or inner listeners are replaced with new ViewAdListener instances. The wrapper
     * casts each incoming Object to View and Activity, so other types throw ClassCastException
     * before either listener runs. The outer listener is called on the caller's thread and
     * finishes before the inner one is dispatched through runOnConnectorThread.
     */
    private IViewAdListener wrapViewAdListener(final IViewAdListener outer,
            final IViewAdListener inner) {
        final AbstractAdsConnector owner = this;
        final IViewAdListener outerEvents = outer == null ? new ViewAdListener() : outer;
        final IViewAdListener innerEvents = inner == null ? new ViewAdListener() : inner;

        // Runnables that replay an event to the inner listener on the connector thread
        final class ClickRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Object data;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onAdClicked(json, view, data, activity);
            }
        }

        final class JsClickRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Object data;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onAdClickedFromJs(json, view, data, activity);
            }
        }

        final class CloseRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onAdClosed(json, view, activity);
            }
        }

        final class DisplayRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onAdDisplayed(json, view, activity);
            }
        }

        final class DisplayExtraRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onAdDisplayedExtra(json, view, activity);
            }
        }

        final class AttachRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onViewAttached(json, view, activity);
            }
        }

        final class CustomEventRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onCustomEvent(json, view, activity);
            }
        }

        final class WebChromeRelay<K, T> extends SafeRunnable {
            private JSONObject json;
            private View view;
            private Object data;
            private Activity activity;
            private IViewAdListener adListener;

            @Override
            public void safeRun() {
                this.adListener.onWebChromeClientEvent(json, view, data, activity);
            }
        }

        // Every method below follows the same order: cast, call the outer listener synchronously,
        // then build a relay for the inner listener and hand it to the connector thread.
        return new IViewAdListener() {
            @Override
            public void onAdClicked(final JSONObject eventJson, final Object connectorView,
                    final Object data,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // The outer listener runs first and on the current thread. If it throws, the inner
                // listener is never scheduled.
                outerEvents.onAdClicked(eventJson, view, data, activity);

                ClickRelay<String, String> relay = new ClickRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.data = data;
                relay.activity = activity;
                relay.adListener = innerEvents;
                // The relay runs inline when already on the connector thread and is posted
                // otherwise, so the inner listener may run before or after this method returns.
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onAdClickedFromJs(final JSONObject eventJson, final Object connectorView,
                    final Object data,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // Same order as onAdClicked, but it calls the JS-click callbacks on both
                // listeners.
                outerEvents.onAdClickedFromJs(eventJson, view, data, activity);

                JsClickRelay<String, String> relay = new JsClickRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.data = data;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onAdClosed(final JSONObject eventJson, final Object connectorView,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // Close events carry no data argument, so the relay stores only the JSON, view and
                // activity.
                outerEvents.onAdClosed(eventJson, view, activity);

                CloseRelay<String, String> relay = new CloseRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onAdDisplayed(final JSONObject eventJson, final Object connectorView,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // Same order: outer first, then a DisplayRelay for the inner listener.
                outerEvents.onAdDisplayed(eventJson, view, activity);

                DisplayRelay<String, String> relay = new DisplayRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onAdDisplayedExtra(final JSONObject eventJson, final Object connectorView,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // Same order for the extra display callback, through DisplayExtraRelay.
                outerEvents.onAdDisplayedExtra(eventJson, view, activity);

                DisplayExtraRelay<String, String> relay = new DisplayExtraRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onViewAttached(final JSONObject eventJson, final Object connectorView,
                    final Object connectorActivity) {
                View view = (View) connectorView;
                Activity activity = (Activity) connectorActivity;

                // Same order for view attachment, through AttachRelay.
                outerEvents.onViewAttached(eventJson, view, activity);

                AttachRelay<String, String> relay = new AttachRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onCustomEvent(final JSONObject eventJson, final Object connectorView,
                    final Object connectorActivity) {
                View view = (View) connectorView;

                Activity activity = (Activity) connectorActivity;

                // Same order for custom events, through CustomEventRelay.
                outerEvents.onCustomEvent(eventJson, view, activity);

                CustomEventRelay<String, String> relay = new CustomEventRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }

            @Override
            public void onWebChromeClientEvent(final JSONObject eventJson,
                    final Object connectorView, final Object data, final Object connectorActivity) {
                View view = (View) connectorView;

                Activity activity = (Activity) connectorActivity;

                // Carries the data argument like the click events, through WebChromeRelay.
                outerEvents.onWebChromeClientEvent(eventJson, view, data, activity);

                WebChromeRelay<String, String> relay = new WebChromeRelay<>();
                relay.json = eventJson;
                relay.view = view;
                relay.data = data;
                relay.activity = activity;
                relay.adListener = innerEvents;
                owner.runOnConnectorThread(relay);
            }
        };
    }

    private void dispatchLifecycleEvent(String eventKey, Activity activity, Bundle bundle) {
        // Nothing happens when no handler is stored under the key. Otherwise the handler gets a
        // new empty JSONObject, then the activity and bundle, with null for callbacks that have no
        // bundle. Handlers stored by registerForEvent then post to the connector thread, and those
        // stored by registerForEventOnMainThread run on the calling thread.
        LocalEvent event = events.get(eventKey);
        if (event == null) {
            return;
        }
        event.onEvent(new JSONObject(), activity, bundle);
    }

    @Override
    public void onAppSentToBackground(Activity activity) {
        // App-level background and foreground events use the same lookup as the activity events,
        // under their own keys.
        dispatchLifecycleEvent(EVENT_APP_TO_BACKGROUND, activity, null);
    }

    @Override
    public void onAppReturnedToForeground(Activity activity) {
        dispatchLifecycleEvent(EVENT_APP_TO_FOREGROUND, activity, null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only creation and save-instance-state pass a bundle through. The other callbacks pass
        // null.
        dispatchLifecycleEvent(EVENT_ACTIVITY_CREATED, activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLifecycleEvent(EVENT_ACTIVITY_STARTED, activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLifecycleEvent(EVENT_ACTIVITY_RESUMED, activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLifecycleEvent(EVENT_ACTIVITY_PAUSED, activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLifecycleEvent(EVENT_ACTIVITY_STOPPED, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The bundle is the one given to this callback.
        dispatchLifecycleEvent(EVENT_ACTIVITY_SAVE_INSTANCE_STATE, activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLifecycleEvent(EVENT_ACTIVITY_DESTROYED, activity, null);
    }

    final JSONObject buildEventJson(Activity activity) {
        // Collects the integration name, connector version, full SDK version and the activity's
        // class name. The last one goes under an unpacked key.
        JSONObject json = new JSONObject();

        try {
            json.put(EVENT_KEY_INTEGRATION, getConnector().getConnectorName());
            json.put(EVENT_KEY_IV, getConnector().getConnectorVersion());
            json.put(EVENT_KEY_SIV, getConnector().getFullSdkVersion());
            json.put(unpackString(false, "", new int[]{}).intern(), activity.getClass().getName());
        } catch (JSONException e) {
            // On JSONException the error is logged and the object is returned with only the fields
            // added before the failure.
            LogUtils.LogError(unpackString(true, null, new int[]{}).intern(),
                    unpackString(false, "", new int[]{}).intern());
            return json;
        }

        return json;
    }

    // Fires the local event registered under the prefix joined with the event name
    void fireLocalEvent(String eventPrefix, String eventName, JSONObject json, View view, Object extra) {
        // The key is the prefix, an unpacked separator, then the event name. With prefix "banner"
        // and name "clicked", the key is "banner" plus separator plus "clicked". Nothing fires if
        // no handler is stored under that key.
        LocalEvent event = events.get(new StringBuilder().append(eventPrefix)
                .append(unpackString(false, "", new int[]{}).intern()).append(eventName).toString());
        if (event != null) {
            event.onEvent(json, view, extra);
        }
    }

    void fireLocalEvent(String eventPrefix, String eventName, JSONObject json, View view, Object extra,
            Object secondExtra) {
        // Same key rule as the overload above, but the handler gets one more trailing argument.
        LocalEvent event = events.get(new StringBuilder().append(eventPrefix)
                .append(unpackString(false, "", new int[]{}).intern()).append(eventName).toString());
        if (event != null) {
            event.onEvent(json, view, extra, secondExtra);
        }
    }

    // Decodes a string from the character table
    static String unpackString(boolean reverse, String mask, int[] params) {
        // params supplies, in order, offset, length, a subtrahend and a rotation. length
        // characters are copied from charTable starting at offset. The optional mask step,
        // rotation, optional reversal and subtraction then run in that order. Any throwable,
        // including an out-of-range copy, is rethrown unchecked.
        try {
            byte[] maskBytes = null;

            // A null mask skips the mask step. A non-null mask must give at least length bytes.
            if(mask != null)
                maskBytes = mask.getBytes("");

            int offset = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];

            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            char previous = 0;

            // Each output char is twice the input char, plus 1 where the mask byte is 1, minus the
            // previous output char. For inputs 10 and 20 with mask bytes 1 and 0, the outputs are
            // 20+1-0=21 and then 40-21=19.
            if(maskBytes != null){
                char[] decoded = new char[length];
                for(int i = 0; i < length; i++){
                    if(maskBytes[i] == 1)
                        decoded[i] = (char)((chars[i] << 1) + 1 - previous);
                    else
                        decoded[i] = (char)((chars[i] << 1) - previous);
                    previous = decoded[i];
                }

                chars = decoded;
            }

            // Rotates left by rotation places. For "abcd" with rotation 1, the chars from index 1
            // onward move to the front and the first char moves to the end, giving "bcda".
            if(rotation > 0){
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            char[] result = chars;

            // Reversal happens after rotation, so "bcda" becomes "adcb".
            if(reverse){
                char[] reversed = new char[length];
                for(int i = 0; i < length; i++)
                    reversed[i] = chars[length - i - 1];
                result = reversed;
            }

            // The amount is subtracted from every char. char arithmetic is unsigned 16-bit, so
            // values below zero wrap around.
            if(subtrahend > 0){

                for(int i = 0; i < length; i++)
                    result[i] -= params[2];
            }

            return new String(result);
        }
        catch(Throwable thrown) {
            // rethrowUnchecked never returns normally. The throw keyword only satisfies the
            // compiler's flow analysis.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time. The original throwable therefore
        // propagates unwrapped, even a checked one, without being declared.
        throw (T) thrown;
    }

}
