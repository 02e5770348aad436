/*
 * Drives the research screens the way a user does, for tests run under Robolectric: start sets the
 * device's ANDROID_ID and builds Phase1Activity, login and guest continue from the login screen it
 * returns, and the other helpers type, find, tap and scroll to rows on whichever activity a test
 * already holds. Each check waits through Screens.waitUntil or waitFor and fails with an assertion
 * that names what was missing, often with the texts then shown. Results between screens are not
 * passed automatically: a test calls returnResult, or reopen, after the started screen has
 * finished.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.app.Activity;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.ui.activities.LoginActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.Phase1Activity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the research screens: start, sign in, type, tap rows, come back with a result. */
final class Steps {

    private Steps() {
    }

    /** Starts the research part on a device with the given id and waits for the login screen. */
    static LoginActivity start(String deviceId) {
        // The id is written before Phase1Activity is built so the app reads this value rather than
        // an earlier test's.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // setup takes the activity through create, start and resume; the login screen is then
        // expected to be started from it.
        Robolectric.buildActivity(Phase1Activity.class).setup();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        assertNotNull("login screen", login);
        return login;
    }

    static MemberHomeActivity login(String deviceId, String username, String password) {
        LoginActivity login = start(deviceId);
        type(login, R.id.etLoginUsername, username);
        type(login, R.id.etLoginPassword, password);
        login.findViewById(R.id.bLogin).performClick();
        MemberHomeActivity home = Screens.waitFor(MemberHomeActivity.class);
        assertNotNull("member home", home);
        return home;
    }

    static GuestHomeActivity guest(String deviceId) {
        start(deviceId).findViewById(R.id.bLoginGuest).performClick();
        GuestHomeActivity home = Screens.waitFor(GuestHomeActivity.class);
        assertNotNull("guest home", home);
        return home;
    }

    /**
     * setText replaces the whole text at once, without focus or key events; text watchers still
     * see the change.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static boolean shows(Activity screen, String text) {
        // Screens.texts is a collection of whole texts, so only an exact match counts; part of a
        // longer text does not.
        return Screens.texts(screen).contains(text);
    }

    /** Taps the shown view with the given text, such as a toolbar action. */
    static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " on " + Screens.texts(screen), view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not shown hides all its children too, so the whole subtree is skipped and
        // tap never clicks a hidden view.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Children are searched in order, depth first, and the first match wins, so of two shown
        // views with the same text the earlier one in the tree is tapped.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitFor(Activity screen, String text) {
        assertTrue("'" + text + "' on " + Screens.texts(screen), Screens.waitUntil(() -> shows(screen, text)));
    }

    /** Waits until the app has logged a server reply holding all the parts. */
    static boolean replied(String... parts) {
        // Only logs under the ArabAdvisors tag whose message starts with onSuccess count, and
        // every part must appear in the same message; with no parts any such log passes. The
        // result is returned, not asserted, so callers must check it.
        return Screens.waitUntil(() -> ShadowLog.getLogsForTag("ArabAdvisors").stream()
                .anyMatch(log -> log.msg.startsWith("onSuccess") && Arrays.stream(parts).allMatch(log.msg::contains)));
    }

    static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // A list with no adapter yet counts as empty rather than failing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at the position, scrolled into view (which also lets the list ask for its next page). */
    static View row(Activity screen, int listId, int position) {
        return row((RecyclerView) screen.findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) {
        // The holder is bound only after the list lays out, so it is polled after the scroll; a
        // position past the end fails the assertion named with the row number.
        list.scrollToPosition(position);
        assertTrue("row " + position, Screens.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Goes back from the report to the list with its result, and opens the list's row at the position again. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T reopen(Activity list, T report, int position) {
        // The back press finishes the report first, because returnResult refuses a screen that is
        // not finishing.
        report.onBackPressed();
        returnResult(list, report);
        row(list, R.id.rvReports, position).performClick();
        return Screens.waitFor((Class<T>) report.getClass());
    }

    /** Leaves the screen and comes back to it, as Back from a screen that it opened does. */
    static void comeBack(Activity screen) {
        // Runs only onPause and then onResume on the screen, without onStop or onStart.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** The next page fails on a token the server dropped: the rows stay, and with the token back a later scroll loads it. */
    static void nextPageFailsThenLoads(Activity list, String tokenKey) {
        int rows = rows(list, R.id.rvReports);
        // Clears the last toast so an earlier expiry message cannot satisfy the wait below.
        ShadowToast.reset();
        // The real token is kept to be restored afterwards; if none was stored, the empty default
        // is what gets put back.
        String token = Preferences.getString(list, tokenKey, "");
        Preferences.putString(list, tokenKey, "dropped-by-a-server-restart");
        // Scrolling to the last row makes the list ask for its next page, which goes out with the
        // replaced token.
        row(list, R.id.rvReports, rows - 1);
        assertTrue(Screens.waitUntil(() -> "Your session has expired, please sign in again".equals(ShadowToast.getTextOfLatestToast())));
        // Gives the failed request time to change the list, if it would, before the row count is
        // compared.
        Screens.runFor(500);
        assertEquals(rows, rows(list, R.id.rvReports));
        Preferences.putString(list, tokenKey, token);
        // The list goes to the top first so that the scroll back to the last row moves it again
        // and can lead to a new page request.
        row(list, R.id.rvReports, 0);
        row(list, R.id.rvReports, rows - 1);
        assertTrue(Screens.waitUntil(() -> rows(list, R.id.rvReports) > rows));
    }

    /** Hands the result that the finished screen set back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue("finished", finished.isFinishing());
        // The finished screen's own intent is passed as the request so Robolectric can match it to
        // the caller's earlier start for a result; the result code and data are those the finished
        // screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
