package com.dralatec.traceback.webview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Kochava: createLoader() gives the report submitter used when the app holds the Kochava SDK,
 * which reports that it does.
 */
final class AttributionManager {

    static final String NAME = "kochava";

    private AttributionManager() {
    }

    static ReportSubmitter createLoader() {
        return new ReportSubmitter() {
            @Override
            public void sendPendingReports(Context ctx, ReportSink sink) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("present", "true");
                sink.report(NAME, params, null);
            }
        };
    }
}
