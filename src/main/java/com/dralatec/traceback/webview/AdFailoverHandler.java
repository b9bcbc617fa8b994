package com.dralatec.traceback.webview;

final class AdFailoverHandler implements AdCallback
{
    private StartupTask owner;

    AdFailoverHandler( StartupTask owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onAdProcessed( EventTracker tracker )
    {
        WebViewPatcher.setReportBuilder(tracker.getReportBuilder());
        AdSessionManager.access$3500(this.owner.outer)
                .setConfig(tracker.getDeviceManager());
        AdSessionManager.access$3700(this.owner.outer)
                .updateConfig(tracker.getSessionInfo(AdSessionManager.access$5100(this.owner.outer)), true);
        AdSessionManager.access$3700(this.owner.outer).start();
        AdSessionManager.access$4500(this.owner.outer).flushPending();
    }
}
