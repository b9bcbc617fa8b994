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
        AdSessionManager.getConnectorManager(this.owner.outer)
                .setConfig(tracker.getDeviceManager());
        AdSessionManager.getEventDispatcher(this.owner.outer)
                .updateConfig(tracker.getSessionInfo(AdSessionManager.isDebug(this.owner.outer)), true);
        AdSessionManager.getEventDispatcher(this.owner.outer).start();
        AdSessionManager.getValueLoader(this.owner.outer).flushPending();
    }
}
