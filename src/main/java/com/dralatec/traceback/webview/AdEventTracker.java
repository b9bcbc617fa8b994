/*
 * Turns ad lifecycle callbacks, each carrying a JSONObject payload, into named events. The public
 * on… methods add fields such as duration, advertiser id and view counts, then hand the payload to
 * postEvent, which strips internal keys and queues dispatch on the supplied Handler. showAd,
 * onAdViewed, onAdShown, onAdCancelled and onAdClosed share per-resource maps keyed by the
 * payload's resource id, so showAd must run first for a resource to reset its counters, and
 * onAdClosed ends the display by removing its time. Durations are measured from the single
 * sessionStart field, which showAd resets for types other than BANNER, NATIVE, NATIVE_HTML and
 * EXTERNAL. Events whose advertiser is known are also saved to an EventStore and reposted from
 * there at most once per ten seconds.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dispatch, called from postEvent, comes from EventDispatcher; this class prepares payloads and
 * schedules the calls.
 */
public class AdEventTracker extends EventDispatcher {

    /**
     * Every dispatch is posted here, so dispatch runs on this handler's thread in the order the
     * events were posted.
     */
    private Handler handler;
    /**
     * Holds events saved by fillAdvertiser until flushCachedAds reposts them; it also answers
     * isAllowed for an advertiser id.
     */
    private EventStore adCache;



    /**
     * Milliseconds that durations are measured from, taken from the wall clock or a payload
     * timestamp. There is one value for all resources, so the latest showAd of a type outside
     * BANNER, NATIVE, NATIVE_HTML and EXTERNAL moves it for every later duration.
     */
    private long sessionStart;
    /**
     * Timestamp of the most recent onAdClosed. It is 0 until then, so the first implicit close
     * passes the 2000 ms gap check.
     */
    private long lastCloseTime;

    /**
     * Time of the last showAd for each resource id. While a key is present the ad counts as
     * displayed, until onAdClosed removes it.
     */
    private Map<String, Long> impressionTimes;
    /**
     * Number of views of a resource since its last showAd that were not judged self-views; showAd
     * resets it to 0.
     */
    private Map<String, Integer> impressionCounts;
    /**
     * Touch timestamp recorded at the last non-self onAdViewed for each resource, so two views
     * that share the same last touch count once.
     */
    private Map<String, Long> lastViewTimes;
    /**
     * Shown count per resource, raised by onAdShown, and by onAdCancelled when no show happened
     * first. showAd resets it only for types outside the four inline ones.
     */
    private Map<String, Integer> viewCounts;
    /**
     * True once onAdShown has run for a resource since showAd reset it, so that onAdCancelled does
     * not count the same display twice.
     */
    private Map<String, Boolean> displayedFlags;

    /**
     * flushCachedAds reloads the store at most once per this interval.
     */
    private static final long REPORT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Starts at 0, so the first flush check always passes.
     */
    private long lastCheckTime;
    /**
     * Optional; while it is null, the adDisplayed and adClosed callbacks are skipped.
     */
    private AdListener adListener;


    /**
     * The anonymous listener keeps a reference to this tracker inside the ActivityTracker
     * singleton, so the tracker stays reachable for as long as the singleton holds the listener.
     */
    public AdEventTracker(Context context, Handler handler, EventDispatcher2 eventDispatcher2, final EventTracker eventTracker) {
        super(eventDispatcher2, eventTracker);

        sessionStart      = System.currentTimeMillis();
        lastCloseTime     = 0;
        impressionTimes   = new HashMap<>();
        impressionCounts  = new HashMap<>();
        lastViewTimes     = new HashMap<>();
        viewCounts        = new HashMap<>();
        displayedFlags    = new HashMap<>();

        this.handler = handler;
        this.adCache = new EventStore(context);
        // Cached events are flushed whenever the app changes between background and foreground
        ActivityTracker.getInstance().addListener(new AppStateListener() {
            @Override
            public final void onAppSentToBackground(Activity activity) {
                flushCachedAds();
            }

            @Override
            public final void onAppReturnedToForeground(Activity activity) {
                flushCachedAds();
            }
        });
    }


