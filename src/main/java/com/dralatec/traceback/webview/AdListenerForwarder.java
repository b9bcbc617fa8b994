package com.dralatec.traceback.webview;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;

final class AdListenerForwarder implements AdListener
{
    private StartupTask owner;

    AdListenerForwarder( StartupTask owner )
    {
        this.owner = owner;
    }

    @Override
    public final void adDisplayed( String adId, Advertising.AdType type )
    {
        if (AdSessionManager.access$3200(this.owner.outer) != null)
        {
            AdSessionManager.access$3200(this.owner.outer).adDisplayed(adId, type);
        }

    }

    @Override
    public final void adClosed( String adId, Advertising.AdType type )
    {
        if (AdSessionManager.access$3200(this.owner.outer) != null)
        {
            AdSessionManager.access$3200(this.owner.outer).adClosed(adId, type);
        }

    }
}
