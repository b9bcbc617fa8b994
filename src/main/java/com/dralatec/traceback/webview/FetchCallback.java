package com.dralatec.traceback.webview;

import com.dralatec.traceback.OnValueReceivedListener;

/**
 * Holds one lookup's loader, store key, full request key and listener. Once the tracker has
 * processed, it asks the store whether the key is older than the tracker's max age and hands the
 * answer to a BoolResultHandler.
 */
final class FetchCallback implements AdCallback {

    final ValueLoader loader;
    final String key;
    final String fullKey;
    final OnValueReceivedListener listener;

    FetchCallback(ValueLoader loader, String key, String fullKey, OnValueReceivedListener listener) {
        this.loader = loader;
        this.key = key;
        this.fullKey = fullKey;
        this.listener = listener;
    }

    @Override
    public final void onAdProcessed(final EventTracker tracker) {
        loader.store.checkExpiredAsync(
                this.key,
                tracker.getMaxAgeMs(),
                new BoolResultHandler(this, tracker));
    }
}
