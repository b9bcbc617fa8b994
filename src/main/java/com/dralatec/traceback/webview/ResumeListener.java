package com.dralatec.traceback.webview;

final class ResumeListener implements AsyncKeevaStore.VoidCallback
{
    private StartupTask owner;

    ResumeListener( StartupTask owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onDone()
    {
        AdSessionManager.access$3100(this.owner.outer);
    }
}
