/*
 * Tests password reset against the stub server. A known email gets a mailed six-digit code, which
 * is read from the server's mailbox and used on the reset screen together with a new password. The
 * new password then logs in. An unknown email shows the server's message and keeps the screen
 * open, and a code that was not mailed changes nothing, which the final sign-in with the old
 * password proves.
 */
package com.mirilix.arabadvisorsgroup.conference;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceForgotPasswordActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceResetPasswordActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mirilix.arabadvisorsgroup.conference.Conf.click;
import static com.mirilix.arabadvisorsgroup.conference.Conf.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final String KARIM = "karim.fares@levantmedia.example";

    @Test
    public void forgotPasswordMailsACodeThatResetsThePasswordForTheNextLogin() throws Exception {
        Conf.signOut();
        ConferenceLoginActivity login = Conf.open(ConferenceLoginActivity.class);
        click(login, R.id.forgotPassword);
        ConferenceForgotPasswordActivity forgot = Screens.waitFor(ConferenceForgotPasswordActivity.class);
        type(forgot, R.id.email, KARIM);
        click(forgot, R.id.toolbarDone);

        ConferenceResetPasswordActivity reset = Screens.waitFor(ConferenceResetPasswordActivity.class);
        // Sending the email closes the forgot screen once the reset screen is open.
        assertTrue(forgot.isFinishing());
        // The code is taken from the server's mailbox for this address; null would mean no mail
        // was sent.
        String code = Conf.resetCode(KARIM);
        assertNotNull(code);
        type(reset, R.id.email, KARIM);
        type(reset, R.id.code, code);
        type(reset, R.id.password, "Karim#2026");
        click(reset, R.id.toolbarDone);

        ConferenceLoginActivity again = Screens.waitFor(ConferenceLoginActivity.class);
        // A successful reset closes its screen and returns to login.
        assertTrue(reset.isFinishing());
        type(again, R.id.usernameET, KARIM);
        type(again, R.id.passwordET, "Karim#2026");
        click(again, R.id.login);
        assertNotNull(Screens.waitFor(ConferenceHomeActivity.class));
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownEmailShowsTheServerMessageAndAWrongCodeChangesNothing() {
        Conf.signOut();
        ConferenceForgotPasswordActivity forgot = Conf.open(ConferenceForgotPasswordActivity.class);
        type(forgot, R.id.email, "nobody@nowhere.example");
        click(forgot, R.id.toolbarDone);
        // The toast text is the server's own error message.
        assertTrue(Screens.waitUntil(() -> "No account was found for this email".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(forgot.isFinishing());

        // Opened directly, without the forgot step, so no code was mailed for this account.
        ConferenceResetPasswordActivity reset = Conf.open(ConferenceResetPasswordActivity.class);
        type(reset, R.id.email, "ahmad.sabbagh@kwretail.example");
        type(reset, R.id.code, "123456");
        type(reset, R.id.password, "Changed#12");
        click(reset, R.id.toolbarDone);
        // Waits a second for any response; the reset screen must then still be open and nothing
        // new started.
        Screens.runFor(1000);
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // signIn fails the test unless the old password still works.
        Conf.signIn("ahmad.sabbagh@kwretail.example", "Delegate#12");
    }
}
