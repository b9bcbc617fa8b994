/*
 * Holds a JSON object and a parent RemoteConfig for its subclasses. The JSON accessors are
 * synchronized on the instance; the parent accessors are not.
 */
package com.dralatec.traceback.webview;

import org.json.JSONObject;

public class JsonConfigBase {
    private JSONObject json;

    private RemoteConfig parent;

    public synchronized void setJson(JSONObject json) {
        this.json = json;
    }

    public final synchronized JSONObject getJson() {
        return json;
    }

    public final RemoteConfig getParent() {
        return parent;
    }

    public final void setParent(RemoteConfig parent) {
        this.parent = parent;
    }
}
