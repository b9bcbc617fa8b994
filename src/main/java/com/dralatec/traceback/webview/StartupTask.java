package com.dralatec.traceback.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

final class StartupTask extends SafeRunnable {
    private String appKey;
    private boolean flagThree;
    private String version;
    private boolean debugMode;
    private Application application;
    private boolean flagOne;
    private boolean flagTwo;
    private Activity activity;
    final AdSessionManager outer;


    StartupTask(AdSessionManager outer, Application application, boolean debugMode, Activity activity,
                String appKey, boolean flagOne, boolean flagTwo, boolean flagThree, String version) {
        this.outer = outer;
        this.application = application;
        this.debugMode = debugMode;
        this.activity = activity;
        this.appKey = appKey;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.version = version;
    }

    @Override
    public final void safeRun() {
        int state = shortIndex + 95;
        byteIndex = state % 128;
        try {
            LogUtils.LogDebug(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 25, 16).intern());
            ContextService.getInstance(this.application.getApplicationContext()).start();
            AdSessionManager.access$4800(outer, this.debugMode);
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
            AdSessionManager.access$5300(this.outer).setText(this.appKey);
            AdSessionManager.access$5300(this.outer).setEnabled(this.flagOne);
            AdSessionManager.access$5300(this.outer).setVisible(this.flagTwo);
            AdSessionManager.access$5300(this.outer).setActive(this.flagThree);
            Context applicationContext = this.application.getApplicationContext();
            AdSessionManager.access$5200(outer, applicationContext);
            AdSessionManager.access$4100(outer, new PageLoader(applicationContext));
            AdSessionManager.access$4700(outer, new AsyncKeevaStore(applicationContext, AdSessionManager.access$5000(this.outer).getTitle(), ""));
            EventTracker eventTracker = AdSessionManager.access$3800(outer, new EventTracker(applicationContext,
                    AdSessionManager.access$4000(outer),
                    AdSessionManager.access$5000(outer),
                    AdSessionManager.access$5300(outer),
                    AdSessionManager.access$5100(outer)));
            AdSessionManager.access$4600(outer, new ValueLoader(applicationContext, eventTracker, AdSessionManager.access$4000(outer),
                    AdSessionManager.access$5000(outer).getSuffix()));
            eventTracker.dispatch(AdSessionManager.access$4500(this.outer), new AdResultHandler(this));
            eventTracker.schedule(new AdFailoverHandler(this), true);
            WebViewPatcher.setReportBuilder(AdSessionManager.access$3300(this.outer).getReportBuilder());
            AdSessionManager.access$5400(outer, applicationContext);
            AdSessionManager.access$4900(outer, new EventDispatcher2(applicationContext,
                    AdSessionManager.access$5300(this.outer),
                    AdSessionManager.access$5000(this.outer),
                    this.activity != null));
            AdSessionManager.access$3700(this.outer).updateConfig(AdSessionManager.access$3300(this.outer).getSessionInfo(AdSessionManager.access$5100(this.outer)), false);
            if (AdSessionManager.access$3400(this.outer)) {
                AdSessionManager.access$3700(this.outer).addListener(new EventForwarder(this));
            }
            AdSessionManager.access$3700(this.outer).addPendingEvent(new ResumeListener(this));
            new ReporterFactory();
            AdSessionManager.access$3900(outer, ReporterFactory.create(applicationContext, AdSessionManager.access$3700(this.outer)));
            AdSessionManager.access$5500(outer, applicationContext);
            AdSessionManager.access$4400(outer, new ConnectorManager(applicationContext,
                    eventTracker,
                    AdSessionManager.access$4500(this.outer),
                    AdSessionManager.access$3700(this.outer),
                    this.flagTwo));
            AdSessionManager.access$3500(this.outer).addListener(new AdListenerForwarder(this));

            LogUtils.LogDebug(decodeChars('\uf8c4', 16, 0).intern(), decodeChars('\0', 34, 155).intern() + AdSessionManager.access$5000(this.outer).getSharedLabel());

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

            AdSessionManager.access$4300(outer, context, this.version, this.activity != null);
            AdSessionManager.access$3300(this.outer).sendEvents();
            if (this.flagThree) {
                AdSessionManager.access$2800(this.outer).attach(applicationContext);
                int attachState = shortIndex + 55;
                byteIndex = attachState % 128;
            }
            AdSessionManager.access$5600(outer, applicationContext);
            AdSessionManager.access$3000(this.outer);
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
