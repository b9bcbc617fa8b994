package com.dralatec.traceback.webview;

import android.content.Context;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecTraceback;

import java.util.ArrayList;

/**
 *
 * Internal Use Only
 *
 * This task loads connectors.
 * To be scheduled on the Main Thread.
 *
 */
final class InitConnectorsTask extends SafeRunnable {

    InitConnectorsTask(ConnectorManager manager, Context context, Runnable callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void safeRun() {
        manager.connectorNames = EventTracker.newStringList();
        for (String connectorName : new ArrayList<String>(CheckRegistry.getSdkNames())) {
            String classPath = DralatecTraceback.class.getPackage().getName() + ConnectorManager.decode(155, 14, '\0').intern() + connectorName.toLowerCase() + ConnectorManager.decode(169, 10, '\ucd18').intern() + connectorName;
            ThreadPoster.postToBackground(new LoadConnectorTask(manager, classPath, context, connectorName, manager.connectorNames));
        }

        // posting the callback after the loading tasks
        ThreadPoster.postToBackground(new ShutdownConnectorsTask(manager, callback));

        // registering the callback which reloads the connectors
        manager.eventTracker.schedule(new InitConnectorsCallback(this), true);
    }

    //the context of the host application
    final Context context;

    // the Connector Manager
    final ConnectorManager manager;

    // the callback after the loading tasks
    private Runnable callback;
}
