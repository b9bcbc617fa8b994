package com.dralatec.traceback.webview;

import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.SafeRunnable;

/**
 *
 * Internal Use Only
 *
 * This task disposes of a given connector.
 * To be scheduled on the Connector Handler.
 *
 */
final class ShutdownConnectorTask extends SafeRunnable {

    ShutdownConnectorTask(ConnectorManager manager, IConnector connector) {
        this.manager = manager;
        this.connector = connector;
    }

    @Override
    public void safeRun() {
        connector.shutdown();
    }

    // the connector to shutdown
    private IConnector connector;

    // the connector manager
    private ConnectorManager manager;
}
