/*
 * Receives a load's outcome, either as a response or as a response with a failure message.
 */
package com.dralatec.traceback.webview;

public interface ResultCallback {
    void onFailure(HttpResponse response, String message);

    void onSuccess(HttpResponse response);
}
