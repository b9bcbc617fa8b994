package com.dralatec.traceback;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the connectors: each is loaded by its class name and built with the app's context and
 * the library's agent.
 */
public abstract class DralatecConnector implements IConnector {
    private final Context context;
    private final IAgent agent;
    private JsContext jsContext;

    protected DralatecConnector(Context context, IAgent agent) {
        this.context = context;
        this.agent = agent;
    }

    public Context getContext() {
        return context;
    }

    public IAgent getAgent() {
        return agent;
    }

    /** The SDK version with any build suffix. */
    public abstract String getFullSdkVersion();

    /** The connector's script for the ad WebViews. */
    public abstract String getWebViewJsCode();

    /** The connector's part of the remote configuration. */
    public abstract JSONObject getRemoteConfigJson();

    /**
     * Calls a function of the connector's script, made into a JS context on first use.
     */
    public void callJsFunction(JsCallback callback, String functionName, Object... args) {
        synchronized (this) {
            if (jsContext == null) {
                jsContext = agent.createJsContext(getWebViewJsCode());
            }
        }
        jsContext.callFunction(callback, functionName, args);
    }
}
