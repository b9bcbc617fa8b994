/*
 * Delivers a GetTask's lookup result: when ThreadPoster runs it, the value returned by getValue
 * goes to that task's StringCallback.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class DeliverStringTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        this.outer.callback.onResult(this.value);
    }

    private GetTask outer;
    private String value;
    DeliverStringTask(GetTask outer, String value)
    {
        super();
        this.outer = outer;
        this.value = value;
    }
}
