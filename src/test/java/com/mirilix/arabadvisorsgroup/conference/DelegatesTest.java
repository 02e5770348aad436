/*
 * Checks the delegate directory as a signed-in delegate: home's tile opens it, the full list has
 * ten rows, and a search narrows it. A contact request goes out through a confirmation dialog
 * without any toast. A second attempt for the same delegate is refused with "Request already
 * sent", and the session is still held afterwards.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.app.Dialog;
import android.widget.SearchView;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.attendees.ConferenceConnectWithDelegatesActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DelegatesTest {

    @Test
    public void delegatesAreListedSearchedAndAskedForTheirContactOnce() {
        Conf.signIn("maha.alqahtani@riyadhpay.example", "Delegate#9");
        ConferenceHomeActivity home = Conf.home();
        Conf.row(home, "Connect With Delegates").performClick();
        ConferenceConnectWithDelegatesActivity delegates = Screens.waitFor(ConferenceConnectWithDelegatesActivity.class);
        // Waiting for a known name ensures the list has loaded before its rows are counted.
        Conf.row(delegates, "Omar Khalil");
        assertEquals(10, Conf.rows(delegates).size());

        SearchView search = delegates.findViewById(R.id.searchView);
        // Passing true submits the query, which is what makes the list filter.
        search.setQuery("Nile Telecom", true);
        // Compares whole rows, so each remaining row must show only the delegate's name.
        assertTrue(Screens.waitUntil(() -> Conf.rows(delegates).equals(Arrays.asList(
                Arrays.asList("Rania Saad"), Arrays.asList("Reem Farouk")))));

        // Earlier toasts are cleared, so the null check below proves that sending the request
        // showed none.
        ShadowToast.reset();
        Conf.row(delegates, "Reem Farouk").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Reem Farouk", ((TextView) confirm.findViewById(R.id.description)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        // Both the confirmation and any later dialog must be closed before the request is taken as
        // done.
        assertTrue(Screens.waitUntil(() -> !confirm.isShowing() && !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(ShadowToast.getTextOfLatestToast());

        search.setQuery("Reem", true);
        assertTrue(Screens.waitUntil(() -> Conf.rows(delegates).equals(Arrays.asList(Arrays.asList("Reem Farouk")))));
        // Clicking the same delegate again is refused with a toast instead of a new dialog.
        Conf.row(delegates, "Reem Farouk").performClick();
        assertEquals("Request already sent", ShadowToast.getTextOfLatestToast());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }
}
