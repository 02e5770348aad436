/*
 * Turns each incoming push data payload into a local notification. The target screen is the member
 * or guest notifications activity, chosen by the "isLoggedIn" preference. When the app is in the
 * background, SplashActivity is opened instead, and the logged-in flag is passed along either way.
 */
package com.mirilix.arabadvisorsgroup.fcm;

import android.util.Log;

import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.NotificationHelper;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.ui.activities.SplashActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestNotificationsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberNotificationsActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with an empty data map produces no notification.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FCM onMessageReceived", "Message data payload: " + remoteMessage.getData());

            Class activityClass = null;
            boolean isLoggedIn = false;
            Map<String, String> data = remoteMessage.getData();
            for (Map.Entry<String,String> entry : data.entrySet()) {
                Logger.log("KKK_FCM:" + entry.getKey() + ":" + entry.getValue());
            }
            // Either key may be absent, in which case a null title or message is handed to
            // showNotification.
            String title = data.get("title");
            String message = data.get("message");
            String isUserLoggedIn = Preferences.getString(MyFirebaseMessagingService.this, "isLoggedIn", "0");

            // Only the exact value "1" counts as logged in; a missing preference defaults to "0".
            if (isUserLoggedIn.equals("1")) {
                isLoggedIn = true;
                activityClass = MemberNotificationsActivity.class;
            }else{
                isLoggedIn = false;
                activityClass = GuestNotificationsActivity.class;
            }

            // This check runs after the member or guest choice, so a background app always opens
            // the splash screen.
            if(NotificationHelper.isAppInBackground(getApplicationContext())){
                activityClass = SplashActivity.class;
            }

            NotificationHelper.showNotification(MyFirebaseMessagingService.this, activityClass, title, message, "", null, isLoggedIn);

        }
    }
}
