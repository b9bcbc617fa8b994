/*
 * Tracks WebViews that host ads and turns what happens inside them into ad events. Each attached
 * WebView gets a WebViewBridge and one listener, which receives JavaScript messages, URL loads and
 * page lifecycle callbacks. The listener turns these into display, click, custom, error and
 * page-finished reports that go through the ForwardingAdListener superclass. A script is injected
 * on attach, on page start, on layout change and on one JS message, but only while event reporting
 * is on and the bridge reports loaded. initialize must run before attachWebView, and detachAll
 * undoes every registration.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the ad object type that a subclass derives from a WebView through toAdView, and it is
 * passed along with every forwarded event.
 */
public abstract class WebViewAdBridge<T> extends ForwardingAdListener implements View.OnLayoutChangeListener {

    /**
     * The WeakHashMap keys let a discarded WebView drop out without detachAll. Being in this map
     * is what lets attachWebView skip a view and what lets onLayoutChange react to one.
     */
    private Map<WebView, WebViewBridge> controllers = new WeakHashMap<WebView, WebViewBridge>();
    /**
     * Holds every listener that attachWebView creates, so detachAll can take each one off the
     * bridges.
     */
    private List<WebViewListener> listeners = new ArrayList<WebViewListener>();
    private boolean reportEvents;
    private boolean autoRefresh;
    boolean clickEnabled;
    /**
     * When this is null or empty, every loaded URL counts as a click. Otherwise only URLs that
     * start with one of these prefixes count.
     */
    List<String> allowedPrefixes;
    private ScriptInjector scriptInjector;
    private String adName;

    /**
     * The bridge of the first WebView attached after construction or after detachAll. It backs
     * getWebView and supplies the client wrapper sent with clicks.
     */
    WebViewBridge controller;

    abstract T toAdView(WebView adView);

    /**
     * Must be called before any attach, because injectScript reads reportEvents and
     * scriptInjector, and the listener reads clickEnabled and allowedPrefixes.
     */
    final void initialize(String network, String version, List<String> allowedPrefixes, boolean reportEvents, boolean autoRefresh, boolean enableClickEvent) {
        this.reportEvents = reportEvents;
        this.autoRefresh = autoRefresh;
        this.scriptInjector = new ScriptInjector(version, network);
        this.clickEnabled = enableClickEvent;
        this.allowedPrefixes = allowedPrefixes;
    }

    public final void detachAll() {
        // Each listener is removed from each bridge, not only from its own. This is why the
        // listeners list is kept until the loop ends.
        for (WebView webView : controllers.keySet()) {
            webView.removeOnLayoutChangeListener(this);

            WebViewBridge bridge = controllers.get(webView);
            for (WebViewListener listener : listeners) {
                bridge.removeListener(listener);
            }
        }
        listeners.clear();
        controller = null;
        controllers.clear();
    }

    public final WebView getWebView() {
        WebView webView = null;
        // Returns null before the first attach or after detachAll.
        if (controller != null) {
            webView = controller.getWebView();
        }
        return webView;
    }

