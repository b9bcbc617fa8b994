/*
 * Posted to the main looper by sendPendingReports, it makes the first attribution request for its
 * fetcher and sink. It then schedules SingularAttributionFetcher$5 five seconds later to retry if
 * nothing has been reported by then.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

final class SingularAttributionFetcher$1 extends SafeRunnable {
    private SingularAttributionFetcher fetcher;
    private ReportSink sink;

    SingularAttributionFetcher$1(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink) {
        this.fetcher = singularAttributionFetcher;
        this.sink = reportSink;
    }

    @Override
    public final void safeRun() {
        SingularAttributionFetcher.requestAttributionData(this.fetcher, this.sink);
        // The 5000 ms delay gives the attribution callback time to set dataSent before $5 checks
        // it.
        new Handler(Looper.getMainLooper()).postDelayed(new SingularAttributionFetcher$5(fetcher, sink), 5000L);
    }
}
