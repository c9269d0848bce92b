package com.renveto.fbdownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the language code picked in Settings.
 */
public class AppLangSessionManager {

    public static final String KEY_APP_LANGUAGE = "language";
    SharedPreferences pref;

    public AppLangSessionManager(Context context) {
        pref = context.getSharedPreferences("AppLangSession", Context.MODE_PRIVATE);
    }

    public void setLanguage(String language) {
        pref.edit().putString(KEY_APP_LANGUAGE, language).apply();
    }
}
