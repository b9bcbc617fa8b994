package com.dralatec.traceback.webview;

import android.view.View;

import com.dralatec.traceback.SafeRunnable;

/**
 * Replaces, on the main thread, a view's click listener with one that calls the given listener
 * and the old one.
 */
final class OnClickListenerReplacer extends SafeRunnable {
    private final AbstractAdsConnector owner;
    private final View target;
    private final View.OnClickListener listener;

    OnClickListenerReplacer(AbstractAdsConnector owner, View target, View.OnClickListener listener) {
        this.owner = owner;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        owner.getAgent().replaceOnClickListener(target, listener);
    }
}
