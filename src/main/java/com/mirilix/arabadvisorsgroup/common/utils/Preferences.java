/*
 * Every read and write opens the same private preferences file by name; each value is stored under
 * its key, and a read of a missing key returns the given default.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (session, user, device and push token), kept in one SharedPreferences
 * file.
 */
public class Preferences {

    private static final String NAME = "arab_advisors_prefs";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following get sees
     * the value before it is saved.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
