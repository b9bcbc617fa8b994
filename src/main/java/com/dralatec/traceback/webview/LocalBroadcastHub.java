/*
 * Delivers intents within the process: receivers are kept with their filters in registration
 * order, and sendBroadcast picks those whose filter matches the action and posts each onReceive to
 * the main thread.
 */
package com.dralatec.traceback.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts inside the app's own process only: an intent sent here reaches the receivers
 * registered here whose filter takes its action, on the main thread.
 */
public final class LocalBroadcastHub {

    private static LocalBroadcastHub instance;

    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<BroadcastReceiver, IntentFilter>();

    private LocalBroadcastHub(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastHub getInstance(Context context) {
        if (instance == null) {
            // The first caller's application context is kept; later calls return the same hub and
            // their context goes unused.
            instance = new LocalBroadcastHub(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Registering the same receiver again replaces its filter rather than adding a second
        // entry.
        receivers.put(receiver, filter);
    }

    public synchronized IntentFilter getFilter(BroadcastReceiver receiver) {
        return receivers.get(receiver);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<BroadcastReceiver>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                // Only the action is matched; the filter's categories, data and types are not
                // checked.
                if (entry.getValue().matchAction(intent.getAction())) {
                    targets.add(entry.getKey());
                }
            }
        }
        // Targets are chosen under the lock but called outside it, so a receiver unregistered
        // after this point still gets the intent, after sendBroadcast has returned.
        for (final BroadcastReceiver receiver : targets) {
            ThreadPoster.postToMain(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(context, intent);
                }
            });
        }
    }
}
