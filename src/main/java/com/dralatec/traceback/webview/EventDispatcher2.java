/*
 * Turns event names and parameters into events through EventDispatcher3, hands each event to every
 * registered listener, and posts it over HTTP on a background thread. Sending waits until start()
 * has run and a config is set. Until then, events pile up in a queue that start() or
 * updateConfig(..., true) flushes. Callbacks given to addPendingEvent before start() are held and
 * run after that flush. The instance lock guards all shared state, while listeners, callbacks and
 * posts run outside it.
 */
package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Builds the library's events (through EventDispatcher3, on its thread), tells the listeners of
 * each, and posts them to the back end at the URL holder's address joined with the configured
 * endpoint. Events built before start() wait in a queue.
 */
public final class EventDispatcher2 extends EventSender {

    static final String APP_INFO_EVENT = "app_info";

    private final EventDispatcher3 builder;
    private final EncodedStrings urls;
    private final Set<JsonEventListener> listeners = new HashSet<JsonEventListener>();
    private final List<AsyncKeevaStore.VoidCallback> pendingCallbacks = new ArrayList<AsyncKeevaStore.VoidCallback>();
    private final List<JSONObject> queued = new ArrayList<JSONObject>();
    private TracebackSettings config;
    private boolean started;

    public EventDispatcher2(Context context, SettingsHolder settings, EncodedStrings urls, boolean hasActivity) {
        // Each dispatcher instance builds its events with a fresh random UUID string made here.
        this.builder = new EventDispatcher3(context, settings, hasActivity ? 1 : 0, UUID.randomUUID().toString());
        this.urls = urls;
    }

    /** Takes new settings; with sendQueued, events waiting for them go out now if started. */
    public final void updateConfig(TracebackSettings settings, boolean sendQueued) {
        synchronized (this) {
            config = settings;
        }
        if (sendQueued) {
            flushQueued();
        }
    }

    public final synchronized void addListener(JsonEventListener listener) {
        listeners.add(listener);
    }

    /** Runs the callback once the dispatcher has started (at once if it has). */
    public final void addPendingEvent(AsyncKeevaStore.VoidCallback callback) {
        synchronized (this) {
            // Checking started under the lock means a callback added while start() runs is either
            // in the list start() copies or sees started as true, so it runs exactly once.
            if (!started) {
                pendingCallbacks.add(callback);
                return;
            }
        }
        callback.onDone();
    }

    public final void start() {
        List<AsyncKeevaStore.VoidCallback> callbacks;
        synchronized (this) {
            started = true;
            callbacks = new ArrayList<AsyncKeevaStore.VoidCallback>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        // Queued events go out before the pending callbacks run, and only if a config is already
        // set; otherwise they keep waiting for updateConfig.
        flushQueued();
        for (AsyncKeevaStore.VoidCallback callback : callbacks) {
            callback.onDone();
        }
    }

    /** Sends the app's and the device's information. */
    public final void reportAppInfo() {
        sendEvent(APP_INFO_EVENT, new JSONObject());
    }

    public final void sendEvent(String eventName, JSONObject params) {
        dispatchEvent(eventName, params, null);
    }

    public final void dispatchEvent(String eventName, JSONObject params, JSONObject extras) {
        builder.dispatch(eventName, params, extras, true, new EventDispatcher3.OnEventGeneratedListener() {
            @Override
            public void onEventGenerated(JSONObject event) {
                deliver(event);
            }
        });
    }

    private void deliver(JSONObject event) {
        List<JsonEventListener> copy;
        boolean sendNow;
        synchronized (this) {
            copy = new ArrayList<JsonEventListener>(listeners);
            // Listeners hear of every event at once, even one that is queued; a later flush only
            // posts it and does not tell them again.
            sendNow = started && config != null;
            if (!sendNow) {
                queued.add(event);
            }
        }
        for (JsonEventListener listener : copy) {
            listener.onEventReceived(event);
        }
        if (sendNow) {
            post(event);
        }
    }

    private void flushQueued() {
        List<JSONObject> events;
        synchronized (this) {
            if (!started || config == null) {
                return;
            }
            events = new ArrayList<JSONObject>(queued);
            queued.clear();
        }
        for (JSONObject event : events) {
            post(event);
        }
    }

    private void post(final JSONObject event) {
        final String url;
        synchronized (this) {
            // The endpoint is read when the event is posted, so a queued event goes to the
            // endpoint of the config current at flush time, not the one at build time.
            url = urls.join(config.getEndpoint());
        }
        ThreadPoster.postToBackground(new SafeRunnable() {
            @Override
            public void safeRun() {
                HttpRequester.post(event, url);
            }
        });
    }
}
