package com.dralatec.traceback.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.UidReadyCallback;

/**
 * Holds the library's session: the objects StartupTask builds, and the library's own thread on
 * which StartupTask and the report tasks run. Its static methods are the accessors that
 * StartupTask, ReportTask and their callbacks use.
 */
public final class AdSessionManager {

    private static AdSessionManager instance;

    private final Handler handler;
    private final DeviceInfo deviceInfo = new DeviceInfo();
    // both are built on first use, on the library's thread
    private SettingsHolder settings;
    private EncodedStrings encodedStrings;
    private String serverUrl;

    private Context context;
    private boolean debug;
    private boolean forwardEvents;
    private boolean started;
    private String version;
    private AdListener adListener;

    private PageLoader pageLoader;
    private AsyncKeevaStore store;
    private EventTracker eventTracker;
    private ValueLoader valueLoader;
    private EventDispatcher2 eventDispatcher;
    private AnalyticsSdkLoader analyticsLoader;
    private ConnectorManager connectorManager;

    private AdSessionManager() {
        HandlerThread thread = new HandlerThread("DralatecTraceback");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized AdSessionManager getInstance() {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    /** The library's own handler, on which the start-up runs. */
    public Handler getHandler() {
        return handler;
    }

    /** Runs the start-up on the library's thread. */
    public void start(Application application, boolean debugMode, Activity activity, String appKey,
                      boolean forwardEvents, boolean extLogEnabled, boolean collectDeviceId, String version) {
        synchronized (this) {
            this.forwardEvents = forwardEvents;
        }
        handler.post(new StartupTask(this, application, debugMode, activity, appKey, forwardEvents,
                extLogEnabled, collectDeviceId, version));
    }

    /**
     * Address of the library's back end, for both of the URL holder's addresses (the API that
     * EventTracker and EventDispatcher2 post to, and the base of ValueLoader's remote values).
     */
    public synchronized void setServerUrl(String url) {
        serverUrl = url;
        if (encodedStrings != null) {
            applyServerUrl(encodedStrings, url);
        }
    }

    private static void applyServerUrl(EncodedStrings urls, String url) {
        if (url != null) {
            urls.setPrefix(url);
            urls.setSuffix(url);
        }
    }

    public synchronized void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** Looks the device id up on the library's thread and hands it to the callback on the main thread. */
    public void getUid(Context context, UidReadyCallback callback) {
        handler.post(new UidLookupTask(this, context.getApplicationContext(), callback));
    }

    static DeviceInfo getDeviceInfo(AdSessionManager m) {
        return m.deviceInfo;
    }

    static AsyncKeevaStore getStore(AdSessionManager m) {
        return m.store;
    }

    // the start-up has run to its end
    static void markStarted(AdSessionManager m) {
        synchronized (m) {
            m.started = true;
        }
    }

    // the dispatcher has resumed its pending events: report the app's state
    static void reportResumed(AdSessionManager m) {
        m.handler.post(new ReportTask(m, false, null, true));
    }

    static AdListener getAdListener(AdSessionManager m) {
        synchronized (m) {
            return m.adListener;
        }
    }

    static EventTracker getEventTracker(AdSessionManager m) {
        return m.eventTracker;
    }

    static boolean shouldForwardEvents(AdSessionManager m) {
        synchronized (m) {
            return m.forwardEvents;
        }
    }

    static ConnectorManager getConnectorManager(AdSessionManager m) {
        return m.connectorManager;
    }

    static Context getContext(AdSessionManager m) {
        return m.context;
    }

    static EventDispatcher2 getEventDispatcher(AdSessionManager m) {
        return m.eventDispatcher;
    }

    static EventTracker setEventTracker(AdSessionManager m, EventTracker tracker) {
        m.eventTracker = tracker;
        return tracker;
    }

    static AnalyticsSdkLoader setAnalyticsLoader(AdSessionManager m, AnalyticsSdkLoader loader) {
        m.analyticsLoader = loader;
        return loader;
    }

    static PageLoader getPageLoader(AdSessionManager m) {
        return m.pageLoader;
    }

    static PageLoader setPageLoader(AdSessionManager m, PageLoader loader) {
        m.pageLoader = loader;
        return loader;
    }

    // loads the connectors, then reports the app's state
    static void initConnectors(final AdSessionManager m, Context context, String version, final boolean hasActivity) {
        m.version = version;
        m.connectorManager.init(context, new Runnable() {
            @Override
            public void run() {
                m.handler.post(new ReportTask(m, hasActivity, m.version, false));
            }
        });
    }

    static ConnectorManager setConnectorManager(AdSessionManager m, ConnectorManager manager) {
        m.connectorManager = manager;
        return manager;
    }

    static ValueLoader getValueLoader(AdSessionManager m) {
        return m.valueLoader;
    }

    static ValueLoader setValueLoader(AdSessionManager m, ValueLoader loader) {
        m.valueLoader = loader;
        return loader;
    }

    static AsyncKeevaStore setStore(AdSessionManager m, AsyncKeevaStore store) {
        m.store = store;
        return store;
    }

    static void setDebug(AdSessionManager m, boolean debug) {
        m.debug = debug;
        LogUtils.logDebug = debug;
        TouchOverlay.getInstance().setDebug(debug);
    }

    static EventDispatcher2 setEventDispatcher(AdSessionManager m, EventDispatcher2 dispatcher) {
        m.eventDispatcher = dispatcher;
        return dispatcher;
    }

    static EncodedStrings getEncodedStrings(AdSessionManager m) {
        synchronized (m) {
            if (m.encodedStrings == null) {
                m.encodedStrings = new EncodedStrings();
                applyServerUrl(m.encodedStrings, m.serverUrl);
            }
            return m.encodedStrings;
        }
    }

    static boolean isDebug(AdSessionManager m) {
        return m.debug;
    }

    static void setContext(AdSessionManager m, Context context) {
        m.context = context;
    }

    static SettingsHolder getSettings(AdSessionManager m) {
        synchronized (m) {
            if (m.settings == null) {
                m.settings = new SettingsHolder();
            }
            return m.settings;
        }
    }

    // touches are tracked for the events' last-touch information
    static void registerTouchOverlay(AdSessionManager m, Context context) {
        TouchOverlay.getInstance().register();
    }

    static void startAnalyticsLoader(AdSessionManager m, Context context) {
        m.analyticsLoader.start(context);
    }

    // battery changes reach DeviceInfo through the receiver
    static void registerBatteryReceiver(AdSessionManager m, Context context) {
        context.registerReceiver(new ConnectivityReceiver(m), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
