/*
 * Reads and writes strings in one private SharedPreferences file; its handle and editor are static
 * and are shared by every instance once the first constructor runs.
 */
package com.mirilix.arabadvisorsgroup.conference.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirilix.arabadvisorsgroup.common.MyApplication;

public class PreferenceStore {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public PreferenceStore() {
        init();
    }

    private static void init() {
        if (preferences == null) {
            preferences = MyApplication.getInstance().getSharedPreferences("com.mirilix.arabadvisorsgroup" + ".preference", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so getString sees them right away, and
        // writes to disk in the background.
        editor.putString(key, value).apply();
    }

}
