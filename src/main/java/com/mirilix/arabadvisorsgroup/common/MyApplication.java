/*
 * Application subclass that installs MultiDex when its base context is attached, then sets up the
 * image loader with default settings in onCreate and records itself as the static instance that
 * getInstance returns. Database access goes through the static DatabaseManager singleton:
 * initDatabase and getDatabaseManager both make sure DatabaseManager.init has run before caching
 * its instance. It also keeps a country category list in memory through a setter and getter.
 */
package com.mirilix.arabadvisorsgroup.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.mirilix.arabadvisorsgroup.database.DatabaseManager;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyApplication extends Application {
    /* Data member */
    private static MyApplication instance;
    private static DatabaseManager databaseManager;
    /**
     * setCountries stores the caller's list reference as passed.
     */
    private ArrayList<Category> countries = new ArrayList<>();

    /* Methods */
    public static MyApplication getInstance() {
        // Returns null until onCreate has run, so BaseDao's constructor depends on the application
        // having been created first.
        return instance;
    }

    /**
     * Creates the manager only on the first call, but hands it a new DatabaseHelper on every call;
     * the handler receives what 4520 once the database file exists.
     */
    public void initDatabase(Handler handler) {
        if (databaseManager == null) {
            // init is static, so this call through the field is legal even while the field is
            // still null.
            this.databaseManager.init(this.getApplicationContext());
            databaseManager = databaseManager.getInstance();
        }
        // Prepare database
        this.databaseManager.initDatabase(this.getApplicationContext(), handler);
    }

    public void setCountries(ArrayList<Category> countries) {
        this.countries = countries;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public DatabaseManager getDatabaseManager() {
        // init runs on every call but builds the manager only once; if initDatabase was never
        // called, the returned manager's helper is still null.
        this.databaseManager.init(this.getApplicationContext());
        if (databaseManager == null) {
            databaseManager = databaseManager.getInstance();
        }
        return this.databaseManager;
    }

    public ArrayList<Category> getCountries() {
        return this.countries;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);

        // Assigned after image loader setup; before this line getInstance returns null.
        instance = this;
    }

}
