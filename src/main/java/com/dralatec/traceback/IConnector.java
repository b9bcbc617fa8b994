package com.dralatec.traceback;

import com.dralatec.traceback.webview.SessionIdentifier;

/**
 * A connector to one ad network, loaded and started by the library.
 */
public interface IConnector {
    String getConnectorName();

    String getConnectorDisplayName();

    String getConnectorVersion();

    String getSdkVersion();

    String getMinSdkVersion();

    String getMaxSdkVersion();

    String getMinAgentVersion();

    void initialize();

    void setConfig(SessionIdentifier sessionIdentifier);

    void shutdown();
}
