/*
 * Builds JSON payloads describing an ad shown in a view and passes them to an AdEventTracker. The
 * basic payload holds the view's hash code in hex, the ad type's value and a fixed source entry.
 * The extended payload adds the caller's label and the PACKAGE_NAME advertiser id type. requestAd
 * sends the basic payload to showAd and then the extended one to scheduleAdCheck, while
 * reportViewed and reportClosed send only the extended payload. The static fields are shared by
 * every instance, and the JSON keys come from StringDecoder.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdReporter {
    // Counters that pick between the obfuscated code paths; some paths throw on purpose.
    private static int branchState = 0;
    /**
     * The four key chars are passed together to BlockCipher2.decipherBlock for every pair of
     * chars, so changing any one of them changes every string that decodeString produces.
     */
    private static char fourthKey = '\ub987';
    private static int branchToggle = 1;
    private static char secondKey = '\u233b';
    private static char thirdKey = '\uce86';
    /**
     * Set once in the constructor; it receives every payload this reporter builds.
     */
    private final AdEventTracker adTracker;
    private static char firstKey = '\ue06f';

    public AdReporter(AdEventTracker tracker) {
        this.adTracker = tracker;
    }

    /**
     * The two tracker calls run in this order: showAd first, then scheduleAdCheck. Each gets its
     * own freshly built JSONObject.
     */
    public final void requestAd(Object view, Advertising.AdType adType, String label) {
        int flag = branchToggle + 43;
        branchState = flag % 128;
        boolean cond = flag % 2 != 0;
        this.adTracker.showAd(buildAdInfo(view, adType));
        this.adTracker.scheduleAdCheck(buildAdInfoWithPackage(view, adType, label));
        if (cond) {
            int trap = 33 / 0;
        }
        int flag2 = branchToggle + 57;
        branchState = flag2 % 128;
        if (flag2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final void reportViewed(Object view, Advertising.AdType adType, String label) {
        int flag = branchState + 95;
        branchToggle = flag % 128;
        this.adTracker.onAdViewed(buildAdInfoWithPackage(view, adType, label));
        int flag2 = branchToggle + 87;
        branchState = flag2 % 128;
    }

    public final void reportClosed(Object view, Advertising.AdType adType, String label) {
        int flag = branchToggle + 109;
        branchState = flag % 128;
        this.adTracker.onAdClosed(buildAdInfoWithPackage(view, adType, label));
        int flag2 = branchState + 79;
        branchToggle = flag2 % 128;
        if (flag2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * view must not be null because its hashCode is read; a hash of 255, for example, is stored as
     * "ff".
     */
    private static JSONObject buildAdInfo(Object view, Advertising.AdType adType) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.objectHashKey, Integer.toHexString(view.hashCode()));
            String typeKey = StringDecoder.adTypeKey;
            Integer typeValue = null;
            // When adType is null, typeValue stays null, and org.json's put with a null value
            // removes the key, so the type entry is simply left out.
            if (adType != null) {
                int flag = branchState + 115;
                branchToggle = flag % 128;
                typeValue = adType.getValue();
            }
            json.put(typeKey, typeValue);
            json.put(StringDecoder.sourceKey, decodeString("").intern());
        } catch (JSONException e) {
            String tag = decodeString("").intern();
            String baseMsg = decodeString("").intern();
            LogUtils.LogError(tag, baseMsg, e);
            return json;
        }
        int flag = branchToggle + 59;
        branchState = flag % 128;
        return json;
    }

    /**
     * Starts from the basic payload and adds two entries. A null label leaves its key out, in the
     * same way as a null ad type.
     */
    private static JSONObject buildAdInfoWithPackage(Object view, Advertising.AdType adType, String label) {
        int flag = branchToggle + 33;
        branchState = flag % 128;
        JSONObject json = buildAdInfo(view, adType);
        try {
            json.put(StringDecoder.labelKey, label);
            json.put(StringDecoder.advertiserIdTypeKey, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
            if (flag % 2 != 0) {
                Object dummy = null;
                dummy.hashCode();
            }
        } catch (JSONException e) {
            String tag = decodeString("").intern();
            String baseMsg = decodeString("").intern();
            LogUtils.LogError(tag, baseMsg, e);
        }
        int flag2 = branchToggle + 101;
        branchState = flag2 % 128;
        if (flag2 % 2 != 0) {
            ((AdReporter) null).superHashCode();
        }
        return json;
    }

    // Decodes an obfuscated string two chars at a time; the first decoded char holds the length.
    private static String decodeString(String input) {
        int flag = branchState + 59;
        branchToggle = flag % 128;

        char[] encoded = input == null ? null : input.toCharArray();
        char[] output = new char[encoded.length];
        char[] block = new char[2];
        flag = branchState + 25;
        branchToggle = flag % 128;
        int idx = 0;
        // Each pair of chars is deciphered together and written back to the same two positions, so
        // the input length must be even or the read at idx + 1 goes past the end.
        while (idx < encoded.length) {
            flag = branchToggle + 93;
            branchState = flag % 128;
            block[0] = encoded[idx];
            block[1] = encoded[idx + 1];
            BlockCipher2.decipherBlock(block, firstKey, secondKey, thirdKey, fourthKey);
            output[idx] = block[0];
            output[idx + 1] = block[1];
            idx += 2;
        }

        // The first decoded char is a length. If it decodes to 3, for example, the result is
        // output[1] through output[3].
        char first = output[0];
        return new String(output, 1, (int) first);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
