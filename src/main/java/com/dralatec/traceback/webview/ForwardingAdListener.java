/*
 * Forwards each ad event to a replaceable delegate after enriching and logging it. Each event
 * method first passes the incoming metadata to addDefaults, which adds the ad key (built by the
 * subclass's buildKey) and a timestamp only when they are absent. It then logs the event name with
 * the enriched object through logEvent, and finally calls the same method on the delegate, or on a
 * do-nothing listener when no delegate is set. The enriched object is the caller's own instance,
 * changed in place. The static counters flowState and flowCounter are shared by all instances and
 * are stepped modulo 128 along the way.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.IAdListener;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A listener that forwards all ad events to a delegate listener. The delegate listener can be
 * changed at runtime; events are forwarded to a fallback (but empty) listener when no delegate has
 * been set.
 */
public abstract class ForwardingAdListener<K, T> implements IAdListener<K, T> {
    /** Control-flow state, stepped on most calls. */
    private static int flowState = 0;
    /** Control-flow counter, stepped alternately with {@link #flowState}. */
    private static int flowCounter = 1;
    /** Encoded characters of the strings returned by {@link #decode(char, int, int)}. */
    private static char[] encodedChars = {};
    /**
     * Combined with every character that decode produces, multiplied by that character's index on
     * the usual path.
     */
    private static long decodeKey = 6624874285808268724L;

    /** Delegate listener that all events are forwarded to. */
    private IAdListener<K, T> delegate;

    /** A listener that does nothing, used when no delegate has been set. */
    private IAdListener<K, T> fallbackListener = new IAdListener<K, T>() {
        @Override
        public final void onAdDisplayed(JSONObject metadata, K key, T ad) {
        }

        @Override
        public final void onAdDisplayedExtra(JSONObject metadata, K key, T ad) {
        }

        @Override
        public final void onAdClickedFromJs(JSONObject metadata, K key, Object data, T ad) {
        }

        @Override
        public final void onAdClicked(JSONObject metadata, K key, Object data, T ad) {
        }

        @Override
        public final void onAdClosed(JSONObject metadata, K key, T ad) {
        }

        @Override
        public final void onViewAttached(JSONObject metadata, K key, T ad) {
        }

        @Override
        public final void onWebChromeClientEvent(JSONObject metadata, K key, Object data, T ad) {
        }

        @Override
        public final void onCustomEvent(JSONObject metadata, K key, T ad) {
        }
    };

