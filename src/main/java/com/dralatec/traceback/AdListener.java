package com.dralatec.traceback;

/**
 * Told when an ad is shown and when it is closed.
 */
public interface AdListener {
    void adDisplayed(String adId, Advertising.AdType type);

    void adClosed(String adId, Advertising.AdType type);
}
