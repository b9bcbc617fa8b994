package com.dralatec.traceback.webview;

import android.view.View;

/**
 * Told by {@link ViewHierarchyMonitor} of each root view (of an activity, dialog or popup
 * window) that appears or goes.
 */
interface ViewHierarchyListener {

    void onViewAdded(View view);

    void onViewRemoved(View view);
}
