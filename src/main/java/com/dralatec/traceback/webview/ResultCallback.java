package com.dralatec.traceback.webview;

public interface ResultCallback {
    void onFailure(HttpResponse httpResponse, String str);

    void onSuccess(HttpResponse httpResponse);
}
