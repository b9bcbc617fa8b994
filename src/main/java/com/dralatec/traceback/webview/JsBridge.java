package com.dralatec.traceback.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dralatec.traceback.JsCallback;

import org.json.JSONObject;

/**
 * Runs the library's own scripts in a WebView that is never shown. The WebView is made on the
 * main thread on first use and lives until {@link #destroy()}.
 */
public final class JsBridge {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;

    public JsBridge(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Runs the task now when on the main thread, else posts it there. */
    final void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** The bridge's WebView; call on the main thread. */
    @SuppressLint("SetJavaScriptEnabled")
    final synchronized WebView getWebView() {
        if (webView == null) {
            webView = new WebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
        }
        return webView;
    }

    /** Evaluates a script on the main thread and tells the callback its result. */
    final void evaluate(final String script, final JsCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getWebView().evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            callback.onResult(value);
                        }
                    });
                } catch (Throwable error) {
                    callback.onError(String.valueOf(error.getMessage()));
                }
            }
        });
    }

    /** Calls a script function with the given arguments, each written as a JSON value. */
    final void executeJs(JsCallback callback, String function, Object[] args) {
        StringBuilder call = new StringBuilder(function).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                call.append(',');
            }
            Object arg = JSONObject.wrap(args[i]);
            call.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(arg));
        }
        evaluate(call.append(')').toString(), callback);
    }

    /** Destroys the WebView on the main thread. */
    public final void destroy() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (JsBridge.this) {
                    if (webView != null) {
                        webView.destroy();
                        webView = null;
                    }
                }
            }
        });
    }
}
