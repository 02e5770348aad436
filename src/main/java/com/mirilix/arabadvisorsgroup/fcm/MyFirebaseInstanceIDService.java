/*
 * Keeps the device's push token in preferences under "pushToken" and reports a changed token to
 * the server. When the platform signals a refresh, onTokenRefresh reads the current token and
 * keeps the previously stored one in savedToken. It then stores the new token and, only when the
 * two differ, posts an update through ApiClient on the main thread.
 */
package com.mirilix.arabadvisorsgroup.fcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Holds the token that was stored before this refresh, or an empty string when none was
     * stored.
     */
    private String savedToken;
    private String refreshedToken;

    private void loadSavedToken() {
        savedToken = Preferences.getString(getApplicationContext(), "pushToken", "");
    }

    private void sendRegistrationToServer(final String token) {
        Log.e("FCM onMessageReceived", "sendRegistrationToServer: " + token);

        // Posting to the main looper means the no-argument Handler created inside run is bound to
        // a thread that has a Looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Sends the refreshedToken and savedToken fields rather than the token
                    // parameter, so this must run after onTokenRefresh has set both.
                    ApiClient.updatePushToken(getApplicationContext(), refreshedToken, savedToken, false, new Handler(){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void saveToken(String refreshedToken) {
        Preferences.putString(getApplicationContext(), "pushToken", refreshedToken);
    }

    @Override
    public void onTokenRefresh() {

        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("FCM onMessageReceived", "Refreshed token: " + refreshedToken);
        if ((null != refreshedToken) && (!refreshedToken.equals(""))) {

            // Must come before saveToken, because loading afterwards would read the new token and
            // the comparison below would always find the two equal.
            loadSavedToken();
            //if new refreshed, then always store instantly in the shared preferences
            saveToken(refreshedToken);

            //if saved token is same as the new refreshed token, do nothing
            if (!savedToken.equals(refreshedToken)) {

                //otherwise, send new refreshed token to the server
                sendRegistrationToServer(refreshedToken);
            }
        }
    }

}
