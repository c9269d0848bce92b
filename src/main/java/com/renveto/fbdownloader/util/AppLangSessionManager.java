/*
 * Stores the chosen app language under the key language in the private AppLangSession preferences.
 */
package com.renveto.fbdownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLangSessionManager {

    SharedPreferences pref;

    public AppLangSessionManager(Context context) {
        pref = context.getSharedPreferences("AppLangSession", Context.MODE_PRIVATE);
    }

    public void setLanguage(String language) {
        // apply writes to disk in the background.
        pref.edit().putString("language", language).apply();
    }
}
