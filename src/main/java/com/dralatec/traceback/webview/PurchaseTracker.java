package com.dralatec.traceback.webview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Created only when the app holds the Tenjin SDK: reports that it does.
 */
final class PurchaseTracker implements ReportSubmitter {

    static final String NAME = "tenjin";

    @Override
    public final void sendPendingReports(Context ctx, ReportSink sink) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("present", "true");
        sink.report(NAME, params, null);
    }
}
