package com.dralatec.traceback.webview;

import android.media.MediaPlayer;

import com.dralatec.traceback.SafeRunnable;

/**
 * Replaces, on the main thread, a media player's completion listener with one that calls the
 * given listener and the old one.
 */
final class PlayerCompletionListenerReplacer extends SafeRunnable {
    private final AbstractAdsConnector owner;
    private final MediaPlayer target;
    private final MediaPlayer.OnCompletionListener listener;

    PlayerCompletionListenerReplacer(AbstractAdsConnector owner, MediaPlayer target,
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
