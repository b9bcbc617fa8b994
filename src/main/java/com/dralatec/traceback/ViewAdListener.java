/*
 * Supplies empty bodies for all eight IViewAdListener callbacks, so a subclass needs to override
 * only the view-ad events it handles; the other calls return at once without effect.
 */
package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * An {@link IViewAdListener} that does nothing; the default where none is given.
 */
public class ViewAdListener implements IViewAdListener {
    @Override
    public void onAdDisplayed(JSONObject metadata, Object key, Object ad) {
    }

    @Override
    public void onAdDisplayedExtra(JSONObject metadata, Object key, Object ad) {
    }

    @Override
    public void onAdClickedFromJs(JSONObject metadata, Object key, Object data, Object ad) {
    }

    @Override
    public void onAdClicked(JSONObject metadata, Object key, Object data, Object ad) {
    }

    @Override
    public void onAdClosed(JSONObject metadata, Object key, Object ad) {
    }

    @Override
    public void onViewAttached(JSONObject metadata, Object key, Object ad) {
    }

    /**
     * Takes an extra data argument besides metadata, key and ad, as onAdClicked and
     * onAdClickedFromJs do; the empty body ignores all four.
     */
    @Override
    public void onWebChromeClientEvent(JSONObject metadata, Object key, Object data, Object ad) {
    }

    @Override
    public void onCustomEvent(JSONObject metadata, Object key, Object ad) {
    }
}
