/*
 * Gathers facts about the host app: whether it holds a permission, its package details written
 * into a JSON object, and which runtime classes can be loaded. Every key and message string comes
 * from decode, which rebuilds characters from a static table with XOR. The two static counters are
 * updated by the public methods and by decode, and their parity chooses which switch arm or branch
 * runs.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PackageUtils {
    // Counters driving the opaque branch selection.
    private static int branchCounter = 0;
    private static int branchState = 1;
    // Encoded character table and key used by decode().
    private static char[] encodedChars = {};
    /**
     * decode multiplies this by the index, and the char cast keeps only the low 16 bits of each
     * product.
     */
    private static long decodeKey = -8287590677938276628L;

    /**
     * Returns true only when checkCallingOrSelfPermission gives 0, the value PackageManager uses
     * for a granted permission; both switch arms make that check.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = true;
        // With branchCounter at 0, step is 85, branchState becomes 85, and since 85 is odd the
        // default arm runs.
        int step = branchCounter + 85;
        branchState = step % 128;
        switch (step % 2 == 0 ? 1 : 0) {
            case 1:
                int permissionResult = context.checkCallingOrSelfPermission(permission);
                ((PackageUtils) null).superHashCode();
                if (permissionResult == 0) {
                    return result;
                }
                break;
            default:
                if (context.checkCallingOrSelfPermission(permission) == 0) {
                    return result;
                }
                break;
        }
        int nextStep = branchCounter + 119;
        branchState = nextStep % 128;
        return false;
    }

    /**
     * Fills json in place, and each put has its own try, so a failure is logged and later fields
     * are still attempted.
     */
    public static void addPackageDetails(Context context, JSONObject json) {
        int step = branchCounter + 113;
        branchState = step % 128;
        // One tag is decoded up front and reused for every log call below.
        String tag = decode(2, 15, '\0').intern();
        String packageName = context.getPackageName();
        try {
            json.put(decode(0, 2, '\0').intern(), packageName);
            int nextStep = branchCounter + 13;
            branchState = nextStep % 128;
        } catch (JSONException e) {
            LogUtils.LogError(tag, decode(17, 34, '\0').intern(), e);
        }
        PackageManager pm = context.getPackageManager();
        try {
            // A null installer name makes put remove the key rather than store it.
            json.put(decode(51, 2, '\u914b').intern(), pm.getInstallerPackageName(packageName));
        } catch (JSONException e) {
            LogUtils.LogDebug(tag, decode(53, 52, '\0').intern() + e.getLocalizedMessage());
        }
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // versionCode is stored as a decimal string, not a number.
            json.put(decode(105, 2, '\0').intern(), Integer.toString(packageInfo.versionCode));
            json.put(decode(107, 2, '\u9a8d').intern(), packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LogDebug(tag, decode(109, 33, '\0').intern() + packageName + decode(142, 10, '\0').intern() + e.getLocalizedMessage());
        } catch (JSONException e) {
            LogUtils.LogDebug(tag, decode(152, 46, '\u2a10').intern() + e.getLocalizedMessage());
        }
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            json.put(decode(198, 2, '\u8000').intern(), pm.getApplicationLabel(appInfo).toString());
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LogDebug(tag, decode(109, 33, '\0').intern() + packageName + decode(142, 10, '\0').intern() + e.getLocalizedMessage());
            // This return skips only the final counter update, since the label is the last field.
            return;
        } catch (JSONException e) {
            LogUtils.LogDebug(tag, decode(200, 43, '\u4a95').intern() + e.getLocalizedMessage());
            return;
        }
        int lastStep = branchCounter + 121;
        branchState = lastStep % 128;
    }

    /**
     * Loads decoded class names with Class.forName and returns a one-character decoded marker
     * chosen by which load succeeds, so the result depends on the classes the running VM provides.
     */
    public static String detectRuntime() {
        int step = branchCounter + 65;
        branchState = step % 128;
        // With branchCounter at 0, step is 65, which is odd, so branch is 7.
        int branch = step % 2 == 0 ? 61 : 7;
        String result;
        try {
            switch (branch) {
                case 7:
                    Class.forName(decode(243, 30, '\ud9bf').intern());
                    result = decode(273, 1, '\0').intern();
                    break;
                default:
                    Class.forName(decode(27219, 126, '\ud9bf').intern());
                    result = decode(24800, 1, '\0').intern();
                    break;
            }
        } catch (ClassNotFoundException e) {
            // Runs when the first class is missing; a second class is tried, and a third marker is
            // returned if it is missing too.
            try {
                Class.forName(decode(274, 49, '\ud313').intern());
                return decode(323, 1, '\0').intern();
            } catch (ClassNotFoundException e2) {
                return decode(324, 1, '\u1102').intern();
            }
        }
        int nextStep = branchCounter + 41;
        branchState = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((PackageUtils) null).superHashCode();
        }
        return result;
    }

    // Decodes an obfuscated string from the encoded character table.
    private static String decode(int offset, int length, char key) {
        // branchCounter is rewritten from branchState, so each decode call changes the arms later
        // calls take: branchState 85 gives (85 + 85) % 128 = 42.
        int index = 0;
        int step = branchState + 85;
        branchCounter = step % 128;
        char[] chars = new char[length];
        while (index < length) {
            int nextStep = branchState + 99;
            branchCounter = nextStep % 128;
            if (nextStep % 2 != 0) {
                chars[index] = (char) (int) (encodedChars[offset >> index] ^ index % decodeKey ^ key);
                index += 104;
            } else {
                // Each char is table[offset + index] XOR (index * decodeKey) XOR key, cut to 16
                // bits by the cast.
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
            }
        }
        // The array has exactly length slots, so the string is length chars long.
        return new String(chars);
    }

    /**
     * Returns Object's identity hash, since this class has no hashCode of its own.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
