/*
 * Tracks whether the device has network connectivity and lets callers register Releasable
 * listeners, or, when built with an AdSessionManager, passes every received intent to
 * DeviceInfo.updateBatteryInfo instead. The Context constructor registers the receiver with the
 * application context for one action. onReceive then sets the connected flag from a boolean extra
 * or from the active NetworkInfo, and calls release() on each listener when connected. The
 * listener set and the flag share the instance lock, and notifications run over a snapshot of the
 * set. unregister needs the Context constructor, since only that one sets context.
 */
package com.dralatec.traceback.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dralatec.traceback.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver {

    static {
        // Runs before TAG is initialised on the next lines, because decodeString reads decodeTable
        // and decodeKey.
        initTables();
    }

    private static final String TAG = decodeString(187, 27, '\0').intern();

    private Context context;
    private boolean connected = false;
    /**
     * Being a HashSet, a listener added twice is stored once and released once per notification.
     */
    private Set<Releasable> listeners = new HashSet<Releasable>();
    private AdSessionManager owner;

    ConnectivityReceiver(AdSessionManager owner) {
        this.owner = owner;
    }

    public ConnectivityReceiver(Context context) {
        // Keeping the application context means the registration does not hold on to a
        // shorter-lived caller context.
        this.context = context.getApplicationContext();

        LogUtils.LogDebug(TAG, decodeString(0, 30, '\0').intern());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(decodeString(30, 36, '\0').intern());
        this.context.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        context.unregisterReceiver(this);
    }

    public final synchronized void addListener(Releasable listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(Releasable listener) {
        listeners.remove(listener);
    }

    /**
     * The copy is taken under the lock so the iteration runs outside it; a listener that calls
     * addListener or removeListener from release() cannot disturb the loop.
     */
    private synchronized Set<Releasable> copyListeners() {
        return new HashSet<Releasable>(listeners);
    }

    private void notifyListeners() {
        for (Releasable listener : copyListeners()) {
            listener.release();
        }
    }

    private void drainListeners() {
        Iterator<Releasable> iterator = copyListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A non-null owner selects battery mode: the intent's action is not checked here.
        if (owner != null) {
            DeviceInfo.updateBatteryInfo(intent);
            return;
        }
        try {
            if (!intent.getAction().equals(decodeString(30, 36, '\0').intern())) return;

            LogUtils.LogDebug(TAG, decodeString(66, 27, '\0').intern());

            // A true extra marks the receiver disconnected without asking ConnectivityManager.
            if (intent.getBooleanExtra(decodeString(93, 14, '\0').intern(), false)) {
                LogUtils.LogDebug(TAG, decodeString(107, 31, '\0').intern());
                Iterator<Releasable> iterator = copyListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }

                setConnected(false);
                return;
            }

            boolean connected = false;
            NetworkInfo networkInfo = ((ConnectivityManager)
                    this.context.getSystemService(decodeString(175, 12, '\0').intern())).getActiveNetworkInfo();
            // No active network (null) or one not yet connected both leave connected false.
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
                LogUtils.LogDebug(TAG, decodeString(156, 8, '\0').intern() + networkInfo.getTypeName() + decodeString(164, 11, '\0').intern());
            }

            if (connected) {
                setConnected(true);
                notifyListeners();
            } else {
                setConnected(false);
                drainListeners();
            }

        } catch (Exception e) {
            // A null action makes equals throw; that and any other exception is logged here rather
            // than leaving onReceive.
            ErrorLogger.logError(TAG, decodeString(138, 18, '\0').intern(), e, false);
        }
    }

    public final synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Synchronized like isConnected, so a reader on another thread sees the latest value.
     */
    private synchronized void setConnected(boolean connected) {
        this.connected = connected;
    }

    private static char[] decodeTable;
    private static long decodeKey;

    // Decodes a string from the obfuscated character table.
    private static String decodeString(int offset, int length, char key) {
        // Each output char is the table char XOR the low 16 bits of i * decodeKey XOR key, reading
        // decodeTable[offset] through decodeTable[offset + length - 1].
        char[] s = new char[length];
        for (int i = 0; i < length; i++) {
            s[i] = (char) (decodeTable[offset+i] ^ (i * decodeKey) ^ key);
        }
        return new String(s);
    }

    static void initTables() {
        decodeTable = new char[]{};
        decodeKey = 3551906777796937788L;
    }
}
