/*
 * Drives the notification list of a delegate through each kind of item. Without a session the
 * toolbar bell leads to login. With one, a save-contact item opens a screen that hands the contact
 * to the system contacts app, and two contact requests are accepted and declined. Reopening the
 * list shows the outcome texts and the seen background. A second delegate's item that she has not
 * opened keeps the darker unseen background.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.notifications.ConferenceContactRequestActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.notifications.ConferenceNotificationsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.notifications.ConferenceSaveContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.mirilix.arabadvisorsgroup.conference.Conf.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Texts of two pending contact requests in Omar Khalil's notifications, used both to find the
     * rows and to check the request screen.
     */
    private static final String NADIA = "Nadia Youssef (Cairo Capital) would like your contact details";
    private static final String YOUSSEF = "Youssef Amrani (Atlas Telecom) would like your contact details";

    @Test
    public void notificationsAnswerContactRequestsSaveContactsAndGetSeen() {
        Conf.signOut();
        ConferenceHomeActivity home = Conf.open(ConferenceHomeActivity.class);
        click(home, R.id.toolbarNotification);
        assertNotNull(Screens.waitFor(ConferenceLoginActivity.class));

        Conf.signIn("omar.khalil@gulfbank.example", "Delegate#1");
        click(home, R.id.toolbarNotification);
        ConferenceNotificationsActivity list = Screens.waitFor(ConferenceNotificationsActivity.class);
        Conf.row(list, "Save Tariq Bakr contact").performClick();
        ConferenceSaveContactActivity save = Screens.waitFor(ConferenceSaveContactActivity.class);
        assertTrue(Screens.texts(save).contains("Save Tariq Bakr contact"));
        click(save, R.id.save);
        // Saving starts the contacts insert action with the contact's name, phone and email as
        // extras, then closes the save screen.
        Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("Tariq Bakr", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+974 3366 7706", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("tariq.bakr@dohadc.example", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertTrue(save.isFinishing());

        Conf.row(list, NADIA).performClick();
        ConferenceContactRequestActivity accept = Screens.waitFor(ConferenceContactRequestActivity.class);
        assertTrue(Screens.texts(accept).contains(NADIA));
        click(accept, R.id.accept);
        // Accepting and rejecting each close the request screen once the answer is done.
        assertTrue(Screens.waitUntil(accept::isFinishing));
        Conf.row(list, YOUSSEF).performClick();
        ConferenceContactRequestActivity reject = Screens.waitFor(ConferenceContactRequestActivity.class);
        click(reject, R.id.reject);
        assertTrue(Screens.waitUntil(reject::isFinishing));

        // A fresh list is opened so the answers and seen states come from a new load.
        click(home, R.id.toolbarNotification);
        ConferenceNotificationsActivity again = Screens.waitFor(ConferenceNotificationsActivity.class);
        Conf.row(again, "You shared your contact details with Nadia Youssef");
        Conf.row(again, "You declined the request of Youssef Amrani");
        int seen = ContextCompat.getColor(again, R.color.app_gray_light);
        // The save-contact item was opened above, so it is drawn with the seen color
        // app_gray_light.
        assertEquals(seen, ((ColorDrawable) Conf.row(again, "Save Tariq Bakr contact").getBackground()).getColor());

        Conf.signIn("nadia.youssef@cairocapital.example", "Delegate#5");
        click(home, R.id.toolbarNotification);
        ConferenceNotificationsActivity nadia = Screens.waitFor(ConferenceNotificationsActivity.class);
        int unseen = ContextCompat.getColor(nadia, R.color.app_gray_too_dark);
        // Nadia has not opened this item, so it keeps the unseen color app_gray_too_dark.
        assertEquals(unseen, ((ColorDrawable) Conf.row(nadia, "Save Omar Khalil contact").getBackground()).getColor());
    }
}
