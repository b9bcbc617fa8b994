package com.dralatec.traceback.integrations.mopub;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.ImpressionInterface;
import com.mopub.nativeads.NativeAd;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.CallbackSafeRunnable;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecConnector;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports impressions and clicks of MoPub native ads.
 */
abstract class MopubNativeIntegration extends AdIntegrationBase {


    MopubNativeIntegration(DralatecConnector connector) {
        super(connector);
    }

    /**
     * Wraps the event listener of the ad in a {@link NativeEventForwarder},
     * unless it already is one.
     *
     * @param baseNativeAd The {@link BaseNativeAd} to attach a listener to.
     */
    final void attachListener(BaseNativeAd baseNativeAd) {
        NativeAd ad = findNativeAd(baseNativeAd);
        try {
            BaseNativeAd.NativeEventListener listener =
                    findListener(ad.getBaseNativeAd());

            // Need to set new listeners, only if it's not a NativeEventForwarder
            if (!(listener instanceof NativeEventForwarder)) {
                ad.getBaseNativeAd()
                        .setNativeEventListener(
                                new NativeEventForwarder(listener, ad)
                        );
            }
        } catch (Exception e) {
            getAgent()
                    .sendErrorForIntegration(
                            decodeString(0, '\0', 30).intern(),
                            decodeString(58, '\u0cfb', 34).intern(),
                            decodeString(53, '\0', 5).intern(),
                            e
                    );
        }
    }

    private static Field nativeAdField = null;

    /**
     * A forwarder wraps NativeEventListeners in order to forward onAdClicked
     * and onAdImpressed callbacks to this integration alongside the wrapped
     * listener.
     */
    final class NativeEventForwarder implements BaseNativeAd.NativeEventListener {

        private BaseNativeAd.NativeEventListener wrappedListener;
        private WeakReference<NativeAd> adRef;


        NativeEventForwarder(
                BaseNativeAd.NativeEventListener baseNativeEventListener,
                NativeAd nativeAd) {
            this.wrappedListener = baseNativeEventListener;
            this.adRef = new WeakReference<>(nativeAd);
        }

        @Override
        public final void onAdImpressed() {

            final NativeEventForwarder forwarder = this;
            onCallbackReceived(
                    new CallbackSafeRunnable() {
                        @Override
                        public void safeRun() {
                            MopubNativeIntegration integration =
                                    forwarder.getOuter();
                            NativeAd nativeAd =
                                    forwarder.adRef.get();
                            if (nativeAd == null || !integration.hasImpressions(nativeAd)) {
                                return;
                            }
                            JSONObject adData = integration.buildAdData(nativeAd.getBaseNativeAd());
                            BaseNativeAd baseAd = nativeAd.getBaseNativeAd();
                            if (baseAd instanceof ImpressionInterface) {
                                try {
                                    adData.put(EVENT_KEY_TIMESTAMP,
                                            integration.getAgent()
                                                    .currentTimeInMilis()
                                                    - ((ImpressionInterface) baseAd)
                                                    .getImpressionMinTimeViewed());
                                } catch (JSONException e) {
                                    LogUtils.LogError(
                                            decodeString(0, '\0', 30).intern(),
                                            decodeString(143, '\uff9f', 34).intern(),
                                            e);
                                }
                            }

                            JSONObject networkParams = new JSONObject();
                            JSONObject privateAdData = new JSONObject();
                            JSONObject privateAdParams = new JSONObject();

                            integration.fillTrackingParams(nativeAd, networkParams,
                                    privateAdParams, privateAdData);
                            integration.getAgent().copyJSONEntries(adData, networkParams);
                            integration.getAgent().copyJSONEntries(adData, privateAdData);
                            integration.sendEvent(
                                    EVENT_AD_DISPLAYED,
                                    integration.buildAdEvent(adData, Advertising.AdType.NATIVE,
                                    nativeAd.getAdUnitId(), privateAdParams));
                        }
                    }
            );

            if (wrappedListener != null) {
                wrappedListener.onAdImpressed();
            }
        }

        @Override
        public final void onAdClicked() {
            final NativeEventForwarder forwarder = this;
            onCallbackReceived(
                    new CallbackSafeRunnable() {
                        @Override
                        public void safeRun() {
                            MopubNativeIntegration integration =
                                    forwarder.getOuter();
                            NativeAd nativeAd =
                                    forwarder.adRef.get();

                            // Send event for clicks only on native ads with impressions
                            if (nativeAd == null || !integration.hasImpressions(nativeAd)) {
                                return;
                            }
                            JSONObject adData = integration.buildAdData(nativeAd.getBaseNativeAd());

                            JSONObject networkParams = new JSONObject();
                            JSONObject privateAdParams = new JSONObject();
                            JSONObject privateAdData = new JSONObject();

                            integration.fillTrackingParams(nativeAd, networkParams, privateAdParams,
                                    privateAdData);
                            integration.getAgent().copyJSONEntries(adData, privateAdData);
                            integration.sendEvent(
                                    EVENT_AD_CLICKED,
                                    integration.buildAdEvent(adData, Advertising.AdType.NATIVE,
                                            nativeAd.getAdUnitId(), privateAdParams));
                        }
                    }
            );

            if (wrappedListener != null) {
                wrappedListener.onAdClicked();
            }
        }

