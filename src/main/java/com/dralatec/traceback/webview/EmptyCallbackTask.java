package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

/**
 *
 * Internal Use Only
 *
 * This task does nothing. It is used as the final callback when connectors are reloaded.
 *
 */
final class EmptyCallbackTask extends SafeRunnable {

    EmptyCallbackTask(InitConnectorsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void safeRun() {

    }

    // the owning callback
    private InitConnectorsCallback owner;
}
