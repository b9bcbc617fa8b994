/*
 * AgentImpl implements IAgent as one facade over helpers. Its constructor starts a dedicated
 * HandlerThread and wraps its looper in connectorHandler. It builds an AdEventTracker on that
 * handler and registers it with ErrorLogger, and creates a JsBridge and a ReflectionHolder. Most
 * methods pass their arguments to static helpers (JsonUtils, UrlHelper, ViewFieldFinder,
 * ViewFinder) or to the field finder and field searcher held by reflectionHolder, and return the
 * result unchanged. Value lookups go to the injected ValueLoader. The connector handler and the
 * bridge are shared by later calls, so shutdown, which destroys the bridge and quits the looper,
 * has to be the last call on an instance.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.JsContext;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;
import com.dralatec.traceback.OnValueReceivedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Final implementation whose collaborators are created once per instance in the constructor, while
 * the counters and key characters below are static and so shared by every instance in the process.
 */
public final class AgentImpl implements IAgent {
    /**
     * Both counters are rewritten by nearly every method as (other + constant) % 128. They start
     * at 0 and 1 and every constant is positive, so each stays in the range 0 to 127; for example,
     * the first shutdown call sets evenCounter to (1 + 11) % 128 = 12.
     */
    private static int evenCounter = 0;
    private static int oddCounter = 1;

    /**
     * decodeString passes these four characters to BlockCipher2.decipherBlock in the order
     * keyWord0, keyWord1, keyWord2, keyWord3, so that call, not the declaration order here, fixes
     * which key word goes where.
     */
    private static char keyWord3 = (char) 0x35a2;
    private static char keyWord1 = (char) 0x9ada;
    private static char keyWord2 = (char) 0x8593;
    private static char keyWord0 = (char) 0x8637;

    /**
     * The same tracker instance is handed to ErrorLogger as its listener and returned by
     * getAdEventSender, so errors logged through ErrorLogger and events sent by callers reach one
     * object.
     */
    private AdEventTracker adEventSender;
    /**
     * Bound to the looper of the thread started in the constructor; after shutdown quits that
     * looper, work posted to this handler is no longer run.
     */
    private Handler connectorHandler;
    /**
     * Injected by the caller and used without a null check by getUtilsJs, getWebViewJs, getConfig
     * and getCommonConfig.
     */
    private ValueLoader valueLoader;
    /**
     * Set to null by shutdown; createJsContext reads it at call time, so each JsContext keeps
     * whichever bridge existed when it was made.
     */
    private JsBridge jsBridge;
    /**
     * Supplies the field finder used by the field lookups and listener helpers, and the field
     * searcher used by the ObjectField and getAllStrings methods.
     */
    private ReflectionHolder reflectionHolder;

    /**
     * The steps run in a fixed order: the thread must be started before its looper is read, and
     * the handler must exist before the tracker that receives it is built.
     */
    public AgentImpl(final Context context, ValueLoader valueLoader, EventDispatcher2 eventDispatcher, EventTracker eventTracker) {
        // The thread name is produced by decodeString; intern returns the canonical pooled String
        // equal to the decoded text.
        HandlerThread thread = new HandlerThread(decodeString("\u18e5\u9733\u2490\uc438\u2c5f\u6f20\ue772\u270d\u2ca3\ub478\ud43c\ucea8\u19f9\uaf81\u7f6a\uaddb").intern());
        // HandlerThread.getLooper returns null for a thread that has not been started, so this
        // start call has to come before the Handler is built.
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is bound
        // to a live looper when the constructor continues.
        this.connectorHandler = new Handler(thread.getLooper());
        // The tracker receives the connector handler, so work it posts runs on the background
        // thread rather than the caller's thread.
        this.adEventSender = new AdEventTracker(context, connectorHandler, eventDispatcher, eventTracker);
        // ErrorLogger is reached statically, so this registration is not scoped to the instance;
        // log calls made anywhere through ErrorLogger are passed to this tracker.
        ErrorLogger.setListener(this.adEventSender);
        this.jsBridge = new JsBridge(context);
        this.valueLoader = valueLoader;
        this.reflectionHolder = new ReflectionHolder();
    }

    @Override
    public final void shutdown() {
        evenCounter = (oddCounter + 11) % 128;
        int i = evenCounter % 2;
        // Destroys the bridge, then drops the reference, and ends the connector thread once the tasks
        // already posted to it have run. A later createJsContext call would hand a null bridge to the
        // new context.
        this.jsBridge.destroy();
        this.jsBridge = null;
        // quitSafely lets messages that are already due be handled, but drops delayed messages
        // whose time has not yet come and refuses new posts, after which the thread ends.
        this.connectorHandler.getLooper().quitSafely();
        oddCounter = (evenCounter + 117) % 128;
        int i2 = oddCounter % 2;
    }

