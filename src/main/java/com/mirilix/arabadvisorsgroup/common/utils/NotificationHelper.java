/*
 * isAppInBackground reads this process's importance so that a caller can decide whether to post at
 * all. showNotification builds the tap intent, creates the channel on Android 8 and later, and
 * then posts under one fixed channel id.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.mirilix.arabadvisorsgroup.R;

/**
 * Shows a pushed message as a local notification that opens the given screen.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "notifications";

    /** True when no screen of the app is in the foreground or visible. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object with this process's current state, including
        // its importance.
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * The opened screen gets the extras, the title under "title" and the isLoggedIn flag. The
     * notification is posted under the given tag.
     */
    public static void showNotification(Context context, Class<?> activityClass, String title, String message,
                                        String tag, Bundle extras, boolean isLoggedIn) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("title", title);
        intent.putExtra("isLoggedIn", isLoggedIn);
        // NEW_TASK is needed because the context may not be an activity, and CLEAR_TOP brings an
        // open instance of the screen forward by closing the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes notifications for the same screen share
        // one PendingIntent, and the latest call replaces its extras; FLAG_IMMUTABLE is required
        // from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not reset it, so this can run on
            // every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notifications)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id is the low 32 bits of the current time, so successive posts get different ids and
        // stack rather than replace each other.
        manager.notify(tag, (int) System.currentTimeMillis(), builder.build());
    }
}
