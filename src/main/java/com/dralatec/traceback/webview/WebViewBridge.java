package com.dralatec.traceback.webview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches one WebView: wraps its WebViewClient in a {@link ForwardingWebViewClient} and adds a
 * script interface under the bridge's name, so that page loads, URL loads and the messages of the
 * injected script reach the {@link WebViewListener}s. There is one bridge per WebView.
 */
final class WebViewBridge {
    private static final Map<WebView, WebViewBridge> bridges = new WeakHashMap<WebView, WebViewBridge>();

    private final WeakReference<WebView> webViewRef;
    private final String name;
    private final List<WebViewListener> listeners = new CopyOnWriteArrayList<WebViewListener>();
    private final ForwardingWebViewClient clientWrapper;
    private boolean loaded;

    private WebViewBridge(WebView webView, String name, boolean autoRefresh) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.name = name;
        // A WebView that already shows a page counts as loaded.
        this.loaded = webView.getUrl() != null;
        this.clientWrapper = new ForwardingWebViewClient(webView.getWebViewClient(), new Observer());
        webView.setWebViewClient(clientWrapper);
        webView.addJavascriptInterface(new MessageReceiver(), name);
        if (autoRefresh && loaded) {
            // Loads the shown page again so that the wrapped client and the interface see it.
            webView.reload();
        }
    }

    /**
     * @return the bridge of the WebView, made on the first call for it.
     */
    static synchronized WebViewBridge getInstance(WebView webView, String name, boolean autoRefresh) {
        WebViewBridge bridge = bridges.get(webView);
        if (bridge == null) {
            bridge = new WebViewBridge(webView, name, autoRefresh);
            bridges.put(webView, bridge);
        }
        return bridge;
    }

    WebView getWebView() {
        return webViewRef.get();
    }

    /** The client wrapper that the bridge set on its WebView. */
    Object getClientWrapper() {
        return clientWrapper;
    }

    /** True once a page has started loading in the WebView, or it showed one when bridged. */
    boolean isLoaded() {
        return loaded;
    }

    void addListener(WebViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(WebViewListener listener) {
        listeners.remove(listener);
    }

    private void dispatchUrl(WebView view, String url, boolean redirect) {
        for (WebViewListener listener : listeners) {
            listener.onUrlLoaded(view, url, redirect);
        }
    }

    /** The client that the wrapper tells first of each WebView event. */
    private final class Observer extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loaded = true;
            for (WebViewListener listener : listeners) {
                listener.onPageStarted(view);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loaded = true;
            for (WebViewListener listener : listeners) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            dispatchUrl(view, url, false);
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            dispatchUrl(view, request.getUrl().toString(), request.isRedirect());
            return false;
        }
    }

    /** Receives the messages that the injected script posts; hands them on on the main thread. */
    private final class MessageReceiver {
        @JavascriptInterface
        public void postMessage(final String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = getWebView();
                    if (webView == null) {
                        return;
                    }
                    for (WebViewListener listener : listeners) {
                        listener.onJsMessage(webView, name, message);
                    }
                }
            });
        }
    }
}
