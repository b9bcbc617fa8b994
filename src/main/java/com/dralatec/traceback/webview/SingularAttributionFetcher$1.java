package com.dralatec.traceback.webview;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;

final class SingularAttributionFetcher$1 extends SafeRunnable {
    private SingularAttributionFetcher this$0;
    private ReportSink val$sink;

    SingularAttributionFetcher$1(SingularAttributionFetcher singularAttributionFetcher, ReportSink reportSink) {
        this.this$0 = singularAttributionFetcher;
        this.val$sink = reportSink;
    }

    @Override
    public final void safeRun() {
        SingularAttributionFetcher.access$3300(this.this$0, this.val$sink);
        SingularAttributionFetcher fetcher = this.this$0;
        ReportSink sink = this.val$sink;
        new Handler(Looper.getMainLooper()).postDelayed(new SingularAttributionFetcher$5(fetcher, sink), 5000L);
    }
}
