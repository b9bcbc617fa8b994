package com.mopub.nativeads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK (not the vendor's code, written from the library's callers):
 * the network-specific part of a native ad. The library reads its listener and its
 * impression tracker set by reflection, and replaces the listener.
 */
public abstract class BaseNativeAd {

    /** Gets the impressions and clicks of the ad. */
    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private final Set<String> impressionTrackers = new HashSet<>();
    private NativeEventListener nativeEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        nativeEventListener = listener;
    }
}
