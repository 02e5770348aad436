/*
 * Covers the member drawer and push messages. The drawer opens notifications and downloads, and
 * logout clears the login flag and the saved PDFs. Push data messages become notifications whose
 * tap opens the notifications screen of whoever is signed in, and a refreshed push token is stored
 * and reported. `pushed` starts the messaging service and pulls the matching notification's saved
 * intent, and `open` checks that intent's target before building the screen, so each push test
 * goes through both helpers in turn. The Robolectric notification manager and the app's
 * preferences are the shared state the assertions read.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;
import com.mirilix.arabadvisorsgroup.fcm.MyFirebaseInstanceIDService;
import com.mirilix.arabadvisorsgroup.fcm.MyFirebaseMessagingService;
import com.mirilix.arabadvisorsgroup.report.ReportRepository;
import com.mirilix.arabadvisorsgroup.ui.activities.LoginActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestNotificationsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.DownloadsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberNotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndPushTest {

    /** Job 9: the drawer opens notifications and downloads; logout checks the device, forgets the member and the PDFs. */
    @Test
    public void drawerOpensScreensAndLogsOut() throws Exception {
        // The drawer rows are used by position: 0 opens notifications, 1 opens downloads and 2
        // logs out.
        MemberHomeActivity home = Steps.login("layla-drawer-device", "layla.haddad", "Layla#2024");
        // The PDF is written straight into the repository so downloads has a row without going
        // through the viewer; its bytes are only the four-character header.
        PdfDocument saved = new PdfDocument();
        saved.setReportId("119");
        saved.setPdfName("Qatar Data Center Market");
        saved.setPdfDate("Dec 01, 2026");
        saved.setPdfFile(new byte[]{'%', 'P', 'D', 'F'});
        new ReportRepository().insertPdf(saved);

        Steps.row(home, R.id.rvDrawerListing, 0).performClick();
        assertNotNull(Screens.waitFor(MemberNotificationsActivity.class));
        Steps.row(home, R.id.rvDrawerListing, 1).performClick();
        DownloadsActivity downloads = Screens.waitFor(DownloadsActivity.class);
        assertTrue(Steps.shows(downloads, "Qatar Data Center Market"));

        Steps.row(home, R.id.rvDrawerListing, 2).performClick();
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        assertNotNull(login);
        // Logout has to finish the member home, tell the server, set `isLoggedIn` to "0" and empty
        // the saved downloads.
        assertTrue(home.isFinishing());
        assertTrue(Steps.replied("\"message\":\"Signed out\""));
        assertEquals("0", Preferences.getString(login, "isLoggedIn", ""));
        assertTrue(new ReportRepository().getDownloads().isEmpty());
    }

    private static Intent pushed(String title, String message) {
        // `startCommand(0, 1)` passes flags 0 and start id 1, which hands the intent's title and
        // message extras to the service as one incoming message.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", title).putExtra("message", message))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // `String.valueOf` turns a missing title into the text "null", so such a notification
            // never matches a real title.
            if (title.equals(String.valueOf(shadowOf(notification).getContentTitle()))) {
                assertEquals(message, shadowOf(notification).getContentText().toString());
                // The saved intent inside the content `PendingIntent` is what tapping the
                // notification would start, and the caller builds it by hand.
                return shadowOf(notification.contentIntent).getSavedIntent();
            }
        }
        // The method fails the test when no posted notification carries the title.
        throw new AssertionError("no notification " + title);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The intent must target exactly the expected screen before it is built with that intent's
        // extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Job 10: a pushed data message becomes a notification opening the guest's, then the member's notifications. */
    @Test
    public void pushedMessageOpensTheRightNotificationsScreen() {
        LoginActivity login = Steps.start("push-device");
        login.findViewById(R.id.bLoginGuest).performClick();
        assertNotNull(Screens.waitFor(GuestHomeActivity.class));

        // With a guest signed in, the push must lead to the guest notifications, whose first page
        // is 10 rows.
        GuestNotificationsActivity guestNotes = open(pushed("Webinar today", "Starts at 2 pm"), GuestNotificationsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(guestNotes, R.id.rvNotifications) == 10));
        assertTrue(Steps.shows(guestNotes, "Office closed for National Day"));

        // The member logs in from the same login screen, so the next push has to pick the member
        // screen instead.
        Steps.type(login, R.id.etLoginUsername, "sara.mansour");
        Steps.type(login, R.id.etLoginPassword, "Sara#2024");
        login.findViewById(R.id.bLogin).performClick();
        assertNotNull(Screens.waitFor(MemberHomeActivity.class));
        MemberNotificationsActivity memberNotes = open(pushed("New report", "Saudi solar projects"), MemberNotificationsActivity.class);
        assertTrue(Screens.waitUntil(() -> Steps.rows(memberNotes, R.id.rvNotifications) == 10));
        assertTrue(Steps.shows(memberNotes, "New report: UAE Mobile Market Update Q3"));
    }

    /** Job 10: a refreshed push token is stored and sent to the server together with the old one. */
    @Test
    public void refreshedTokenIsStoredAndSentWithTheOldOne() {
        Steps.guest("token-device");
        // An earlier token is planted so the refresh has an old value to report alongside the new
        // one.
        Preferences.putString(RuntimeEnvironment.getApplication(), "pushToken", "old-push-token");
        String token = FirebaseInstanceId.getInstance().getToken();

        // The `INSTANCE_ID_EVENT` action is what triggers the token refresh handling in the
        // service.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        assertEquals(token, Preferences.getString(RuntimeEnvironment.getApplication(), "pushToken", ""));
        // The server reply must echo both the old and the new token.
        assertTrue(Steps.replied("Push token updated", "\"old_token\":\"old-push-token\"", "\"new_token\":\"" + token + "\""));
    }
}
