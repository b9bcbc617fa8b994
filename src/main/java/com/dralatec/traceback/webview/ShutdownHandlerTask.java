package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

/**
 *
 * Internal Use Only.
 *
 * This task posts the final callback to the Main thread.
 * To be posted to the Connector Handler.
 *
 */
final class ShutdownHandlerTask extends SafeRunnable {

    ShutdownHandlerTask(ShutdownConnectorsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void safeRun() {
        ThreadPoster.postToMain(owner.task.callback);
    }

    // the owning callback
    private ShutdownConnectorsCallback owner;
}
