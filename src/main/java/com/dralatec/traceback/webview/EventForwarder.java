package com.dralatec.traceback.webview;

import org.json.JSONObject;

class EventForwarder implements JsonEventListener
{
    private StartupTask owner;

    EventForwarder( StartupTask owner )
    {
        this.owner = owner;
    }

    @Override
    public void onEventReceived( JSONObject event )
    {
        LocalEventBroadcaster.send(AdSessionManager.access$3600(this.owner.outer), EventNames.FORWARDED_EVENT, event);
    }
}
