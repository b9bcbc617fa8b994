/*
 * Holds one HTTP reply: the body text, the status code and message in a nested StatusLine, and the
 * elapsed time that the requester computes. No field is changed after construction.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponse {
    private long elapsedTime;
    private HttpResponse.StatusLine status;
    private String body;

    public HttpResponse(String body, int statusCode, String statusMessage, long elapsedTime) {
        this.body = body;
        this.elapsedTime = elapsedTime;
        this.status = new HttpResponse.StatusLine(statusCode, statusMessage);
    }

    public final String getBody() {
        return this.body;
    }

    public final JSONObject getBodyJson() throws JSONException {
        // A null or empty body yields an empty JSONObject instead of an error, while a non-empty
        // body that is not valid JSON throws JSONException.
        return !TextUtils.isEmpty(this.body) ? new JSONObject(this.body) : new JSONObject();
    }

    public final HttpResponse.StatusLine getStatus() {
        return this.status;
    }

    public final long getElapsedTime() {
        return this.elapsedTime;
    }

    /**
     * Pairs the numeric status code with its reason text.
     */
    public static final class StatusLine {
        private int code;
        private String message;

        public StatusLine(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public final int getCode() {
            return this.code;
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
