/*
 * Second half of an expiry check: run via ThreadPoster, it passes the captured result to the
 * originating CheckExpiredTask's callback field.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class DeliverBoolTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        this.outer.callback.onResult(this.result);
    }

    private CheckExpiredTask outer;
    private boolean result;
    DeliverBoolTask(CheckExpiredTask outer, boolean result)
    {
        super();
        this.outer = outer;
        this.result = result;
    }
}
