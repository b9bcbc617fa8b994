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
        if (AdSessionManager.getAdListener(this.owner.outer) != null)
        {
            AdSessionManager.getAdListener(this.owner.outer).adDisplayed(adId, type);
        }

    }

    @Override
    public final void adClosed( String adId, Advertising.AdType type )
    {
        if (AdSessionManager.getAdListener(this.owner.outer) != null)
        {
            AdSessionManager.getAdListener(this.owner.outer).adClosed(adId, type);
        }

    }
}
