package com.dralatec.traceback;

import android.view.View;

/**
 * Picks the views that an ad listener is to watch.
 */
public interface ViewFilter {
    boolean accept(View view);
}
