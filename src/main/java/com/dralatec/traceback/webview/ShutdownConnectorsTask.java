package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

/**
 *
 * Internal Use Only
 *
 * This task schedules a callback after the connector loading tasks.
 * To be scheduled on the Background Thread.
 *
 */
final class ShutdownConnectorsTask extends SafeRunnable {

    ShutdownConnectorsTask(ConnectorManager manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void safeRun() {
        ThreadPoster.postToMain(new ShutdownConnectorsCallback(this));
    }

    final ConnectorManager manager;

    // the {@link Runnable} to be called at the end
    final Runnable callback;
}
