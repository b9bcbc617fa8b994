package net.singular.sdk;

import org.json.JSONObject;

/**
 * Stand-in for the Singular SDK (not the vendor's code, written from the library's callers):
 * the callback that receives the install's attribution data.
 */
public interface AttributionDataHandler {
    void handle(JSONObject attributionData);
}
