/*
 * The three-argument form passes null extras to the four-argument one, which builds an explicit
 * intent, starts it and only then finishes the caller.
 */
package com.mirilix.arabadvisorsgroup.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen, optionally with extras, and closes the calling screen when finish is true.
 */
public class ActivityNavigator {

    public static void navigate(Context context, Class<?> activityClass, boolean finish) {
        navigate(context, activityClass, finish, null);
    }

    public static void navigate(Context context, Class<?> activityClass, boolean finish, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        // A context that is not an Activity, such as the application, has nothing to finish, so
        // the finish flag is ignored there.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
