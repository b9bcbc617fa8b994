package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * Adds data to an event before it is sent.
 */
public interface ConnectorEventExpander {
    /**
     * @return the data to add to the event, or null for none
     */
    JSONObject getDataToExpand(String event, JSONObject readOnlyPayload);
}
