/*
 * Starts the app the way a launcher would and prints each screen it reaches, under Robolectric's
 * Android runtime. The launcher activity is found by querying the package manager, built through
 * its full lifecycle with the launch intent, and handed to a loop. Each turn of the loop lets the
 * app run for three seconds, prints the screen's class name and every text Screens finds on it,
 * then asks Screens for the next started screen.
 */
package com.mirilix.arabadvisorsgroup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: the launcher activity named in the manifest is
 * started, the main looper runs, and each screen that opens is printed with its title and visible
 * texts. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching launcher entry; its class name is also put into the intent so
        // the activity sees the same intent a real launch would give it.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
                main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
        // The loop ends only when Screens.startNext returns null.
        while (screen != null) {
            Screens.runFor(3000);
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : Screens.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = Screens.startNext();
        }
    }
}
