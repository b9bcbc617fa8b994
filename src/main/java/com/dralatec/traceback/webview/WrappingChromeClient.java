/*
 * Forwards each WebChromeClient callback that WebView raises to two clients in a fixed order. The
 * observing client goes first, and any Exception it throws is caught and passed to
 * ErrorLogger.logError with two strings decoded from a static character table. The wrapped inner
 * client goes next, or WebChromeClient's own implementation when no inner client was given. For
 * callbacks that return a value, only the inner client's or the superclass's result is returned,
 * and the observer's result is dropped. Two static counters, shared by all instances, are advanced
 * as calls pass through, and their parity picks between switch arms.
 */
package com.dralatec.traceback.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.dralatec.traceback.WebChromeClientWrapper;

import java.nio.ByteBuffer;

/**
 * Chrome client wrapper. Every callback is first passed to an observing client, whose
 * failures are logged, and then to the wrapped client or to the default implementation.
 */
public final class WrappingChromeClient extends WebChromeClient implements WebChromeClientWrapper {

    // Branch state updated on every call; it only selects between equivalent code paths.
    private static int branchState = 0;
    /**
     * Partner counter of branchState. The methods read one counter, add a constant of at most 125
     * and store the sum modulo 128 in the other counter. Both counters therefore stay in 0 to 127,
     * and no sum exceeds 127 plus 125, which is 252, far from int overflow. For example, with
     * branchSeed at its start value 1, getWrappedWebChromeClient computes 1 plus 15, which is 16,
     * and stores 16 in branchState.
     */
    private static int branchSeed = 1;
    /**
     * Character table filled once by the static initializer and read only through decode, by
     * offset and length. The slices used in this class start at offset 0 and run contiguously
     * upward. The last one, at 975 with length 38, ends exactly at 1013, the table length. A new
     * slice placed beyond that would read past the end of the array.
     */
    private static char[] encodedStrings;
    /**
     * Key mixed into every decoded character after being multiplied by the character's index. It
     * is assigned together with the table in the static initializer, so decode sees both or
     * neither.
     */
    private static long decodeKey;
    /**
     * Client whose results WebView actually receives. Each callback checks it for null and, when
     * it is null, calls the WebChromeClient implementation through super instead.
     * getWrappedWebChromeClient hands this reference back as it is, null included.
     */
    private WebChromeClient innerWebChromeClient;
    /**
     * Client called first by each callback and never null-checked. If it is null, each call on it
     * throws NullPointerException. Since that is an Exception, it is caught and logged, and the
     * inner dispatch still runs afterwards.
     */
    private WebChromeClient observingClient;

