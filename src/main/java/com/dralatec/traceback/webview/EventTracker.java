/*
 * Holds a JSON-backed tracking configuration that is seeded from local storage, refreshed over the
 * network by sendEvents, and passed on to three helper readers through setJson. A successful fetch
 * stores a copy of the response and adds timing values to it. It then replaces the live JSON, runs
 * waiting listeners on the main thread and schedules the next fetch. A failed fetch schedules a
 * shorter retry unless the status is 403. Listeners given to schedule wait until a flush marks the
 * tracker running, and after that they are called at once. Storage names, JSON keys and log text
 * are built at runtime from static key tables.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker extends JsonConfigBase {
  private static char[] decodeKey = new char[0];
  private static long decodeSeed = -2723763502465613920L;

  // Lookup table and settings for the strings used by the settings request callback
  private static char[] responseKey = new char[0];
  private static int responseShift = 265;
  private static boolean decodeFromChars = true;
  private static boolean decodeFromBytes = true;

  private SettingsLoader settingsLoader;
  private SessionIdentity sessionIdentity;
  private SettingsReader settingsReader;
  private final boolean enabled = true;
  private final int maxAgeMs = (int)TimeUnit.HOURS.toMillis(24L);
  private final int retryDelayMs = (int)TimeUnit.SECONDS.toMillis(5L);
  private final int sendIntervalMs = (int)TimeUnit.HOURS.toMillis(12L);
  private final double sampleRate = 5.0D;
  private final boolean debugOnly = false;
  
  AsyncKeevaStore prefStorage;
  
  private PageLoader pageLoader;
  private boolean running;
  private boolean debug;
  private EncodedStrings encodedStrings;
  private DeviceInfoBuilder deviceInfoBuilder;
  
  Handler mainHandler;
  
  private List<AdCallback> pendingTasks;
  
  private List<AdCallback> deferredTasks;
  
  public EventTracker(Context context, PageLoader pageLoader, EncodedStrings encodedStrings, SettingsHolder settings,
      boolean debug) {
    super();
    // The store must exist before init below, because loadSettings reads the saved configuration
    // from it during construction.
    this.prefStorage = new AsyncKeevaStore(context, decodeString(0, 28, '\uc74a').intern(), decodeString(28, 20, '\uf445').intern());
    this.pageLoader = pageLoader;
    this.running = false;
    this.debug = debug;
    this.encodedStrings = encodedStrings;
    this.deviceInfoBuilder = new DeviceInfoBuilder(context, settings);
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.init(this.loadSettings(), new RemoteConfig());
    this.pendingTasks = new ArrayList<>();
    this.deferredTasks = new ArrayList<>();
  }
  
  /**
   * The three helpers are built before setJson because the overridden setJson forwards to them and
   * would hit null fields otherwise.
   */
  private synchronized void init(JSONObject jsonData, RemoteConfig parent) {
    this.settingsReader = new SettingsReader(parent);
    this.settingsLoader = new SettingsLoader(parent);
    this.sessionIdentity = new SessionIdentity(parent);
    this.setJson(jsonData);
    this.setParent(parent);
  }

  public final boolean isDebug() {
    return this.debug;
  }

  public final synchronized TraceConfig getTraceConfig() {
    SettingsReader reader = this.settingsReader;
    // Builds a fresh TraceConfig on each call, taking names, lengths and items from the reader's
    // parent and the two flags from the reader itself.
    return (new TraceConfig()).setNames(reader.getParent().getNames()).setMaxLength(reader.getParent().getMaxLength()).setItems(reader.getParent().getList()).setMinLength(reader.getParent().getMinLength()).setEnabled(reader.getBooleanSetting()).setVerbose(reader.getDefaultBooleanSetting());
  }

  public final synchronized TracebackSettings getSettings(boolean isPreviewMode) {
    return this.settingsLoader.buildSettings(isPreviewMode);
  }
  
  public final synchronized SessionIdentifier getSessionIdentifier() {
    return this.sessionIdentity.getSessionInfo();
  }
  
  @Override
  public final synchronized void setJson(JSONObject jsonData) {
    super.setJson(jsonData);
    this.settingsReader.setJson(jsonData);
    this.settingsLoader.setJson(jsonData);
    this.sessionIdentity.setJson(jsonData);
  }

  public final synchronized void setRunning(boolean value) {
    this.running = value;
  }
  
  public final synchronized boolean isRunning() {
    return this.running;
  }
  
  public final void dispatch(ValueLoader request, final AdCallback listener) {
    final EventTracker tracker = this;
    // The listener receives this tracker only when the parent's load runs the wrapped runnable.
    getParent().load(request, new SafeRunnable() {
          @Override
          public final void safeRun() {
            listener.onAdProcessed(tracker);
          }
        });
  }
  
  private JSONObject loadSettings() {
    // If nothing is stored, or the stored text is not valid JSON, the method falls back to an
    // empty object. The tracker therefore always starts with non-null JSON.
    String configStr = this.prefStorage.getValue(decodeString(48, 13, '\u2cfa').intern());
    if (configStr != null) {
      try {
        return new JSONObject(configStr);
      } catch (JSONException e) {
        // stored settings are unreadable, start with empty ones
      }
    }
    return new JSONObject();
  }
  
  public final void sendEvents() {
    // Running is cleared so that schedule queues new listeners until a response has been applied
    // and flushQueues sets it back.
    setRunning(false);
    JSONObject deviceInfo = new JSONObject();
    try {
      // If building the device info throws, the error is logged and an empty object is sent
      // instead.
      deviceInfo = deviceInfoBuilder.buildDeviceInfo(new JSONObject(), pageLoader.getStore().isConnected(), true, false);
    } catch (JSONException e) {
      LogUtils.LogError(decodeString(61, 19, '\0').intern(), decodeString(80, 25, '\0').intern(), e);
    }
    pageLoader.load(encodedStrings.join(decodeString(105, 6, '\uf943').intern()), deviceInfo, new ResultCallback() {
          @Override
          public final void onSuccess(HttpResponse response) {
            try {
              int status = response.getStatus().getCode();
              String statusMessage = response.getStatus().getMessage();
              // Only 2xx counts as success. For example, 304 goes to onFailure and, since it is
              // not 403, retries after getRetryDelayMs (5,000 ms by default). This early return
              // skips flushQueues.
              if (status < 200 || status > 299) {
                this.onFailure(response, statusMessage);
                return;
              }
              JSONObject responseJson = response.getBodyJson();
              LogUtils.LogDebug(decodeResponseString(127, null, null, "").intern(), decodeResponseString(127, null, null, "").intern(), responseJson);
              // The copy is made before the timing fields are added, so the stored configuration
              // never contains them. One field is also removed from the stored copy.
              JSONObject updatedConfig = JsonUtils.copy(responseJson);
              updatedConfig.remove(decodeResponseString(127, null, null, "").intern());
              prefStorage.putAsync(decodeResponseString(127, null, null, "").intern(), updatedConfig.toString());
              responseJson.put(decodeResponseString(127, null, null, "").intern(), UrlHelper.currentTimeMillis());
              responseJson.put(decodeResponseString(127, null, null, "").intern(), UrlHelper.getElapsedRealtime());
              // Adds half of the request's elapsed time to the stored value. For example, 1000
              // with an elapsed time of 300 becomes 1150.
              addHalfElapsed(responseJson, response.getElapsedTime());
              // The response becomes the live configuration for every helper, and the getters
              // below read its values from now on.
              setJson(responseJson);
            } catch (Exception e) {
              // Parse or storage errors are only logged; the flush and the next scheduled fetch
              // still happen.
              ErrorLogger.logError(decodeResponseString(127, null, null, "").intern(), decodeResponseString(127, null, null, "").intern(), e, false);
            }
            flushQueues();
            // The next fetch comes after getSendIntervalMs, which defaults to 43,200,000 ms (12 h)
            // unless the configuration overrides it.
            scheduleRetry(getSendIntervalMs());
          }

          @Override
          public final void onFailure(HttpResponse response, String body) {
            // A null response maps to -1, which is not 403, so it is retried.
            int errorCode = response != null ? response.getStatus().getCode() : -1;
            String message = decodeResponseString(127, null, null, "").intern() + errorCode;
            LogUtils.LogError(decodeResponseString(127, null, null, "").intern(), message);
            // a 403 response stops further attempts
            if (errorCode != 403) {
              scheduleRetry(getRetryDelayMs());
            }
          }

          private void scheduleRetry(final int delayMs) {
            // Locks the outer tracker so mainHandler is read under the same monitor as the other
            // synchronized members. The retry calls sendEvents on a background thread after the
            // delay.
            synchronized (EventTracker.this) {
              if (mainHandler != null) {
                ThreadPoster.postToBackgroundDelayed(new SafeRunnable() {
                      @Override
                      public final void safeRun() {
                        sendEvents();
                      }
                    }, delayMs);
              }
            }
          }
        });
  }

  /**
   * Runs on the main looper, the same thread as schedule's runnable, so both lists are only
   * touched there. Pending listeners run once and are cleared. Deferred listeners are kept and
   * called again on every flush.
   */
  final synchronized void flushQueues() {
    if (this.mainHandler != null) {
      final EventTracker tracker = this;
      this.mainHandler.post(new SafeRunnable() {
        @Override
        public final void safeRun() {
          tracker.setRunning(true);
          for (AdCallback callback : tracker.pendingTasks) {
            callback.onAdProcessed(tracker);
          }
          tracker.pendingTasks.clear();
          for (AdCallback callback : tracker.deferredTasks) {
            callback.onAdProcessed(tracker);
          }
        }
      });
    }
  }
  
  /**
   * A deferred listener is always recorded. If it arrives before the first flush, it is not called
   * until that flush and then at each later one. A non-deferred listener that arrives while
   * running is called once and not stored; before that, it waits in pendingTasks.
   */
  public final synchronized void schedule(final AdCallback listener, final boolean deferred) {
    if (this.mainHandler != null) {
      final EventTracker tracker = this;
      this.mainHandler.post(new SafeRunnable() {
        @Override
        public final void safeRun() {
          if (deferred)
            tracker.deferredTasks.add(listener); 
          if (tracker.isRunning()) {
            listener.onAdProcessed(tracker);
          } else if (!deferred) {
            tracker.pendingTasks.add(listener);
          } 
        }
      });
    } 
  }
  
  /**
   * Each getter below reads one key from the current JSON and returns the given fallback when the
   * key is absent.
   */
  public final boolean isCollectingEnabled() {
    return getJson().optBoolean(decodeString(111, 3, '\ube66').intern(), false);
  }
  
  public final double getSampleRate() {
    return getJson().optDouble(decodeString(114, 3, '\0').intern(), this.sampleRate);
  }
  
  public final boolean isAutoSend() {
    return getJson().optBoolean(decodeString(117, 3, '\u0d45').intern(), true);
  }
  
  /**
   * The default of 86,400,000 ms (24 h) fits comfortably in an int.
   */
  public final int getMaxAgeMs() {
    return getJson().optInt(decodeString(120, 3, '\0').intern(), this.maxAgeMs);
  }
  
  public final int getRetryDelayMs() {
    return getJson().optInt(decodeString(123, 3, '\u22b2').intern(), this.retryDelayMs);
  }
  
  public final int getSendIntervalMs() {
    return getJson().optInt(decodeString(126, 3, '\0').intern(), this.sendIntervalMs);
  }
  
  public static List<String> newStringList() {
    return new ArrayList<>();
  }

  // Shifts the stored value by half of the request's elapsed time, if present
  private static void addHalfElapsed(JSONObject json, long elapsedTime) {
    // If the key is missing, the JSON is left untouched. Integer division truncates, so an elapsed
    // time of 301 adds 150.
    if (!json.has(decodeString(129, 3, '\u5446').intern())) {
      return;
    }
    try {
      json.put(decodeString(129, 3, '\u5446').intern(), json.optLong(decodeString(129, 3, '\u5446').intern()) + elapsedTime / 2L);
    } catch (JSONException e) {
      // value is left unchanged
    }
  }
  
  /**
   * Each output char is the key entry at offset+i, XORed with i times the seed and with the mask,
   * then cut to 16 bits. Callers use consecutive slices, such as 0–27 and 28–47.
   */
  static String decodeString(int offset, int length, char mask) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char)(int)(decodeKey[offset + i] ^ i * decodeSeed ^ mask);
    } 
    return new String(chars);
  }

  /**
   * Takes bytes first, then chars, then codes, according to the two flags. Input is read in
   * reverse order, and the offset is added for bytes but subtracted for chars and codes before the
   * shift is removed.
   */
  private static String decodeResponseString(int offset, String chars, int[] codes, String data) {
    try {
      byte[] bytes = data != null ? data.getBytes("") : null;
      char[] charInput = chars != null ? chars.toCharArray() : null;
      char[] key = responseKey;
      int shift = responseShift;
      if (decodeFromBytes) {
        int length = bytes.length;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
          out[i] = (char)(key[bytes[length - 1 - i] + offset] - shift);
        }
        return new String(out);
      }
      if (decodeFromChars) {
        int length = charInput.length;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
          out[i] = (char)(key[charInput[length - 1 - i] - offset] - shift);
        }
        return new String(out);
      }
      int length = codes.length;
      char[] out = new char[length];
      for (int i = 0; i < length; i++) {
        out[i] = (char)(key[codes[length - 1 - i] - offset] - shift);
      }
      return new String(out);
    } catch (Throwable t) {
      // Any Throwable, checked or not, propagates unchanged to the caller.
      throw rethrow(t);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable is thrown as is. The method never
    // returns normally; its return type lets callers write it as a throw statement.
    throw (T) thrown;
  }
}
