package com.dralatec.traceback.webview;

import android.app.Activity;
import android.view.View;

import com.dralatec.traceback.IActivityAdListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Watches the activities of one ad configuration: an activity whose class name starts with the
 * configuration's "className" is reported displayed when first resumed and closed when
 * destroyed. The filter gives the event data, or leaves the activity out. A new session reports
 * the activities again.
 */
final class ActivityAdHolder implements AppStateListener {
    /** The configuration key of the class-name prefix that the ad's activities, windows or views have. */
    static final String CLASS_NAME_KEY = "className";

    private String sessionId;
    private JSONObject adConfig;
    private ActivityAdFilter filter;
    private final List<IActivityAdListener> listeners = new CopyOnWriteArrayList<IActivityAdListener>();
    private final Map<Activity, JSONObject> shown = new WeakHashMap<Activity, JSONObject>();

    ActivityAdHolder(String sessionId, JSONObject adConfig) {
        update(sessionId, adConfig);
        ActivityTracker.getInstance().addListener(this);
    }

    final void update(String sessionId, JSONObject adConfig) {
        refresh(sessionId);
        this.adConfig = adConfig;
    }

    final void refresh(String sessionId) {
        if (sessionId == null ? this.sessionId != null : !sessionId.equals(this.sessionId)) {
            this.sessionId = sessionId;
            shown.clear();
        }
    }

    final void addListener(IActivityAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    final void setFilter(ActivityAdFilter filter) {
        this.filter = filter;
    }

    /** True when the object's class name starts with the configuration's non-empty prefix. */
    static boolean matchesClass(JSONObject adConfig, Object object) {
        String prefix = adConfig.optString(CLASS_NAME_KEY);
        return prefix.length() > 0 && object.getClass().getName().startsWith(prefix);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (shown.containsKey(activity) || !matchesClass(adConfig, activity)) {
            return;
        }
        JSONObject json = filter != null ? filter.filter(activity) : new JSONObject();
        if (json == null) {
            return;
        }
        shown.put(activity, json);
        View decor = activity.getWindow().getDecorView();
        for (IActivityAdListener listener : listeners) {
            listener.onAdDisplayed(json, decor, activity);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        JSONObject json = shown.remove(activity);
        if (json == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        for (IActivityAdListener listener : listeners) {
            listener.onAdClosed(json, decor, activity);
        }
    }
}
