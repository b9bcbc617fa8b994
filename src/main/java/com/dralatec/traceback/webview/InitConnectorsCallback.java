package com.dralatec.traceback.webview;

import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.DralatecTraceback;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Internal Use Only
 *
 * This callback reloads the connectors: connectors whose names are in the new list of names
 * are shut down and the connectors mapped from the previous names are loaded again.
 *
 */
final class InitConnectorsCallback implements AdCallback {

    InitConnectorsCallback(InitConnectorsTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onAdProcessed(EventTracker eventTracker) {
        ConnectorManager manager = initTask.manager;
        // collecting the load names of the previous connector names, if any
        List<String> mappedNames = new ArrayList<String> ();
        for (String connectorName : manager.connectorNames) {
            String mappedName = manager.connectorNameMap.get(connectorName);
            if (mappedName != null) {
                mappedNames.add(mappedName);
            }
        }

        // replacing the current list of names
        manager.connectorNames = EventTracker.newStringList();
        LogUtils.LogDebug(decode((byte) 0, 590652184, (short) 0, -1109825482, -97).intern(),
                decode((byte) 0, 590652169, (short) 0, -1109825460, -88).intern());

        // shutdown of the running connectors whose names are in the new list
        List<IConnector> filteredConnectors = new ArrayList<IConnector>();
        for (IConnector connector : new ArrayList<IConnector>(manager.getConnectors())) {
            if (manager.connectorNames.contains(connector.getConnectorName())) {
                filteredConnectors.add(connector);
            }
        }
        for (IConnector connector : filteredConnectors) {
            LogUtils.LogDebug(ConnectorManager.decode(4, 23, '\u6673').intern(),
                    ConnectorManager.decode(228, 10, '\ub508').intern() + connector.getConnectorDisplayName()
                    + ConnectorManager.decode(238, 10, '\ub23c').intern());
            manager.agent.getConnectorHandler().post(new ShutdownConnectorTask(manager, connector));
            manager.getConnectors().remove(connector);
        }

        // loading the mapped connectors again, if any
        LogUtils.LogDebug(decode((byte) 0, 590652184, (short) 0, -1109825482, -97).intern(),
                decode((byte) 0, 590652174, (short) 0, -1109825429, -77).intern());
        for (String connectorClassName : new ArrayList<String>(mappedNames)) {
            String classPath = DralatecTraceback.class.getPackage().getName() + ConnectorManager.decode(155, 14, '\0').intern() + connectorClassName.toLowerCase() + ConnectorManager.decode(169, 10, '\ucd18').intern() + connectorClassName;
            ThreadPoster.postToBackground(new LoadConnectorTask(manager, classPath, initTask.context, connectorClassName, manager.connectorNames));
        }

        // posting the callback after the loading tasks
        ThreadPoster.postToBackground(new ShutdownConnectorsTask(manager, new EmptyCallbackTask(this)));
    }

    // decodes a string from the tables: the first char is given, the others are added up from the table
    private static String decode(byte mask, int firstChar, short shift, int index, int lengthOffset) {
        StringBuilder builder = new StringBuilder();
        int length = lengthBase + lengthOffset;
        boolean fromTable = length == -1;
        if (fromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[indexBase + index] + lengthBase);
            } else {
                length = (short) (shortTable[indexBase + index] + lengthBase);
            }
        }
        if (length > 0) {
            int position = indexBase + (index + length - 2) + (fromTable ? 1 : 0);
            char current = (char) (charBase + firstChar);
            builder.append(current);
            for (int count = 1; count < length; count++) {
                if (byteTable != null) {
                    current = (char) (((byte) (byteTable[position] + shift) ^ mask) + current);
                } else {
                    current = (char) (((short) (shortTable[position] + shift) ^ mask) + current);
                }
                builder.append(current);
                position--;
            }
        }
        return builder.toString();
    }

    // the initialization task
    private InitConnectorsTask initTask;

    // tables and offsets used by decode()
    private static short[] shortTable;

    private static byte[] byteTable = {};

    private static int charBase = -590652101;

    private static int lengthBase = 120;

    private static int indexBase = 1109825482;
}
