package com.dralatec.traceback.webview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Created only when the app holds the Adjust SDK: reports that it does.
 */
final class AttributionFetcher implements ReportSubmitter {

    static final String NAME = "adjust";

    @Override
    public final void sendPendingReports(Context ctx, ReportSink sink) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("present", "true");
        sink.report(NAME, params, null);
    }
}
