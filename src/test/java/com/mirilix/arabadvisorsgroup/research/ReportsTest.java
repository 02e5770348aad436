/*
 * Covers listing and ordering reports for guests and members. Lists page in by 10, and a failed
 * later page can load on a later scroll. The order form validates its fields before sending, and
 * an ordered report shows as ordered on its own screen, when reopened from the list and after a
 * fresh list load. Screens are chained by clicks and `Screens.waitFor`. The order result is handed
 * back to the report view with `Steps.returnResult`, and the access tokens live in `Preferences`
 * under `guestAccessToken` and `memberAccessToken`.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestOrderReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestReportsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestViewReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberOrderReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberReportsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberViewReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvReportTitle)).getText().toString();
    }

    /** Job 4 (guest): the list pages on scroll, a report is ordered through the checked form and then shows as ordered. */
    @Test
    public void guestPagesTheListAndOrdersAReport() {
        GuestHomeActivity home = Steps.guest("guest-orders-device");
        home.findViewById(R.id.reports_button).performClick();
        GuestReportsActivity reports = Screens.waitFor(GuestReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(reports, R.id.rvReports) == 10));
        assertEquals("UAE Mobile Market Update Q3", title(Steps.row(reports, R.id.rvReports, 0)));
        // The helper is given the preference key of the guest's token. After it, the list holds at
        // least the second page of rows, so row 12 exists.
        Steps.nextPageFailsThenLoads(reports, "guestAccessToken");
        assertTrue(Screens.waitUntil(() -> Steps.rows(reports, R.id.rvReports) >= 20));
        View row = Steps.row(reports, R.id.rvReports, 12);
        assertEquals("Jordan Online Advertising Spend", title(row));

        row.performClick();
        GuestViewReportActivity view = Screens.waitFor(GuestViewReportActivity.class);
        assertTrue(Steps.shows(view, "Jordan Online Advertising Spend"));
        // A report not yet ordered shows no ordered notice.
        assertFalse(Steps.shows(view, "You have ordered this report"));
        view.findViewById(R.id.bOrderReport).performClick();
        GuestOrderReportActivity order = Screens.waitFor(GuestOrderReportActivity.class);

        shadowOf(order).clickMenuItem(R.id.ic_order);
        // Submitting the empty form puts the required error on the name's `TextInputLayout`.
        assertEquals("This field is required", String.valueOf(error(order, R.id.input_layout_name)));
        Steps.type(order, R.id.etOrderName, "Nadia Karam");
        Steps.type(order, R.id.etOrderTitle, "Analyst");
        Steps.type(order, R.id.etOrderCompany, "Amman Media");
        // An email whose domain has no dot is rejected after submitting.
        Steps.type(order, R.id.etOrderEmail, "nadia@ammanmedia");
        Steps.type(order, R.id.etOrderPhone, "+962 6 555 0100");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertEquals("Enter a valid email address", String.valueOf(error(order, R.id.input_layout_email)));
        Screens.runFor(300);
        // After 300 ms the form is still open, so the rejected submit sent nothing.
        assertFalse(order.isFinishing());

        Steps.type(order, R.id.etOrderEmail, "nadia@ammanmedia.example");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertTrue(Screens.waitUntil(order::isFinishing));
        // The thank-you toast quotes the report's title.
        assertEquals("Thank you, your order for \"Jordan Online Advertising Spend\" has been received", ShadowToast.getTextOfLatestToast());
        // The order screen's result has to be passed back by hand for the report view to switch to
        // its ordered state.
        Steps.returnResult(view, order);
        assertTrue(Steps.shows(view, "You have ordered this report"));
        assertFalse(Steps.shows(view, "Order Report"));

        // Reopening row 12 from the same list still shows the report as ordered, so the list's
        // data was updated too.
        GuestViewReportActivity again = Steps.reopen(reports, view, 12);
        assertTrue(Steps.shows(again, "You have ordered this report"));
        assertFalse(Steps.shows(again, "Order Report"));
    }

    /** Job 4 (member): the order form comes filled from the profile, the ordered row shows it, and the server keeps the order. */
    @Test
    public void memberOrdersAReportThatStaysOrdered() {
        MemberHomeActivity home = Steps.login("omar-orders-device", "omar.nasser", "Omar#2024");
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity reports = Screens.waitFor(MemberReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(reports, R.id.rvReports) == 10));
        View row = Steps.row(reports, R.id.rvReports, 6);
        assertEquals("Qatar Data Center Market", title(row));

        row.performClick();
        MemberViewReportActivity view = Screens.waitFor(MemberViewReportActivity.class);
        assertTrue(Steps.shows(view, "Order Report"));
        view.findViewById(R.id.bOrderReport).performClick();
        MemberOrderReportActivity order = Screens.waitFor(MemberOrderReportActivity.class);
        // The member form comes prefilled with the name, company and email from the profile; title
        // and phone are typed in.
        assertEquals("Omar Nasser", ((EditText) order.findViewById(R.id.etOrderName)).getText().toString());
        assertEquals("Nile Telecom", ((EditText) order.findViewById(R.id.etOrderCompany)).getText().toString());
        assertEquals("omar.nasser@niletel.example", ((EditText) order.findViewById(R.id.etOrderEmail)).getText().toString());
        Steps.type(order, R.id.etOrderTitle, "Strategy Director");
        Steps.type(order, R.id.etOrderPhone, "+20 2 555 0199");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertTrue(Screens.waitUntil(order::isFinishing));
        Steps.returnResult(view, order);
        assertTrue(Steps.shows(view, "You have ordered this report"));
        assertTrue(Steps.shows(Steps.reopen(reports, view, 6), "You have ordered this report"));

        // A fresh list from the server still shows the report as ordered, so the order was kept on
        // the server.
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity reloaded = Screens.waitFor(MemberReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(reloaded, R.id.rvReports) == 10));
        Steps.row(reloaded, R.id.rvReports, 6).performClick();
        MemberViewReportActivity again = Screens.waitFor(MemberViewReportActivity.class);
        assertTrue(Steps.shows(again, "You have ordered this report"));
        // Nothing is left waiting to be started after the report screen opened.
        assertNull(Screens.startNext());
    }
    private static CharSequence error(Activity form, int layoutId) {
        // The error is null when the layout shows none, which is how the tests check that a field
        // passed.
        return ((TextInputLayout) form.findViewById(layoutId)).getError();
    }

    /** The member's order form checks the fields in order, tells an empty email from a malformed one, and sends nothing until all pass. */
    @Test
    public void memberOrderFormChecksEachFieldBeforeSending() {
        MemberHomeActivity home = Steps.login("sara-order-form-device", "sara.mansour", "Sara#2024");
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity reports = Screens.waitFor(MemberReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(reports, R.id.rvReports) == 10));
        Steps.row(reports, R.id.rvReports, 2).performClick();
        Screens.waitFor(MemberViewReportActivity.class).findViewById(R.id.bOrderReport).performClick();
        MemberOrderReportActivity order = Screens.waitFor(MemberOrderReportActivity.class);
        // No field shows an error before the first submit.
        assertNull(error(order, R.id.input_layout_title));
        assertNull(error(order, R.id.input_layout_phone));

        shadowOf(order).clickMenuItem(R.id.ic_order);
        // The prefilled name passes, and the title is the first field flagged.
        assertNull(error(order, R.id.input_layout_name));
        assertEquals("This field is required", String.valueOf(error(order, R.id.input_layout_title)));
        // Whitespace alone still counts as empty. The error changes as the text changes, without
        // another submit.
        Steps.type(order, R.id.etOrderTitle, "   ");
        assertEquals("This field is required", String.valueOf(error(order, R.id.input_layout_title)));
        Steps.type(order, R.id.etOrderTitle, "Editor");
        assertNull(error(order, R.id.input_layout_title));

        // A cleared email gets the required error on submit, while a malformed one gets the
        // invalid error as it is typed.
        Steps.type(order, R.id.etOrderEmail, "");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertEquals("This field is required", String.valueOf(error(order, R.id.input_layout_email)));
        Steps.type(order, R.id.etOrderEmail, "sara.mansour@levantmedia");
        assertEquals("Enter a valid email address", String.valueOf(error(order, R.id.input_layout_email)));
        Steps.type(order, R.id.etOrderEmail, "sara.mansour@levantmedia.example");
        shadowOf(order).clickMenuItem(R.id.ic_order);
        assertNull(error(order, R.id.input_layout_email));
        // Once name, title and email pass, the phone is the field reported as required.
        assertEquals("This field is required", String.valueOf(error(order, R.id.input_layout_phone)));
        Screens.runFor(300);
        assertFalse(order.isFinishing());
        // No toast appeared, so no order was sent while any field failed.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A reply other than R200 shows the server's message and leaves the list empty; a failed later page leaves the rows for a later scroll. */
    @Test
    public void expiredSessionShowsTheServersMessage() {
        MemberHomeActivity home = Steps.login("omar-expired-device", "omar.nasser", "Omar#2024");
        String token = Preferences.getString(home, "memberAccessToken", "");
        // A token the server does not know makes the reports call reply with something other than
        // R200.
        Preferences.putString(home, "memberAccessToken", "dropped-by-a-server-restart");

        home.findViewById(R.id.reports_button).performClick();

        MemberReportsActivity reports = Screens.waitFor(MemberReportsActivity.class);
        // The server's message is shown as a toast, and the list stays empty.
        assertTrue(Screens.waitUntil(() -> "Your session has expired, please sign in again".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, Steps.rows(reports, R.id.rvReports));

        // With the real token restored the list loads again, and a failed later page can still
        // load on a later scroll.
        Preferences.putString(home, "memberAccessToken", token);
        home.findViewById(R.id.reports_button).performClick();
        MemberReportsActivity again = Screens.waitFor(MemberReportsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(again, R.id.rvReports) == 10));
        Steps.nextPageFailsThenLoads(again, "memberAccessToken");
    }
}
