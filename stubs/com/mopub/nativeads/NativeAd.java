package com.mopub.nativeads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK (not the vendor's code, written from the library's callers):
 * a native ad around its {@link BaseNativeAd}. The library reads its two tracker sets by
 * reflection, and finds it through the listener it sets on the base ad.
 */
public class NativeAd {
    private final Set<String> impressionTrackers = new HashSet<>();
    private final Set<String> clickTrackers = new HashSet<>();
    private final String adUnitId;
    private final BaseNativeAd baseNativeAd;

    public NativeAd(String adUnitId, BaseNativeAd baseNativeAd) {
        this.adUnitId = adUnitId;
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            // The stand-in fires no trackers.
            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }
}
