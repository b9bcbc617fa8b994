package com.dralatec.traceback.webview;

import android.media.MediaPlayer;
import android.view.View;

import com.dralatec.traceback.SafeRunnable;

/**
 * Replaces, on the main thread, a video view's prepared listener with one that calls the old
 * listener and the given one.
 */
final class MediaPreparedListenerReplacer extends SafeRunnable {
    private final AbstractAdsConnector owner;
    private final View target;
    private final MediaPlayer.OnPreparedListener listener;

    MediaPreparedListenerReplacer(AbstractAdsConnector owner, View target,
            MediaPlayer.OnPreparedListener listener) {
        this.owner = owner;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void safeRun() {
        owner.getAgent().replaceOnMediaPreparedListener(target, listener);
    }
}
