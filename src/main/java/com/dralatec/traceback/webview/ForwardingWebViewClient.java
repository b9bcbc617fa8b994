/*
 * Wraps an app's WebViewClient so that a second client, the delegate, sees every WebView callback
 * first. Each callback hands its arguments to the delegate inside a try/catch that logs any
 * Throwable through ErrorLogger. It then passes the same arguments to the wrapped client, or to
 * the base WebViewClient default when none was given. Only the URL-loading checks let the delegate
 * change the result: a true from the delegate ends handling and is pushed down through any nested
 * ForwardingWebViewClient. Log texts are slices of one static char table, read back by decodeText.
 */
package com.dralatec.traceback.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatec.traceback.WebViewClientWrapper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Is final and overrides every callback as final, so no subclass can skip the
 * delegate-then-wrapped order. Instances can nest, since the wrapped client may itself be a
 * ForwardingWebViewClient.
 */
public final class ForwardingWebViewClient extends WebViewClient
                                          implements WebViewClientWrapper {
    /**
     * Shared by all instances and filled once in the static block; every decodeText slice must end
     * within its 771 chars.
     */
    private static char[] encodedText;
    /**
     * XORed, multiplied by each char's index, into every decoded char.
     */
    private static long textKey;
    /**
     * May be null, in which case each callback falls back to the base WebViewClient behaviour.
     */
    private WebViewClient wrapped;
    /**
     * Never null-checked; a null here throws inside each try block and is logged like any other
     * delegate failure.
     */
    private WebViewClient delegate;

    // Table of encoded text, read by decodeText
    static {
        try {
            char[] chars = new char[771];
            // ISO-8859-1 turns each char of the string into one byte. asCharBuffer then reads the
            // bytes in pairs, in ByteBuffer's default big-endian order, so filling 771 chars takes
            // 1542 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 771);
            encodedText = chars;
            textKey = 632509476931098526L;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support ISO-8859-1, so this branch only guards the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Neither argument is checked; the getter below returns realClient as given.
     */
    public ForwardingWebViewClient(WebViewClient realClient,
                                   WebViewClient proxyClient) {
        wrapped = realClient;
        delegate = proxyClient;
    }

    @Override
    public final WebViewClient getWrappedWebViewClient() {
        // Lets callers reach the app's own client behind this wrapper.
        return wrapped;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Starts with calledByDelegate false, so this level's delegate can still decline and let
        // the wrapped client decide.
        return dispatchUrlLoading(webView, url, false);
    }

    /**
     * Asks the delegate first. When the delegate claims the URL, or an outer wrapper already has,
     * the method returns true without asking the wrapped client and only tells nested wrappers.
     * Otherwise the wrapped client, or the default, gives the answer.
     */
    private boolean dispatchUrlLoading(WebView webView, String url, boolean calledByDelegate) {
        boolean ret = false;

        try {
            ret = delegate.shouldOverrideUrlLoading(webView, url);
            // Example: outer delegate returns true and wrapped is another ForwardingWebViewClient.
            // The inner call runs with calledByDelegate true, so its delegate is told but its
            // result is ignored, and the outer call returns true.
            if (ret || calledByDelegate) {
                // The nested call's return value is dropped, because the outer answer is already
                // true.
                if (wrapped instanceof ForwardingWebViewClient) {
                    ((ForwardingWebViewClient)wrapped).dispatchUrlLoading(webView, url, true);
                }
                return true;
            }
        } catch(Throwable throwable) {
            // After logging, control falls through to the wrapped client even when
            // calledByDelegate was true, so a failing delegate never blocks navigation.
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(29, 50, '\ubfec').intern(), throwable, false);
        }

        // With no wrapped client, or a plain one as checked below, the result comes from the base
        // default.
        if (wrapped != null) {
            // A plain WebViewClient gets the default handling
            if (wrapped.getClass().equals(WebViewClient.class)) {
                ret = super.shouldOverrideUrlLoading(webView, url);
            } else {
                ret = wrapped.shouldOverrideUrlLoading(webView, url);
            }
        } else {
            ret = super.shouldOverrideUrlLoading(webView, url);
        }

        return ret;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return dispatchRequestLoading(view, request, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private boolean dispatchRequestLoading(WebView webView, WebResourceRequest request, boolean calledByDelegate) {
        boolean ret = false;

        try {
            // Reached only on API N and above, matching the annotation on the public override.
            ret = delegate.shouldOverrideUrlLoading(webView, request);
            if (ret || calledByDelegate) {
                if (wrapped instanceof ForwardingWebViewClient) {
                    ((ForwardingWebViewClient)wrapped).dispatchRequestLoading(webView, request, true);
                }
                return true;
            }
        } catch(Throwable throwable) {
            // After logging, the wrapped client's answer is used even when an outer wrapper asked
            // for the delegate-only path.
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(79, 54, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            ret = wrapped.shouldOverrideUrlLoading(webView, request);
        } else {
            ret = super.shouldOverrideUrlLoading(webView, request);
        }

        return ret;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        try {
            // The delegate is notified before the wrapped client. A throw here is logged and does
            // not stop the wrapped client from running.
            delegate.onPageStarted(webView, url, bitmap);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(133, 34, '\0').intern(), throwable, false);
        }

        // The wrapped client runs after the delegate returns or fails, so it sees the page start
        // second.
        if (wrapped != null) {
            wrapped.onPageStarted(webView, url, bitmap);
        } else {
            super.onPageStarted(webView, url, bitmap);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        try {
            delegate.onPageFinished(webView, url);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(167, 35, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onPageFinished(webView, url);
        } else {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        try {
            delegate.onLoadResource(webView, url);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(202, 35, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onLoadResource(webView, url);
        } else {
            super.onLoadResource(webView, url);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        try {
            // The delegate's response, if any, is discarded; only the wrapped client or the
            // default can supply the WebResourceResponse.
            delegate.shouldInterceptRequest(webView, url);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(237, 43, '\u1262').intern(), throwable, false);
        }

        if (wrapped != null) {
            // A null returned here lets the WebView load the resource itself.
            return wrapped.shouldInterceptRequest(webView, url);
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        try {
            // As in the String form, the delegate cannot replace the response, and both forms log
            // the same message slice on failure.
            delegate.shouldInterceptRequest(webView, request);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(237, 43, '\u1262').intern(), throwable, false);
        }

        if (wrapped != null) {
            return wrapped.shouldInterceptRequest(webView, request);
        } else {
            return super.shouldInterceptRequest(webView, request);
        }
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            // Both clients receive the same cancel and continue Messages, and the delegate runs
            // first.
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(280, 39, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // The delegate sees the error before the wrapped client; it shares its log slice with
            // the WebResourceError form.
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(319, 36, '\u944d').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public final void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        try {
            delegate.onFormResubmission(webView, dontResend, resend);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(355, 39, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onFormResubmission(webView, dontResend, resend);
        } else {
            super.onFormResubmission(webView, dontResend, resend);
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        try {
            delegate.doUpdateVisitedHistory(webView, url, isReload);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(394, 43, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.doUpdateVisitedHistory(webView, url, isReload);
        } else {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        try {
            // Both clients get the same SslErrorHandler, and the delegate runs first.
            delegate.onReceivedSslError(webView, handler, error);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(437, 39, '\u9f10').intern(), throwable, false);
        }

        if (wrapped != null) {
            // With no wrapped client, the base default decides what the handler does.
            wrapped.onReceivedSslError(webView, handler, error);
        } else {
            super.onReceivedSslError(webView, handler, error);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        try {
            // Both clients receive the same ClientCertRequest, and the delegate sees it first.
            delegate.onReceivedClientCertRequest(view, request);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(476, 48, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host,
                                          String realm) {
        try {
            // The delegate sees the request first; the wrapped client or the default then handles
            // it with the same HttpAuthHandler.
            delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(524, 46, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedHttpAuthRequest(webView, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        try {
            // The delegate's answer is ignored; whether the key event is overridden depends only
            // on the wrapped client or the default.
            delegate.shouldOverrideKeyEvent(webView, event);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(570, 43, '\u7da4').intern(), throwable, false);
        }

        if (wrapped != null) {
            return wrapped.shouldOverrideKeyEvent(webView, event);
        } else {
            return super.shouldOverrideKeyEvent(webView, event);
        }
    }

    @Override
    public final void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        try {
            delegate.onUnhandledKeyEvent(webView, event);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(613, 40, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onUnhandledKeyEvent(webView, event);
        } else {
            super.onUnhandledKeyEvent(webView, event);
        }
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            // Old and new scale values reach both clients unchanged.
            delegate.onScaleChanged(view, oldScale, newScale);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(653, 35, '\ua022').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(688, 43, '\u1152').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void onPageCommitVisible(WebView view, String url) {
        try {
            // Delegate failures here are logged with the same message slice as onPageStarted.
            delegate.onPageCommitVisible(view, url);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(133, 34, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        try {
            // Reached only on API M and above, per the annotation.
            delegate.onReceivedError(webView, request, error);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(319, 36, '\u944d').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedError(webView, request, error);
        } else {
            super.onReceivedError(webView, request, error);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void onReceivedHttpError(WebView webView, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        try {
            // The delegate is told about the HTTP error before the wrapped client. Its log slice,
            // 731 plus 40, ends exactly at the table's 771th char.
            delegate.onReceivedHttpError(webView, request, errorResponse);
        } catch(Throwable throwable) {
            ErrorLogger.logError(decodeText(0, 29, '\u7494').intern(), decodeText(731, 40, '\0').intern(), throwable, false);
        }

        if (wrapped != null) {
            wrapped.onReceivedHttpError(webView, request, errorResponse);
        } else {
            super.onReceivedHttpError(webView, request, errorResponse);
        }
    }

    // Decodes a slice of the encoded text table
    private static String decodeText(int offset, int length, char mask) {
        // Builds a new String from chars offset through offset plus length minus one. The range
        // must stay within encodedText, or the loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char is widened to long, XORed with the product of i and textKey, then with
            // mask, and cast back, keeping the low 16 bits. At i equal to 0 the product is zero,
            // so the first char is only XORed with mask; a mask of '\0' leaves just the key term.
            chars[i] = (char) (encodedText[offset + i] ^ i * textKey ^ mask);
        }
        return new String(chars);
    }
}
