/*
 * Delivers a GetAllTask's query result: when ThreadPoster runs it, the map returned by queryAll
 * goes to that task's MapCallback unchanged.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.util.HashMap;

final class DeliverMapTask extends SafeRunnable {
    @Override
    public final void safeRun() {
        this.outer.callback.onResult(this.map);
    }

    private GetAllTask outer;
    private HashMap map;

    DeliverMapTask(GetAllTask outer, HashMap map)
    {
        super();
        this.outer = outer;
        this.map = map;
    }
}
