package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * Events of an ad on screen: K is the view that shows it, T the ad or its context.
 */
public interface IAdListener<K, T> {
    void onAdDisplayed(JSONObject metadata, K key, T ad);

    void onAdDisplayedExtra(JSONObject metadata, K key, T ad);

    void onAdClickedFromJs(JSONObject metadata, K key, Object data, T ad);

    void onAdClicked(JSONObject metadata, K key, Object data, T ad);

    void onAdClosed(JSONObject metadata, K key, T ad);

    void onViewAttached(JSONObject metadata, K key, T ad);

    void onWebChromeClientEvent(JSONObject metadata, K key, Object data, T ad);

    void onCustomEvent(JSONObject metadata, K key, T ad);
}
