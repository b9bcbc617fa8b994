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
        AdSessionManager.reportResumed(this.owner.outer);
    }
}
