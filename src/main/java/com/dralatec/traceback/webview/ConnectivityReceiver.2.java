package com.dralatec.traceback.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver
{
    private AdSessionManager owner;

    ConnectivityReceiver( AdSessionManager owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        DeviceInfo.updateBatteryInfo(intent);
    }
}