    @Override
    public final AdEventTracker getAdEventSender() {
        oddCounter = (evenCounter + 27) % 128;
        if (oddCounter % 2 != 0) {
            return this.adEventSender;
        }
        AdEventTracker t = this.adEventSender;
        int i = ((Object[]) null).length;
        return t;
    }

    @Override
    public final void setupFrameListener(FrameListener listener) {
        evenCounter = (oddCounter + 65) % 128;
        if (evenCounter % 2 != 0) {
            FrameDispatcher.getInstance().addListener(listener);
            Object absent = null;
            absent.hashCode();
        } else {
            FrameDispatcher.getInstance().addListener(listener);
        }
    }

    @Override
    public final void removeFrameListener(FrameListener listener) {
        oddCounter = (evenCounter + 123) % 128;
        int i = oddCounter % 2;
        // Removal goes to the same FrameDispatcher singleton, so the listener object passed here
        // must be the one that was registered.
        FrameDispatcher.getInstance().removeListener(listener);
        oddCounter = (evenCounter + 13) % 128;
        int i2 = oddCounter % 2;
    }

    @Deprecated
    @Override
    public final Activity getCurrentActivity() {
        evenCounter = (oddCounter + 79) % 128;
        if (evenCounter % 2 != 0) {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            Object absent = null;
            absent.hashCode();
            return activity;
        }
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    @Override
    public final WebView getAdWebViewFromActivity(Activity activity, int adWebviewId, String className) {
        List<WebView> newWebViews = new ArrayList<>();
        ViewFinder.findInActivityById(activity, WebView.class, adWebviewId, className, true, false, null, newWebViews);
        if (newWebViews.size() > 0) {
            evenCounter = (oddCounter + 101) % 128;
            return evenCounter % 2 != 0 ? (WebView) newWebViews.get(0) : (WebView) newWebViews.get(0);
        } else {
            oddCounter = (evenCounter + 47) % 128;
            return oddCounter % 2 != 0 ? null : null;
        }
    }

    @Override
    public final JSONObject copyJSONObject(JSONObject obj) {
        oddCounter = (evenCounter + 35) % 128;
        return oddCounter % 2 != 0 ? JsonUtils.copyOrEmpty(obj, false) : JsonUtils.copyOrEmpty(obj, false);
    }

    @Override
    public final JSONObject copyJSONObject(JSONObject obj, boolean includeExtra) {
        oddCounter = (evenCounter + 15) % 128;
        if (oddCounter % 2 != 0) {
            return JsonUtils.copyOrEmpty(obj, includeExtra);
        }
        JSONObject copy = JsonUtils.copyOrEmpty(obj, includeExtra);
        Object[] objArr = null;
        int length = objArr.length;
        return copy;
    }

    @Override
    public final void copyJSONEntries(JSONObject src, JSONObject dest) {
        evenCounter = (oddCounter + 101) % 128;
        if (evenCounter % 2 != 0) {
            JsonUtils.mergeInto(src, dest, false);
        } else {
            JsonUtils.mergeInto(src, dest, false);
        }
        oddCounter = (evenCounter + 107) % 128;
        int i = oddCounter % 2;
    }

    @Override
    public final void copyJSONEntries(JSONObject src, JSONObject dest, boolean includeImpKeys) {
        evenCounter = (oddCounter + 75) % 128;
        if (evenCounter % 2 != 0) {
            JsonUtils.mergeInto(src, dest, includeImpKeys);
            Object[] objArr = null;
            int length = objArr.length;
            return;
        }
        JsonUtils.mergeInto(src, dest, includeImpKeys);
    }

    @Override
    public final String extractPackageNameFromString(String urlString) {
        evenCounter = (oddCounter + 47) % 128;
        int i = evenCounter % 2;
        String packageName = UrlHelper.extractIdentifier(urlString);
        evenCounter = (oddCounter + 33) % 128;
        if (evenCounter % 2 != 0) {
            Object absent = null;
            absent.hashCode();
        }
        return packageName;
    }

    @Override
    public final String getFirstString(Object target, String packagePrefix) {
        oddCounter = (evenCounter + 23) % 128;
        int i = oddCounter % 2;
        String firstString = ViewFieldFinder.findStringFieldOf(target, packagePrefix);
        evenCounter = (oddCounter + 119) % 128;
        int i2 = evenCounter % 2;
        return firstString;
    }

    @Override
    public final String getFirstString(Class clazz, String packagePrefix) {
        evenCounter = (oddCounter + 51) % 128;
        String firstString;
        if (evenCounter % 2 != 0) {
            firstString = ViewFieldFinder.findStringField(clazz, packagePrefix);
            int i = 60 / 0;
        } else {
            firstString = ViewFieldFinder.findStringField(clazz, packagePrefix);
        }
        evenCounter = (oddCounter + 101) % 128;
        if (evenCounter % 2 != 0) {
            int i = 60 / 0;
        }
        return firstString;
    }

    @Override
    public final Field getFirstFieldWithPrefix(Class clazz, String name) {
        oddCounter = (evenCounter + 39) % 128;
        if (oddCounter % 2 != 0) {
        }
        Field field = reflectionHolder.getFieldFinder().findFieldByTypePrefix(clazz, name);
        oddCounter = (evenCounter + 67) % 128;
        if (oddCounter % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Object target, Class<T> type) {
        oddCounter = (evenCounter + 87) % 128;
        boolean findRefsForMVP = oddCounter % 2 != 0;
        Field field = findRefsForMVP ? getFirstFieldOfType(target.getClass(), type, true) : getFirstFieldOfType(target.getClass(), type, false);
        oddCounter = (evenCounter + 69) % 128;
        if (oddCounter % 2 == 0) {
            Object absent = null;
            absent.hashCode();
        }
        return field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type) {
        oddCounter = (evenCounter + 81) % 128;
        if (oddCounter % 2 != 0) {
        }
        Field field = getFirstFieldOfType(clazz, type, true);
        evenCounter = (oddCounter + 63) % 128;
        if (evenCounter % 2 != 0) {
            Object absent = null;
            absent.hashCode();
        }
        return field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, boolean filterStatic) {
        evenCounter = (oddCounter + 111) % 128;
        int i = evenCounter % 2;
        Field field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, 0, filterStatic, 0, 0, false, 0);
        oddCounter = (evenCounter + 71) % 128;
        return oddCounter % 2 != 0 ? field : field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, int stopAfterCount) {
        evenCounter = (oddCounter + 5) % 128;
        boolean findHiddenItems = evenCounter % 2 != 0;
        boolean findRefsForMVP = findHiddenItems;
        Field field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, 0, true, skipCount, stopAfterCount, findRefsForMVP, findRefsForMVP ? 1 : 0);
        return field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, boolean filterStatic, int skipCount, int stopAfterCount) {
        oddCounter = (evenCounter + 85) % 128;
        Field field;
        if (oddCounter % 2 != 0) {
            field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, 0, filterStatic, skipCount, stopAfterCount, false, 0);
        } else {
            field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, 1, filterStatic, skipCount, stopAfterCount, false, 0);
        }
        evenCounter = (oddCounter + 29) % 128;
        return evenCounter % 2 != 0 ? field : field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount) {
        evenCounter = (oddCounter + 21) % 128;
        boolean findHiddenItems = evenCounter % 2 == 0;
        Field field = findHiddenItems ? getFirstFieldOfType(clazz, type, skipCount, true) : getFirstFieldOfType(clazz, type, skipCount, false);
        oddCounter = (evenCounter + 81) % 128;
        return oddCounter % 2 != 0 ? field : field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic) {
        evenCounter = (oddCounter + 31) % 128;
        int i = evenCounter % 2;
        Field field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, skipCount, filterStatic, 0, 0, false, 0);
        evenCounter = (oddCounter + 95) % 128;
        return evenCounter % 2 == 0 ? field : field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, int ignorePublicCount, int stopAfterCount) {
        evenCounter = (oddCounter + 113) % 128;
        Field field;
        if (evenCounter % 2 != 0) {
            field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, skipCount, false, ignorePublicCount, stopAfterCount, false, 1);
        } else {
            field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, skipCount, true, ignorePublicCount, stopAfterCount, false, 0);
        }
        return field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic, int ignorePublicCount, int stopAfterCount) {
        oddCounter = (evenCounter + 111) % 128;
        int i = oddCounter % 2;
        Field field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, skipCount, filterStatic, ignorePublicCount, stopAfterCount, false, 0);
        evenCounter = (oddCounter + 53) % 128;
        return evenCounter % 2 != 0 ? field : field;
    }

    @Override
    public final <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic, int ignorePublicCount, int stopAfterCount, boolean ignoreReferencedField,
            int searchMode) {
        evenCounter = (oddCounter + 41) % 128;
        int i = evenCounter % 2;
        Field field = reflectionHolder.getFieldFinder().findFieldByType(clazz, type, skipCount, filterStatic, ignorePublicCount, stopAfterCount, ignoreReferencedField, searchMode);
        evenCounter = (oddCounter + 23) % 128;
        if (evenCounter % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return field;
    }

    @Override
    public final <T> Field getField(Class clazz, FieldDefinition fieldDefinition) {
        evenCounter = (oddCounter + 95) % 128;
        int i = evenCounter % 2;
        Field field = reflectionHolder.getFieldFinder().findField(clazz, fieldDefinition);
        evenCounter = (oddCounter + 115) % 128;
        if (evenCounter % 2 != 0) {
            int i2 = 45 / 0;
        }
        return field;
    }

    @Override
    public final List<Field> getFields(Class clazz, FieldDefinition fieldDefinition) {
        oddCounter = (evenCounter + 1) % 128;
        List<Field> fields;
        if (oddCounter % 2 == 0) {
            fields = reflectionHolder.getFieldFinder().findFields(clazz, fieldDefinition);
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            fields = reflectionHolder.getFieldFinder().findFields(clazz, fieldDefinition);
        }
        oddCounter = (evenCounter + 21) % 128;
        if (oddCounter % 2 != 0) {
            return fields;
        }
        Object[] objArr = null;
        int length = objArr.length;
        return fields;
    }

    @Override
    public final FieldDefinitionBuilder createFieldDefBuilder() {
        evenCounter = (oddCounter + 123) % 128;
        if (evenCounter % 2 != 0) {
            FieldDefinitionBuilder builder = ViewFieldFinder.newBuilder();
            int i = 39 / 0;
            return builder;
        }
        return ViewFieldFinder.newBuilder();
    }

    @Override
    public final Field[] combineFields(Field[] fields1, Field[] fields2) {
        oddCounter = (evenCounter + 77) % 128;
        if (oddCounter % 2 != 0) {
        }
        Field[] combined = ViewFieldFinder.concatFields(fields1, fields2);
        oddCounter = (evenCounter + 71) % 128;
        return oddCounter % 2 == 0 ? combined : combined;
    }

    @Override
    public final long currentTimeInMilis() {
        oddCounter = (evenCounter + 23) % 128;
        if (oddCounter % 2 == 0) {
            long currentTimeMillis = UrlHelper.currentTimeMillis();
            Object[] objArr = null;
            int length = objArr.length;
            return currentTimeMillis;
        }
        return UrlHelper.currentTimeMillis();
    }

    @Override
    public final synchronized JSONObject getLastTouch() {
        oddCounter = (evenCounter + 91) % 128;
        if (oddCounter % 2 != 0) {
        }
        // The Span from the TouchOverlay singleton is used without a null check; a null span would
        // throw NullPointerException in the next line.
        Span span = TouchOverlay.getInstance().getLastTouch();
        // The span's offset, length, timestamp and duration are passed to buildEntry in that
        // order, and its result is the returned entry.
        JSONObject entry = JsonUtils.buildEntry(span.getOffset(), span.getLength(), span.getTimestamp(), span.getDuration());
        evenCounter = (oddCounter + 65) % 128;
        return evenCounter % 2 != 0 ? entry : entry;
    }

    @Override
    public final String getQueryParameter(String url, String names) {
        oddCounter = (evenCounter + 103) % 128;
        if (oddCounter % 2 == 0) {
            String queryParam = UrlHelper.getQueryParam(url, names);
            int i = ((Object[]) null).length;
            return queryParam;
        }
        String queryParam = UrlHelper.getQueryParam(url, names);
        oddCounter = (evenCounter + 47) % 128;
        return oddCounter % 2 != 0 ? queryParam : queryParam;
    }

    @Override
    public final List<String> getAllUrlsFromHtml(String data, String startToken) {
        evenCounter = (oddCounter + 23) % 128;
        int i = evenCounter % 2;
        List<String> urls = UrlHelper.splitKeepingDelimiter(data, startToken);
        oddCounter = (evenCounter + 121) % 128;
        if (oddCounter % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return urls;
    }

    @Override
    public final int versionCompare(String v1, String v2) {
        evenCounter = (oddCounter + 7) % 128;
        if (evenCounter % 2 != 0) {
            int result = UrlHelper.compareVersions(v1, v2);
            int i = 13 / 0;
            return result;
        }
        return UrlHelper.compareVersions(v1, v2);
    }

    @Override
    public final <T> ObjectField<T> createObjectField(Field field, Object key) {
        evenCounter = (oddCounter + 29) % 128;
        if (evenCounter % 2 != 0) {
            ObjectField objectField = reflectionHolder.getFieldSearcher().createObjectField(field, key);
            int i = 71 / 0;
            return objectField;
        }
        return reflectionHolder.getFieldSearcher().createObjectField(field, key);
    }

    @Override
    public final <T> ObjectField<T> getObjectField(Object target, ObjectFieldChecker fieldChecker, FieldGetter fieldGetter, List<String> typeHints, int depth) {
        oddCounter = (evenCounter + 95) % 128;
        int i = oddCounter % 2;
        ObjectField objectField = getObjectField(target, fieldChecker, fieldGetter, typeHints, depth, true);
        oddCounter = (evenCounter + 1) % 128;
        return oddCounter % 2 != 0 ? objectField : objectField;
    }

    @Override
    public final <T> ObjectField<T> getObjectField(Object target, ObjectFieldChecker fieldChecker, FieldGetter fieldGetter, List<String> typeHints, int depth, boolean acceptAny) {
        evenCounter = (oddCounter + 31) % 128;
        int i = evenCounter % 2;
        ObjectField objectField = reflectionHolder.getFieldSearcher().getObjectField(target, fieldChecker, fieldGetter, typeHints, depth, acceptAny);
        evenCounter = (oddCounter + 9) % 128;
        return evenCounter % 2 != 0 ? objectField : objectField;
    }

    @Override
    public final boolean isViewVisible(View view) {
        oddCounter = (evenCounter + 17) % 128;
        boolean isViewVisible;
        if (oddCounter % 2 != 0) {
            isViewVisible = reflectionHolder.getFieldFinder().isViewVisible(view);
        } else {
            isViewVisible = reflectionHolder.getFieldFinder().isViewVisible(view);
            int i = 74 / 0;
        }
        oddCounter = (evenCounter + 77) % 128;
        int i2 = oddCounter % 2;
        return isViewVisible;
    }

    @Override
    public final View.OnClickListener getOnClickListener(View view) {
        evenCounter = (oddCounter + 77) % 128;
        int i = evenCounter % 2;
        View.OnClickListener clickListener = reflectionHolder.getFieldFinder().getClickListener(view);
        oddCounter = (evenCounter + 67) % 128;
        return oddCounter % 2 != 0 ? clickListener : clickListener;
    }

    @Override
    public final View.OnTouchListener getOnTouchListener(View view) {
        evenCounter = (oddCounter + 119) % 128;
        if (evenCounter % 2 != 0) {
            View.OnTouchListener touchListener = reflectionHolder.getFieldFinder().getTouchListener(view);
            Object absent = null;
            absent.hashCode();
            return touchListener;
        }
        return reflectionHolder.getFieldFinder().getTouchListener(view);
    }

    @Override
    public final void replaceOnClickListener(View view, View.OnClickListener listener) {
        View.OnClickListener currentListener = reflectionHolder.getFieldFinder().getClickListener(view);
        if (currentListener != null) {
            evenCounter = (oddCounter + 123) % 128;
            if (evenCounter % 2 == 0) {
                if (!(currentListener instanceof ChainedOnClickListener)) {
                    view.setOnClickListener(new ChainedOnClickListener(currentListener, listener));
                }
            } else {
                boolean chained = currentListener instanceof ChainedOnClickListener;
                Object[] objArr = null;
                int length = objArr.length;
                if (!chained) {
                    view.setOnClickListener(new ChainedOnClickListener(currentListener, listener));
                }
            }
        }
        evenCounter = (oddCounter + 31) % 128;
        if (evenCounter % 2 != 0) {
            int i = 67 / 0;
        }
    }

    @Override
    public final void replaceOnTouchListener(View view, View.OnTouchListener listener) {
        oddCounter = (evenCounter + 89) % 128;
        if (oddCounter % 2 != 0) {
        }
        View.OnTouchListener currentListener = reflectionHolder.getFieldFinder().getTouchListener(view);
        if (currentListener != null && !(currentListener instanceof ChainedOnTouchListener)) {
            view.setOnTouchListener(new ChainedOnTouchListener(currentListener, listener));
        }
        evenCounter = (oddCounter + 39) % 128;
        int i = evenCounter % 2;
    }

    @Override
    public final void replaceOnMediaCompletionListener(View videoView, MediaPlayer.OnCompletionListener listener) {
        oddCounter = (evenCounter + 99) % 128;
        if (oddCounter % 2 != 0) {
        }
        reflectionHolder.getFieldFinder().wrapCompletionListener(videoView.getClass(), videoView, listener);
        oddCounter = (evenCounter + 53) % 128;
        if (oddCounter % 2 == 0) {
            int i = 39 / 0;
        }
    }

    @Override
    public final void replaceOnMediaCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener) {
        evenCounter = (oddCounter + 87) % 128;
        if (evenCounter % 2 != 0) {
        }
        reflectionHolder.getFieldFinder().wrapCompletionListener(MediaPlayer.class, mediaPlayer, listener);
        oddCounter = (evenCounter + 115) % 128;
        if (oddCounter % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    @Override
    public final void replaceOnMediaPreparedListener(View videoView, MediaPlayer.OnPreparedListener listener) {
        evenCounter = (oddCounter + 47) % 128;
        if (evenCounter % 2 != 0) {
            reflectionHolder.getFieldFinder().wrapPreparedListener(videoView, listener);
            int i = 18 / 0;
            return;
        }
        reflectionHolder.getFieldFinder().wrapPreparedListener(videoView, listener);
    }

    @Override
    public final boolean isProde() {
        evenCounter = (oddCounter + 27) % 128;
        int i = evenCounter % 2;
        boolean isProduction = Prode.isProduction();
        oddCounter = (evenCounter + 37) % 128;
        return oddCounter % 2 != 0 ? isProduction : isProduction;
    }

    @Override
    public final void sendErrorForIntegration(String name, String namespace, String message, Throwable throwable) {
        oddCounter = (evenCounter + 51) % 128;
        if (oddCounter % 2 != 0) {
            sendErrorForIntegration(name, namespace, message, throwable, null);
            return;
        }
        sendErrorForIntegration(name, namespace, message, throwable, null);
        Object absent = null;
        absent.hashCode();
    }

    @Override
    public final void sendErrorForIntegration(String name, String namespace, String message, Throwable throwable, JSONObject context) {
        oddCounter = (evenCounter + 29) % 128;
        if (oddCounter % 2 != 0) {
        }
        ErrorLogger.logWithData(name, namespace, message, throwable, context);
        evenCounter = (oddCounter + 59) % 128;
        if (evenCounter % 2 != 0) {
            int i = 40 / 0;
        }
    }

    @Override
    public final String getUtilsJs(String nameSpace, String fieldName, OnValueReceivedListener valueListener) {
        oddCounter = (evenCounter + 47) % 128;
        String value;
        if (oddCounter % 2 == 0) {
            value = valueLoader.fetchValue(nameSpace, fieldName, valueListener);
            int i = 20 / 0;
        } else {
            value = valueLoader.fetchValue(nameSpace, fieldName, valueListener);
        }
        evenCounter = (oddCounter + 5) % 128;
        int i2 = evenCounter % 2;
        return value;
    }

    @Override
    public final String getWebViewJs(String nameSpace, String fieldName, OnValueReceivedListener valueListener) {
        evenCounter = (oddCounter + 57) % 128;
        if (evenCounter % 2 != 0) {
            String value = valueLoader.fetchValueFast(nameSpace, fieldName, valueListener);
            int i = 15 / 0;
            return value;
        }
        return valueLoader.fetchValueFast(nameSpace, fieldName, valueListener);
    }

    @Override
    public final JsContext createJsContext(String webView) {
        JsFunctionContext jsFunctionContext = new JsFunctionContext(jsBridge, webView);
        evenCounter = (oddCounter + 93) % 128;
        if (evenCounter % 2 == 0) {
            return jsFunctionContext;
        }
        int i = 34 / 0;
        return jsFunctionContext;
    }

    @Override
    public final void removeImpExtraEnrtiesFromJson(JSONObject source) {
        oddCounter = (evenCounter + 5) % 128;
        if (oddCounter % 2 != 0) {
        }
        UrlHelper.removeKnownKeys(source);
        oddCounter = (evenCounter + 15) % 128;
        if (oddCounter % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    @Override
    public final JSONObject getImpExtra(JSONObject source) {
        evenCounter = (oddCounter + 121) % 128;
        if (evenCounter % 2 != 0) {
            JSONObject impExtra = UrlHelper.pickKnownKeys(source);
            Object absent = null;
            absent.hashCode();
            return impExtra;
        }
        JSONObject impExtra = UrlHelper.pickKnownKeys(source);
        oddCounter = (evenCounter + 29) % 128;
        return oddCounter % 2 == 0 ? impExtra : impExtra;
    }

    @Override
    public final boolean hasImpExtra(JSONObject source) {
        oddCounter = (evenCounter + 97) % 128;
        boolean hasAnyNonEmptyValue = oddCounter % 2 == 0 ? UrlHelper.hasAnyNonEmptyValue(source) : UrlHelper.hasAnyNonEmptyValue(source);
        evenCounter = (oddCounter + 29) % 128;
        if (evenCounter % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return hasAnyNonEmptyValue;
    }

    @Override
    public final Handler getConnectorHandler() {
        oddCounter = (evenCounter + 15) % 128;
        if (oddCounter % 2 != 0) {
        }
        Handler handler = connectorHandler;
        evenCounter = (oddCounter + 33) % 128;
        return evenCounter % 2 != 0 ? handler : handler;
    }

    @Override
    public final Handler getMainHandler() {
        oddCounter = (evenCounter + 67) % 128;
        if (oddCounter % 2 == 0) {
            Handler mainHandler = ThreadPoster.getMainHandler();
            int i = 40 / 0;
            return mainHandler;
        }
        return ThreadPoster.getMainHandler();
    }

    @Override
    public final <T> T getObject(Class domainClass, Object target, FieldDefinition fieldDefinition, T defaultValue) throws Exception {
        Field field = getField(domainClass, fieldDefinition);
        if (field != null) {
            // The cast is unchecked, so a type mismatch shows up as ClassCastException at the
            // caller's assignment. IllegalAccessException from Field.get propagates through the
            // declared throws Exception.
            defaultValue = (T) field.get(target);
            oddCounter = (evenCounter + 81) % 128;
            if (oddCounter % 2 == 0) {
                Object absent = null;
                absent.hashCode();
            }
        } else {
            evenCounter = (oddCounter + 81) % 128;
            int i = evenCounter % 2;
        }
        return defaultValue;
    }

    @Override
    public final String getConfig(String namespace, String name, OnValueReceivedListener onValueReceivedListener) {
        evenCounter = (oddCounter + 5) % 128;
        if (evenCounter % 2 != 0) {
            String value = valueLoader.fetchValueSecure(namespace, name, onValueReceivedListener);
            Object absent = null;
            absent.hashCode();
            return value;
        }
        return valueLoader.fetchValueSecure(namespace, name, onValueReceivedListener);
    }

    @Override
    public final JSONObject getCommonConfig() {
        evenCounter = (oddCounter + 11) % 128;
        if (evenCounter % 2 == 0) {
            return valueLoader.getEventTracker().getParent().getObject();
        }
        JSONObject commonJson = valueLoader.getEventTracker().getParent().getObject();
        int i = 48 / 0;
        return commonJson;
    }

    @Override
    public final List<String> getAllStrings(Object webview, List<String> fieldNames, int skipCount) {
        evenCounter = (oddCounter + 13) % 128;
        List<String> allStrings;
        if (evenCounter % 2 != 0) {
            allStrings = reflectionHolder.getFieldSearcher().getAllStrings(webview, fieldNames, skipCount);
            Object[] objArr = null;
            int length = objArr.length;
        } else {
            allStrings = reflectionHolder.getFieldSearcher().getAllStrings(webview, fieldNames, skipCount);
        }
        evenCounter = (oddCounter + 53) % 128;
        if (evenCounter % 2 != 0) {
            int i = 63 / 0;
        }
        return allStrings;
    }

    @Override
    public final List<String> getAllRegexMatches(String url, String data) {
        oddCounter = (evenCounter + 11) % 128;
        List<String> matches;
        if (oddCounter % 2 == 0) {
            matches = UrlHelper.findMatches(url, data);
            Object absent = null;
            absent.hashCode();
        } else {
            matches = UrlHelper.findMatches(url, data);
        }
        evenCounter = (oddCounter + 97) % 128;
        if (evenCounter % 2 != 0) {
            int i = 17 / 0;
        }
        return matches;
    }

    @Override
    public final String getFirstRegexMatch(String url, JSONArray data) {
        oddCounter = (evenCounter + 65) % 128;
        if (oddCounter % 2 == 0) {
        }
        String firstMatch = UrlHelper.findFirstMatch(url, data);
        evenCounter = (oddCounter + 7) % 128;
        return evenCounter % 2 != 0 ? firstMatch : firstMatch;
    }

    @Override
    public final boolean matchesOne(String url, JSONArray data) {
        oddCounter = (evenCounter + 95) % 128;
        if (oddCounter % 2 == 0) {
        }
        boolean matchesAny = JsonUtils.matchesAny(url, data);
        oddCounter = (evenCounter + 5) % 128;
        if (oddCounter % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
        }
        return matchesAny;
    }

    @Override
    public final String getFirstKey(JSONObject data, JSONArray ids) {
        evenCounter = (oddCounter + 11) % 128;
        if (evenCounter % 2 != 0) {
        }
        String firstExistingKey = JsonUtils.firstExistingKey(data, ids);
        oddCounter = (evenCounter + 27) % 128;
        if (oddCounter % 2 == 0) {
            Object absent = null;
            absent.hashCode();
        }
        return firstExistingKey;
    }

    @Override
    public final List<String> getAllRegexMatches(String url, JSONArray data) {
        oddCounter = (evenCounter + 13) % 128;
        if (oddCounter % 2 == 0) {
        }
        List<String> matches = UrlHelper.findMatchesAny(url, data);
        evenCounter = (oddCounter + 115) % 128;
        return evenCounter % 2 != 0 ? matches : matches;
    }

    @Override
    public final String getFirstQueryParam(String url, JSONArray paramNames) {
        evenCounter = (oddCounter + 71) % 128;
        if (evenCounter % 2 != 0) {
        }
        String firstValue = UrlHelper.findFirstValue(url, paramNames);
        oddCounter = (evenCounter + 1) % 128;
        if (oddCounter % 2 == 0) {
            int i = 7 / 0;
        }
        return firstValue;
    }

    @Override
    public final Field[] getFields(Object target) {
        oddCounter = (evenCounter + 75) % 128;
        Field[] allFields = oddCounter % 2 != 0 ? ViewFieldFinder.getAllFields(target.getClass(), false, -1) : ViewFieldFinder.getAllFields(target.getClass(), false, -1);
        return allFields;
    }

    @Override
    public final Field[] getFields(Object target, boolean includeStatics) {
        oddCounter = (evenCounter + 121) % 128;
        Field[] allFields;
        if (oddCounter % 2 != 0) {
            allFields = ViewFieldFinder.getAllFields(target.getClass(), includeStatics, -1);
        } else {
            allFields = ViewFieldFinder.getAllFields(target.getClass(), includeStatics, -1);
            Object[] objArr = null;
            int length = objArr.length;
        }
        oddCounter = (evenCounter + 89) % 128;
        if (oddCounter % 2 == 0) {
            Object absent = null;
            absent.hashCode();
        }
        return allFields;
    }

    @Override
    public final <E extends View> E getView(View parentView, Class<E> clazz, boolean flat) {
        E view = null;
        List<E> foundViews = new ArrayList<>();
        ViewFinder.findInView(parentView, clazz, true, flat, null, foundViews);
        if (!foundViews.isEmpty()) {
            oddCounter = (evenCounter + 113) % 128;
            if (oddCounter % 2 != 0) {
            }
            view = foundViews.get(0);
        } else {
            evenCounter = (oddCounter + 115) % 128;
            int i = evenCounter % 2;
        }
        return view;
    }

    @Override
    public final String getFirstString(Object target, JSONArray defs) {
        evenCounter = (oddCounter + 23) % 128;
        if (evenCounter % 2 != 0) {
            Object[] objArr = null;
            int length = objArr.length;
            if (!(defs != null)) {
                return null;
            }
        } else if (defs == null) {
            return null;
        }
        for (int i = 0; i < defs.length(); i++) {
            evenCounter = (oddCounter + 45) % 128;
            int i2 = evenCounter % 2;
            String firstString = ViewFieldFinder.findStringFieldOf(target, defs.optString(i));
            if (firstString != null) {
                evenCounter = (oddCounter + 81) % 128;
                if (evenCounter % 2 != 0) {
                    int i3 = 71 / 0;
                }
                return firstString;
            }
        }
        return null;
    }

    // A simple string decryption
    private static String decodeString(String encoded) {
        oddCounter = (evenCounter + 121) % 128;
        if (oddCounter % 2 != 0) {
        }
        // A null input leaves data null, so data.length below throws NullPointerException; the
        // input must be non-null.
        Object source = (encoded != null) ? encoded.toCharArray() : encoded;
        char[] data = (char[]) source;

        // Output is written at the same indices as the input. The loop reads data[i + 1], so an
        // odd-length input throws ArrayIndexOutOfBoundsException on its last block.
        char[] reusableBuffer = new char[data.length];
        // One two-char block is reused on every pass: it is filled, deciphered in place by
        // decipherBlock, and copied out before the next pair overwrites it.
        char[] rawBytes = new char[2];

        for (int i = 0; i < data.length; i += 2) {
            evenCounter = (oddCounter + 123) % 128;
            int i2 = evenCounter % 2;
            rawBytes[0] = data[i];
            rawBytes[1] = data[i + 1];
            BlockCipher2.decipherBlock(rawBytes, keyWord0, keyWord1, keyWord2, keyWord3);
            reusableBuffer[i] = rawBytes[0];
            reusableBuffer[i + 1] = rawBytes[1];
        }

        // The first decoded char is the text length n, and the result is the n chars after it. For
        // example, with 16 input chars, if the first decoded char is 5, chars 1 to 5 are returned;
        // an n above 15 would make the String constructor throw.
        int trailingPadding = reusableBuffer[0];
        return new String(reusableBuffer, 1, trailingPadding);
    }
}
