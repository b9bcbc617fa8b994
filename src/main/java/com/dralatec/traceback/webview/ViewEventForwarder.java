/*
 * Adapts all three ad listener interfaces to one path: each callback calls owner.fireLocalEvent
 * with the stored prefix, a literal equal to the method's name, the metadata, the key narrowed to
 * a View, then the remaining arguments in their order.
 */
package com.dralatec.traceback.webview;

import android.view.View;

import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.IWindowViewAdListener;

import org.json.JSONObject;

/**
 * Turns each ad event into the connector's local event registered under the event prefix joined
 * with the event's name (the name of the listener method).
 */
class ViewEventForwarder implements IViewAdListener, IActivityAdListener, IWindowViewAdListener {
    /**
     * Receives every forwarded event; after prefix and name it gets three arguments, or four for
     * callbacks that carry a data argument.
     */
    private final AbstractAdsConnector owner;
    private final String eventPrefix;

    ViewEventForwarder(AbstractAdsConnector owner, String eventPrefix) {
        this.owner = owner;
        this.eventPrefix = eventPrefix;
    }

    /**
     * Any key that is not a View, null included, becomes null, so fireLocalEvent can get a null
     * view even when a key was given.
     */
    private static View asView(Object key) {
        return key instanceof View ? (View) key : null;
    }

    @Override
    public final void onAdDisplayed(JSONObject metadata, Object key, Object ad) {
        // The literal, not the method's runtime name, becomes the event name, so renaming a method
        // leaves its event unchanged unless the literal changes too.
        owner.fireLocalEvent(eventPrefix, "onAdDisplayed", metadata, asView(key), ad);
    }

    @Override
    public final void onAdDisplayedExtra(JSONObject metadata, Object key, Object ad) {
        owner.fireLocalEvent(eventPrefix, "onAdDisplayedExtra", metadata, asView(key), ad);
    }

    @Override
    public final void onAdClickedFromJs(JSONObject metadata, Object key, Object data, Object ad) {
        // onAdClickedFromJs and onAdClicked send separate events even with identical arguments,
        // because their literals differ.
        owner.fireLocalEvent(eventPrefix, "onAdClickedFromJs", metadata, asView(key), data, ad);
    }

    @Override
    public final void onAdClicked(JSONObject metadata, Object key, Object data, Object ad) {
        owner.fireLocalEvent(eventPrefix, "onAdClicked", metadata, asView(key), data, ad);
    }

    @Override
    public final void onAdClosed(JSONObject metadata, Object key, Object ad) {
        owner.fireLocalEvent(eventPrefix, "onAdClosed", metadata, asView(key), ad);
    }

    @Override
    public final void onViewAttached(JSONObject metadata, Object key, Object ad) {
        owner.fireLocalEvent(eventPrefix, "onViewAttached", metadata, asView(key), ad);
    }

    @Override
    public final void onWebChromeClientEvent(JSONObject metadata, Object key, Object data, Object ad) {
        // data sits between the view and the ad, as in the other four-argument callbacks.
        owner.fireLocalEvent(eventPrefix, "onWebChromeClientEvent", metadata, asView(key), data, ad);
    }

    @Override
    public final void onCustomEvent(JSONObject metadata, Object key, Object ad) {
        owner.fireLocalEvent(eventPrefix, "onCustomEvent", metadata, asView(key), ad);
    }
}
