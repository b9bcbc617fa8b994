package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.UidReadyCallback;

final class UidLookupTask extends SafeRunnable {
    final UidReadyCallback callback;
    private AdSessionManager manager;
    private Context context;

    UidLookupTask(AdSessionManager manager, Context context, UidReadyCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        String uid = DeviceInfo.getDeviceId(this.context);
        // deliver the result on the main thread
        (new Handler(Looper.getMainLooper())).post(new UidReadyNotifier(this, uid));
    }
}
