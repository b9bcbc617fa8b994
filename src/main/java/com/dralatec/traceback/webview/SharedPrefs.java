/*
 * Opens the library's private preferences file, always through the application context.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own shared preferences.
 */
final class SharedPrefs {

    /**
     * The file name: changing it makes the library read a new, empty file, leaving saved values
     * behind.
     */
    static final String NAME = "com.dralatec.traceback";

    private SharedPrefs() {
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
