/*
 * Hands a successful HTTP response to a ResultCallback: PageLoader$3 posts this runnable to the
 * main thread, and safeRun passes the stored response to onSuccess.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class PageLoader$3$1 extends SafeRunnable {
    private PageLoader$3 task;
    private ResultCallback callback;
    private HttpResponse response;

    PageLoader$3$1(PageLoader$3 task, ResultCallback callback, HttpResponse response) {
        this.task = task;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void safeRun() throws Exception {
        this.callback.onSuccess(this.response);
    }
}
