package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

/**
 *
 * Internal Use Only
 *
 * This callback posts a ShutdownHandlerTask to the Connector Handler.
 * To be scheduled on the Main thread.
 *
 */
final class ShutdownConnectorsCallback extends SafeRunnable {

    ShutdownConnectorsCallback(ShutdownConnectorsTask task) {
        this.task = task;
    }


    @Override
    public void safeRun() {
        task.manager.agent.getConnectorHandler().post(new ShutdownHandlerTask(this));
    }

    final ShutdownConnectorsTask task;
}
