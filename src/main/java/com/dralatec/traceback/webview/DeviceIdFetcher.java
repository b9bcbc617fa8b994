package com.dralatec.traceback.webview;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Created only when the app holds the Yandex Metrica SDK: reports the device's id with it.
 */
final class DeviceIdFetcher implements ReportSubmitter {

    static final String NAME = "yandex";

    @Override
    public final void sendPendingReports(Context ctx, ReportSink sink) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", DeviceInfo.getDeviceId(ctx));
        sink.report(NAME, params, null);
    }
}
