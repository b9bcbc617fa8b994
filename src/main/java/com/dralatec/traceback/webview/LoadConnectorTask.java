package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 *
 * Internal Use Only
 *
 * This task loads connectors.
 * To be scheduled on the Background Thread.
 *
 */
final class LoadConnectorTask extends SafeRunnable {

    LoadConnectorTask(ConnectorManager  manager, String className, Context context, String connectorName, List allNames) {
        this.manager = manager;
        this.className = className;
        this.context = context;
        this.name = connectorName;
        this.allNames = allNames;
    }

    @Override
    public void safeRun() {
        IConnector connector;
        LogUtils.LogDebug(unscramble(22, true, 23, "", 149).intern(), unscramble(23, false, 23, "", 156).intern() + className);
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class, IAgent.class);
            connector = (IConnector) constructor.newInstance(context, manager.agent);

            ConnectorState state = new ConnectorState(connector);
            manager.getConnectorStates().put(name, state);

            ThreadPoster.runOnMainThread(new ConnectorStartTask(this, connector, state));
        } catch (ClassNotFoundException e) {
            // class not found: only logged
            if (CheckRegistry.isSdkAvailable(name)) {
                manager.getConnectorStates().put(name, new ConnectorState(name, ConnectorState.EventType.NOT_FOUND));
            }
            LogUtils.LogDebug(unscramble(22, true, 23, "", 149).intern(), unscramble(3, true, 10, "", 154).intern() + className + unscramble(3, true, 10, "", 151).intern());
        } catch (Throwable ex) {
            // unexpected error
            manager.getConnectorStates().put(name, new ConnectorState(name, ConnectorState.EventType.LOAD_FAILED));

            // adding the result to the labels map
            manager.getConnectorLabels().put(name, ErrorLogger.rootCause(ex).toString());

            // creating the error description
            ErrorLogger.reportError(unscramble(22, true, 23, "", 149).intern(), unscramble(22, true, 25, "", 154).intern() + className, ex, true, true);
        }
    }

    // decodes a string by shifting its chars, rotating them and optionally reversing them
    private static String unscramble(int rotation, boolean reverse, int length, String encoded, int offset) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] shifted = new char[length];
        for (int index = 0; index < length; index++) {
            shifted[index] = (char) (chars[index] + offset);
            shifted[index] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
        }
        char[] result;
        if (!reverse) {
            result = shifted;
        } else {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = shifted[length - index - 1];
            }
        }
        return new String(result);
    }

    // the shift used by unscramble()
    private static int charShift = 57;

    // the Connector Manager
    final ConnectorManager manager;

    // the name of the runner Class
    final String className;

    // names checked when the connector is started
    final List allNames;

    // the context of the host application
    final Context context;

    // the name the connector is loaded under
    final String name;
}
