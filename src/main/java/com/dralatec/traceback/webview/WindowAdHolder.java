/*
 * Keeps a weak map from window root views to the JSON object reported for them, so the object
 * handed to onAdClosed is the same instance sent with onAdDisplayed. Root views arrive through
 * callbacks registered with DomTracker; a session change clears the map.
 */
package com.dralatec.traceback.webview;

import android.view.View;

import com.dralatec.traceback.IWindowViewAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Watches the windows (dialogs, popups) of one ad configuration: a window whose root view, or a
 * view in it, has a class name starting with the configuration's "className" is reported
 * displayed when it appears and closed when it goes. A new session reports them again.
 */
final class WindowAdHolder implements ViewHierarchyListener {
    private String sessionId;
    private JSONObject adConfig;
    private final List<IWindowViewAdListener> listeners = new CopyOnWriteArrayList<IWindowViewAdListener>();
    private final Map<View, JSONObject> shown = new WeakHashMap<View, JSONObject>();

    WindowAdHolder(String sessionId, JSONObject adConfig) {
        update(sessionId, adConfig);
        // update runs before registering, so adConfig is already set when holdsAd is first
        // reached.
        DomTracker.getInstance().addCallback(this);
    }

    final void update(String sessionId, JSONObject adConfig) {
        refresh(sessionId);
        this.adConfig = adConfig;
    }

    final void refresh(String sessionId) {
        // Null-aware equality: null then null, or "a" then "a", keeps the map; "a" then "b", or
        // "a" then null, clears it.
        if (sessionId == null ? this.sessionId != null : !sessionId.equals(this.sessionId)) {
            this.sessionId = sessionId;
            // Clearing drops open windows without onAdClosed; one that goes afterwards is ignored,
            // and one still open is reported displayed again only if onViewAdded is called for it
            // again.
            shown.clear();
        }
    }

    final void addListener(IWindowViewAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public final void onViewAdded(View view) {
        // A view already in the map fires no second onAdDisplayed within the same session.
        if (shown.containsKey(view) || !holdsAd(view)) {
            return;
        }
        JSONObject json = new JSONObject();
        shown.put(view, json);
        for (IWindowViewAdListener listener : listeners) {
            listener.onAdDisplayed(json, view, ViewFinder.getActivity(view));
        }
    }

    @Override
    public final void onViewRemoved(View view) {
        JSONObject json = shown.remove(view);
        if (json == null) {
            return;
        }
        for (IWindowViewAdListener listener : listeners) {
            listener.onAdClosed(json, view, ViewFinder.getActivity(view));
        }
    }

    /**
     * Tries ActivityAdHolder.matchesClass on the root first, then searches the tree below it for
     * the prefix; a missing className gives an empty prefix, so the result is false.
     */
    private boolean holdsAd(View root) {
        if (ActivityAdHolder.matchesClass(adConfig, root)) {
            return true;
        }
        String prefix = adConfig.optString(ActivityAdHolder.CLASS_NAME_KEY);
        if (prefix.length() == 0) {
            return false;
        }
        List<View> found = new ArrayList<View>();
        ViewFinder.findInViewTree(root, View.class, prefix, true, false, null, found);
        return !found.isEmpty();
    }
}