    static {
        // Runs once, when the class is initialized and therefore before any instance method can
        // call decode. A non-Error throwable escaping this block surfaces to the first user of the
        // class as ExceptionInInitializerError, as the language requires for static initializers.
        try {
            // Sized to 1013, the span that the decode slices cover from offset 0 to 1013.
            char[] chars = new char[1013];
            // The string's bytes are taken as ISO-8859-1, and asCharBuffer then reads each pair of
            // bytes as one char in ByteBuffer's default big-endian order.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1013);
            encodedStrings = chars;
            decodeKey = 6318264932823141898L;
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave this block unchanged. Writing
            // throw in front of the call tells the compiler that this path ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Constructor
     *
     * @param innerWebChromeClient The wrapped client.
     * @param observingClient Client notified before the wrapped one; its exceptions are logged.
     */
    public WrappingChromeClient(WebChromeClient innerWebChromeClient, WebChromeClient observingClient) {
        // Both references are stored exactly as given, with no null check. Passing a null inner
        // client makes every callback use the superclass defaults.
        this.innerWebChromeClient = innerWebChromeClient;
        this.observingClient = observingClient;
    }

    /**
     * Returns the inner client without calling the observer and without touching it. With both
     * counters at their start values, branchSeed 1 plus 15 gives 16 for branchState, and 1 plus
     * 109 gives 110, which is even, so the switch below takes its default arm.
     */
    @Override
    public final WebChromeClient getWrappedWebChromeClient() {
        // The sum is reduced modulo 128 before it is stored, keeping branchState within 0 to 127
        // for the next method that reads it.
        int step = branchSeed + 15;
        branchState = step % 128;
        if (step % 2 != 0) {
        }
        WebChromeClient wrappedChromeClient = this.innerWebChromeClient;
        int nextStep = branchSeed + 109;
        branchState = nextStep % 128;
        // Selector 1 stands for an odd sum and 0 for an even one. Case 1 and the default arm are
        // the only two outcomes.
        switch (nextStep % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    int trap = 44 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return wrappedChromeClient;
    }

    /**
     * Reports page load progress to the observer, then to the inner client or super. A plain
     * try-catch surrounds the observer call, so a caught Exception is logged and control simply
     * falls through to the inner dispatch. An Error thrown by the observer, such as
     * StackOverflowError, is not an Exception and is not caught, so it leaves this method before
     * the inner client is called.
     */
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        try {
            this.observingClient.onProgressChanged(view, newProgress);
        } catch (Exception exp) {
            // Every logError call in this class passes the string from the slice at 0 with length
            // 31 as its first argument. The second string varies by callback: here it comes from
            // the slice at 31 with length 38, which ends at 69, where onReceivedTitle's slice
            // begins. intern() returns the pooled copy of each decoded string, so repeated
            // failures hand over the same String instance.
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(31, 38, '\u668d').intern(), exp, false);
        }
        // Case 0 means there is no inner client and the progress goes to super. The default case
        // covers a non-null inner client.
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 0:
                super.onProgressChanged(view, newProgress);
                break;
            default: {
                // This step writes branchSeed from branchState. For instance, branchState 16 gives
                // step 17, so branchSeed becomes 17 and the odd parity selects case 1, which
                // forwards the progress once.
                int step = branchState + 1;
                branchSeed = step % 128;
                switch (step % 2 == 0 ? 0 : 1) {
                    case 1:
                        this.innerWebChromeClient.onProgressChanged(view, newProgress);
                        break;
                    default:
                        this.innerWebChromeClient.onProgressChanged(view, newProgress);
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                int nextStep = branchState + 93;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                break;
            }
        }
    }

    /**
     * Passes the page title to the observer and then to the inner client or super. Labelled blocks
     * take the place of a plain try-catch. break done leaves without logging, and break failed
     * carries the caught Exception to the single logError call after the failed block. That call's
     * second string comes from the slice at 69 with length 36.
     */
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        int step = branchSeed + 13;
        branchState = step % 128;
        // branch is 0 or 1 because step is non-negative. Both arms make the same observer call, so
        // the title reaches the observer exactly once whichever arm runs.
        int branch = step % 2;
        done: {
            Exception failure;
            failed: {
                try {
                    // When branch is 0, a normal return from the observer leaves through break
                    // done. When branch is 1, control falls through to the nested try below.
                    if (branch == 0) {
                        this.observingClient.onReceivedTitle(view, title);
                        break done;
                    }
                    this.observingClient.onReceivedTitle(view, title);
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                // An Exception raised inside this nested try is stored in failure and reaches the
                // same logError call as an observer failure. Any other Throwable is caught by the
                // outer catch and rethrown as it is.
                try {
                    try {
                        int length = ((Object[]) null).length;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(69, 36, '\0').intern(), failure, false);
        }
        // The values 15 and 22 are only labels. 15 means an inner client exists, and 22 falls to
        // the default arm that calls super.
        switch (this.innerWebChromeClient != null ? 15 : 22) {
            case 15: {
                // Reads branchSeed and writes branchState. For example, branchSeed 17 plus 7 gives
                // 24, which is even, so label 97 is chosen and the inner client is called once
                // before the switch breaks.
                int nextStep = branchSeed + 7;
                branchState = nextStep % 128;
                switch (nextStep % 2 != 0 ? 26 : 97) {
                    case 97:
                        this.innerWebChromeClient.onReceivedTitle(view, title);
                        break;
                    default:
                        this.innerWebChromeClient.onReceivedTitle(view, title);
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                break;
            }
            default: {
                // With no inner client the title goes to WebChromeClient's own onReceivedTitle,
                // and afterwards branchSeed is refreshed from branchState.
                super.onReceivedTitle(view, title);
                int nextStep = branchState + 11;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                break;
            }
        }
    }

    /**
     * Same two-step dispatch, here for the page's icon Bitmap. The observer and the inner client
     * receive the very same Bitmap object, so any change one of them makes to it is visible to the
     * other. Observer failures are logged with the second string taken from the slice at 105 with
     * length 35.
     */
    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        int one = 1;
        int step = branchSeed + 41;
        branchState = step % 128;
        // Odd steps give branch 1: the observer is called and the switch breaks, and control falls
        // into the nested try. Even steps call the observer in the default arm and leave at once
        // through break done.
        int branch = step % 2 != 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 1:
                            this.observingClient.onReceivedIcon(view, icon);
                            break;
                        default:
                            this.observingClient.onReceivedIcon(view, icon);
                            break done;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(105, 35, '\0').intern(), failure, false);
        }
        // A non-null inner client yields the value of one, which is 1 and matches case 1. A null
        // inner client yields 0, which falls to the default arm and super.
        switch (this.innerWebChromeClient == null ? 0 : one) {
            case 1:
                this.innerWebChromeClient.onReceivedIcon(view, icon);
                break;
            default: {
                super.onReceivedIcon(view, icon);
                int nextStep = branchState + 117;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                break;
            }
        }
    }

    /**
     * Forwards the touch-icon URL and the precomposed flag, unchanged, first to the observer and
     * then to the inner client or super. Observer failures are logged with the second string from
     * the slice at 140 with length 43.
     */
    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        int step = branchSeed + 5;
        branchState = step % 128;
        // Odd steps map to label 28 and even steps to 27. Both lead to the same observer call and
        // differ only in whether control leaves through break done or passes into the nested try
        // first.
        int branch = step % 2 != 0 ? 28 : 27;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 28:
                            this.observingClient.onReceivedTouchIconUrl(view, url, precomposed);
                            break;
                        default:
                            this.observingClient.onReceivedTouchIconUrl(view, url, precomposed);
                            break done;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int length = ((Object[]) null).length;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(140, 43, '\0').intern(), failure, false);
        }
        // Selector 0 means an inner client exists, and 1 means none. Whichever arm of the parity
        // test runs, the inner client is called exactly once before the switch is left.
        switch (this.innerWebChromeClient != null ? 0 : 1) {
            case 0: {
                int nextStep = branchSeed + 121;
                branchState = nextStep % 128;
                if (nextStep % 2 != 0) {
                    this.innerWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
                    try {
                        int trap = 67 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                this.innerWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
                break;
            }
            default: {
                // Without an inner client, super receives the URL and the flag. branchSeed is then
                // refreshed from branchState plus 117, reduced modulo 128.
                super.onReceivedTouchIconUrl(view, url, precomposed);
                int nextStep = branchState + 117;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
        }
    }

    /**
     * Hands the full-screen custom view and its callback to the observer, then to the inner client
     * or super. The extra succeeded label separates two exits. A clean observer call leaves
     * through succeeded and then refreshes branchSeed. A logged failure leaves through done and
     * skips that refresh. The second string for the log comes from the slice at 183 with length
     * 37.
     */
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        int step = branchSeed + 33;
        branchState = step % 128;
        // For example, branchSeed 1 plus 33 gives 34, which is even, so branch is 0. The default
        // arm then calls the observer and leaves through break succeeded.
        int branch = step % 2 != 0 ? 1 : 0;
        done: {
            succeeded: {
                Exception failure;
                failed: {
                    try {
                        switch (branch) {
                            case 1:
                                this.observingClient.onShowCustomView(view, callback);
                                break;
                            default:
                                this.observingClient.onShowCustomView(view, callback);
                                break succeeded;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                    try {
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break succeeded;
                        } catch (Exception caught) {
                            failure = caught;
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(183, 37, '\0').intern(), failure, false);
                break done;
            }
            int nextStep = branchState + 7;
            branchSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
            }
        }
        // Only one of the two receives the view and callback: the inner client when it is set, and
        // super only when it is null.
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 1:
                this.innerWebChromeClient.onShowCustomView(view, callback);
                break;
            default:
                super.onShowCustomView(view, callback);
                break;
        }
    }

    /**
     * Deprecated overload that also carries a requested screen orientation. It logs with the same
     * slice, 183 with length 37, as the two-argument form, so the logged strings do not tell the
     * overloads apart. On failure, break done skips the counter update that follows a successful
     * observer call.
     */
    @Override
    @Deprecated
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        done: {
            try {
                this.observingClient.onShowCustomView(view, requestedOrientation, callback);
            } catch (Exception exp) {
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(183, 37, '\0').intern(), exp, false);
                break done;
            }
            int step = branchSeed + 33;
            branchState = step % 128;
            if (step % 2 != 0) {
            }
        }
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            // After the inner client has handled the view, branchSeed is refreshed from
            // branchState plus 117. The super arm leaves the counters as they are.
            case 1: {
                this.innerWebChromeClient.onShowCustomView(view, requestedOrientation, callback);
                int step = branchState + 117;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                }
                break;
            }
            default:
                super.onShowCustomView(view, requestedOrientation, callback);
                break;
        }
    }

    /**
     * Tells the observer and then the inner client or super that the custom view is being hidden.
     * Observer failures are logged with the second string from the slice at 220 with length 37.
     */
    @Override
    public final void onHideCustomView() {
        int step = branchSeed + 33;
        branchState = step % 128;
        // The same constant, 33, is used as in onShowCustomView. For example, branchSeed 1 gives
        // step 34, which is even, so branch is 0: the observer is called and break done skips the
        // log call.
        int branch = step % 2 != 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0:
                            this.observingClient.onHideCustomView();
                            break done;
                        default:
                            this.observingClient.onHideCustomView();
                            break;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(220, 37, '\0').intern(), failure, false);
        }
        // In the inner arm branchSeed is refreshed before the call. In the super arm it is
        // refreshed after the call, with a different constant, 13. Which client is called depends
        // only on whether the inner client is null.
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 1: {
                int nextStep = branchState + 31;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                this.innerWebChromeClient.onHideCustomView();
                break;
            }
            default: {
                super.onHideCustomView();
                int nextStep = branchState + 13;
                branchSeed = nextStep % 128;
                switch (nextStep % 2 == 0 ? 0 : 1) {
                    case 0:
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Offers the new-window request to the observer first and discards its boolean. The method
     * returns the answer of the inner client, or of super when there is none. Both clients receive
     * the same resultMsg Message object. Observer failures are logged with the second string from
     * the slice at 257 with length 35.
     */
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        int step = branchSeed + 57;
        branchState = step % 128;
        if (step % 2 != 0) {
        }
        done: {
            try {
                this.observingClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            } catch (Exception exp) {
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(257, 35, '\u11ea').intern(), exp, false);
                break done;
            }
            int nextStep = branchState + 93;
            branchSeed = nextStep % 128;
            // Labels 11 and 56 both end in the default arm, which only breaks.
            switch (nextStep % 2 == 0 ? 11 : 56) {
                default:
                    break;
            }
        }
        // created is assigned on both the inner path and the super path before it is returned,
        // which satisfies definite assignment. Its value comes only from the inner client or
        // super.
        boolean created;
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 1: {
                created = this.innerWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                int nextStep = branchState + 51;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                    try {
                        int trap = 60 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
            default:
                created = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                break;
        }
        return created;
    }

    /**
     * Passes a request to focus the given view to the observer, then to the inner client or super.
     * This method starts from branchState and writes branchSeed. Observer failures are logged with
     * the second string from the slice at 292 with length 35.
     */
    @Override
    public final void onRequestFocus(WebView view) {
        int step = branchState + 85;
        branchSeed = step % 128;
        // branch is 1 for an even step and 0 for an odd one. For example, branchState 16 plus 85
        // gives 101, which is odd, so branch is 0, the observer is called, and break done skips
        // logging.
        int branch = step % 2 == 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0:
                            this.observingClient.onRequestFocus(view);
                            break done;
                        default:
                            this.observingClient.onRequestFocus(view);
                            break;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 29 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(292, 35, '\u5363').intern(), failure, false);
        }
        // Whichever branch the inner-client check takes, exactly one of the inner onRequestFocus
        // or super's onRequestFocus runs.
        if (this.innerWebChromeClient != null) {
            int nextStep = branchState + 27;
            branchSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
            }
            this.innerWebChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
            int nextStep = branchState + 45;
            branchSeed = nextStep % 128;
            switch (nextStep % 2 == 0 ? 1 : 0) {
                case 1:
                    try {
                        int trap = 44 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Reports to the observer, then to the inner client or super, that the given view's window
     * should close. Observer failures are logged with the second string from the slice at 327 with
     * length 34.
     */
    @Override
    public final void onCloseWindow(WebView view) {
        int step = branchSeed + 15;
        branchState = step % 128;
        int branch = step % 2;
        done: {
            Exception failure;
            failed: {
                try {
                    if (branch == 0) {
                        this.observingClient.onCloseWindow(view);
                        break done;
                    }
                    this.observingClient.onCloseWindow(view);
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 99 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(327, 34, '\0').intern(), failure, false);
        }
        // 69 marks a present inner client and 50 an absent one. Only the present case refreshes
        // branchSeed before choosing between two arms, each of which calls the inner
        // onCloseWindow.
        switch (this.innerWebChromeClient != null ? 69 : 50) {
            case 69: {
                int nextStep = branchState + 121;
                branchSeed = nextStep % 128;
                switch (nextStep % 2 == 0 ? 1 : 0) {
                    case 1:
                        this.innerWebChromeClient.onCloseWindow(view);
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        this.innerWebChromeClient.onCloseWindow(view);
                        break;
                }
                break;
            }
            default:
                super.onCloseWindow(view);
                break;
        }
    }

    /**
     * Shows a JavaScript alert to the observer, ignoring the boolean it returns, then returns
     * whether the inner client, or super when there is none, handled it. The observer holds the
     * same JsResult object that the inner client or super receives afterwards. Observer failures
     * are logged with the second string from the slice at 361 with length 30.
     */
    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        int one = 1;
        int step = branchState + 49;
        branchSeed = step % 128;
        // For example, branchState 16 plus 49 gives 65, which is odd, so branch is 0: the observer
        // is called in case 0 and leaves through break done.
        int branch = step % 2 == 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0: {
                            this.observingClient.onJsAlert(view, url, message, result);
                            break done;
                        }
                        default: {
                            this.observingClient.onJsAlert(view, url, message, result);
                            break;
                        }
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 83 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(361, 30, '\0').intern(), failure, false);
        }
        // handled holds the only answer WebView receives. An observer that returned true has no
        // influence on it.
        boolean handled;
        if (this.innerWebChromeClient != null) {
            int nextStep = branchState + 87;
            branchSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
            }
            handled = this.innerWebChromeClient.onJsAlert(view, url, message, result);
        } else {
            handled = super.onJsAlert(view, url, message, result);
            int nextStep = branchSeed + 43;
            branchState = nextStep % 128;
            switch (nextStep % 2 == 0 ? 0 : one) {
                case 1:
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    break;
            }
        }
        return handled;
    }

    /**
     * Confirm dialogs follow the same pattern as onJsAlert: the observer is called first and its
     * boolean dropped, and the inner client's or super's answer is returned. Observer failures are
     * logged with the second string from the slice at 391 with length 32.
     */
    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // For example, branchSeed 1 plus 125 gives 126, which is stored as branchState and is
        // even, so branch is 0 and the observer call leaves through break done.
        int step = branchSeed + 125;
        branchState = step % 128;
        int branch = step % 2;
        done: {
            Exception failure;
            failed: {
                try {
                    if (branch == 0) {
                        this.observingClient.onJsConfirm(view, url, message, result);
                        break done;
                    }
                    this.observingClient.onJsConfirm(view, url, message, result);
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 58 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(391, 32, '\0').intern(), failure, false);
        }
        boolean handled;
        // A non-null inner client selects case 1, whose two parity arms both assign handled from
        // the inner onJsConfirm. A null inner client selects the default arm, which asks super.
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 1: {
                int nextStep = branchSeed + 79;
                branchState = nextStep % 128;
                switch (nextStep % 2 != 0 ? 1 : 0) {
                    case 1:
                        handled = this.innerWebChromeClient.onJsConfirm(view, url, message, result);
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        handled = this.innerWebChromeClient.onJsConfirm(view, url, message, result);
                        break;
                }
                break;
            }
            default:
                handled = super.onJsConfirm(view, url, message, result);
                break;
        }
        return handled;
    }

    /**
     * Passes the prompt text, its default value and the JsPromptResult to the observer, then
     * returns the inner client's or super's answer. The observer's answer is dropped. Observer
     * failures are logged with the second string from the slice at 423 with length 31.
     */
    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        int step = branchSeed + 53;
        branchState = step % 128;
        // Odd steps map to 77 and even steps to 60. Label 60 exits with break done, while 77
        // reaches the default arm, breaks the switch and continues into the nested try.
        int branch = step % 2 != 0 ? 77 : 60;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 60: {
                            this.observingClient.onJsPrompt(view, url, message, defaultValue, result);
                            break done;
                        }
                        default: {
                            this.observingClient.onJsPrompt(view, url, message, defaultValue, result);
                            break;
                        }
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int length = ((Object[]) null).length;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(423, 31, '\0').intern(), failure, false);
        }
        boolean handled;
        // Here the selector is inverted: 1 means no inner client, so case 1 asks super and the
        // default arm asks the inner client.
        switch (this.innerWebChromeClient != null ? 0 : 1) {
            case 1: {
                handled = super.onJsPrompt(view, url, message, defaultValue, result);
                int nextStep = branchState + 35;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                break;
            }
            default:
                handled = this.innerWebChromeClient.onJsPrompt(view, url, message, defaultValue, result);
                break;
        }
        return handled;
    }

    /**
     * Before-unload dialog. The observer call sits in a plain try, so a thrown Exception is logged
     * with the second string from the slice at 454 with length 37 and control leaves through break
     * done. The inner client or super then supplies the returned boolean.
     */
    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        int step = branchState + 41;
        branchSeed = step % 128;
        if (step % 2 == 0) {
        }
        done: {
            try {
                this.observingClient.onJsBeforeUnload(view, url, message, result);
            } catch (Exception exp) {
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(454, 37, '\u0759').intern(), exp, false);
                break done;
            }
            int nextStep = branchState + 91;
            branchSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
            }
        }
        boolean handled;
        // 41 selects the inner client and 47 the superclass default. No counter changes on either
        // arm.
        switch (this.innerWebChromeClient != null ? 41 : 47) {
            case 41:
                handled = this.innerWebChromeClient.onJsBeforeUnload(view, url, message, result);
                break;
            default:
                handled = super.onJsBeforeUnload(view, url, message, result);
                break;
        }
        return handled;
    }

    /**
     * Deprecated database quota callback. The URL, the database identifier, the three long sizes
     * and the QuotaUpdater go unchanged to the observer and then to either the inner client or
     * super. Both see the same QuotaUpdater object. Observer failures are logged with the second
     * string from the slice at 491 with length 44.
     */
    @Override
    @Deprecated
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        int step = branchSeed + 25;
        branchState = step % 128;
        // Odd steps give branch 0 here and even steps give 1. For example, branchSeed 16 plus 25
        // is 41, which is odd, so branch is 0 and the default arm calls the observer and breaks
        // the switch.
        int branch = step % 2 != 0 ? 0 : 1;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 1:
                            this.observingClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                            break done;
                        default:
                            this.observingClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                            break;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 82 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(491, 44, '\0').intern(), failure, false);
        }
        switch (this.innerWebChromeClient != null ? 0 : 1) {
            case 0: {
                int nextStep = branchSeed + 99;
                branchState = nextStep % 128;
                if (nextStep % 2 != 0) {
                }
                this.innerWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                break;
            }
            default:
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
                break;
        }
    }

    /**
     * Deprecated app-cache size callback, with the required storage, the current quota and a
     * QuotaUpdater, dispatched observer first. Observer failures are logged with the second string
     * from the slice at 535 with length 45.
     */
    @Override
    @Deprecated
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        int step = branchSeed + 45;
        branchState = step % 128;
        int branch = step % 2 != 0 ? 93 : 24;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 24:
                            this.observingClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                            break done;
                        default:
                            this.observingClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                            break;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(535, 45, '\ud266').intern(), failure, false);
        }
        // 34 means an inner client exists and reaches the default arm. 85 means there is none and
        // calls super.
        switch (this.innerWebChromeClient != null ? 34 : 85) {
            case 85:
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                break;
            default: {
                this.innerWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                int nextStep = branchSeed + 3;
                branchState = nextStep % 128;
                if (nextStep % 2 != 0) {
                    try {
                        int trap = 32 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
        }
    }

    /**
     * Passes the requesting origin and the permission callback to the observer, then to the inner
     * client or super. Observer failures are logged with the second string from the slice at 580
     * with length 55.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        done: {
            try {
                this.observingClient.onGeolocationPermissionsShowPrompt(origin, callback);
            } catch (Exception exp) {
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(580, 55, '\u4756').intern(), exp, false);
                break done;
            }
            int step = branchState + 7;
            branchSeed = step % 128;
            // Both parities lead to the default arm, which only breaks. The counter written just
            // before it is the sole outcome of this step.
            switch (step % 2 == 0 ? 1 : 0) {
                default:
                    break;
            }
        }
        switch (this.innerWebChromeClient != null ? 0 : 1) {
            case 0: {
                // For example, branchState 16 plus 95 gives 111, which is odd, so the parity test
                // is skipped and the inner client is called once below it.
                int step = branchState + 95;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                    this.innerWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                this.innerWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                break;
            }
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                break;
        }
    }

    /**
     * Tells the observer and then the inner client or super that the geolocation prompt should be
     * hidden. Observer failures are logged with the second string from the slice at 635 with
     * length 55, the same length as the show-prompt slice.
     */
    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        int step = branchState + 125;
        branchSeed = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0:
                            this.observingClient.onGeolocationPermissionsHidePrompt();
                            break done;
                        default:
                            this.observingClient.onGeolocationPermissionsHidePrompt();
                            break;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(635, 55, '\0').intern(), failure, false);
        }
        // 93 selects the inner client through the default arm, and 20 selects the super fallback.
        switch (this.innerWebChromeClient != null ? 93 : 20) {
            case 20:
                super.onGeolocationPermissionsHidePrompt();
                break;
            default: {
                this.innerWebChromeClient.onGeolocationPermissionsHidePrompt();
                int nextStep = branchSeed + 91;
                branchState = nextStep % 128;
                switch (nextStep % 2 != 0 ? 0 : 1) {
                    case 1:
                        break;
                    default:
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                break;
            }
        }
    }

    /**
     * A plain try-catch: an observer Exception is logged with the second string from the slice at
     * 690 with length 40. After that, the inner client or super still receives the same
     * PermissionRequest.
     */
    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        try {
            this.observingClient.onPermissionRequest(request);
        } catch (Exception exp) {
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(690, 40, '\u728f').intern(), exp, false);
        }
        switch (this.innerWebChromeClient != null ? 0 : 1) {
            case 0: {
                int step = branchState + 57;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                }
                this.innerWebChromeClient.onPermissionRequest(request);
                break;
            }
            default: {
                // With no inner client the request goes to super, and afterwards branchState is
                // refreshed from branchSeed plus 89.
                super.onPermissionRequest(request);
                int step = branchSeed + 89;
                branchState = step % 128;
                switch (step % 2 != 0 ? 9 : 63) {
                    case 9:
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Reports a cancelled permission request to the observer, then to the inner client or super.
     * Observer failures are logged with the second string from the slice at 730 with length 48.
     */
    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        int step = branchState + 21;
        branchSeed = step % 128;
        // For example, branchState 16 plus 21 gives 37, which is odd, so branchSeed becomes 37,
        // the label is 84, and the default arm calls the observer and leaves through break done.
        int branch = step % 2 == 0 ? 5 : 84;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 5:
                            this.observingClient.onPermissionRequestCanceled(request);
                            break;
                        default:
                            this.observingClient.onPermissionRequestCanceled(request);
                            break done;
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(730, 48, '\0').intern(), failure, false);
        }
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 0:
                super.onPermissionRequestCanceled(request);
                break;
            default: {
                int nextStep = branchState + 63;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                this.innerWebChromeClient.onPermissionRequestCanceled(request);
                // On this path both counters are written: branchSeed before the inner call and
                // branchState after it.
                int lastStep = branchSeed + 119;
                branchState = lastStep % 128;
                if (lastStep % 2 != 0) {
                }
                break;
            }
        }
    }

    /**
     * Deprecated JavaScript timeout query. The observer's answer is discarded, and the returned
     * boolean comes from the inner client or super. Observer failures are logged with the second
     * string from the slice at 778 with length 32.
     */
    @Override
    @Deprecated
    public final boolean onJsTimeout() {
        int step = branchState + 87;
        branchSeed = step % 128;
        int branch = step % 2 == 0 ? 0 : 1;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0: {
                            this.observingClient.onJsTimeout();
                            break;
                        }
                        default: {
                            this.observingClient.onJsTimeout();
                            break done;
                        }
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int trap = 97 / 0;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(778, 32, '\u932c').intern(), failure, false);
        }
        // interrupt is assigned from the inner client on both sides of the parity test, and from
        // super when there is no inner client.
        boolean interrupt;
        switch (this.innerWebChromeClient != null ? 12 : 64) {
            case 12: {
                int nextStep = branchSeed + 117;
                branchState = nextStep % 128;
                if (nextStep % 2 != 0) {
                    interrupt = this.innerWebChromeClient.onJsTimeout();
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                interrupt = this.innerWebChromeClient.onJsTimeout();
                break;
            }
            default: {
                interrupt = super.onJsTimeout();
                int nextStep = branchState + 125;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            }
        }
        return interrupt;
    }

    /**
     * Deprecated console callback with the message, its line number and the source id. It logs
     * with the slice at 810 with length 37, the same slice as the ConsoleMessage overload. A clean
     * observer call leaves through succeeded and refreshes branchState. A logged failure skips
     * that refresh.
     */
    @Override
    @Deprecated
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        int step = branchState + 61;
        branchSeed = step % 128;
        int branch = step % 2 == 0 ? 0 : 1;
        done: {
            succeeded: {
                Exception failure;
                failed: {
                    try {
                        switch (branch) {
                            case 1:
                                this.observingClient.onConsoleMessage(message, lineNumber, sourceID);
                                break succeeded;
                            default:
                                this.observingClient.onConsoleMessage(message, lineNumber, sourceID);
                                break;
                        }
                    } catch (Exception caught) {
                        failure = caught;
                        break failed;
                    }
                    try {
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break succeeded;
                        } catch (Exception caught) {
                            failure = caught;
                        }
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(810, 37, '\0').intern(), failure, false);
                break done;
            }
            int nextStep = branchSeed + 9;
            branchState = nextStep % 128;
            switch (nextStep % 2 != 0 ? 57 : 54) {
                default:
                    break;
            }
        }
        // Only one of the inner client or super sees the message. The inner path refreshes
        // branchState first, while the super path refreshes branchSeed afterwards.
        if (this.innerWebChromeClient != null) {
            int nextStep = branchSeed + 9;
            branchState = nextStep % 128;
            switch (nextStep % 2 != 0 ? 34 : 83) {
                case 34:
                    this.innerWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
                    try {
                        ((WrappingChromeClient) null).superHashCode();
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    this.innerWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
                    break;
            }
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
            int nextStep = branchState + 11;
            branchSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
            }
        }
    }

    /**
     * A plain try-catch around the observer. Its boolean is dropped, and an Exception is logged
     * with the same second string as the older overload. The returned value comes from the inner
     * client or super.
     */
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        int zero = 0;
        try {
            this.observingClient.onConsoleMessage(consoleMessage);
        } catch (Exception exp) {
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(810, 37, '\0').intern(), exp, false);
        }
        boolean handled;
        // 95 reaches the default arm and the inner client, and 36 reaches super.
        switch (this.innerWebChromeClient != null ? 95 : 36) {
            case 36: {
                handled = super.onConsoleMessage(consoleMessage);
                int step = branchState + 7;
                branchSeed = step % 128;
                switch (step % 2 == 0 ? 1 : zero) {
                    case 1:
                        try {
                            int length = ((Object[]) null).length;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        break;
                }
                break;
            }
            default: {
                int step = branchSeed + 11;
                branchState = step % 128;
                if (step % 2 != 0) {
                }
                handled = this.innerWebChromeClient.onConsoleMessage(consoleMessage);
                break;
            }
        }
        return handled;
    }

    /**
     * The observer is called for its side effects only, and the Bitmap it returns is dropped. The
     * poster returned comes from the inner client, or from super when there is none. Observer
     * failures are logged with the second string from the slice at 847 with length 42.
     */
    @Override
    public final Bitmap getDefaultVideoPoster() {
        int one = 1;
        int step = branchState + 29;
        branchSeed = step % 128;
        // For example, branchState 16 plus 29 gives 45, which is odd, so branch is 0, the observer
        // is called in case 0, and break done skips logging.
        int branch = step % 2 == 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 0: {
                            this.observingClient.getDefaultVideoPoster();
                            break done;
                        }
                        default: {
                            this.observingClient.getDefaultVideoPoster();
                            break;
                        }
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int length = ((Object[]) null).length;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(847, 42, '\0').intern(), failure, false);
        }
        Bitmap defaultVideoPoster;
        switch (this.innerWebChromeClient != null ? 1 : 0) {
            case 0:
                defaultVideoPoster = super.getDefaultVideoPoster();
                break;
            default: {
                defaultVideoPoster = this.innerWebChromeClient.getDefaultVideoPoster();
                int nextStep = branchState + 119;
                branchSeed = nextStep % 128;
                switch (nextStep % 2 != 0 ? 0 : one) {
                    case 0:
                        break;
                    default:
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                break;
            }
        }
        return defaultVideoPoster;
    }

    /**
     * As with the poster, the View the observer returns is discarded. The View handed to WebView
     * comes from the inner client or super. Observer failures are logged with the second string
     * from the slice at 889 with length 48.
     */
    @Override
    public final View getVideoLoadingProgressView() {
        int one = 1;
        int zero = 0;
        try {
            this.observingClient.getVideoLoadingProgressView();
        } catch (Exception exp) {
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(889, 48, '\0').intern(), exp, false);
        }
        View videoLoadingProgressView;
        // 29 reaches the default arm and the inner client, and 67 reaches super. In both cases the
        // returned View is assigned before any counter update.
        switch (this.innerWebChromeClient != null ? 29 : 67) {
            case 67: {
                videoLoadingProgressView = super.getVideoLoadingProgressView();
                int step = branchSeed + 61;
                branchState = step % 128;
                switch (step % 2 == 0 ? 1 : zero) {
                    case 0:
                        try {
                            int trap = 29 / 0;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        break;
                }
                break;
            }
            default: {
                videoLoadingProgressView = this.innerWebChromeClient.getVideoLoadingProgressView();
                int step = branchState + 31;
                branchSeed = step % 128;
                switch (step % 2 != 0 ? 0 : one) {
                    case 1:
                        try {
                            int trap = 19 / 0;
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                    default:
                        break;
                }
                break;
            }
        }
        return videoLoadingProgressView;
    }

    /**
     * The same ValueCallback goes first to the observer and then to the inner client or super, so
     * more than one of them may invoke it. Observer failures are logged with the second string
     * from the slice at 937 with length 38.
     */
    @Override
    public final void getVisitedHistory(ValueCallback<String[]> callback) {
        done: {
            try {
                this.observingClient.getVisitedHistory(callback);
            } catch (Exception exp) {
                ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(937, 38, '\u1727').intern(), exp, false);
                break done;
            }
            int step = branchState + 43;
            branchSeed = step % 128;
            if (step % 2 == 0) {
            }
        }
        switch (this.innerWebChromeClient != null ? 39 : 60) {
            case 60:
                super.getVisitedHistory(callback);
                break;
            default: {
                int step = branchState + 61;
                branchSeed = step % 128;
                // 50 for even and 84 for odd. Label 84 calls the inner client and breaks, while 50
                // calls it in the default arm.
                switch (step % 2 == 0 ? 50 : 84) {
                    case 84:
                        this.innerWebChromeClient.getVisitedHistory(callback);
                        break;
                    default:
                        this.innerWebChromeClient.getVisitedHistory(callback);
                        try {
                            ((WrappingChromeClient) null).superHashCode();
                            break;
                        } catch (Throwable th) {
                            throw th;
                        }
                }
                break;
            }
        }
    }

    /**
     * The observer receives the file path callback and the chooser parameters first. The returned
     * boolean comes from the inner client or super. The log uses the slice at 975 with length 38,
     * which ends at 1013, the full table length.
     */
    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        int step = branchState + 79;
        branchSeed = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        done: {
            Exception failure;
            failed: {
                try {
                    switch (branch) {
                        case 1: {
                            this.observingClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                            break;
                        }
                        default: {
                            this.observingClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                            break done;
                        }
                    }
                } catch (Exception caught) {
                    failure = caught;
                    break failed;
                }
                try {
                    try {
                        int length = ((Object[]) null).length;
                        break done;
                    } catch (Exception caught) {
                        failure = caught;
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
            ErrorLogger.logError(decode(0, 31, '\ufcf0').intern(), decode(975, 38, '\u54d2').intern(), failure, false);
        }
        boolean handled;
        // 45 means there is no inner client and asks super. 71 reaches the default arm, whose two
        // paths both take the inner client's answer.
        switch (this.innerWebChromeClient != null ? 71 : 45) {
            case 45:
                handled = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                break;
            default: {
                int nextStep = branchState + 105;
                branchSeed = nextStep % 128;
                if (nextStep % 2 == 0) {
                    handled = this.innerWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    try {
                        int length = ((Object[]) null).length;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                handled = this.innerWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                break;
            }
        }
        return handled;
    }

    // Decodes a string of the given length from the encoded table.
    private static String decode(int offset, int length, char mask) {
        // Builds a string of the requested length from table characters starting at offset. Each
        // call also advances branchState from branchSeed plus 83, so every log call changes the
        // counters as well.
        int step = branchSeed + 83;
        branchState = step % 128;
        if (step % 2 != 0) {
        }
        // A length of 0 returns an empty string at once, because index 0 is not below 0 and the
        // loop goes straight to case 41.
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            // 9 continues building and 41 returns the finished characters. The loop ends only when
            // index reaches length.
            switch (index < length ? 9 : 41) {
                case 41:
                    return new String(chars);
                default: {
                    int nextStep = branchState + 117;
                    branchSeed = nextStep % 128;
                    switch (nextStep % 2 == 0 ? 1 : 0) {
                        case 1:
                            chars[index] = (char) (int) (encodedStrings[offset % index] % (index | decodeKey) | mask);
                            index += 113;
                            continue;
                        default:
                            // Each character is the table entry at offset plus index, XORed with
                            // index times decodeKey, then XORed with mask. The long product may
                            // wrap, and the int and char casts keep only its low 16 bits. At index
                            // 0 the product is 0, so the first character is the table entry XORed
                            // with the mask alone, and a mask of \0 leaves that entry as it is.
                            chars[index] = (char) (int) (encodedStrings[offset + index] ^ index * decodeKey ^ mask);
                            index++;
                            continue;
                    }
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased at runtime, so the cast to T checks nothing and thrown leaves
        // unchanged, whether it is checked or unchecked. The RuntimeException return type only
        // lets callers write throw rethrow(x).
        throw (T) thrown;
    }

    /**
     * Returns the hashCode inherited from the superclass chain. The method is private, so only
     * code in this class can call it.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