        final BaseNativeAd.NativeEventListener getWrappedListener() {
            return wrappedListener;
        }

        final MopubNativeIntegration getOuter() {
            return MopubNativeIntegration.this;
        }
    }

    /**
     * Reads the {@link NativeAd} held by the event listener of the given ad,
     * looking through a {@link NativeEventForwarder} if one is attached.
     * @param baseNativeAd The {@link BaseNativeAd} underlying the {@link NativeAd}.
     * @return The native ad, or null if it could not be read.
     */
    final NativeAd findNativeAd(BaseNativeAd baseNativeAd) {
        try {
            BaseNativeAd.NativeEventListener listener =
                    findListener(baseNativeAd);
            if (listener instanceof NativeEventForwarder) {
                listener = ((NativeEventForwarder) listener).getWrappedListener();
            }
            if (nativeAdField == null) {
                // The NativeAd is simply going to be the first available one.
                nativeAdField =
                        getAgent()
                                .getFirstFieldOfType(listener, NativeAd.class);
                nativeAdField.setAccessible(true);
            }
            return (NativeAd) nativeAdField.get(listener);
        } catch (Exception e) {
            getAgent()
                    .sendErrorForIntegration(
                            decodeString(0, '\0', 30).intern(),
                            decodeString(30, '\uf67c', 23).intern(),
                            decodeString(53, '\0', 5).intern(),
                            e
                    );
        }

        return null;
    }

    private static Field listenerField = null;

    private BaseNativeAd.NativeEventListener findListener(
            BaseNativeAd baseNativeAd) {
        try {
            if (listenerField == null) {
                listenerField =
                        getAgent().getFirstFieldOfType(
                                BaseNativeAd.class,
                                BaseNativeAd.NativeEventListener.class
                        );
                listenerField.setAccessible(true);
            }

            return (BaseNativeAd.NativeEventListener)
                    listenerField.get(baseNativeAd);
        } catch (Exception e) {
            getAgent()
                    .sendErrorForIntegration(
                            decodeString(0, '\0', 30).intern(),
                            decodeString(92, '\0', 51).intern(),
                            decodeString(53, '\0', 5).intern(),
                            e
                    );
            return null;
        }
    }

    private static char[] data_enc_data = {};
    private static long data_enc_keyMask = -7316397621243916082L;

    private static Field baseAdSetField = null;

    // True when the first Set field of the base ad is not empty.
    private boolean hasImpressions(NativeAd ad) {
        try {
            if (baseAdSetField == null) {
                baseAdSetField = getAgent()
                        .getFirstFieldOfType(BaseNativeAd.class, Set.class);
                baseAdSetField.setAccessible(true);
            }
            Set impressedUrls = (Set) baseAdSetField.get(ad.getBaseNativeAd());
            return impressedUrls.size() > 0;
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(
                    decodeString(0, '\0', 30).intern(),
                    decodeString(177, '\u6e53', 23).intern(),
                    decodeString(53, '\0', 5).intern(),
                    e
            );
        }
        return false;
    }


    /**
     * Collects the ad's tracking keys into networkParams, and for each key
     * with one of the recognized prefixes copies its parsed entries into
     * adData and two of its query parameters into targetingParams.
     *
     * @param ad The {@link NativeAd} which is dispatching an event.
     * @param networkParams A {@link JSONObject} receiving the array of keys.
     * @param targetingParams A {@link JSONObject} receiving query parameters
     *                        of the matching keys.
     * @param adData A {@link JSONObject} receiving the entries built from the
     *               matching keys.
     */
    private void fillTrackingParams(
            NativeAd ad,
            JSONObject networkParams,
            JSONObject targetingParams,
            JSONObject adData
    ) {
        try {
            JSONArray trackedKeysArray = new JSONArray();
            Set<String> trackedImpressionKeys = getTrackingKeys(ad, true);
            if (trackedImpressionKeys != null) {
                for (String key : trackedImpressionKeys) {
                    trackedKeysArray.put(key);
                    if (key.startsWith(decodeString(200, '\0', 20).intern()) ||
                            (key.startsWith(
                                    decodeString(220, '\u17d9', 21).intern()))
                            ) {

                        getAgent().copyJSONEntries(
                                adData,
                                buildKey(key, findTrackedKey(ad))
                        );
                        targetingParams.put(
                                decodeString(241, '\0', 9).intern(),
                                getAgent().getQueryParameter(
                                        key,
                                        decodeString(250, '\0', 12).intern()
                                )
                        );
                        targetingParams.put(decodeString(262, '\uca09', 15).intern(),
                                getAgent().getQueryParameter(
                                        key,
                                        decodeString(277, '\ub62b', 11).intern()
                                )
                        );
                    }
                }
            }
            networkParams.put(decodeString(288, '\0', 9).intern(),
                    trackedKeysArray);
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(
                    decodeString(0, '\0', 30).intern(),
                    decodeString(297, '\u06dd', 33).intern(),
                    decodeString(53, '\0', 5).intern(),
                    e
            );
        }
    }

