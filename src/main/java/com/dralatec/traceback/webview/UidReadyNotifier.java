package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class UidReadyNotifier extends SafeRunnable
{
    private UidLookupTask owner;
    private String uid;

    UidReadyNotifier( UidLookupTask owner, String uid )
    {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public final void safeRun()
    {
        this.owner.callback.onUidReady(this.uid);
    }
}
