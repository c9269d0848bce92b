package com.renveto.fbdownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, shared by every screen.
 */
public class SharePrefs {

    public static final String ISSHOWBROWSE = "isShowBrowse";
    private static SharePrefs instance;
    private final SharedPreferences sharedPreferences;

    private SharePrefs(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("fbdownloader", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs(context);
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
