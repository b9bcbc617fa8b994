package com.dralatec.traceback.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

final class StartupTask extends SafeRunnable {
    private String appKey;
    private boolean collectDeviceId;
    private String version;
    private boolean debugMode;
    private Application application;
    private boolean forwardEvents;
    private boolean extLogEnabled;
    private Activity activity;
    final AdSessionManager outer;


    StartupTask(AdSessionManager outer, Application application, boolean debugMode, Activity activity,
                String appKey, boolean forwardEvents, boolean extLogEnabled, boolean collectDeviceId, String version) {
        this.outer = outer;
        this.application = application;
        this.debugMode = debugMode;
        this.activity = activity;
        this.appKey = appKey;
        this.forwardEvents = forwardEvents;
        this.extLogEnabled = extLogEnabled;
        this.collectDeviceId = collectDeviceId;
        this.version = version;
    }

    @Override
    public final void safeRun() {
        int state = shortIndex + 95;
        byteIndex = state % 128;
        try {
            LogUtils.LogDebug(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 25, 16).intern());
            ContextService.getInstance(this.application.getApplicationContext()).start();
            AdSessionManager.setDebug(outer, this.debugMode);
            if (debugMode) {
                int logState = shortIndex + 45;
                byteIndex = logState % 128;
                if (logState % 2 == 0) {
                    LogUtils.ExtLogError(decodeChars('\uf8c4', 47, 1).intern(), decodeChars('\0', 37, 1).intern());
                } else {
                    LogUtils.ExtLogError(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 94, 41).intern());
                }
            }
            try {
                Class.forName(decodeChars('\0', 20, 135).intern());
            } catch (Throwable e) {
            }
            DeviceInfo.updateScreenMetrics(this.activity);
            AdSessionManager.getSettings(this.outer).setAppKey(this.appKey);
            AdSessionManager.getSettings(this.outer).setEnabled(this.forwardEvents);
            AdSessionManager.getSettings(this.outer).setVisible(this.extLogEnabled);
            AdSessionManager.getSettings(this.outer).setActive(this.collectDeviceId);
            Context applicationContext = this.application.getApplicationContext();
            AdSessionManager.setContext(outer, applicationContext);
            AdSessionManager.setPageLoader(outer, new PageLoader(applicationContext));
            AdSessionManager.setStore(outer, new AsyncKeevaStore(applicationContext, AdSessionManager.getEncodedStrings(this.outer).getTitle(), ""));
            EventTracker eventTracker = AdSessionManager.setEventTracker(outer, new EventTracker(applicationContext,
                    AdSessionManager.getPageLoader(outer),
                    AdSessionManager.getEncodedStrings(outer),
                    AdSessionManager.getSettings(outer),
                    AdSessionManager.isDebug(outer)));
            AdSessionManager.setValueLoader(outer, new ValueLoader(applicationContext, eventTracker, AdSessionManager.getPageLoader(outer),
                    AdSessionManager.getEncodedStrings(outer).getSuffix()));
            eventTracker.dispatch(AdSessionManager.getValueLoader(this.outer), new AdResultHandler(this));
            eventTracker.schedule(new AdFailoverHandler(this), true);
            WebViewPatcher.setTraceConfig(AdSessionManager.getEventTracker(this.outer).getTraceConfig());
            AdSessionManager.registerTouchOverlay(outer, applicationContext);
            AdSessionManager.setEventDispatcher(outer, new EventDispatcher2(applicationContext,
                    AdSessionManager.getSettings(this.outer),
                    AdSessionManager.getEncodedStrings(this.outer),
                    this.activity != null));
            AdSessionManager.getEventDispatcher(this.outer).updateConfig(AdSessionManager.getEventTracker(this.outer).getSettings(AdSessionManager.isDebug(this.outer)), false);
            if (AdSessionManager.shouldForwardEvents(this.outer)) {
                AdSessionManager.getEventDispatcher(this.outer).addListener(new EventForwarder(this));
            }
            AdSessionManager.getEventDispatcher(this.outer).addPendingEvent(new ResumeListener(this));
            AdSessionManager.setAnalyticsLoader(outer, ReporterFactory.create(applicationContext, AdSessionManager.getEventDispatcher(this.outer)));
            AdSessionManager.startAnalyticsLoader(outer, applicationContext);
            AdSessionManager.setConnectorManager(outer, new ConnectorManager(applicationContext,
                    eventTracker,
                    AdSessionManager.getValueLoader(this.outer),
                    AdSessionManager.getEventDispatcher(this.outer),
                    this.extLogEnabled));
            AdSessionManager.getConnectorManager(this.outer).addListener(new AdListenerForwarder(this));

            LogUtils.LogDebug(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 34, 155).intern() + AdSessionManager.getEncodedStrings(this.outer).getSharedLabel());

            // prefer the activity as context when one was given
            Context context;
            if (this.activity == null) {
                context = applicationContext;
            } else {
                int contextState = byteIndex + 13;
                shortIndex = contextState % 128;
                if (contextState % 2 == 0) {
                    context = this.activity;
                } else {
                    int length = ((Object[]) null).length;
                    context = this.activity;
                }
            }

            AdSessionManager.initConnectors(outer, context, this.version, this.activity != null);
            AdSessionManager.getEventTracker(this.outer).sendEvents();
            if (this.collectDeviceId) {
                AdSessionManager.getDeviceInfo(this.outer).attach(applicationContext);
                int attachState = shortIndex + 55;
                byteIndex = attachState % 128;
            }
            AdSessionManager.registerBatteryReceiver(outer, applicationContext);
            AdSessionManager.markStarted(this.outer);
        } catch (Exception e) {
            ErrorLogger.logError(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 35, 189).intern(), e, true);
        }
    }

    // rolling state that selects the decoder's branches
    private static int byteIndex = 1;
    private static int shortIndex = 0;
    private static long keyLong = 6301672589424148108L;
    private static char[] keyChars = new char[0];

    // decodes an obfuscated string from the key table
    private static String decodeChars(char key, int len, int baseIdx) {
        int state = shortIndex + 73;
        byteIndex = state % 128;
        char[] chars = new char[len];
        int i = state % 2 == 0 ? 1 : 0;
        int next = shortIndex + 37;
        byteIndex = next % 128;
        while (i < len) {
            int step = shortIndex + 83;
            byteIndex = step % 128;
            if (step % 2 == 0) {
                chars[i] = (char) (int) ((keyChars[baseIdx * i] ^ i / keyLong) * key);
                i += 108;
            } else {
                chars[i] = (char) (int) (keyChars[baseIdx + i] ^ i * keyLong ^ key);
                i++;
            }
        }
        return new String(chars);
    }
}
