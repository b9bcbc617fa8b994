/*
 * Relays each ad event it receives to two IAdListener instances. The outer one is called directly
 * on the calling thread, and the call to the inner one is handed to the owning connector's
 * runOnConnectorThread inside a SafeRunnable. It implements both IActivityAdListener and
 * IWindowViewAdListener, so one relay can be registered with activity holders as well as window or
 * view trackers. Every method takes the same two steps with the same arguments, and the parameters
 * are final so the anonymous runnables can capture them.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.IActivityAdListener;
import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.IWindowViewAdListener;
import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

/**
 * Tells each ad event first to the outer listener, on the thread it comes on, then to the inner
 * listener on the connector's thread.
 */
class ActivityAdRelay implements IActivityAdListener, IWindowViewAdListener {
    /**
     * Supplies the thread on which each call to the inner listener is run.
     */
    private final AbstractAdsConnector owner;
    /**
     * Called before the inner call is scheduled, so an exception thrown here stops the event from
     * reaching the inner listener at all.
     */
    private final IAdListener<Object, Object> outer;
    /**
     * Gets the very same metadata, key and ad references as the outer listener, not copies, so
     * changes the outer listener makes to the metadata are seen here too.
     */
    private final IAdListener<Object, Object> inner;

    ActivityAdRelay(AbstractAdsConnector owner, IAdListener<Object, Object> outer,
            IAdListener<Object, Object> inner) {
        this.owner = owner;
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public final void onAdDisplayed(final JSONObject metadata, final Object key, final Object ad) {
        outer.onAdDisplayed(metadata, key, ad);
        // Only the inner call goes through the connector thread; whether it runs at once or later
        // is up to runOnConnectorThread.
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onAdDisplayed(metadata, key, ad);
            }
        });
    }

    @Override
    public final void onAdDisplayedExtra(final JSONObject metadata, final Object key, final Object ad) {
        outer.onAdDisplayedExtra(metadata, key, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onAdDisplayedExtra(metadata, key, ad);
            }
        });
    }

    @Override
    public final void onAdClickedFromJs(final JSONObject metadata, final Object key,
            final Object data, final Object ad) {
        // Click events carry an extra data argument, which is passed unchanged to both listeners.
        outer.onAdClickedFromJs(metadata, key, data, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onAdClickedFromJs(metadata, key, data, ad);
            }
        });
    }

    @Override
    public final void onAdClicked(final JSONObject metadata, final Object key, final Object data,
            final Object ad) {
        outer.onAdClicked(metadata, key, data, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onAdClicked(metadata, key, data, ad);
            }
        });
    }

    @Override
    public final void onAdClosed(final JSONObject metadata, final Object key, final Object ad) {
        outer.onAdClosed(metadata, key, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onAdClosed(metadata, key, ad);
            }
        });
    }

    @Override
    public final void onViewAttached(final JSONObject metadata, final Object key, final Object ad) {
        outer.onViewAttached(metadata, key, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onViewAttached(metadata, key, ad);
            }
        });
    }

    @Override
    public final void onWebChromeClientEvent(final JSONObject metadata, final Object key, final Object data,
            final Object ad) {
        outer.onWebChromeClientEvent(metadata, key, data, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onWebChromeClientEvent(metadata, key, data, ad);
            }
        });
    }

    @Override
    public final void onCustomEvent(final JSONObject metadata, final Object key, final Object ad) {
        outer.onCustomEvent(metadata, key, ad);
        owner.runOnConnectorThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                inner.onCustomEvent(metadata, key, ad);
            }
        });
    }
}