    public final void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }


    /**
     * Restarts duration measurement at the current wall-clock time without needing a showAd.
     */
    public final void resetStartTime() {
        this.sessionStart = System.currentTimeMillis();
    }


    /**
     * Records a display of the payload's resource and posts the display event unless the payload
     * has SILENT. Unless FORCE_DISPLAY is true, repeats are filtered: a type outside the four
     * inline ones is not reposted while its resource is still in impressionTimes, and for the four
     * a repeat within 250 ms is dropped. Every dropped repeat still refreshes the stored time.
     */
    public final void showAd(JSONObject payload) {
        String resourceId = payload.optString(JsonKeys.RESOURCE_ID, "");
        boolean forceDisplay = payload.optBoolean(JsonKeys.FORCE_DISPLAY);

        // Both keys are removed so that the flag does not reach the dispatched event and any
        // duration set earlier, for example by scheduleAdCheck, is not sent with the display.
        payload.remove(JsonKeys.FORCE_DISPLAY);
        payload.remove(JsonKeys.DURATION);

        int rawType = payload.optInt(JsonKeys.AD_TYPE);
        Advertising.AdType adType = Advertising.AdType.fromInt(rawType);
        // EXTERNAL ads get a fixed suffix on their resource id, which is written back to the
        // payload, so their map entries use a key distinct from the plain id.
        if (adType == Advertising.AdType.EXTERNAL) {
            resourceId += decodeString(0, 4, '\0').intern();
            try {
                payload.put(JsonKeys.RESOURCE_ID, resourceId);
            } catch (JSONException ignored) {}
        }

        // Repeats are timed with UrlHelper.getElapsedRealtime, a different clock from the payload
        // timestamps used for durations and closes.
        Long now = UrlHelper.getElapsedRealtime();
        // Example for a BANNER: displays at 1000 and 1200 are 200 ms apart, which is ≤ 250, so the
        // second only moves the time to 1200. A third at 1500 is 300 ms later and is posted.
        // Repeats arriving every 200 ms are never posted, because each one moves the reference
        // forward.
        if (!forceDisplay && impressionTimes.containsKey(resourceId)) {
            boolean eligible = adType == Advertising.AdType.BANNER
                            || adType == Advertising.AdType.NATIVE
                            || adType == Advertising.AdType.NATIVE_HTML
                            || adType == Advertising.AdType.EXTERNAL;

            // For other types, a second showAd while the ad has not yet been closed only updates
            // its time.
            if (!eligible) {
                impressionTimes.put(resourceId, now);
                return;
            }
            // A repeated display of the same ad within 250 ms only refreshes its time
            if ((now - impressionTimes.get(resourceId)) <= 250) {
                impressionTimes.put(resourceId, now);
                return;
            }
        }

        // A real display restarts the per-resource counters that onAdViewed uses for the view
        // count and the touch check.
        impressionCounts.put(resourceId, 0);
        lastViewTimes.put(resourceId, 0L);

        boolean multiViewType = adType == Advertising.AdType.BANNER
                            || adType == Advertising.AdType.NATIVE
                            || adType == Advertising.AdType.NATIVE_HTML
                            || adType == Advertising.AdType.EXTERNAL;

        // For types other than the four, a display starts the duration clock at the payload
        // timestamp, or now if it has none. It also resets the shown count and flag read by
        // onAdShown, onAdImpression and onAdCancelled.
        if (!multiViewType) {
            sessionStart = payload.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis());
            viewCounts.put(resourceId, 0);
            displayedFlags.put(resourceId, false);
        }

        // SILENT payloads update state only; neither the listener nor the dispatcher hears about
        // them.
        if (!payload.has(JsonKeys.SILENT)) {
            if (adListener != null) {
                adListener.adDisplayed(payload.optString(JsonKeys.AD_SOURCE), Advertising.AdType.fromInt(rawType));
            }
            fillAdvertiserDomain(payload);
            postEvent(decodeString(4, 12, '\u779f').intern(), payload);
        }

        // Stored after posting, so the filtering above always compares against the previous
        // display.
        impressionTimes.put(resourceId, now);
    }


    // ---- Lifecycle Events ----

    public final void onAdRequested(JSONObject data) {
        postEvent(decodeString(16, 19, '\uc770').intern(), data);
    }

    public final void onAdLoaded(JSONObject data) {
        setDuration(data);
        fillAdvertiserDomain(data);
        postEvent(decodeString(35, 12, '\u88a0').intern(), data);
    }

    /**
     * Shows the ad 5 ms later through showAd, with the payload timestamp, if present, moved 5 ms
     * ahead to match the delay. new Handler() binds to the calling thread's Looper, so this must
     * be called on a thread that has one.
     */
    public final void scheduleAdCheck(final JSONObject data) {
        setDuration(data);
        fillAdvertiserDomain(data);
        try {
            if (data.has(JsonKeys.TIMESTAMP)) {
                data.put(JsonKeys.TIMESTAMP, data.optLong(JsonKeys.TIMESTAMP) + 5L);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(733, 23, '\0').intern(), e);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd(data);
            }
        }, 5L);
    }

    public final void onAdStarted(JSONObject data) {
        postEvent(decodeString(47, 11, '\0').intern(), data);
    }

    public final void onAdPaused(JSONObject data) {
        setDuration(data);
        postEvent(decodeString(58, 11, '\0').intern(), data);
    }

    /**
     * fillAdvertiser runs first, so the payload is cached in the event store when its advertiser
     * is known. A duration is then added for types other than the four. A missing or non-integer
     * AD_TYPE makes getInt throw, which is logged and leaves the payload without a duration.
     */
    public final void onAdEnded(JSONObject data) {
        fillAdvertiser(data);

        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(data.getInt(JsonKeys.AD_TYPE));
            boolean calculateDuration = adType != Advertising.AdType.BANNER
                                     && adType != Advertising.AdType.NATIVE
                                     && adType != Advertising.AdType.NATIVE_HTML
                                     && adType != Advertising.AdType.EXTERNAL;
            if (!data.has(JsonKeys.DURATION) && calculateDuration) {
                data.put(JsonKeys.DURATION, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(89, 50, '\ud2c5').intern());
        }

        postEvent(decodeString(139, 11, '\ud49b').intern(), data);
    }

    /**
     * Counts a view and posts a view event. A self-view posts only when it has a click URL, and
     * then under the same event name that onAdEnded posts.
     */
    public final void onAdViewed(JSONObject data) {
        // Copied before any fields are added, so an implicit showAd below receives the payload as
        // it arrived.
        JSONObject clone = JsonUtils.copy(data);

        String resourceId = data.optString(JsonKeys.RESOURCE_ID, "");
        boolean selfView  = data.optBoolean(JsonKeys.SELF_VIEW);

        // A view not marked as self is still treated as one when the last recorded touch is the
        // same one seen at the previous view. Example: two views at touch timestamp 5000 count
        // once; a later view after a touch at 7000 counts again.
        boolean touchDebounce = !selfView;
        if (touchDebounce) {
            Long lastTime   = lastViewTimes.get(resourceId);
            long now        = TouchOverlay.getInstance().getLastTouch().getTimestamp();

            if (lastTime != null && now == lastTime) {
                selfView = true;
            }

            // Stored for every non-self view, including one just reclassified, so the next view
            // compares against the latest touch.
            lastViewTimes.put(resourceId, now);
        }

        if (!selfView) {
            Integer count = impressionCounts.get(resourceId);
            impressionCounts.put(resourceId, count == null ? 1 : count + 1);
        }

        fillAdvertiserDomain(data);
        fillAdvertiser(data);

        boolean calculateDuration = false;
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(data.getInt(JsonKeys.AD_TYPE));
            calculateDuration = adType != Advertising.AdType.BANNER
                             && adType != Advertising.AdType.NATIVE
                             && adType != Advertising.AdType.NATIVE_HTML
                             && adType != Advertising.AdType.EXTERNAL;
            if (!data.has(JsonKeys.DURATION) && calculateDuration) {
                data.put(JsonKeys.DURATION, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
            // The count is never null here, because it was stored above for every non-self view.
            // The count key is added from the second counted view on.
            if (!selfView && impressionCounts.get(resourceId) > 1) {
                data.put(decodeString(150, 8, '\0').intern(), impressionCounts.get(resourceId));
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(158, 49, '\0').intern());
        }

        // An implicit display calls showAd only for types other than the four, and only when the
        // resource has no open display. calculateDuration stays false if AD_TYPE could not be
        // read.
        if (data.optBoolean(JsonKeys.IMPLICIT_DISPLAY) && calculateDuration && !impressionTimes.containsKey(resourceId)) {
            showAd(clone);
        }

        if (selfView) {
            if (!data.has(JsonKeys.CLICK_URL)) {
                return;
            }
            postEvent(decodeString(139, 11, '\ud49b').intern(), data);
            return;
        }
        postEvent(decodeString(207, 10, '\0').intern(), data);
    }

    public final void onAdDismissed(JSONObject data) {
        data.remove(decodeString(217, 9, '\u31ff').intern());
        postEvent(decodeString(226, 13, '\u69fa').intern(), data);
    }

    /**
     * Computes the duration inline as setDuration does, except that AD_TYPE is read even when
     * DURATION is already set, so a missing type is logged either way.
     */
    public final void onAdOpened(JSONObject data) {
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(data.getInt(JsonKeys.AD_TYPE));
            boolean calculateDuration = adType != Advertising.AdType.BANNER
                                     && adType != Advertising.AdType.NATIVE
                                     && adType != Advertising.AdType.NATIVE_HTML
                                     && adType != Advertising.AdType.EXTERNAL;
            if (!data.has(JsonKeys.DURATION) && calculateDuration) {
                data.put(JsonKeys.DURATION, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(239, 51, '\0').intern());
        }

        postEvent(decodeString(290, 12, '\u875f').intern(), data);
    }

    /**
     * Same duration rule as onAdOpened, applied before posting the completion.
     */
    public final void onAdCompleted(JSONObject data) {
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(data.getInt(JsonKeys.AD_TYPE));
            boolean calculateDuration = adType != Advertising.AdType.BANNER
                                     && adType != Advertising.AdType.NATIVE
                                     && adType != Advertising.AdType.NATIVE_HTML
                                     && adType != Advertising.AdType.EXTERNAL;
            if (!data.has(JsonKeys.DURATION) && calculateDuration) {
                data.put(JsonKeys.DURATION, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(302, 50, '\0').intern());
        }

        postEvent(decodeString(352, 11, '\u603a').intern(), data);
    }

    /**
     * Same duration rule as onAdOpened, applied before posting the error.
     */
    public final void onAdError(JSONObject data) {
        try {
            Advertising.AdType adType = Advertising.AdType.fromInt(data.getInt(JsonKeys.AD_TYPE));
            boolean calculateDuration = adType != Advertising.AdType.BANNER
                                     && adType != Advertising.AdType.NATIVE
                                     && adType != Advertising.AdType.NATIVE_HTML
                                     && adType != Advertising.AdType.EXTERNAL;
            if (!data.has(JsonKeys.DURATION) && calculateDuration) {
                data.put(JsonKeys.DURATION, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(363, 48, '\0').intern());
        }

        postEvent(decodeString(411, 9, '\ud044').intern(), data);
    }


    /**
     * Resolves the advertiser id of the event and, if one is found, caches the event into adCache.
     * @param data    {@link org.json.JSONObject}
     */
    private void fillAdvertiser(JSONObject data) {
        // The click target id is derived from a click URL unless one is already set. That id takes
        // precedence over ADVERTISER_ID below.
        if (data.has(JsonKeys.CLICK_URL) && !data.has(JsonKeys.CLICK_TARGET_ID)) {
            try {
                data.put(JsonKeys.CLICK_TARGET_ID, UrlHelper.extractIdentifier(data.optString(JsonKeys.CLICK_URL)));
            } catch (JSONException e) {
                LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(420, 35, '\ubd45').intern() + e.getLocalizedMessage());
            }
        }

        String advertiserId = data.optString(JsonKeys.CLICK_TARGET_ID);
        // ADVERTISER_ID is used only when it is tagged as a package name; domain or Amazon ids
        // from fillAdvertiserDomain are not used here.
        if (TextUtils.isEmpty(advertiserId) &&
                (data.optInt(JsonKeys.ADVERTISER_ID_TYPE, -1) == Advertising.AdvertiserIdType.PACKAGE_NAME.getValue())) {
            advertiserId = data.optString(JsonKeys.ADVERTISER_ID);
        }


        if (!TextUtils.isEmpty(advertiserId)) {
            // When the id is allowed, a flag is added before saving; the entry is saved whether or
            // not the id is allowed.
            if (adCache.getMetadata().isAllowed(advertiserId)) {
                try {
                    data.put(decodeString(455, 9, '\u4043').intern(), true);
                } catch (JSONException e) {
                    LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(464, 38, '\0').intern() + e.getLocalizedMessage());
                }
            }
            // Stored under the advertiser id with the event timestamp, or with now if the event
            // has none.
            adCache.saveEntry(advertiserId, data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()), data);
            try {
                // CACHED is set on the payload that the caller goes on to post.
                data.put(JsonKeys.CACHED,  true);
            } catch (JSONException e) {}
        }

    }


    /**
     * Sets the advertiser id and its type from the event's URL: package name, Amazon id or domain.
     * @param data    {@link org.json.JSONObject}
     */
    private static void fillAdvertiserDomain(JSONObject data) {
        // An advertiser id that is already present, from the caller or an earlier call, is not
        // replaced, so calling this more than once leaves the payload unchanged.
        if (data.has(JsonKeys.ADVERTISER_ID)) {
            return;
        }
        String url             = null;
        String advertiserId    = null;
        String advertiserToken = null;
        String domain          = null;

        try {
            // optString returns an empty string for a missing key, so an absent TARGET_URL falls
            // back to FALLBACK_URL.
            url = data.optString(JsonKeys.TARGET_URL);
            if (TextUtils.isEmpty(url)) {
                url = data.optString(JsonKeys.FALLBACK_URL);
            }

            // Tried in order: identifier as package name, then token as Amazon id, then host as
            // domain. The first non-empty result wins and sets both keys.
            advertiserId = UrlHelper.extractIdentifier(url);
            if (!TextUtils.isEmpty(advertiserId)) {
                data.put(JsonKeys.ADVERTISER_ID, advertiserId);
                data.put(JsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
                return;
            }

            advertiserToken = UrlHelper.extractToken(url);
            if (!TextUtils.isEmpty(advertiserToken)) {

                data.put(JsonKeys.ADVERTISER_ID, advertiserToken);
                data.put(JsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.AMAZON_ID.getValue());
                return;
            }

            domain = UrlHelper.getHost(url);
            // With no host, the payload is left without an advertiser id.
            if (TextUtils.isEmpty(domain)) {
                return;
            }

            data.put(JsonKeys.ADVERTISER_ID, domain);
            data.put(JsonKeys.ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.DOMAIN.getValue());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(), decodeString(502, 33, '\u6f5b').intern(), e);
        }
    }


    /**
     * Ends the display of a resource. It may first post an implicit display, then posts the close
     * and removes the resource from impressionTimes, so a later showAd is no longer filtered as a
     * repeat.
     */
    public final void onAdClosed(JSONObject data) {

        String resourceId = data.optString(JsonKeys.RESOURCE_ID, "");

        if (data.optBoolean(JsonKeys.IMPLICIT_DISPLAY)) {
            // Example: with the last close at 10000, a close at 11500 gives 1500, so no display is
            // posted; a close at 12500 gives 2500 and showAd runs. That display event is queued on
            // the handler ahead of the close event.
            if (!impressionTimes.containsKey(resourceId) &&
                (data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - lastCloseTime) > 2000) {
                showAd(JsonUtils.copy(data));
            }
        }

        setDuration(data);
        fillAdvertiserDomain(data);
        if (adListener != null) {
            adListener.adClosed(data.optString(JsonKeys.AD_SOURCE), Advertising.AdType.fromInt(data.optInt(JsonKeys.AD_TYPE)));
        }
        postEvent(decodeString(535, 9, '\0').intern(), data);

        // Uses the id read before postEvent, because postEvent strips RESOURCE_ID from the
        // payload.
        impressionTimes.remove(resourceId);
        // Uses payload timestamps, the same clock that the 2000 ms check above reads.
        lastCloseTime = data.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis());
    }

    /**
     * Marks the resource displayed and raises its shown count; the count key is attached from the
     * second show on. Example: after showAd resets the count to 0, the first show gives 1 and no
     * key; a second show without a new showAd gives 2 and adds the key.
     */
    public final void onAdShown(JSONObject data) {
        String resourceId = data.optString(JsonKeys.RESOURCE_ID, "");

        displayedFlags.put(resourceId, true);
        Integer current = viewCounts.get(resourceId);
        viewCounts.put(resourceId, (current != null ? current : 0) + 1);

        current = viewCounts.get(resourceId);
        if ((current != null ? current : 0) > 1) {
            putViewCount(data);
        }

        setDuration(data);
        postEvent(decodeString(544, 13, '\0').intern(), data);
    }

    /**
     * Reads the shown count without changing it, so an impression reports the count left by the
     * last show or cancel.
     */
    public final void onAdImpression(JSONObject data) {
        String resourceId = data.optString(JsonKeys.RESOURCE_ID, "");

        Integer current = viewCounts.get(resourceId);
        int currentCount = (current != null ? current : 0);

        if (currentCount > 1) {
            putViewCount(data);
        }

        setDuration(data);
        postEvent(decodeString(557, 13, '\0').intern(), data);
    }

    /**
     * A cancel counts as a show only when onAdShown has not run since showAd. Example: showAd,
     * onAdShown, onAdCancelled leaves the count at 1, and showAd followed by onAdCancelled alone
     * also gives 1.
     */
    public final void onAdCancelled(JSONObject data) {
        String resourceId = data.optString(JsonKeys.RESOURCE_ID, "");

        if (displayedFlags.get(resourceId) == null || !displayedFlags.get(resourceId)) {
            Integer current = viewCounts.get(resourceId);
            viewCounts.put(resourceId, (current != null ? current : 0) + 1);
        }

        Integer current = viewCounts.get(resourceId);
        if ((current != null ? current : 0) > 1) {
            putViewCount(data);
        }

        setDuration(data);
        fillAdvertiserDomain(data);
        postEvent(decodeString(570, 15, '\0').intern(), data);
    }

    // ---- Additional Lifecycle Events ----

    public final void onAdPrepared(JSONObject data) {
        setDuration(data);
        postEvent(decodeString(585, 11, '\0').intern(), data);
    }

    public final void onAdFinished(JSONObject data) {
        postEvent(decodeString(596, 12, '\0').intern(), data);
    }

    public final void onAdRefreshed(JSONObject data) {
        postEvent(decodeString(608, 9, '\uf8b4').intern(), data);
    }

    public final void onAdClicked(JSONObject data) {
        postEvent(decodeString(617, 13, '\u477c').intern(), data);
    }

    public final void onAdCollapsed(JSONObject data) {
        fillAdvertiser(data);
        postEvent(decodeString(630, 11, '\u6202').intern(), data);
    }

    public final void onAdMuted(JSONObject data) {
        postEvent(decodeString(641, 10, '\0').intern(), data);
    }

    public final void onAdUnmuted(JSONObject data) {
        postEvent(decodeString(651, 11, '\0').intern(), data);
    }

    public final void onAdBuffering(JSONObject data) {
        postEvent(decodeString(662, 11, '\ucbc8').intern(), data);
    }

    public final void onAdResumed(JSONObject data) {
        postEvent(decodeString(673, 11, '\ua252').intern(), data);
    }

    public final void onAdProgress(JSONObject data) {
        postEvent(decodeString(684, 10, '\ua106').intern(), data);
    }

    public final void onAdStalled(JSONObject data) {
        postEvent(decodeString(694, 11, '\u151c').intern(), data);
    }

    public final void onAdReplayed(JSONObject data) {
        postEvent(decodeString(705, 15, '\u1260').intern(), data);
    }

    public final void onAdSwiped(JSONObject data) {
        postEvent(decodeString(720, 13, '\0').intern(), data);
    }

    // Called by connectors as the others are; their event names are not in the table above.

    public final void onAdExpired(JSONObject data) {
        postEvent("ad_expired", data);
    }

    public final void onAdExpanded(JSONObject data) {
        postEvent("ad_expanded", data);
    }

    public final void onAdSkipped(JSONObject data) {
        postEvent("ad_skipped", data);
    }

    public final void onAdRewarded(JSONObject data) {
        postEvent("ad_rewarded", data);
    }


    // ---- Helper ----

    private void putViewCount(JSONObject payload) {
        // Reads the id before postEvent strips it; when there is no count, 0 is written.
        String resourceId = payload.optString(JsonKeys.RESOURCE_ID, "");
        try {
            Integer count = viewCounts.get(resourceId);
            payload.put(decodeString(756, 7, '\0').intern(), count != null ? count : 0);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(),
                    decodeString(763, 30, '\u71fb').intern() + e.getLocalizedMessage());
        }
    }

    /**
     * Adds DURATION as payload timestamp minus sessionStart for types other than BANNER, NATIVE,
     * NATIVE_HTML and EXTERNAL, and keeps any duration already present. Example: sessionStart
     * 100000 and timestamp 130000 give 30000. A missing AD_TYPE makes getInt throw, which is
     * logged and leaves no duration.
     */
    private void setDuration(JSONObject payload) {
        try {
            if (payload.has(JsonKeys.DURATION)) {
                return;
            }
            Advertising.AdType adType = Advertising.AdType.fromInt(payload.getInt(JsonKeys.AD_TYPE));
            boolean needsDuration = adType != Advertising.AdType.BANNER
                                 && adType != Advertising.AdType.NATIVE
                                 && adType != Advertising.AdType.NATIVE_HTML
                                 && adType != Advertising.AdType.EXTERNAL;
            if (needsDuration) {
                payload.put(JsonKeys.DURATION, payload.optLong(JsonKeys.TIMESTAMP, System.currentTimeMillis()) - sessionStart);
            }
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(69, 20, '\0').intern(),
                    decodeString(793, 13, '\0').intern() + JsonKeys.DURATION + decodeString(806, 10, '\0').intern() + e.getLocalizedMessage());
        }
    }

    /**
     * Every event passes through here. Cached events first get a chance to flush, then RESOURCE_ID
     * and IMPLICIT_DISPLAY are removed and dispatch is queued on the handler. Callers must read
     * those keys before calling. The same payload object is dispatched later, so changes made to
     * it after this call may still be seen.
     */
    public final void postEvent(final String eventName, final JSONObject payload) {

        flushCachedAds();

        if (!payload.optString(JsonKeys.RESOURCE_ID, "").equals("")) {
            payload.remove(JsonKeys.RESOURCE_ID);
        }

        payload.optBoolean(JsonKeys.IMPLICIT_DISPLAY, false);
        payload.remove(JsonKeys.IMPLICIT_DISPLAY);

        // dispatch runs inside SafeRunnable on the handler's thread, not on the caller's.
        handler.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                dispatch(eventName, payload);
            }
        });

    }

    /**
     * Reloads every stored event and posts each one under a single fixed event name, at most once
     * per REPORT_INTERVAL_MS. Example: with lastCheckTime at 50000, a call at 58000 is 8000 ms
     * later and does nothing, while a call at 61000 flushes.
     */
    private void flushCachedAds() {
        if (System.currentTimeMillis() - lastCheckTime > REPORT_INTERVAL_MS) {
            // Updated before loading, so the postEvent calls made for each loaded entry, which
            // call back into this method, fall inside the interval and do not reload.
            lastCheckTime = System.currentTimeMillis();

            adCache.loadAll(new EventStore.LoadCallback() {
                private static final int CIPHER_KEY = 666244513;
                private static final long CIPHER_SEED = 0L;
                private static final char CIPHER_SALT = '\0';

                @Override
                public void onEntriesLoaded(Map<String, JSONObject> entries) {
                    for (JSONObject event : entries.values()) {
                        postEvent(decodeCipherString(1126599367, "", '\ua8e0', "", "").intern(), event);
                    }
                }

                // Works on copies of the state and key arrays. The mask is XORed into the first
                // state char and the shift added to the third key char. Then, for each index,
                // KeyStream.advance updates the state, and the output char is the cipher char
                // XORed with state entry (i + 3) % 4 and the three constants.
                private String decodeCipherString(int shift, String keyText, char mask, String cipherText, String stateText) {
                    char[] state = stateText != null ? stateText.toCharArray() : null;
                    char[] cipher = cipherText != null ? cipherText.toCharArray() : null;
                    char[] key = keyText != null ? keyText.toCharArray() : null;
                    char[] stateCopy = state.clone();
                    char[] keyCopy = key.clone();
                    stateCopy[0] ^= mask;
                    keyCopy[2] += (char) shift;
                    int length = cipher.length;
                    char[] result = new char[length];
                    int i = 0;
                    while (i < length) {
                        KeyStream.advance(stateCopy, keyCopy, i);
                        result[i] = (char) (cipher[i] ^ stateCopy[(i + 3) % 4] ^ CIPHER_SEED ^ CIPHER_KEY ^ CIPHER_SALT);
                        i++;
                    }
                    return new String(result);
                }
            });
        }
    }

    /**
     * Filled once by the static initializer. decodeString reads it by offset, so offset plus
     * length must stay within its 816 chars.
     */
    private static char[] decodeTable;
    private static long decodeKey;

    static { initDecodeTable(); }
    /**
     * Each output char is the table char at offset + i, XORed with the low 16 bits of i times
     * decodeKey and with xorKey. The result therefore depends only on the three arguments, and
     * callers intern it.
     */
    private static String decodeString(int offset, int length, char xorKey) {
        char[] buffer = new char[length];
        int i = 0;
        while (i < length) {
            buffer[i] = (char) (decodeTable[offset + i] ^ ((long) i * decodeKey) ^ xorKey);
            i++;
        }
        return new String(buffer);
    }

    /**
     * Runs from the class's static initializer, before any decodeString call. Any failure is
     * rethrown through sneakyThrow without being declared or wrapped here.
     */
    static void initDecodeTable() {
        try {
            decodeTable = new char[816];
            ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(decodeTable, 0, 816);
            decodeKey = 659414587977142497L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The cast to T is unchecked under generic erasure, so any Throwable, checked or not, is
     * thrown as it is. The RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }

}
