/*
 * Runs the startup step without a layout of its own. It asks MyApplication to initialise the
 * database and, once the database handler receives message 4520, starts the country fetch, stores
 * the device's ANDROID_ID under "deviceId", makes sure the pdf_reports cache directory exists, and
 * moves on. openNextScreen does not wait for the country fetch. loadHandler fills the country list
 * whenever the reply arrives and hands it to MyApplication.
 */
package com.mirilix.arabadvisorsgroup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.mirilix.arabadvisorsgroup.entities.categories.CategoriesResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Phase1Activity extends AppCompatActivity {
    private Context context = this;
    /**
     * Filled by loadHandler from a successful categories reply and handed to MyApplication.
     */
    private List<Category> countries = new ArrayList<>();

    private void openNextScreen() {
        try {
            // Only the exact value "1", written by LoginActivity after a member login, counts as
            // logged in; the default "0" and any other value do not.
            boolean loggedIn = Preferences.getString(context, "isLoggedIn", "0").equals("1");

            // A title extra is forwarded unchanged to whichever screen is chosen. A logged-out
            // user with a title reaches LoginActivity, which forwards it again to
            // GuestReportsActivity.
            if (this.getIntent().hasExtra("title")) {
                Bundle b = new Bundle();
                if (loggedIn) {
                    b.putString("title", this.getIntent().getStringExtra("title"));
                    ActivityNavigator.navigate(context, MemberHomeActivity.class, true, b);
                } else {
                    b.putString("title", this.getIntent().getStringExtra("title"));
                    ActivityNavigator.navigate(context, LoginActivity.class, true, b);
                }
            } else {
                if (loggedIn)
                    ActivityNavigator.navigate(context, MemberHomeActivity.class, true);
                else
                    ActivityNavigator.navigate(context, LoginActivity.class, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // Only what 109 with a CategoriesResponse under "DATA" is handled. Here the code
                // must equal "R200" exactly, case included, and a failed reply is dropped without
                // any message.
                if (msg.what == 109) {
                    Bundle data = msg.getData();
                    CategoriesResponse response = (CategoriesResponse) data.getSerializable("DATA");
                    if (response == null) {
                        return;
                    }

                    // Check response code
                    if (response.getCode().equals("R200")) { // if category list was retrieved successfully
                        // New countries are appended to the existing list rather than replacing
                        // it.
                        countries.addAll(response.getData());
                        ((MyApplication) getApplicationContext()).setCountries((ArrayList) countries);
                    }
                }
            }
        }
    };

    public static void start(Context callingContext) {
        Intent i = new Intent(callingContext, Phase1Activity.class);
        callingContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            MyApplication.getInstance().initDatabase(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 4520) {
                        ApiClient.fetchCountries(context, false, loadHandler);

                        // Saved here so LoginActivity can send it with login and guest
                        // registration requests.
                        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Preferences.putString(context, "deviceId", deviceId);

                        // Create directory in cache to hold report pdf files
                        File pdfDirectory = new File(getCacheDir(), "pdf_reports");
                        if (!pdfDirectory.exists())  // if directory does not exist in cache
                            pdfDirectory.mkdir();

                        // Called straight after starting the fetch, so the next screen can open
                        // before the country list has arrived.
                        openNextScreen();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
