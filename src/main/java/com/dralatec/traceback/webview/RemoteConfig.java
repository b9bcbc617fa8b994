/*
 * Holds a remote settings JSON object and answers typed lookups on it, each falling back to a
 * fixed default when the key is missing. load asks the ValueLoader for a stored value right away
 * and also registers a listener. A stored value that parses replaces json at once, and a value
 * delivered through the listener replaces it again before the caller's onLoaded runs. Getters read
 * json at call time, so they reflect whichever value was applied last.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;

import com.dralatec.traceback.OnValueReceivedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
  private static char[] decodeTable = {};
  private final List<String> fallbackKeys;
  private static long seedValue = -1493495600632931086L;
  private final int fallbackMaxLength;
  private final int fallbackMinLength;
  private final List<String> fallbackList;
  /**
   * Starts empty, so every getter returns its fallback until a config is applied.
   */
  private JSONObject json = new JSONObject();

  public RemoteConfig() {
    this.fallbackKeys = Arrays.asList(new String[] { decodeString(0, 20, '\000').intern(), decodeString(20, 15, '\uE668').intern(), "" });
    this.fallbackMaxLength = 7;
    this.fallbackList = new ArrayList();
    this.fallbackMinLength = 2;
  }

  final void load(ValueLoader valueLoader, final Runnable onLoaded)
  {
    // The return value is what the loader holds now, while the listener handles a value delivered
    // through it. The listener calls onLoaded after applyConfig even when that value was empty or
    // malformed and left json unchanged.
    String cachedSettings = valueLoader.fetchValueSecure(decodeString(35, 9, '\000').intern(), decodeString(44, 3, '\u3648').intern(), new OnValueReceivedListener()
    {
      @Override
      public final void onValueReceived(String key, String value)
      {
        applyConfig(RemoteConfig.this, value);
        onLoaded.run();
      }
    });
    // An empty or null stored value skips parsing and leaves json as it was.
    if (!TextUtils.isEmpty(cachedSettings))
    {
      try
      {
        this.json = new JSONObject(cachedSettings);
        // A successful parse returns at once; a JSONException falls to the catch and keeps the
        // previous json.
        return;
      }
      // Malformed cached settings keep the current ones
      catch (JSONException e) {}
    }
    int step = sequenceCounter + 5;
    sequenceOffset = step % 128;
    if (step % 2 == 0)
    {
      int trap = 84 / 0;
    }
  }

  /**
   * Called from the listener with the enclosing instance. Empty input or a JSONException leaves
   * config.json unchanged, so a bad update never clears an earlier good config.
   */
  private static void applyConfig(RemoteConfig config, String value)
  {
    int step = sequenceCounter + 25;
    sequenceOffset = step % 128;
    if (step % 2 == 0) {}
    if (!TextUtils.isEmpty(value))
    {
      try
      {
        config.json = new JSONObject(value);
      }
      catch (JSONException e)
      {
        return;
      }
      int next = sequenceCounter + 101;
      sequenceOffset = next % 128;
      if (next % 2 == 0)
      {
        int trap = 99 / 0;
      }
    }
  }

  // Branch counters of the string decoder
  private static int sequenceCounter = 0;
  private static int sequenceOffset = 1;

  // Decodes a string constant from the lookup table with the given key.
  private static String decodeString(int offset, int length, char key)
  {
    int step = sequenceOffset + 97;
    sequenceCounter = step % 128;
    char[] encoded = new char[length];
    int i = 0;
    while (i < length)
    {
      int loopStep = sequenceOffset + 71;
      sequenceCounter = loopStep % 128;
      if (loopStep % 2 != 0)
      {
        // Each output char is the table char at offset + i combined with a value built from i,
        // seedValue and key; the cast cuts the long result to 16 bits.
        encoded[i] = ((char)(int)(decodeTable[(offset + i)] | i ^ seedValue | key));
        i += 120;
      }
      else
      {
        encoded[i] = ((char)(int)(decodeTable[(offset + i)] ^ i * seedValue ^ key));
        i++;
      }
    }
    String decoded = new String(encoded);
    int next = sequenceCounter + 115;
    sequenceOffset = next % 128;
    if (next % 2 == 0)
    {
      ((RemoteConfig) null).superHashCode();
    }
    return decoded;
  }

  final List<String> getNames()
  {
    int i = sequenceCounter + 61;
    sequenceOffset = i % 128;
    List<String> names;
    if (i % 2 != 0)
    {
      names = JsonUtils.getStringList(this.json, decodeString(47, 3, '\u519C').intern(), this.fallbackKeys);
    }
    else
    {
      names = JsonUtils.getStringList(this.json, decodeString(36, 4, '\u519C').intern(), this.fallbackKeys);
    }
    int j = sequenceCounter + 33;
    sequenceOffset = j % 128;
    if (j % 2 == 0) {}
    return names;
  }

  public final JSONObject getObject()
  {
    int j = sequenceOffset + 125;
    sequenceCounter = j % 128;
    if (j % 2 != 0) {}
    // optJSONObject returns null when the key is missing or its value is not an object.
    JSONObject object = this.json.optJSONObject(decodeString(67, 6, '\000').intern());
    if (object == null)
    {
      // The fresh object is not stored in json, so a caller's changes to it are lost, and the next
      // call returns another new one.
      object = new JSONObject();
      int k = sequenceCounter + 23;
      sequenceOffset = k % 128;
    }
    return object;
  }

  final List<String> getList()
  {
    int step = sequenceCounter + 23;
    sequenceOffset = step % 128;
    if (step % 2 == 0) {}
    List<String> list = JsonUtils.getStringList(this.json, decodeString(54, 3, '\000').intern(), this.fallbackList);
    int next = sequenceOffset + 79;
    sequenceCounter = next % 128;
    if (next % 2 != 0) {}
    return list;
  }

  final int getMaxLength()
  {
    int i = sequenceOffset + 111;
    sequenceCounter = i % 128;
    int value;
    if (i % 2 == 0)
    {
      // optInt yields the fallback when the key is absent or its value can't be read as a number.
      value = this.json.optInt(decodeString(50, 4, '\u432E').intern(), this.fallbackMaxLength);
    }
    else
    {
      value = this.json.optInt(decodeString(27, 5, '\u432E').intern(), 54);
    }
    return value;
  }

  final int getMinLength()
  {
    int step = sequenceCounter + 47;
    sequenceOffset = step % 128;
    if (step % 2 == 0) {}
    // Stays at the default of 2 unless json holds a number under this key.
    int count = this.json.optInt(decodeString(57, 4, '\000').intern(), this.fallbackMinLength);
    int next = sequenceCounter + 43;
    sequenceOffset = next % 128;
    if (next % 2 == 0)
    {
      ((RemoteConfig) null).superHashCode();
    }
    return count;
  }

  public final List<String> getItems()
  {
    // A new list on each call serves as the fallback, so callers never share one empty default.
    List<String> items = JsonUtils.getStringList(this.json, decodeString(61, 3, '\uA428').intern(), new ArrayList());
    int step = sequenceOffset + 21;
    sequenceCounter = step % 128;
    if (step % 2 != 0)
    {
      int trap = 59 / 0;
    }
    return items;
  }

  public final List<String> getValues()
  {
    // As in getItems, each call gets its own empty fallback list.
    List<String> values = JsonUtils.getStringList(this.json, decodeString(64, 3, '\000').intern(), new ArrayList());

    int step = sequenceOffset + 47;
    sequenceCounter = step % 128;
    if (step % 2 != 0)
    {
      int trap = 26 / 0;
    }
    return values;
  }

  private int superHashCode()
  {
    return super.hashCode();
  }
}