    /** Set the delegate listener. */
    public final void setListener(IAdListener<K, T> listener) {
        // Steps the shared counters, for example flowState 0 plus 65 leaves flowCounter at 65.
        int i = flowState + 65;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        // The new delegate affects only events that arrive afterwards, and passing null routes
        // later events back to the do-nothing listener.
        this.delegate = listener;
        int i2 = flowCounter + 27;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            ((ForwardingAdListener) null).superHashCode();
        }
    }

    @Override
    public void onAdDisplayed(JSONObject metadata, K key, T ad) {
        int i = flowState + 85;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        // Enrichment comes before logging, so the log shows the same ad key and timestamp that the
        // delegate receives.
        JSONObject event = addDefaults(metadata, ad);
        logEvent(decode('\0', 0, 13).intern(), event);
        IAdListener<K, T> target;
        if (this.delegate != null) {
            int i2 = flowCounter + 71;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
            }
            target = this.delegate;
            int i3 = flowState + 53;
            flowCounter = i3 % 128;
            if (i3 % 2 != 0) {
            }
        } else {
            target = this.fallbackListener;
        }
        // The target receives the caller's own metadata object, which now carries the defaults.
        target.onAdDisplayed(event, key, ad);
    }

    @Override
    public void onAdDisplayedExtra(JSONObject metadata, K key, T ad) {
        JSONObject event = addDefaults(metadata, ad);
        // Each event type logs its own name, read from a separate slice of the shared character
        // table.
        logEvent(decode('\0', 13, 19).intern(), event);
        IAdListener<K, T> target;
        if (this.delegate != null) {
            target = this.delegate;
            int i = flowState + 89;
            flowCounter = i % 128;
            if (i % 2 == 0) {
            }
        } else {
            target = this.fallbackListener;
            int i = flowCounter + 1;
            flowState = i % 128;
            if (i % 2 != 0) {
            }
        }
        target.onAdDisplayedExtra(event, key, ad);
    }

    @Override
    public void onAdClickedFromJs(JSONObject metadata, K key, Object data, T ad) {
        int i = flowState + 21;
        flowCounter = i % 128;
        JSONObject event;
        // The counter's parity selects one of two names to log, so the same event can be logged
        // under different names on successive calls.
        if (i % 2 == 0) {
            event = addDefaults(metadata, ad);
            logEvent(decode('\uee47', 118, 29).intern(), event);
        } else {
            event = addDefaults(metadata, ad);
            logEvent(decode('\uee47', 32, 11).intern(), event);
        }
        // With a delegate present, the event is forwarded directly and the method returns, so the
        // counter step below runs only on the fallback path.
        if (this.delegate != null) {
            this.delegate.onAdClickedFromJs(event, key, data, ad);
            return;
        }
        IAdListener<K, T> target = this.fallbackListener;
        int i2 = flowCounter + 11;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
        }
        target.onAdClickedFromJs(event, key, data, ad);
    }

    @Override
    public void onAdClicked(JSONObject metadata, K key, Object data, T ad) {
        IAdListener<K, T> target;
        int i = flowState + 79;
        flowCounter = i % 128;
        JSONObject event;
        boolean hasDelegate;
        // The parity again selects the logged name, and both branches record whether a delegate
        // exists before the target is chosen.
        if (i % 2 == 0) {
            event = addDefaults(metadata, ad);
            logEvent(decode('\0', 113, 64).intern(), event);
            hasDelegate = this.delegate != null;
        } else {
            event = addDefaults(metadata, ad);
            logEvent(decode('\0', 43, 19).intern(), event);
            hasDelegate = this.delegate != null;
        }
        if (hasDelegate) {
            int i2 = flowCounter + 15;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
            }
            target = this.delegate;
        } else {
            target = this.fallbackListener;
        }
        target.onAdClicked(event, key, data, ad);
        int i3 = flowState + 43;
        flowCounter = i3 % 128;
        if (i3 % 2 == 0) {
        }
    }

    @Override
    public void onAdClosed(JSONObject metadata, K key, T ad) {
        int i = flowState + 87;
        flowCounter = i % 128;
        JSONObject event;
        if (i % 2 == 0) {
            event = addDefaults(metadata, ad);
            logEvent(decode('\0', 82, 6).intern(), event);
        } else {
            event = addDefaults(metadata, ad);
            logEvent(decode('\0', 62, 9).intern(), event);
        }
        // Without a delegate, the close event goes to the do-nothing listener and the method
        // returns without stepping the counters again.
        if (this.delegate == null) {
            this.fallbackListener.onAdClosed(event, key, ad);
            return;
        }
        int i2 = flowState + 1;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
        }
        this.delegate.onAdClosed(event, key, ad);
    }

    @Override
    public void onViewAttached(JSONObject metadata, K key, T ad) {
        int i = flowState + 19;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        JSONObject event = addDefaults(metadata, ad);
        logEvent(decode('\u0e6a', 71, 14).intern(), event);
        IAdListener<K, T> target;
        // A null check at call time, not at setListener, decides the target, so a delegate cleared
        // between events is handled.
        if (this.delegate == null) {
            target = this.fallbackListener;
            int i2 = flowCounter + 99;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
            }
        } else {
            int i2 = flowState + 71;
            flowCounter = i2 % 128;
            target = this.delegate;
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        target.onViewAttached(event, key, ad);
    }

    @Override
    public void onWebChromeClientEvent(JSONObject metadata, K key, Object data, T ad) {
        // Unlike the other event methods, this one reads flowCounter first and writes flowState.
        int i = flowCounter + 65;
        flowState = i % 128;
        JSONObject event;
        if (i % 2 != 0) {
            event = addDefaults(metadata, ad);
            logEvent(decode('\uf315', 41, 52).intern(), event);
        } else {
            event = addDefaults(metadata, ad);
            logEvent(decode('\uf315', 85, 10).intern(), event);
        }
        if (this.delegate != null) {
            this.delegate.onWebChromeClientEvent(event, key, data, ad);
            return;
        }
        IAdListener<K, T> target = this.fallbackListener;
        int i2 = flowState + 115;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
        }
        target.onWebChromeClientEvent(event, key, data, ad);
    }

    @Override
    public void onCustomEvent(JSONObject metadata, K key, T ad) {
        int i = flowState + 111;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        JSONObject event = addDefaults(metadata, ad);
        // Custom events are logged under one fixed name, whatever the metadata holds.
        logEvent(decode('\u7f1f', 95, 13).intern(), event);
        IAdListener<K, T> target;
        if (this.delegate == null) {
            target = this.fallbackListener;
        } else {
            int i2 = flowState + 61;
            flowCounter = i2 % 128;
            if (i2 % 2 == 0) {
            }
            target = this.delegate;
        }
        target.onCustomEvent(event, key, ad);
    }

    /**
     * getClass() reports the concrete subclass, so each subclass's events appear under its own
     * class name, followed by a short separator and the event name.
     */
    private void logEvent(String name, JSONObject metadata) {
        LogUtils.LogDebug(decode('\0', 108, 21).intern(),
                getClass().getName() + decode('\u8f9b', 129, 3).intern() + name, metadata);
        int i = flowState + 121;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            ((ForwardingAdListener) null).superHashCode();
        }
    }

    /** Adds the ad key and the time to the event when they are missing. */
    private JSONObject addDefaults(JSONObject source, T ad) {
        int i = flowState + 39;
        flowCounter = i % 128;
        if (i % 2 == 0) {
        }
        // A null source makes has throw a NullPointerException, which this catch does not handle.
        try {
            // Existing values win, so a key or timestamp supplied by the caller is never
            // overwritten.
            if (!source.has(EventKeys.AD_KEY)) {
                int i2 = flowCounter + 65;
                flowState = i2 % 128;
                if (i2 % 2 != 0) {
                }
                // The key text comes entirely from the subclass's buildKey for this ad.
                source.put(EventKeys.AD_KEY, buildKey(ad));
            }
            if (!source.has(EventKeys.TIMESTAMP)) {
                // A timestamp is added only when missing, so an event re-sent with its first
                // timestamp keeps it.
                source.put(EventKeys.TIMESTAMP, UrlHelper.currentTimeMillis());
            }
        } catch (JSONException e) {
            // A JSONException is logged under the same tag as logEvent, and the event is still
            // returned and forwarded, possibly without one or both defaults.
            LogUtils.LogError(decode('\0', 108, 21).intern(), decode('\u0907', 132, 25).intern(), e);
        }
        int i3 = flowCounter + 105;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            ((ForwardingAdListener) null).superHashCode();
        }
        return source;
    }

    /** Decodes an obfuscated string from {@link #encodedChars}. */
    private static String decode(char key, int offset, int length) {
        // Reads length characters from encodedChars starting at offset; offset plus length must
        // stay within the table, or an ArrayIndexOutOfBoundsException results.
        int index = 0;
        int i = flowCounter + 75;
        flowState = i % 128;
        char[] chars = new char[length];
        if (i % 2 != 0) {
            index = 1;
        }
        while (index < length) {
            int i2 = flowState + 31;
            flowCounter = i2 % 128;
            if (i2 % 2 == 0) {
                chars[index] = (char) (int) (encodedChars[offset * index] / (index | decodeKey) ^ key);
                index += 107;
                continue;
            }
            // At index 0 the multiplied term is zero, so the first character is the table entry
            // XOR key; later characters also mix in index times decodeKey, cut to 16 bits.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        // Each call builds a new String, so callers intern the result to share one instance per
        // name.
        return new String(chars);
    }

    /** Builds the value stored under the ad key of each event. */
    protected abstract String buildKey(T ad);

    private int superHashCode() {
        return super.hashCode();
    }
}
