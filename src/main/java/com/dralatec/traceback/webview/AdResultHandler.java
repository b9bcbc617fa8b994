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
        WebViewPatcher.setTraceConfig(tracker.getTraceConfig());
        AdSessionManager.getConnectorManager(this.owner.outer)
                .setConfig(tracker.getSessionIdentifier());
        AdSessionManager.getEventDispatcher(this.owner.outer)
                .updateConfig(tracker.getSettings(AdSessionManager.isDebug(this.owner.outer)), false);
    }
}
