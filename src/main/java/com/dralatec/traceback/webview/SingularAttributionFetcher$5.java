/*
 * Retry step scheduled by SingularAttributionFetcher$1, which bumps the fetcher's retry count
 * before each new request. It reads and updates the fetcher's state only through its static
 * accessors.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;

import com.dralatec.traceback.SafeRunnable;

final class SingularAttributionFetcher$5 extends SafeRunnable {
    private SingularAttributionFetcher fetcher;
    private ReportSink sink;

    SingularAttributionFetcher$5(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink) {
        this.fetcher = singularAttributionFetcher;
        this.sink = reportSink;
    }

    // Fetches again if the attribution data has not been reported yet.
    @Override
    public final void safeRun() {
        if (SingularAttributionFetcher.getSingularFlag(this.fetcher) && !SingularAttributionFetcher.isDataSent(this.fetcher)) {
            try {
                SingularAttributionFetcher.incrementRetryCount(this.fetcher);
                SingularAttributionFetcher.requestAttributionData(this.fetcher, this.sink);
            } catch (Exception e) {
                // Only a RuntimeException reschedules, and only while getRetryCount is below 20; a
                // checked exception ends the chain at once.
                if (e instanceof RuntimeException && SingularAttributionFetcher.getRetryCount(this.fetcher) < 20) {
                    // new Handler() binds to the current thread's looper, which is the main looper
                    // here because $1 posted this runnable there.
                    new Handler().postDelayed(this, 5000L);
                }
            }
        }
    }
}
