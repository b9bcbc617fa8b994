/*
 * Receives one report as a name, a map of string parameters, and a tags string.
 */
package com.dralatec.traceback.webview;

import java.util.Map;

public interface ReportSink {
    void report(String name, Map<String, String> params, String tags);
}
