package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where EventDispatcher hands the events it has put together (EventDispatcher2 is the one in use).
 */
public abstract class EventSender {

    public abstract void sendEvent(String eventName, JSONObject params);

    public abstract void dispatchEvent(String eventName, JSONObject params, JSONObject extras);

    /**
     * Puts the parts of an event (ErrorLogger's: tag, message, id, stack trace and data) into one
     * JSON object; parts that are null are left out.
     */
    static JSONObject buildEvent(String catalogId, String eventName, String customId, String tag, JSONObject value) {
        JSONObject event = new JSONObject();
        try {
            event.putOpt("catalog_id", catalogId);
            event.putOpt("event_name", eventName);
            event.putOpt("custom_id", customId);
            event.putOpt("tag", tag);
            event.putOpt("value", value);
        } catch (JSONException e) {
            LogUtils.LogError("EventSender", "could not build the event " + eventName, e);
        }
        return event;
    }
}
