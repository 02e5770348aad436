/*
 * Checks how the research part is entered: from the conference landing page, through the login
 * form's checks against empty fields and a wrong password, and as a guest. Each test writes its
 * own device id to the device's ANDROID_ID before the app starts, and the first test checks that
 * the app keeps it in Preferences under deviceId.
 */
package com.mirilix.arabadvisorsgroup.research;

import android.provider.Settings;
import android.support.design.widget.TextInputLayout;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceFirstPageActivity;
import com.mirilix.arabadvisorsgroup.report.ReportRepository;
import com.mirilix.arabadvisorsgroup.ui.activities.LoginActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.Phase1Activity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /** Job 1: the landing page's research entry prepares the database, countries and device id, then asks to log in. */
    @Test
    public void researchEntryPreparesTheAppAndOpensLogin() throws Exception {
        // Set before the landing screen is built so the id is in place when the app reads it; the
        // last assertion expects it back from Preferences, where the default 0 would show it was
        // never stored.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        ConferenceFirstPageActivity landing = Robolectric.buildActivity(ConferenceFirstPageActivity.class).setup().get();

        landing.findViewById(R.id.strategic_research_service).performClick();

        // The research entry passes through Phase1Activity before LoginActivity comes up, so both
        // are waited for in that order.
        assertNotNull(Screens.waitFor(Phase1Activity.class));
        LoginActivity login = Screens.waitFor(LoginActivity.class);
        assertNotNull(login);
        assertTrue(Steps.shows(login, "Continue as Guest"));
        assertTrue(new ReportRepository().getDownloads().isEmpty());
        // The countries are polled rather than read once, since they may arrive after the login
        // screen appears; the next check also expects Saudi Arabia at index 1.
        assertTrue(Screens.waitUntil(() -> MyApplication.getInstance().getCountries().size() == 8));
        assertEquals("Saudi Arabia", MyApplication.getInstance().getCountries().get(1).getName());
        assertEquals("start-device", Preferences.getString(login, "deviceId", "0"));
    }

    /** Job 2: blank fields are refused, a wrong password shows the server's error, the right one opens the member home. */
    @Test
    public void memberLogsInAfterTheFormAndServerRefuseBadInput() {
        LoginActivity login = Steps.start("login-device");
        TextInputLayout username = login.findViewById(R.id.input_layout_username);
        TextInputLayout password = login.findViewById(R.id.input_layout_password);

        login.findViewById(R.id.bLogin).performClick();
        // getError returns a CharSequence, so String.valueOf turns it into a string, and a missing
        // error would read null instead of matching.
        assertEquals("This field is required", String.valueOf(username.getError()));

        Steps.type(login, R.id.etLoginUsername, "layla.haddad");
        login.findViewById(R.id.bLogin).performClick();
        // Once the username is filled, its error clears and validation stops at the empty
        // password.
        assertNull(username.getError());
        assertEquals("This field is required", String.valueOf(password.getError()));

        Steps.type(login, R.id.etLoginPassword, "Layla#2025");
        login.findViewById(R.id.bLogin).performClick();
        // The server's refusal is polled for as a toast; the failed login must not start any
        // screen.
        assertTrue(Screens.waitUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Screens.startNext());

        Steps.type(login, R.id.etLoginPassword, "Layla#2024");
        login.findViewById(R.id.bLogin).performClick();
        MemberHomeActivity home = Screens.waitFor(MemberHomeActivity.class);
        assertNotNull(home);
        assertTrue(Steps.shows(home, "Welcome Layla"));
        // A successful login finishes LoginActivity once the member home opens.
        assertTrue(login.isFinishing());
    }

    /** Job 3: a guest registers the device and is welcomed as a guest. */
    @Test
    public void guestEntryRegistersTheDevice() {
        LoginActivity login = Steps.start("guest-entry-device");

        login.findViewById(R.id.bLoginGuest).performClick();

        GuestHomeActivity home = Screens.waitFor(GuestHomeActivity.class);
        assertNotNull(home);
        assertTrue(Steps.shows(home, "Welcome Guest"));
        // The guest token must be stored with 32 characters; the empty default would give 0 if it
        // was never saved.
        assertEquals(32, Preferences.getString(home, "guestAccessToken", "").length());
    }
}