    /**
     * Looks through the tracking keys for one that matches a fixed prefix,
     * and returns the first key that satisfies this.
     * @param ad The {@link NativeAd} whose tracking keys we check.
     * @return The matching tracking key, or null if there is none.
     */
    private String findTrackedKey(NativeAd ad) {
        Set<String> trackedImpressionKeys = getTrackingKeys(ad, false);
        if (trackedImpressionKeys == null) {
            return null;
        }
        for (String key : trackedImpressionKeys) {
            if (matchesPrefix(key, decodeString(385, '\u4394', 3).intern())) {
                return key;
            }
        }
        return null;
    }

    private static Field adSetField = null;
    private static Field adSetFieldAlt = null;

    /**
     * Helper method to fetch a set of tracking keys of an ad.
     * @param ad         The {@link NativeAd} whose key sets we read.
     * @param allTracked Whether the first set is wanted when it holds a
     *                   matching key (true) or when it holds none (false).
     * @return The first Set field of the ad in the wanted case, else the
     *         second one; null on failure.
     */
    private Set<String> getTrackingKeys(NativeAd ad, boolean allTracked) {
        try {
            if (adSetField == null) {
                adSetField = getAgent().getFirstFieldOfType(
                        NativeAd.class, Set.class, 0);
                adSetField.setAccessible(true);
            }

            Set impressions = (Set) adSetField.get(ad);
            boolean matched = false;
            for (Object key : impressions) {
                if (matchesPrefix((String) key, decodeString(382, '\u99e4', 3).intern())) {
                    matched = true;
                    break;
                }
            }
            if (matched == allTracked) {
                return impressions;
            }

            if (adSetFieldAlt == null) {
                adSetFieldAlt = getAgent().getFirstFieldOfType(
                        NativeAd.class, Set.class, 1);
                adSetFieldAlt.setAccessible(true);
            }
            return (Set) adSetFieldAlt.get(ad);
        } catch (Exception e) {
            getAgent().sendErrorForIntegration(
                decodeString(0, '\0', 30).intern(),
                decodeString(330, '\u15fe', 52).intern(),
                decodeString(53, '\0', 5).intern(),
                e
            );
        }
        return null;
    }


    /**
     * Checks whether the text starting three characters before the first
     * separator in the url begins with the prefix followed by the separator.
     * @param url The {@link String} holding the tracking URL that we're
     *            testing.
     * @param prefix The {@link String} expected right before the separator.
     * @return Whether the url matches the prefix.
     */
    private static boolean matchesPrefix(String url, String prefix) {
        boolean prefixFound = false;
        if (url.contains(decodeString(388, '\ud610', 1).intern())) {
            int separatorIndex = url.indexOf(decodeString(388, '\ud610', 1).intern());
            String prefixStr = url.substring(separatorIndex - 3);
            prefixFound =
                    prefixStr.startsWith(
                            prefix +
                                    decodeString(388, '\ud610', 1).intern()
                    );
        }

        return prefixFound;
    }

    private JSONObject buildAdData(BaseNativeAd baseNativeAd) {
        JSONObject adData = new JSONObject();
        try {
            adData.put(EVENT_KEY_AD_HASH,
                    Integer.toHexString(baseNativeAd.hashCode()));
            adData.put(decodeString(389, '\0', 9).intern(),
                    baseNativeAd.getClass().getName());

        } catch (Exception e) {
            getAgent().sendErrorForIntegration(
                    decodeString(0, '\0', 30).intern(),
                    decodeString(398, '\0', 40).intern(),
                    decodeString(53, '\0', 5).intern(),
                    e
            );
        }
        return adData;
    }

    private static String decodeString(
            final int off,
            char seed,
            int size
    ) {
        final char[] out = new char[size];
        int i = 0;
        while (i < size) {
            // Decryption routine for strings.
            out[i] = (char) (data_enc_data[off + i] ^ i * data_enc_keyMask ^ seed);
            i++;
        }
        return new String(out);
    }

}
