/*
 * Collects the URLs and type of one ad creative and turns them into a JSON object. Callers add
 * URLs one at a time or as lists. Each add keeps only the first copy of a non-empty URL, in
 * insertion order, so every list holds distinct entries. toJSONObject writes only the non-empty
 * lists, and gives destination and final URLs a single-value key when just one is known. The
 * static initializer fills the decode table before the log tag is built from it.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.ICreativeInfo;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlCreativeInfo implements ICreativeInfo {

    /**
     * The four decode fields are set together in initDecodeKeys and read by decode; the two flags
     * choose which of decode's input arrays it reads.
     */
    private static boolean useAltDecode;
    private static int decodeShift;
    private static boolean useXorDecode;
    private static char[] decodeKeys;

    private static final String TAG;

    /**
     * Stays null until setCreativeType gets a non-null value, and toJSONObject then omits the type
     * key.
     */
    private Advertising.CreativeType creativeType;
    /**
     * Each list starts empty and is filled through the add methods, so toJSONObject can call
     * size() on them directly.
     */
    private List<String> sourceUrls = new ArrayList<String>();
    private List<String> destUrls = new ArrayList<String>();
    private List<String> finalUrls = new ArrayList<String>();
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> endCardImageUrls = new ArrayList<String>();
    private List<String> iconUrls = new ArrayList<String>();
    private List<String> videoUrls = new ArrayList<String>();

    static {
        // Must run before TAG is built, because decode reads the table and shift set here;
        // swapping these two lines would leave the table null during that call.
        initDecodeKeys();
        TAG = decode(127, null, null,
                "").intern();
    }
    
    @Override
    public void addSourceUrl(String url) {
        if (sourceUrls == null) return;
        // A null or empty URL is dropped, and contains() keeps duplicates out, so adding "u" twice
        // leaves one entry; the check scans the whole list each time.
        if (!TextUtils.isEmpty(url) && !sourceUrls.contains(url)) {
            sourceUrls.add(url);
        }
    }

    @Override
    public void addSourceUrlList(List<String> urls) {
        appendUnique(urls, sourceUrls);
    }
    
    @Override
    public void addDestUrl(String url) {
        if (destUrls != null && !TextUtils.isEmpty(url) && !destUrls.contains(url)) {
            destUrls.add(url);
        }
    }

    @Override
    public void addDestUrlList(List<String> urls) {
        appendUnique(urls, destUrls);
    }
    
    @Override
    public void addFinalUrl(String url) {
        if (finalUrls != null && !TextUtils.isEmpty(url) && !finalUrls.contains(url)) {
            finalUrls.add(url);
        }
    }

    @Override
    public void addFinalUrlList(List<String> urls) {
        appendUnique(urls, finalUrls);
    }
    
    @Override
    public void addImageUrl(String url) {
        if (imageUrls != null && !TextUtils.isEmpty(url) && !imageUrls.contains(url)) {
            imageUrls.add(url);
        }
    }

    @Override
    public void addImageUrlList(List<String> urls) {
        appendUnique(urls, imageUrls);
    }
    
    @Override
    public void addEndCardImageUrl(String url) {
        if (endCardImageUrls != null && !TextUtils.isEmpty(url) && !endCardImageUrls.contains(url)) {
            endCardImageUrls.add(url);
        }
    }

    @Override
    public void addEndCardImageUrlList(List<String> urls) {
        appendUnique(urls, endCardImageUrls);
    }
    
    @Override
    public void addIconUrl(String url) {
        if (iconUrls != null && !TextUtils.isEmpty(url) && !iconUrls.contains(url)) {
            iconUrls.add(url);
        }
    }

    @Override
    public void addIconUrlList(List<String> urls) {
        appendUnique(urls, iconUrls);
    }
    
    @Override
    public void addVideoUrl(String url) {
        if (videoUrls != null && !TextUtils.isEmpty(url) && !videoUrls.contains(url)) {
            videoUrls.add(url);
        }
    }

    @Override
    public void addVideoUrlList(List<String> urls) {
        appendUnique(urls, videoUrls);
    }
    
    @Override
    public void setCreativeType(Advertising.CreativeType type) {
        // A null type is ignored, so a later null call cannot clear a type already set.
        if (type != null) {
            creativeType = type;
        }
    }
    
    /**
     * Copies source entries into target in order, skipping null, empty and already present URLs,
     * so duplicates inside source also collapse: [a, "", a, b] added to [b] gives [b, a]. A null
     * source does nothing.
     */
    private static void appendUnique(List<String> source, List<String> target) {
        if (source == null) return;
        
        for (String url : source) {
            if (target != null && !TextUtils.isEmpty(url)) {
                if (!target.contains(url)) {
                    target.add(url);
                }
            }
        }
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {            
            // The type is written as its getValue() form and left out entirely while unset.
            if (creativeType != null) {
                json.put(StringDecoder.KEY_CREATIVE_TYPE, creativeType.getValue());
            }
            
            if (sourceUrls.size() > 0) {
                json.put(StringDecoder.KEY_SOURCE_URLS, new JSONArray(sourceUrls));
            }
            
            // With one destination URL only the single-value key is written; with [a, b] the
            // single key gets a and the list key gets [a, b], so the first URL appears in both.
            if (destUrls.size() > 0) {
                json.put(StringDecoder.KEY_DEST_URL, destUrls.get(0));
                if (destUrls.size() > 1) {
                    json.put(StringDecoder.KEY_DEST_URLS, new JSONArray(destUrls));
                }
            }
            
            // Final URLs follow the same one-or-many rule as destinations above.
            if (finalUrls.size() > 0) {
                json.put(StringDecoder.KEY_FINAL_URL, finalUrls.get(0));
                if (finalUrls.size() > 1) {
                    json.put(StringDecoder.KEY_FINAL_URLS, new JSONArray(finalUrls));
                }
            }
            
            if (imageUrls.size() > 0) {
                json.put(StringDecoder.KEY_IMAGE_URLS, new JSONArray(imageUrls));
            }
            
            if (endCardImageUrls.size() > 0) {
                json.put(StringDecoder.KEY_END_CARD_IMAGE_URLS, new JSONArray(endCardImageUrls));
            }
            
            if (iconUrls.size() > 0) {
                json.put(StringDecoder.KEY_ICON_URLS, new JSONArray(iconUrls));
            }
            
            if (videoUrls.size() > 0) {
                json.put(StringDecoder.KEY_VIDEO_URLS, new JSONArray(videoUrls));
            }
        } catch (JSONException ex) {
            // A JSONException is logged and the keys put so far are kept, so callers get a partly
            // filled object rather than an exception.
            LogUtils.LogError(TAG, decode(127, null, null,
                    "").intern(), ex);
        }
        
        return json;
    }

    static void initDecodeKeys() {
        // Sets all decode state at once; decode takes the byte branch whenever useXorDecode is
        // true, so useAltDecode only matters if that flag is cleared.
        decodeShift = 2;
        decodeKeys = new char[] { };
        useAltDecode = true;
        useXorDecode = true;
    }

    // Rebuilds an obfuscated string from the key table, reading the input back to front.
    private static String decode(int depth, String clazz, int[] key, String annotation) {
        // Each branch turns every input element into a table index offset by depth (added in the
        // byte branch, subtracted in the other two) and subtracts shift from the char it looks up.
        // Results are written in reverse, so for inputs [x, y] the output is f(y) then f(x).
        try {
            byte[] bytes = annotation != null ? annotation.getBytes("") : null;
            char[] sigChars = clazz != null ? clazz.toCharArray() : null;
            char[] decodeKeys = UrlCreativeInfo.decodeKeys;
            int shift = UrlCreativeInfo.decodeShift;
            if (useXorDecode) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (decodeKeys[bytes[length - 1 - i] + depth] - shift);
                }
                return new String(result);
            }
            if (useAltDecode) {
                int length = sigChars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (decodeKeys[sigChars[length - 1 - i] - depth] - shift);
                }
                return new String(result);
            }
            int length = key.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (decodeKeys[key[length - 1 - i] - depth] - shift);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any failure, such as an index outside the key table, leaves through rethrow
            // unchanged, so callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
