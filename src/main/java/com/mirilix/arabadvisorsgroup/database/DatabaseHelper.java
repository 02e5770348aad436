package com.mirilix.arabadvisorsgroup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Database helper that copies the bundled database from the assets and provides
 * the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /* Data member */
    private String logTag = "DatabaseHelper";

    private Context context;
    private SQLiteDatabase database;

    public static boolean dbReady;

    /* Constructors */
    public DatabaseHelper(Context context) {
        // The database file is app.db at schema version 1. onUpgrade is empty, so raising the
        // version changes no tables.
        super(context, "app.db", null, 1);
        this.context = context;
    }

    /* Methods */
    private void copyDatabaseFromAssets() {
        Log.i(logTag, "Copy DB");
        try {
            // Open the bundled db as the input stream
            InputStream myInput = this.context.getAssets().open("app.db");
            // Path to the just created empty db
            String outFileName = this.context.getDatabasePath("app.db").getPath();
            // Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            int counter = 0;
            while ((length = myInput.read(buffer)) > 0) {
                // Counter used on info log
                counter++;
                myOutput.write(buffer, 0, length);
            }
            Log.i(logTag, "BUFFER COUNT (READING) : " + counter);
            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            Log.i(logTag, "Something Wrong with DB coping");
            Log.i(logTag, e.getMessage());
        }
    }

    /**
     * Runs the copy off the main thread, then reports on the given handler.
     */
    public class CopyDatabaseTask extends AsyncTask<Void, Void, Void> {
        Handler handler;

        /* Constructor */
        public CopyDatabaseTask(Handler handler) {
            this.handler = handler;
        }

        /* Implement methods */
        @Override
        protected Void doInBackground(Void... params) {
            copyDatabaseFromAssets();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Message 4520 is also what prepare sends for an existing database, so receivers treat
            // both cases as ready. It is sent even when the copy failed.
            handler.sendEmptyMessage(4520);
        }
    }

    /**
     * Only checks that the file is present, not what it contains.
     */
    public boolean databaseExists() {
        // Checks if database is exists!
        File databaseFile = null;

        try {
            databaseFile = this.context.getDatabasePath("app.db");
        } catch (SQLiteException e) {
            //Database does not exist
        }

        return databaseFile.exists();
    }

    /**
     * Returns whether the file existed before this call. When it is absent, opening and closing
     * the database first creates the databases directory, so the copy has a place to write.
     */
    public boolean prepare(Handler handler) {
        boolean isExist = this.databaseExists();

        if (isExist) {
            handler.sendEmptyMessage(4520);
        }
        else {
            this.getReadableDatabase().close();
            // Async task
            new CopyDatabaseTask(handler).execute();
        }

        return isExist;
    }

    /* Implement methods */
    @Override
    public synchronized void close() {
        super.close();
        Log.i("--DataBaseHelper--", "Closing database");

        if (this.database != null) {
            this.database.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        boolean dbExists = this.databaseExists();

        if (dbExists) {
            // This Handler has no handleMessage override, so nothing acts on this message.
            new Handler().sendEmptyMessage(4520);
        }
        else {
            Handler handler = new Handler();
            // Copy Database
            this.getReadableDatabase().close();
            // Async task
            new CopyDatabaseTask(handler).execute();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
