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
        WebViewPatcher.setTraceConfig(tracker.getTraceConfig());
        AdSessionManager.getConnectorManager(this.owner.outer)
                .setConfig(tracker.getSessionIdentifier());
        AdSessionManager.getEventDispatcher(this.owner.outer)
                .updateConfig(tracker.getSettings(AdSessionManager.isDebug(this.owner.outer)), true);
        AdSessionManager.getEventDispatcher(this.owner.outer).start();
        AdSessionManager.getValueLoader(this.owner.outer).flushPending();
    }
}