    public final void attachWebView(WebView webView) {
        // A duplicate view is ignored, so a WebView never gets a second listener or a second
        // layout callback.
        if (webView == null || controllers.containsKey(webView)) {
            return;
        }
        WebViewBridge bridge = WebViewBridge.getInstance(webView, decodeString(new int[]{}, 9).intern(), autoRefresh);
        if (this.controller == null) {
            this.controller = bridge;
        }
        controllers.put(webView, bridge);
        WebViewListener listener = new WebViewListener() {

            @Override
            public final void onJsMessage(WebView webView, String bridgeName, String message) {
                String method = message.substring(0, message.indexOf('?'));
                String raw = message.substring(message.indexOf('?') + 1);
                if (method.equals(decode(6, '\udbd1', 0).intern())) {
                    // This message asks for the script to be injected again, under the same gating
                    // as in injectScript.
                    injectScript(webView);
                } else if (method.equals(decode(6, '\0', 6).intern())) {
                    JSONObject payload = decodeJsonPayload(raw);
                    reportDisplay(payload, webView, toAdView(webView));
                } else if (method.equals(decode(6, '\0', 12).intern())) {
                    JSONObject payload = decodeJsonPayload(raw);
                    onAdClickedFromJs(payload, webView, controller != null ? controller.getClientWrapper() : null, toAdView(webView));
                } else if (method.equals(decode(6, '\uc1ea', 18).intern())) {
                    JSONObject payload = decodeJsonPayload(raw);
                    // The restricted key is dropped before a custom event is forwarded, as
                    // onAdDisplayedExtra also does.
                    payload.remove(StringDecoder.restrictedKey);
                    onCustomEvent(payload, webView, toAdView(webView));
                } else if (method.equals(decode(6, '\u300d', 24).intern())) {
                    JSONObject payload = decodeJsonPayload(raw);
                    // optString yields an empty string for a missing field, so the error is logged
                    // even with a partial payload.
                    String errorType = payload.optString(decode(6, '\u1a48', 30).intern());
                    String errorMessage = payload.optString(decode(6, '\u6af8', 36).intern());
                    String errorCode = payload.optString(decode(6, '\0', 42).intern());
                    String errorReason = payload.optString(decode(6, '\u3815', 48).intern());
                    ErrorLogger.logPrefixed(errorType, errorMessage, errorCode, errorReason);
                }
            }

            @Override
            public final void onUrlLoaded(WebView webView, String url, boolean isRedirectedFromArbitraryRedirect) {
                // When clicks are disabled, URL loads are ignored.
                if (!clickEnabled) {
                    return;
                }
                List<String> list = allowedPrefixes;
                // With prefixes set, the first matching prefix sends one click. A URL that matches
                // none is dropped without a report.
                if (!(list == null || list.isEmpty())) {
                    for (String prefix : allowedPrefixes) {
                        if (url.startsWith(prefix)) {
                            sendClickEvent(webView, url, isRedirectedFromArbitraryRedirect);
                            return;
                        }
                    }
                    return;
                }
                sendClickEvent(webView, url, isRedirectedFromArbitraryRedirect);
            }

            @Override
            public final void onPageStarted(WebView webView) {
                injectScript(webView);
            }

            @Override
            public final void onPageFinished(WebView webView, String url) {
                try {
                    // Builds a nested payload: an outer object whose event entry holds the page
                    // URL and the page-finished event name. The listener itself goes in as the
                    // third argument.
                    JSONObject event = new JSONObject();
                    event.put(StringDecoder.pageUrlKey, url);
                    event.put(StringDecoder.eventNameKey, StringDecoder.pageFinishedEvent);
                    JSONObject payload = new JSONObject();
                    payload.put(StringDecoder.eventKey, event);
                    onWebChromeClientEvent(payload, webView, this, toAdView(webView));
                } catch (Exception e) {
                    // A failure here is logged and not rethrown, so the WebView callback
                    // completes.
                    ErrorLogger.logError(decode(23, '\0', 57).intern(), decode(29, '\u65da', 107).intern(), e, false);
                }
            }

            private void sendClickEvent(WebView view, String redirectUrl, boolean wasArbitrary) {
                // The payload holds the clicked URL, a source tag and the view's original URL. The
                // redirect flag is added only when it is true.
                JSONObject payload = new JSONObject();
                try {
                    payload.put(StringDecoder.clickUrlKey, redirectUrl);
                    payload.put(StringDecoder.clickSourceKey, decode(3, '\0', 54).intern());
                    payload.put(StringDecoder.originalUrlKey, view.getOriginalUrl());
                    if (wasArbitrary) {
                        payload.put(StringDecoder.redirectKey, true);
                    }
                } catch (JSONException ex) {
                    LogUtils.LogError(decode(23, '\0', 57).intern(), decode(27, '\u9d38', 80).intern() + ex.getLocalizedMessage());
                }
                // The click is still forwarded if building the payload failed, so it may carry
                // only the fields added before the failure.
                onAdClicked(payload, view, controller != null ? controller.getClientWrapper() : null, toAdView(view));
            }

            // Decodes a string from the shared char table, keyed by position and seed.
            private String decode(int length, char key, int offset) {
                char[] chars = new char[length];
                int i = 0;
                while (i < length) {
                    // Output char i mixes table entry offset+i with i times seed and with key. The
                    // long result is cut to 16 bits by the char cast.
                    chars[i] = (char) (charTable[offset + i] ^ i * seed ^ key);
                    i++;
                }
                return new String(chars);
            }
        };
        // The listener is stored before it is registered, so detachAll can reach every registered
        // listener.
        this.listeners.add(listener);

        bridge.addListener(listener);
        // Injects once at attach time, and again through the callbacks that follow.
        injectScript(webView);
        webView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // Only tracked WebViews trigger injection. Throwables are caught so a failure never
            // escapes the layout pass.
            if (!(v instanceof WebView)) {
                return;
            }
            WebView webView = (WebView) v;

            if (!controllers.containsKey(webView)) {
                return;
            }

            injectScript(webView);
        } catch (Throwable error) {
            ErrorLogger.logError(decodeString(new int[]{}, 23).intern(),
                    decodeString(new int[]{}, 23).intern(), error, false);
        }
    }

    public final void attachWebViews(List<WebView> webViews) {
        // A null list is ignored. Each element goes through attachWebView's null and duplicate
        // checks.
        if (webViews == null) {
            return;
        }
        for (WebView webView : webViews) {
            attachWebView(webView);
        }
    }

    final void injectScript(WebView webView) {
        WebViewBridge bridge = controllers.get(webView);

        // Injects nothing until initialize has enabled reporting and the view's bridge says it has
        // loaded.
        if (!reportEvents || !bridge.isLoaded()) {
            return;
        }

        scriptInjector.inject(webView);
    }

    private static JSONObject decodeJsonPayload(String raw) {
        try {
            // The payload must begin with a marker prefix. The rest, after its first character, is
            // URL-decoded and then parsed as JSON.
            if (!raw.startsWith(decodeString(new int[]{}, 1).intern())) {
                return new JSONObject();
            }
            String decoded = URLDecoder.decode(raw.substring(1), decodeString(new int[]{}, 5).intern());
            if (TextUtils.isEmpty(decoded)) {
                return new JSONObject();
            }
            return new JSONObject(decoded);
        } catch (Exception e) {
            LogUtils.LogError(decodeString(new int[]{}, 23).intern(), decodeString(new int[]{}, 18).intern(), e);
        }
        // Every failure or empty result yields an empty JSONObject, so callers can use the result
        // without checking for null.
        return new JSONObject();
    }

    public final void setAdName(String adName) {
        this.adName = adName;
    }

    @Override
    public final String buildKey(Object adView) {
        // Ignores its argument and returns the name from setAdName, or null if it was never set.
        return adName;
    }

    public final void reportDisplay(JSONObject parameters, WebView view, T ad) {
        // With a null view, the display is forwarded without the window flag.
        if (view == null) {
            super.onAdDisplayed(parameters, view, ad);
            return;
        }

        // A non-null window token means the view is attached to a window. That boolean is added to
        // the display parameters.
        final boolean connected = view.getWindowToken() != null;

        try {
            parameters.put(StringDecoder.attachedToWindowKey, connected);
        } catch (JSONException e) {
            // ignore
        }
        // Runs even if adding the flag failed, so a display is never lost.
        super.onAdDisplayed(parameters, view, ad);
    }

    @Override
    public void onAdDisplayed(JSONObject jsonObject, Object adView, Object ad) {
        // The arguments are cast, so an adView that is not a WebView throws ClassCastException.
        // The cast to T is unchecked.
        reportDisplay(jsonObject, (WebView) adView, (T) ad);
    }

    @Override
    public void onAdDisplayedExtra(JSONObject jsonObject, Object adView, Object ad) {
        WebView view = (WebView) adView;
        // The restricted key is stripped before the payload is forwarded to the superclass.
        jsonObject.remove(StringDecoder.restrictedKey);
        super.onAdDisplayedExtra(jsonObject, view, ad);
    }

    private static int[] keyTable = {};

    // Lookup data for the listener's string decoding.
    private static char[] charTable = {};
    private static long seed = 7068752653490045519L;

    // Decodes packed int pairs block by block with the key table.
    private static String decodeString(int[] input, int length) {
        char[] block = new char[4];
        // Each pair of ints becomes four chars, so the buffer holds two chars per input int.
        char[] chars = new char[input.length << 1];
        // processBlock gets a copy, so keyTable stays as declared whatever the call does with the
        // array.
        int[] key = keyTable.clone();
        int offset = 0;
        while (offset < input.length) {
            block[0] = (char) (input[offset] >> 16);
            block[1] = (char) input[offset];
            block[2] = (char) (input[offset + 1] >> 16);
            block[3] = (char) input[offset + 1];
            TeaCipher.processBlock(block, key, false);
            chars[offset << 1] = block[0];
            chars[(offset << 1) + 1] = block[1];
            chars[(offset << 1) + 2] = block[2];
            chars[(offset << 1) + 3] = block[3];
            offset += 2;
        }
        // Only the first length chars are returned, which drops any padding from the last block.
        return new String(chars, 0, length);
    }

}
