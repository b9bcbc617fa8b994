/*
 * Adds a full-size overlay to a view group and re-registers a layout listener on that group;
 * TouchOverlay.attachOverlay runs it directly, or posts it to the main thread if that throws.
 */
package com.dralatec.traceback.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AddOverlayTask implements Runnable {
    private TouchOverlay owner;
    private ViewGroup group;
    private RelativeLayout overlay;
    private View.OnLayoutChangeListener listener;

    AddOverlayTask(TouchOverlay owner, ViewGroup group, RelativeLayout overlay, View.OnLayoutChangeListener listener) {
        this.owner = owner;
        this.group = group;
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public final void run() {
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Removing before adding keeps the listener registered once, even when the task runs again
        // for the same group.
        group.removeOnLayoutChangeListener(listener);
        group.addOnLayoutChangeListener(listener);
    }
}
