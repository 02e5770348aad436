/*
 * Shows the splash layout for about 1.5 seconds, then opens the conference first page and closes
 * itself.
 */
package com.mirilix.arabadvisorsgroup.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceFirstPageActivity;

public class SplashActivity extends AppCompatActivity {

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        startDelayedNavigation();
    }

    private void startDelayedNavigation() {
        // The delay runs on a separate thread so the main thread keeps drawing the splash screen.
        // wait(1500) on the thread's own monitor serves as the timer; an interrupt only cuts it
        // short, since the navigation below still runs.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(1500);
                    }
                } catch (InterruptedException ex) {
                }

                try {
                    ConferenceFirstPageActivity.start(context);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

}
