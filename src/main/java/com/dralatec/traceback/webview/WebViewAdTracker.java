/*
 * Abstract base that links a host object T to a WebViewAdBridge and reports ad displays through
 * ForwardingAdListener. displayAdWithState finds or creates a bridge, either one per key in a weak
 * map or one shared bridge. It resets the bridge and configures it from TrackerOptions. Then it
 * reports the display with no view, or asks the subclass for WebViews and an anchor. It may watch
 * the anchor's layout, attaches the WebViews and reports the first one. Subclasses supply the
 * lookup and factory hooks, and options should be set before the first display.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.IAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

abstract public class WebViewAdTracker<T> extends ForwardingAdListener {
    private WebViewAdBridge sharedState;
    /**
     * Weak keys let a host object's bridge be collected once the host is unreachable; used only
     * when perInstanceState is set.
     */
    private Map<T, WebViewAdBridge> statePerKey = new WeakHashMap<T, WebViewAdBridge>();

    /**
     * Built with the no-arg constructor, so its owner field is unset.
     */
    TrackerOptions options = new TrackerOptions();

    @Override
    public void onAdDisplayed(JSONObject state, Object adView, Object key) {
        // Casts the view and key; a view that is not a WebView raises ClassCastException.
        super.onAdDisplayedExtra(state, (WebView)adView, (T)key);
    }

    final void setOptions(TrackerOptions options) {
        this.options = options;
    }

    final void setConfigName(String configName) {
        // Changes the current options object in place.
        options.tag = configName;
    }

    void displayAd(T key, String adName) {
        displayAdWithState(new JSONObject(), key, adName);
    }

    final void displayAdWithState(JSONObject state, T key, String adName) {
        // True only when ignoreEmptyTag is set and category is non-empty: ignoreEmptyTag true with
        // category "" gives false.
        boolean reportEvents = options.ignoreEmptyTag && !TextUtils.isEmpty(options.category);

        WebViewAdBridge adState = null;

        if (options.perInstanceState) {
            adState = statePerKey.get(key);
        } else {
            adState = sharedState;
        }

        // The listener is attached only when a bridge is first created, not on later displays.
        if (adState == null) {
            adState = createAdState();
            if (options.perInstanceState) {
                statePerKey.put(key, adState);
            } else {
                sharedState = adState;
            }
            adState.setListener(createListener());
        }

        // Clearing before initialize keeps WebViews from an earlier display from staying attached
        // to a reused bridge.
        adState.detachAll();
        adState.initialize(options.tag, options.category, options.blockedIds, reportEvents, options.requireWebView, options.includeAnchor);
        adState.setAdName(adName);

        if (!options.useLayoutTracking) {
            super.onAdDisplayed(state, null, key);
        } else {
            List<WebView> webViews = new ArrayList<WebView>();
            findWebViews(key, webViews);

            // The anchor listener is added when no WebView is found yet, or whenever
            // trackChildViews is set.
            if (webViews.size() == 0 || options.trackChildViews) {
                final View anchor = findAnchorView(key);
                if (anchor != null) {
                    anchor.addOnLayoutChangeListener(new AnchorLayoutListener(this, key));
                }

                if (webViews.size() == 0) {
                    super.onAdDisplayed(state, null, key);
                    // Early return with a null view; the get(0) below needs a non-empty list.
                    return;
                }
            }

            attachWebViews(key, webViews);
            super.onAdDisplayed(state, webViews.get(0), key);
        }
    }

    void onAdClosedFor(T key) {
        // Uses the same bridge lookup as display and reports the bridge's current WebView.
        onAdClosed(new JSONObject(), (options.perInstanceState ? statePerKey.get(key) : sharedState).getWebView(), key);
    }

    final void attachWebViews(T key, List<WebView> webViews) {
        WebViewAdBridge adState = (options.perInstanceState ? statePerKey.get(key) : sharedState);
        adState.attachWebViews(webViews);
        if (options.animate) {
            // With animate set, the ad name becomes the first WebView's hash in hex, replacing the
            // name set during display; hash 255 gives "ff".
            adState.setAdName(Integer.toHexString(webViews.get(0).hashCode()));
        }
    }

    @Override
    protected final String buildKey(Object key) {
        WebViewAdBridge adState = (options.perInstanceState ? statePerKey.get(key) : sharedState);
        // Key building is delegated to the bridge selected for this key.
        return adState.buildKey(key);
    }

    abstract void findWebViews(T key, List<WebView> outWebViews);
    abstract View findAnchorView(T key);
    abstract WebViewAdBridge createAdState();
    abstract IAdListener<WebView, T> createListener();

    /**
     * An inner class, so each instance belongs to an enclosing tracker. Setters return this for
     * chaining, and the private fields are read directly by the enclosing tracker.
     */
    public class TrackerOptions {
        private WebViewAdTracker owner;

        public TrackerOptions(WebViewAdTracker tracker) {
            owner = tracker;
        }

        public TrackerOptions() {
        }

        private String tag;
        private String category;
        private List<String> blockedIds;
        private boolean animate;
        private boolean requireWebView;
        private boolean ignoreEmptyTag;
        private boolean useLayoutTracking;
        private boolean includeAnchor;
        private boolean perInstanceState;
        /**
         * The only package-visible field; the rest are private.
         */
        boolean trackChildViews;

        public final TrackerOptions setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public final TrackerOptions setCategory(String category) {
            this.category = category;
            return this;
        }

        public final TrackerOptions setBlockedIds(List<String> blockedIds) {
            this.blockedIds = blockedIds;
            return this;
        }

        public final TrackerOptions setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public final TrackerOptions setRequireWebView(boolean requireWebView) {
            this.requireWebView = requireWebView;
            return this;
        }

        public final TrackerOptions setIgnoreEmptyTag(boolean ignoreEmptyTag) {
            this.ignoreEmptyTag = ignoreEmptyTag;
            return this;
        }

        public final TrackerOptions setTrackChildViews(boolean trackChildViews) {
            this.trackChildViews = trackChildViews;
            return this;
        }

        public final TrackerOptions setUseLayoutTracking(boolean useLayoutTracking) {
            this.useLayoutTracking = useLayoutTracking;
            return this;
        }

        public final TrackerOptions setIncludeAnchor(boolean includeAnchor) {
            this.includeAnchor = includeAnchor;
            return this;
        }

        public final TrackerOptions setPerInstanceState(boolean perInstanceState) {
            this.perInstanceState = perInstanceState;
            return this;
        }
    }
}
