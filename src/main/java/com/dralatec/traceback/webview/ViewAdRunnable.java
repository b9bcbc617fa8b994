/*
 * Deferred work behind AdDispatcher.addViewAd. It captures the config, filter and listener. When
 * run, it finds or creates the ViewAdHolder in the dispatcher's viewAds under the same composed
 * key the other add methods use, then attaches the listener.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.IViewAdListener;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.ViewFilter;

import org.json.JSONObject;

final class ViewAdRunnable extends SafeRunnable {
    private JSONObject adConfigJSON;
    private IViewAdListener listener;
    private AdDispatcher dispatcher;
    private ViewFilter filter;

    ViewAdRunnable(AdDispatcher adDispatcher, JSONObject adConfig, ViewFilter adViewFilter, IViewAdListener adListener) {
        adConfigJSON = adConfig;
        filter = adViewFilter;
        listener = adListener;
        dispatcher = adDispatcher;
    }

    @Override
    public final void safeRun() {
        // Key built exactly as in AdDispatcher, so equal configs map to the same view holder.
        String adKey = new StringBuilder()
                .append(adConfigJSON.optString(AdDispatcher.decryptString(0, "", '\u722b', "", "").intern())).append(AdDispatcher.decryptString(-1344527398, "", '\u51f1', "", "").intern())
                .append(adConfigJSON.optString(AdDispatcher.decryptString(0, "", '\u4588', "", "").intern())).append(adConfigJSON.optString(AdDispatcher.decryptString(1612467330, "", '\u8671', "", "").intern()))
                .append(adConfigJSON.optString(AdDispatcher.decryptString(-1832795605, "", '\ud0ac', "", "").intern())).toString();

        ViewAdHolder adHolder = dispatcher.viewAds.get(adKey);

        if (adHolder == null) {
            // Session id is read from the dispatcher at run time, not when the runnable was built.
            adHolder = new ViewAdHolder(dispatcher.sessionId, adConfigJSON, filter);
            dispatcher.viewAds.put(adKey, adHolder);
        } else {
            // The filter is passed on update too, including null from addViewAdUnfiltered.
            adHolder.update(dispatcher.sessionId, adConfigJSON, filter);
        }

        adHolder.addListener(listener);
    }

}
