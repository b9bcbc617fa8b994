package com.dralatec.traceback.webview;

import android.text.TextUtils;

import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 *
 * Internal Use Only
 *
 * This task checks the versions of a loaded connector and starts it.
 * To be scheduled on the Main Thread.
 *
 */
final class ConnectorStartTask extends SafeRunnable {

    ConnectorStartTask(LoadConnectorTask task, IConnector connector, ConnectorState state) {
        this.task = task;
        this.connector = connector;
        this.state = state;
    }

    @Override
    public void safeRun() throws Exception {
        String tag = decode(10, 23, '\0').intern();
        // saving name mapping
        task.manager.connectorNameMap.put(connector.getConnectorName(), task.name);

        // building the status of the connector
        JSONObject status = ConnectorManager.buildConnectorInfo(connector);
        status.put(decode(0, 2, '\u1049').intern(), true);
        task.manager.getConnectorStatusJson().put(connector.getConnectorName(), status);

        String connectorSdk = connector.getSdkVersion();

        if (decode(2, 8, '\0').intern().equals(connectorSdk)) {
            // the connector is skipped for this SDK version
            LogUtils.LogDebug(tag, connector.getConnectorDisplayName() + decode(33, 22, '\0').intern());
            state.setPhase(ConnectorState.Phase.SKIPPED);
        } else if (task.allNames.contains(connector.getConnectorName())) {
            // the connector is skipped since its name is among the names in use
            LogUtils.LogDebug(tag, connector.getConnectorDisplayName() + decode(55, 39, '\uf4ec').intern());
            state.setPhase(ConnectorState.Phase.SKIPPED);
            status.put(decode(94, 3, '\0').intern(), true);
        } else {
            if (ConnectorManager.decode(216, 7, '\0').intern().equals(connectorSdk) ||
                    (!TextUtils.isEmpty(connectorSdk) && UrlHelper.compareVersions(connectorSdk, connector.getMinSdkVersion()) >= 0 &&
                    UrlHelper.compareVersions(connectorSdk, connector.getMaxSdkVersion()) <= 0)) {
                if (!(UrlHelper.compareVersions(ConnectorManager.decode(223, 5, '\uc83b').intern(), connector.getMinAgentVersion()) >= 0)) {
                    status.put(decode(97, 3, '\0').intern(), false);
                    state.setEventType(ConnectorState.EventType.AGENT_TOO_OLD);
                    // display alert if necessary
                    if (task.manager.extLogEnabled) {
                        UrlHelper.showAlert(task.context, decode(100, 12, '\0').intern() + task.name + decode(112, 74, '\u7bd6').intern());
                    }

                    // log error
                    ErrorLogger.reportError(tag, task.name + decode(186, 19, '\0').intern() + connector.getConnectorVersion() + decode(205, 34, '\0').intern() + connector.getMinAgentVersion() + decode(239, 29, '\0').intern() + decode(268, 5, '\0').intern() + decode(273, 1, '\0').intern(), null, true, true);
                    // show message for mobile tool
                    LogUtils.ExtLogError(tag, decode(274, 16, '\u2a59').intern() + task.name + decode(290, 31, '\u0cfb').intern());

                    status.remove(decode(0, 2, '\u1049').intern());
                    return;
                }

                // starting the connector on the connector handler
                task.manager.agent.getConnectorHandler().post(new ConnectorReadyTask(this));
                task.manager.getConnectors().add(connector);
            } else {
                status.put(decode(321, 3, '\0').intern(), false);
                state.setEventType(ConnectorState.EventType.SDK_UNSUPPORTED);

                // display alert if necessary
                if (task.manager.extLogEnabled) {
                    UrlHelper.showAlert(task.context, decode(324, 5, '\0').intern() + task.name + decode(329, 36, '\u81f5').intern() + task.name + decode(365, 40, '\0').intern());
                }

                // log error
                ErrorLogger.reportError(tag, task.name + decode(405, 13, '\0').intern() + connector.getSdkVersion() + decode(418, 28, '\0').intern() + connector.getConnectorDisplayName() + decode(186, 19, '\0').intern() + connector.getConnectorVersion(), null, true, true);
                // show message for mobile tool
                LogUtils.ExtLogError(tag, decode(274, 16, '\u2a59').intern() + task.name + decode(290, 31, '\u0cfb').intern());
            }
        }
        status.remove(decode(0, 2, '\u1049').intern());
    }

    @Override
    public void onThrowableCaught(Throwable t) {
        ErrorLogger.reportError(decode(10, 23, '\0').intern(), decode(446, 29, '\u7844').intern() + task.className, t, true, true);
    }

    // decodes the string of the given length stored at the given offset
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (stringData[offset + index] ^ index * stringMask ^ key);
        }
        return new String(chars);
    }

    // encoded string data and mask used by decode()
    private static char[] stringData = {};

    private static long stringMask = 8281813259336710893L;

    // the task which loads this connector
    final LoadConnectorTask task;

    // the state of the connector
    final ConnectorState state;

    // the connector
    final IConnector connector;
}
