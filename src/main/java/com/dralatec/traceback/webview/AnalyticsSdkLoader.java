package com.dralatec.traceback.webview;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;
import com.dralatec.traceback.LogUtils;
import com.tenjin.android.TenjinSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.singular.sdk.Singular;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyticsSdkLoader {

    private List<ReportSubmitter> trackers = new ArrayList<>();
    AsyncKeevaStore store;

    EventDispatcher2 eventSender;

    public AnalyticsSdkLoader(Context context, EventDispatcher2 eventSender) {
        store = new AsyncKeevaStore(
                context,
                decodeString(0, 27, '\u0421').intern(),
                decodeString(27, 26, '\u0000').intern());
        this.eventSender = eventSender;
    }

    public final void start(Context context) {
        try {
            if (hasAppsFlyer()) {
                trackers.add(new InstallTracker());
            }
            if (hasAdjust()) {
                trackers.add(new AttributionFetcher());
            }
            if (hasKochava()) {
                trackers.add(AttributionManager.createLoader());
            }
            if (hasSingular()) {
                trackers.add(new SingularAttributionFetcher());
            }
            if (hasTenjin()) {
                trackers.add(new PurchaseTracker());
            }
            if (hasYandexMetrica()) {
                trackers.add(new DeviceIdFetcher());
            }
            trackers.add(new ReportSender());
            for (ReportSubmitter tracker : trackers) {
                tracker.sendPendingReports(context, new ReportSink() {
                    @Override
                    public final void report(String name, Map<String, String> paramMap, String source) {
                        if (paramMap != null) {
                            // Compare the stored hash of the last sent parameters before sending again
                            String hash = Integer.toHexString(paramMap.hashCode());
                            store.getValueAsync(
                                    decodeString(119, 14, '\0').intern() + name,
                                    new ResponseHandler(
                                            AnalyticsSdkLoader.this, hash, name, paramMap, source));
                        }
                    }
                });
            }
        } catch (Throwable e) {
            ErrorLogger.logWithData(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(78, 30, '\uAE32').intern(),
                    decodeString(108, 11, '\u0000').intern(),
                    e, null);
        }
    }

    public final void trackEvent(Context context, JSONObject data) {
        try {
            if (hasAppsFlyer()) {
                InstallTracker.track(context, data);
            }
        } catch (Throwable e) {
            ErrorLogger.logWithData(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(133, 26, '\u512E').intern(),
                    decodeString(159, 9, '\u2CE3').intern(),
                    e, null);
        }
    }

    static JSONObject buildPayload(String name, Map<String, String> paramMap, String source) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(decodeString(168, 3, '\u0000').intern(), name);
            payload.put(decodeString(171, 3, '\u0000').intern(), new JSONObject(paramMap));
            payload.put(decodeString(174, 4, '\uF765').intern(), source);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(53, 25, '\u4A25').intern(),
                    decodeString(178, 30, '\uB367').intern(),
                    e);
        }
        return payload;
    }

    private boolean hasAppsFlyer() {
        try {
            appsFlyerClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(208, 23, '\uBAC5').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(231, 28, '\u0000').intern());
            return false;
        }
    }

    protected abstract Class appsFlyerClass() throws ClassNotFoundException;

    private boolean hasAdjust() {
        try {
            adjustClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(259, 20, '\u0000').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(279, 25, '\u23D9').intern());
            return false;
        }
    }

    protected abstract Class adjustClass() throws ClassNotFoundException;

    private boolean hasKochava() {
        try {
            kochavaClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(304, 21, '\u0000').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(325, 26, '\u0000').intern());
            return false;
        }
    }

    protected abstract Class kochavaClass() throws ClassNotFoundException;

    private boolean hasSingular() {
        try {
            singularClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(351, 22, '\u0000').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(373, 27, '\u9FCB').intern());
            return false;
        }
    }

    protected abstract Class singularClass() throws ClassNotFoundException;

    private boolean hasTenjin() {
        try {
            tenjinClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(400, 20, '\uDD7E').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(420, 25, '\u0000').intern());
            return false;
        }
    }

    protected abstract Class tenjinClass() throws ClassNotFoundException;

    private boolean hasYandexMetrica() {
        try {
            yandexMetricaClass();
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(445, 24, '\u090D').intern());
            return true;
        } catch (Throwable e) {
            LogUtils.LogDebug(
                    decodeString(53, 25, '\u4A25').intern(),
                    decodeString(469, 29, '\u0000').intern());
            return false;
        }
    }

    protected abstract Class yandexMetricaClass() throws ClassNotFoundException;

    // Decodes an obfuscated string from the encoded character table
    private static char[] keyChars={};private static long keySeed=1131290856439335270L;private static String decodeString(int offset,int length,char initialKey){char[] out=new char[length];for(int i=0;i<length;i++){out[i]=(char)(keyChars[offset+i]^(i*keySeed)^initialKey);}return new String(out);}

    static class ReflectedSdkLoader extends AnalyticsSdkLoader {

        public ReflectedSdkLoader(Context context, EventDispatcher2 eventSender) {
            super(context, eventSender);
        }

        @Override
        protected Class appsFlyerClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 26).intern());
        }

        @Override
        protected Class adjustClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 21).intern());
        }

        @Override
        protected Class kochavaClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 24).intern());
        }

        @Override
        protected Class singularClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 25).intern());
        }

        @Override
        protected Class tenjinClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 28).intern());
        }

        @Override
        protected Class yandexMetricaClass() throws ClassNotFoundException {
            return Class.forName(decodeJI(new int[]{}, 32).intern());
        }

        // Decodes an obfuscated string, deciphering it in blocks of four characters
        private static int[] keyInts={};private static String decodeJI(int[] encoded,int length){char[] chars=new char[encoded.length<<1];int[] key=keyInts.clone();for(int i=0;i<encoded.length;i+=2){char[] currentChars={(char)(encoded[i]>>>16),(char)encoded[i],(char)(encoded[i+1]>>>16),(char)encoded[i+1]};TeaCipher.processBlock(currentChars,key,false);chars[i<<1]=currentChars[0];chars[(i<<1)+1]=currentChars[1];chars[(i<<1)+2]=currentChars[2];chars[(i<<1)+3]=currentChars[3];}return new String(chars,0,length);}
    }

    static final class DirectSdkLoader extends ReflectedSdkLoader {

        public DirectSdkLoader(Context context,
                               EventDispatcher2 eventSender) {
            super(context, eventSender);
        }

        @Override
        protected final Class appsFlyerClass() throws ClassNotFoundException {
            return AppsFlyerLib.class;
        }

        @Override
        protected final Class adjustClass() throws ClassNotFoundException {
            return Adjust.class;
        }

        @Override
        protected final Class kochavaClass() throws ClassNotFoundException {
            return Tracker.class;
        }

        @Override
        protected final Class singularClass() throws ClassNotFoundException {
            return Singular.class;
        }

        @Override
        protected final Class tenjinClass() throws ClassNotFoundException {
            return TenjinSDK.class;
        }

        @Override
        protected final Class yandexMetricaClass() throws ClassNotFoundException {
            return YandexMetrica.class;
        }
    }
}
