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
        LocalEventBroadcaster.send(AdSessionManager.getContext(this.owner.outer), EventNames.FORWARDED_EVENT, event);
    }
}
