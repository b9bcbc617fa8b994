package com.dralatec.traceback.webview;

import android.view.View;

import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.ViewFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Watches the views of one ad configuration in every window: a view whose class name starts with
 * the configuration's "className" (when given) and that the filter accepts (when given) is
 * reported displayed once it is shown, and closed once it no longer is. The windows' views are
 * looked over again at each layout of their root. A new session reports the views again.
 */
final class ViewAdHolder implements ViewHierarchyListener {
    private String sessionId;
    private JSONObject adConfig;
    private ViewFilter filter;
    private final List<IViewAdListener> listeners = new CopyOnWriteArrayList<IViewAdListener>();
    private final Map<View, ViewOptions> roots = new WeakHashMap<View, ViewOptions>();

    ViewAdHolder(String sessionId, JSONObject adConfig, ViewFilter filter) {
        update(sessionId, adConfig, filter);
        ViewHierarchyMonitor.getInstance().addCallback(this);
    }

    final void update(String sessionId, JSONObject adConfig, ViewFilter filter) {
        refresh(sessionId);
        this.adConfig = adConfig;
        this.filter = filter;
    }

    final void refresh(String sessionId) {
        if (sessionId == null ? this.sessionId != null : !sessionId.equals(this.sessionId)) {
            this.sessionId = sessionId;
            for (ViewOptions options : roots.values()) {
                options.shown.clear();
            }
        }
    }

    final void addListener(IViewAdListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Stops watching: no more events come from this holder. */
    final void destroy() {
        ViewHierarchyMonitor.getInstance().removeCallback(this);
        for (ViewOptions options : roots.values()) {
            options.root.removeOnLayoutChangeListener(options.layoutListener);
        }
        roots.clear();
    }

    @Override
    public final void onViewAdded(View root) {
        if (roots.containsKey(root)) {
            return;
        }
        ViewOptions options = new ViewOptions(root);
        roots.put(root, options);
        root.addOnLayoutChangeListener(options.layoutListener);
        options.onViewLayoutChanged(root);
    }

    @Override
    public final void onViewRemoved(View root) {
        ViewOptions options = roots.remove(root);
        if (options != null) {
            root.removeOnLayoutChangeListener(options.layoutListener);
            options.report(new ArrayList<View>());
        }
    }

    private boolean matches(View view) {
        String prefix = adConfig.optString(ActivityAdHolder.CLASS_NAME_KEY);
        boolean named = prefix.length() > 0 ? view.getClass().getName().startsWith(prefix) : filter != null;
        return named && (filter == null || filter.accept(view));
    }

    /** The holder's watch over the views of one window. */
    final class ViewOptions {
        private final View root;
        private final ViewLayoutListener layoutListener = new ViewLayoutListener(this);
        private final Map<View, JSONObject> shown = new WeakHashMap<View, JSONObject>();

        ViewOptions(View root) {
            this.root = root;
        }

        /** Looks over the window's views again after a layout. */
        final void onViewLayoutChanged(View view) {
            List<View> all = new ArrayList<View>();
            all.add(root);
            ViewFinder.findInViewTree(root, View.class, null, false, true, null, all);
            List<View> visible = new ArrayList<View>();
            for (View candidate : all) {
                if (candidate.isShown() && matches(candidate)) {
                    visible.add(candidate);
                }
            }
            report(visible);
        }

        // Reports the views newly among the visible ones as displayed and those gone as closed.
        final void report(List<View> visible) {
            for (View view : new ArrayList<View>(shown.keySet())) {
                if (!visible.contains(view)) {
                    JSONObject json = shown.remove(view);
                    for (IViewAdListener listener : listeners) {
                        listener.onAdClosed(json, view, ViewFinder.getActivity(view));
                    }
                }
            }
            for (View view : visible) {
                if (!shown.containsKey(view)) {
                    JSONObject json = new JSONObject();
                    shown.put(view, json);
                    for (IViewAdListener listener : listeners) {
                        listener.onAdDisplayed(json, view, ViewFinder.getActivity(view));
                    }
                }
            }
        }
    }
}
