package com.dralatec.traceback.webview;

import android.os.Handler;

import com.dralatec.traceback.SafeRunnable;

final class SingularAttributionFetcher$5 extends SafeRunnable {
    private SingularAttributionFetcher this$0;
    private ReportSink val$sink;

    SingularAttributionFetcher$5(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink) {
        this.this$0 = singularAttributionFetcher;
        this.val$sink = reportSink;
    }

    // Fetches again if the attribution data has not been reported yet.
    @Override
    public final void safeRun() {
        if (SingularAttributionFetcher.access$2900(this.this$0) && !SingularAttributionFetcher.access$3100(this.this$0)) {
            try {
                SingularAttributionFetcher.access$3200(this.this$0);
                SingularAttributionFetcher.access$3300(this.this$0, this.val$sink);
            } catch (Exception e) {
                if (e instanceof RuntimeException && SingularAttributionFetcher.access$3000(this.this$0) < 20) {
                    new Handler().postDelayed(this, 5000L);
                }
            }
        }
    }
}
