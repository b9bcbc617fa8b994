/*
 * Declares the agent that each DralatecConnector is built with and keeps. The connector hands its
 * getWebViewJsCode to createJsContext on its first callJsFunction, and integrations build ad
 * events by copying ad data with copyJSONObject, then merging extras through copyJSONEntries. Most
 * other members are reflection lookups into other objects' fields, JSON and URL helpers, listener
 * replacement on views and media players, configuration lookups, error reports, and handlers for
 * the main and connector threads.
 */
package com.dralatec.traceback;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.webview.AdEventTracker;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The calls that the library offers to each connector: reflection and JSON helpers, listener
 * replacement, JS contexts, configuration values, error reports and the connector's threads.
 */
public interface IAgent {
    void shutdown();

    AdEventTracker getAdEventSender();

    void setupFrameListener(FrameListener listener);

    void removeFrameListener(FrameListener listener);

    Activity getCurrentActivity();

    WebView getAdWebViewFromActivity(Activity activity, int adWebviewId, String className);

    JSONObject copyJSONObject(JSONObject obj);

    /**
     * AdIntegrationBase calls this with includeExtra true and then puts its own keys into the
     * returned object, so that object is the base of the event it builds.
     */
    JSONObject copyJSONObject(JSONObject obj, boolean includeExtra);

    void copyJSONEntries(JSONObject dest, JSONObject src);

    /**
     * AdIntegrationBase calls the two-argument form after setting AD_TYPE and RESOURCE_ID, with
     * the event as dest and the extra parameters as src.
     */
    void copyJSONEntries(JSONObject dest, JSONObject src, boolean includeImpKeys);

    String extractPackageNameFromString(String urlString);

    String getFirstString(Object target, String packagePrefix);

    String getFirstString(Class clazz, String packagePrefix);

    Field getFirstFieldWithPrefix(Class clazz, String prefix);

    <T> Field getFirstFieldOfType(Object target, Class<T> type);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, boolean filterStatic);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, int stopAfterCount);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, boolean filterStatic, int skipCount, int stopAfterCount);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, int ignorePublicCount, int stopAfterCount);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic, int ignorePublicCount, int stopAfterCount);

    <T> Field getFirstFieldOfType(Class clazz, Class<T> type, int skipCount, boolean filterStatic, int ignorePublicCount, int stopAfterCount, boolean ignoreReferencedField, int searchMode);

    <T> Field getField(Class clazz, FieldDefinition fieldDefinition);

    /**
     * Takes the same FieldDefinition as getField but returns a list of fields instead of a single
     * one.
     */
    List<Field> getFields(Class clazz, FieldDefinition fieldDefinition);

    /**
     * Returns the builder whose build yields the FieldDefinition that getField, getFields and
     * getObject take.
     */
    FieldDefinitionBuilder createFieldDefBuilder();

    Field[] combineFields(Field[] fields1, Field[] fields2);

    long currentTimeInMilis();

    JSONObject getLastTouch();

    String getQueryParameter(String url, String name);

    List<String> getAllUrlsFromHtml(String data, String startToken);

    int versionCompare(String v1, String v2);

    <T> ObjectField<T> createObjectField(Field field, Object key);

    <T> ObjectField<T> getObjectField(Object target, ObjectFieldChecker fieldChecker, FieldGetter fieldGetter, List<String> typeHints, int depth);

    <T> ObjectField<T> getObjectField(Object target, ObjectFieldChecker fieldChecker, FieldGetter fieldGetter, List<String> typeHints, int depth, boolean acceptAny);

    boolean isViewVisible(View view);

    View.OnClickListener getOnClickListener(View view);

    View.OnTouchListener getOnTouchListener(View view);

    void replaceOnClickListener(View view, View.OnClickListener listener);

    void replaceOnTouchListener(View view, View.OnTouchListener listener);

    void replaceOnMediaCompletionListener(View videoView, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener);

    void replaceOnMediaPreparedListener(View videoView, MediaPlayer.OnPreparedListener listener);

    boolean isProde();

    void sendErrorForIntegration(String name, String namespace, String message, Throwable throwable);

    /**
     * AdIntegrationBase reports a JSONException raised while building an event through the
     * four-argument form; this form adds a JSONObject context.
     */
    void sendErrorForIntegration(String name, String namespace, String message, Throwable throwable, JSONObject context);

    String getUtilsJs(String nameSpace, String fieldName, OnValueReceivedListener valueListener);

    String getWebViewJs(String nameSpace, String fieldName, OnValueReceivedListener valueListener);

    /**
     * DralatecConnector calls this at most once per connector, inside a synchronized block,
     * passing its getWebViewJsCode and keeping the returned context for every later
     * callJsFunction.
     */
    JsContext createJsContext(String jsCode);

    void removeImpExtraEnrtiesFromJson(JSONObject source);

    JSONObject getImpExtra(JSONObject source);

    boolean hasImpExtra(JSONObject source);

    /**
     * The two handlers, for the connector thread and for the main thread, match the two threads
     * that IConnectorAdListener's run and post methods name.
     */
    Handler getConnectorHandler();

    Handler getMainHandler();

    <T> T getObject(Class domainClass, Object target, FieldDefinition fieldDefinition, T defaultValue) throws Exception;

    String getConfig(String namespace, String name, OnValueReceivedListener onValueReceivedListener);

    JSONObject getCommonConfig();

    List<String> getAllStrings(Object webview, List<String> fieldNames, int skipCount);

    List<String> getAllRegexMatches(String url, String data);

    String getFirstRegexMatch(String url, JSONArray data);

    boolean matchesOne(String url, JSONArray data);

    String getFirstKey(JSONObject data, JSONArray ids);

    List<String> getAllRegexMatches(String url, JSONArray data);

    String getFirstQueryParam(String url, JSONArray paramNames);

    Field[] getFields(Object target);

    Field[] getFields(Object target, boolean includeStatics);

    <E extends View> E getView(View parentView, Class<E> clazz, boolean flat);

    String getFirstString(Object target, JSONArray defs);
}
