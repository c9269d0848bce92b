/*
 * Gives one shared wrapper over the app's private fbdownloader preferences and writes booleans
 * into it.
 */
package com.renveto.fbdownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefs {

    public static final String ISSHOWBROWSE = "isShowBrowse";
    private static SharePrefs instance;
    private SharedPreferences pref;

    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs();
            // The application context is kept, so the static instance holds no activity.
            instance.pref = context.getApplicationContext().getSharedPreferences("fbdownloader", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
