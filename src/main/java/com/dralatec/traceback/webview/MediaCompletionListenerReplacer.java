package com.dralatec.traceback.webview;

import android.media.MediaPlayer;
import android.view.View;

import com.dralatec.traceback.SafeRunnable;

/**
 * Replaces, on the main thread, a video view's completion listener with one that calls the given
 * listener and the old one.
 */
final class MediaCompletionListenerReplacer extends SafeRunnable {
    private final AbstractAdsConnector owner;
    private final View target;
    private final MediaPlayer.OnCompletionListener listener;

    MediaCompletionListenerReplacer(AbstractAdsConnector owner, View target,
            MediaPlayer.OnCompletionListener listener) {
        this.owner = owner;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        owner.getAgent().replaceOnMediaCompletionListener(target, listener);
    }
}
