/*
 * Test helper that drives the app the way a device would. waitUntil and runFor run the main looper
 * in real time, startNext and waitFor turn the app's startActivity calls into running activities,
 * and texts reads what a screen shows. Started intents queue in the application shadow until
 * startNext takes them.
 */
package com.mirilix.arabadvisorsgroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives screens as the host does: runs the main looper while replies arrive, starts what opens. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 10000);
    }

    /** Runs the main looper for the given time, as a host does while the app waits for replies. */
    public static void runFor(long millis) {
        waitUntil(() -> false, millis);
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling runs every message queued on the main looper, such as posted replies, before
            // the condition is checked.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The short sleep lets background threads post their results; an interrupt ends
                // the wait with false.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The next activity that the app started, created and resumed, or null when none did. */
    public static Activity startNext() {
        // getNextStartedActivity removes the intent it returns, so each started activity is handed
        // out only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Waits for the app to start an activity of the given type and starts it. */
    public static <T extends Activity> T waitFor(Class<T> type) {
        // A one-element array, because a lambda can only capture effectively final locals.
        final Activity[] next = new Activity[1];
        // Each poll takes one queued intent and starts it, so an activity of another type is
        // started and skipped. On a timeout the last result is cast: null when the queue was
        // empty, otherwise a ClassCastException.
        waitUntil(() -> (next[0] = startNext()) != null && type.isInstance(next[0]));
        return type.cast(next[0]);
    }

    /** The texts that the screen shows, title first. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        if (activity.getTitle() != null) {
            texts.add(activity.getTitle().toString());
        }
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning on a hidden view skips its children too; buttons and edit fields are counted,
        // since they are TextViews.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
