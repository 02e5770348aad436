/*
 * Sends messages to the Android log under one fixed tag, and log writes at the same debug level as
 * debug.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.util.Log;

/**
 * The app's log, under one tag. log is the general entry; debug, info and error pick the level.
 */
public class Logger {

    private static final String TAG = "ArabAdvisors";

    public static void log(String message) {
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // to Log.
        Log.d(TAG, "" + message);
    }

    public static void debug(String message) {
        Log.d(TAG, "" + message);
    }

    public static void info(String message) {
        Log.i(TAG, "" + message);
    }

    public static void error(String message) {
        Log.e(TAG, "" + message);
    }
}
