/*
 * Process-wide holder for a single DatabaseHelper. init creates the singleton once, and
 * initDatabase must be called before getHelper returns anything but null. initDatabase either
 * tells the handler at once that the database file exists, or lets the helper copy the bundled
 * file in the background.
 */
package com.mirilix.arabadvisorsgroup.database;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class DatabaseManager {
    /* Data member */
    private static DatabaseManager instance;

    private DatabaseHelper helper;

    /* Constructors */
    private DatabaseManager(Context context) {
        Log.e("DatabaseManager", "Calling  DatabaseManager Constructor");
    }

    /* Methods */
    public static DatabaseManager getInstance() {
        return instance;
    }

    /**
     * Repeat calls keep the first instance, and the context argument is not stored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
    }

    /**
     * Replaces any earlier helper on each call.
     */
    public void initDatabase(Context context, Handler handler) {
        this.helper = new DatabaseHelper(context);
        boolean databaseExists = this.helper.databaseExists();
        if (databaseExists == false) {
            this.helper.prepare(handler);
            Log.i("DatabaseManager", "Database is created now :)");
        } else {
            Log.i("DatabaseManager", "Database is already exist");
            // This is the same what value 4520 that the helper sends after a copy finishes.
            handler.sendEmptyMessage(4520);
        }
    }

    /* Helper (Getter, Setter) */
    public DatabaseHelper getHelper() {
        return this.helper;
    }
}
