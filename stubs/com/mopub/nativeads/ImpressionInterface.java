package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK (not the vendor's code, written from the library's callers):
 * a native ad that tells how long it must be on screen to count as an impression.
 */
public interface ImpressionInterface {
    int getImpressionMinTimeViewed();
}
