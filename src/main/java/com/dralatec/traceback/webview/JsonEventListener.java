/*
 * Listener that is handed each received event as a JSONObject.
 */
package com.dralatec.traceback.webview;

import org.json.JSONObject;

public interface JsonEventListener {
    void onEventReceived(JSONObject event);
}
