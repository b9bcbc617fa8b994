package com.dralatec.traceback.webview;

final class AdResultHandler implements AdCallback
{
    private StartupTask owner;

    AdResultHandler( StartupTask owner )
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
                .updateConfig(tracker.getSessionInfo(AdSessionManager.access$5100(this.owner.outer)), false);
    }
}
