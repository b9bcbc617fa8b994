/*
 * Contract for sending the reports pending for a Context to the given ReportSink.
 */
package com.dralatec.traceback.webview;

import android.content.Context;

public interface ReportSubmitter {
    void sendPendingReports(Context ctx, ReportSink reportSink);
}
