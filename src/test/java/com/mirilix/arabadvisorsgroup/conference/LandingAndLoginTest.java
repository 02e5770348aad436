/*
 * Covers the landing screen and the login screen. The landing page shows a what's-new tile that
 * opens a three-page pager, and its conferences button leads to login without a session and to
 * home with one. The login test runs through empty fields, a wrong password, guest entry, a first
 * login that has to set a password, and a login by phone number with that new password. All
 * screens stay open in one test, so each later step reuses the same login screen.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceFirstPageActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceNewFromArabsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceSetPasswordActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mirilix.arabadvisorsgroup.conference.Conf.click;
import static com.mirilix.arabadvisorsgroup.conference.Conf.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingAndLoginTest {

    @Test
    public void landingShowsWhatsNewWithItsPagesAndOpensConferencesBySession() {
        Conf.signOut();
        ConferenceFirstPageActivity landing = Conf.open(ConferenceFirstPageActivity.class);
        View whatsNew = landing.findViewById(R.id.new_from_arab_advisor);
        // The tile is clicked only once it is shown on screen.
        assertTrue(Screens.waitUntil(whatsNew::isShown));

        whatsNew.performClick();
        ConferenceNewFromArabsActivity news = Screens.waitFor(ConferenceNewFromArabsActivity.class);
        assertTrue(Screens.texts(news).stream().anyMatch(t -> t.startsWith("Our analysts present new research on 5G")));
        ViewPager pager = news.findViewById(R.id.viewPager);
        // The pager holds three pages, and both it and its page indicator are shown.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.isShown() && news.findViewById(R.id.pageIndicatorView).isShown());

        click(landing, R.id.conferences);
        assertNotNull(Screens.waitFor(ConferenceLoginActivity.class));
        Conf.signIn("huda.almansoori@fintechhub.example", "Delegate#4");
        // Same button, now with a session, opens home instead of login.
        click(landing, R.id.conferences);
        assertNotNull(Screens.waitFor(ConferenceHomeActivity.class));
    }

    @Test
    public void loginOpensHomeSetsAFirstPasswordShowsErrorsAndLetsGuestsIn() {
        Conf.signOut();
        ConferenceLoginActivity login = Conf.open(ConferenceLoginActivity.class);
        click(login, R.id.login);
        // Empty email and password are refused with a toast before any login.
        assertTrue(Screens.waitUntil(() -> "Email and password are required".equals(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.usernameET, "karim.fares@levantmedia.example");
        type(login, R.id.passwordET, "wrong");
        click(login, R.id.login);
        assertTrue(Screens.waitUntil(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // Guest entry opens home and stores no session.
        click(login, R.id.guestUser);
        assertNotNull(Screens.waitFor(ConferenceHomeActivity.class));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // This account has no password yet, so any password leads to the set-password screen
        // instead of home.
        type(login, R.id.usernameET, "rania.saad@niletel.example");
        type(login, R.id.passwordET, "anything");
        click(login, R.id.login);
        ConferenceSetPasswordActivity setPassword = Screens.waitFor(ConferenceSetPasswordActivity.class);
        // Clicking done with both fields empty must not crash the screen; the mismatch case below
        // is what the test checks.
        click(setPassword, R.id.toolbarDone);
        type(setPassword, R.id.password, "Rania#2026");
        type(setPassword, R.id.confirmPassword, "Rania#2025");
        click(setPassword, R.id.toolbarDone);
        Screens.runFor(500);
        // peekNextStartedActivity leaves the queue untouched; null shows that mismatched passwords
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        type(setPassword, R.id.confirmPassword, "Rania#2026");
        click(setPassword, R.id.toolbarDone);
        assertNotNull(Screens.waitFor(ConferenceHomeActivity.class));
        // A matching pair opens home, closes the set-password screen and stores a session.
        assertTrue(setPassword.isFinishing() && SessionManager.getInstance().isLoggedIn());

        Conf.signOut();
        // A phone number works as the username, together with the password just set.
        type(login, R.id.usernameET, "+20 100 222 3302");
        type(login, R.id.passwordET, "Rania#2026");
        click(login, R.id.login);
        assertNotNull(Screens.waitFor(ConferenceHomeActivity.class));
        assertTrue(login.isFinishing() && SessionManager.getInstance().isLoggedIn());
    }
}
