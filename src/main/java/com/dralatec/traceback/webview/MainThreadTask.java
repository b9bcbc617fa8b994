/*
 * Wraps a Runnable as a SafeRunnable so attachOverlay can post the overlay task to the main looper
 * after running it directly fails.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class MainThreadTask extends SafeRunnable {
    private TouchOverlay owner;
    private Runnable task;

    MainThreadTask(TouchOverlay owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void safeRun() {
        task.run();
    }
}
