/*
 * Exercises the notification lists of guests and members and the member's preferred countries.
 * Lists load in pages: a first page of 10 rows, with more rows fetched when row 9 is requested.
 * Rows are read back through their body text and background colour. Opening an item marks it seen
 * on the server, and returning to the list reloads it from the first page. The countries screen is
 * reached from the member notifications menu, and only the Done action saves the choice on the
 * server.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.ui.activities.Phase1Activity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestNotificationsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.PublicNotificationActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberNotificationsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberViewReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.PreferredCountriesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * These two ARGB values are compared with each row's background colour to tell unseen from
     * seen items.
     */
    private static final int UNSEEN = 0xFFD6EAF8;
    private static final int SEEN = 0xFFFFFFFF;

    private static int background(View row) {
        // The cast assumes every row background is a plain `ColorDrawable`. Any other drawable
        // throws `ClassCastException` and fails the test.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvNotificationBody)).getText().toString();
    }

    private static GuestNotificationsActivity guestNotifications(GuestHomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.ic_notification);
        GuestNotificationsActivity notes = Screens.waitFor(GuestNotificationsActivity.class);
        // Both list helpers return only after the first page of 10 rows has arrived.
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 10));
        return notes;
    }

    private static MemberNotificationsActivity memberNotifications(MemberHomeActivity home) {
        Steps.row(home, R.id.rvDrawerListing, 0).performClick();
        MemberNotificationsActivity notes = Screens.waitFor(MemberNotificationsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 10));
        return notes;
    }

    /** Job 6 (guest): public notifications page on scroll; one opens in full and is then seen. */
    @Test
    public void guestReadsAPublicNotificationWhichBecomesSeen() {
        GuestHomeActivity home = Steps.guest("guest-notes-device");
        GuestNotificationsActivity notes = guestNotifications(home);
        // Asking for row 9, the last of the first page, is done for its side effect of loading the
        // next page; the returned view is ignored.
        Steps.row(notes, R.id.rvNotifications, 9);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 12));
        assertEquals("Service maintenance", text(Steps.row(notes, R.id.rvNotifications, 11)));
        // After another 300 ms the list still has 12 rows with the same last item, so no further
        // page was loaded or appended twice.
        Screens.runFor(300);
        assertEquals(12, Steps.rows(notes, R.id.rvNotifications));
        assertEquals("Service maintenance", text(Steps.row(notes, R.id.rvNotifications, 11)));
        View row = Steps.row(notes, R.id.rvNotifications, 0);
        assertEquals("Office closed for National Day", text(row));
        // Before it is opened, the first item carries the unseen colour.
        assertEquals(UNSEEN, background(row));

        row.performClick();
        PublicNotificationActivity open = Screens.waitFor(PublicNotificationActivity.class);
        assertTrue(Steps.shows(open, "Office closed for National Day"));
        assertTrue(Steps.shows(open, "Our offices will be closed on December 2 and 3. Orders placed then are handled on December 4."));

        assertTrue(Steps.replied("Notification marked as seen"));
        // Coming back reloads the list from the first page, so the count returns to 10. Only the
        // opened item turns seen, and paging to 12 works again.
        Steps.comeBack(notes);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 10));
        assertEquals(SEEN, background(Steps.row(notes, R.id.rvNotifications, 0)));
        assertEquals(UNSEEN, background(Steps.row(notes, R.id.rvNotifications, 1)));
        Steps.row(notes, R.id.rvNotifications, 9);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 12));
    }

    /** Job 6 (member): report notifications are listed too and open the report; the menu opens preferred countries. */
    @Test
    public void memberOpensAReportFromItsNotification() {
        MemberHomeActivity home = Steps.login("omar-notes-device", "omar.nasser", "Omar#2024");
        MemberNotificationsActivity notes = memberNotifications(home);
        // The member list reaches 17 rows. Asking for the last row then waiting 300 ms shows no
        // further page comes.
        Steps.row(notes, R.id.rvNotifications, 9);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 17));
        Steps.row(notes, R.id.rvNotifications, 16);
        Screens.runFor(300);
        View row = Steps.row(notes, R.id.rvNotifications, 0);
        assertEquals("New report: UAE Mobile Market Update Q3", text(row));

        row.performClick();
        MemberViewReportActivity report = Screens.waitFor(MemberViewReportActivity.class);
        assertTrue(Steps.shows(report, "UAE Mobile Market Update Q3"));
        assertTrue(Steps.shows(report, "450 USD"));
        assertTrue(Steps.shows(report, "Order Report"));
        Steps.comeBack(notes);
        // After the report screen the list reloads to 10 rows and can page to 17 again.
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 10));
        Steps.row(notes, R.id.rvNotifications, 9);
        assertTrue(Screens.waitUntil(() -> Steps.rows(notes, R.id.rvNotifications) == 17));

        shadowOf(notes).clickMenuItem(R.id.ic_notification_countries);
        PreferredCountriesActivity countries = Screens.waitFor(PreferredCountriesActivity.class);
        assertNotNull(countries);
        assertTrue(Steps.shows(countries, "Preferred Countries"));
    }

    private static CheckBox box(PreferredCountriesActivity screen, int position) {
        // The checkbox inside a country row is found by position in the list.
        return Steps.row(screen, R.id.rvPreferredCountries, position).findViewById(R.id.chbPreferredCountry);
    }

    private static PreferredCountriesActivity preferredCountries(MemberHomeActivity home) {
        MemberNotificationsActivity notes = memberNotifications(home);
        shadowOf(notes).clickMenuItem(R.id.ic_notification_countries);
        PreferredCountriesActivity countries = Screens.waitFor(PreferredCountriesActivity.class);
        // The country list always has 8 rows, the same count the app's cached list is waited for.
        assertEquals(8, Steps.rows(countries, R.id.rvPreferredCountries));
        return countries;
    }

    /** Job 7: the member's countries come back checked; the saved choice, not an unsaved tick, is what a later open shows. */
    @Test
    public void preferredCountriesAreSavedOnTheServer() {
        MemberHomeActivity home = Steps.login("sara-countries-device", "sara.mansour", "Sara#2024");
        // The app's cached country list must be filled before the screen can show it.
        assertTrue(Screens.waitUntil(() -> MyApplication.getInstance().getCountries().size() == 8));
        PreferredCountriesActivity countries = preferredCountries(home);
        // Row 3 starts checked from the member's saved choice on the server, while row 2 starts
        // clear.
        assertTrue(Screens.waitUntil(() -> box(countries, 3).isChecked()));
        assertEquals("Jordan", ((TextView) Steps.row(countries, R.id.rvPreferredCountries, 3).findViewById(R.id.tvPreferredCountryTitle)).getText());
        assertFalse(box(countries, 2).isChecked());

        // A click on row 2's whole row ticks it, while rows 3 and 7 are toggled through their
        // checkboxes.
        Steps.row(countries, R.id.rvPreferredCountries, 2).performClick();
        box(countries, 3).performClick();
        box(countries, 7).performClick();
        shadowOf(countries).clickMenuItem(R.id.ic_preferred_done);
        assertTrue(countries.isFinishing());
        // The save request carries the chosen country codes, which the server reply quotes back.
        assertTrue(Steps.replied("Preferred countries saved", "\"code\":\"EG\"", "\"code\":\"OM\""));

        // The old list is kept only for an identity check: the relaunch must load a new list
        // object.
        List<?> cached = MyApplication.getInstance().getCountries();
        // Launching the start screen again goes straight to the member home, because the member
        // stays signed in.
        Robolectric.buildActivity(Phase1Activity.class).setup();
        MemberHomeActivity again = Screens.waitFor(MemberHomeActivity.class);
        assertNotNull(again);
        assertTrue(Steps.shows(again, "Welcome Sara"));
        assertTrue(Screens.waitUntil(() -> MyApplication.getInstance().getCountries() != cached));
        PreferredCountriesActivity reopened = preferredCountries(again);
        // The reopened screen shows the saved choice: rows 2 and 7 checked, rows 3 and 0 clear.
        assertTrue(Screens.waitUntil(() -> box(reopened, 2).isChecked()));
        assertTrue(box(reopened, 7).isChecked());
        assertFalse(box(reopened, 3).isChecked());
        assertFalse(box(reopened, 0).isChecked());

        box(reopened, 0).performClick();
        // Back without Done saves nothing, so the tick on row 0 is gone when the screen opens
        // again.
        reopened.onBackPressed();
        PreferredCountriesActivity afterBack = preferredCountries(again);
        assertTrue(Screens.waitUntil(() -> !box(afterBack, 0).isChecked()));
        assertTrue(box(afterBack, 2).isChecked() && box(afterBack, 7).isChecked());
    }
}
