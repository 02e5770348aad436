package com.mirilix.arabadvisorsgroup.conference;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.agenda.ConferenceAgendaActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.attendees.ConferenceConnectWithDelegatesActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferenceMediaPartnersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferenceMediaPartnersDetailsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferencePartnersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferencePartnersDetailsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.profile.ConferenceProfileActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.speakers.ConferenceSpeakersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.speakers.ConferenceSpeakersDetailsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.sponsors.ConferenceSponsorsActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.sponsors.ConferenceSponsorsListActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.sponsors.ConferenceSponsorsListDetailsActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /** Home, once the first available conference is read: its id set and the evaluation tile added. */
    private static ConferenceHomeActivity home() {
        SessionManager.getInstance().setConferenceId(null);
        ConferenceHomeActivity home = Conf.home();
        assertEquals(Conf.CONFERENCE, SessionManager.getInstance().getConferenceId());
        return home;
    }

    @Test
    public void homeOpensEachTileAndGatesProfileAndDelegatesBySession() {
        Conf.signOut();
        ConferenceHomeActivity home = home();
        // Takes the first text of each row, which on home is the tile's title, in list order.
        assertEquals(Arrays.asList("My Profile", "Agenda", "Speakers", "Sponsors", "Partners", "Media Partners",
                "Connect With Delegates", "Conference Evaluation"), Conf.rows(home).stream().map(r -> r.get(0)).collect(java.util.stream.Collectors.toList()));

        Conf.row(home, "My Profile").performClick();
        assertNotNull(Screens.waitFor(ConferenceLoginActivity.class));
        Conf.row(home, "Connect With Delegates").performClick();
        assertNotNull(Screens.waitFor(ConferenceLoginActivity.class));
        Conf.row(home, "Agenda").performClick();
        assertNotNull(Screens.waitFor(ConferenceAgendaActivity.class));
        Conf.row(home, "Speakers").performClick();
        assertNotNull(Screens.waitFor(ConferenceSpeakersActivity.class));
        Conf.row(home, "Sponsors").performClick();
        assertNotNull(Screens.waitFor(ConferenceSponsorsActivity.class));
        Conf.row(home, "Partners").performClick();
        assertNotNull(Screens.waitFor(ConferencePartnersActivity.class));
        Conf.row(home, "Media Partners").performClick();
        assertNotNull(Screens.waitFor(ConferenceMediaPartnersActivity.class));
        Conf.row(home, "Conference Evaluation").performClick();
        // getNextStartedActivity also takes the intent off the queue, so each check reads a fresh
        // start.
        Intent evaluation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, evaluation.getAction());
        // The link is HOST plus "/evaluation/" plus the conference id home read, e.g. HOST +
        // "/evaluation/arab-telecom-summit-2026".
        assertEquals(Uri.parse(Conf.HOST + "/evaluation/" + Conf.CONFERENCE), evaluation.getData());

        // Home stays open; signing in changes only the stored session, which the tiles read when
        // they are clicked.
        Conf.signIn("lina.haddad@beirutdigital.example", "Delegate#7");
        Conf.row(home, "My Profile").performClick();
        assertNotNull(Screens.waitFor(ConferenceProfileActivity.class));
        Conf.row(home, "Connect With Delegates").performClick();
        assertNotNull(Screens.waitFor(ConferenceConnectWithDelegatesActivity.class));
    }

    @Test
    public void listsOfTheConferenceAndTheirDetails() {
        Conf.signOut();
        ConferenceHomeActivity home = home();

        Conf.row(home, "Agenda").performClick();
        ConferenceAgendaActivity agenda = Screens.waitFor(ConferenceAgendaActivity.class);
        // Waits for the first session to show before reading a fixed index; index 5 is the sixth
        // row, shown as time, title, description.
        Conf.row(agenda, "Registration and coffee");
        assertEquals(Arrays.asList("02:30 PM", "Workshop: Cloud and data centers", "Demand, pricing and sovereignty of data in the Gulf."),
                Conf.rows(agenda).get(5));

        Conf.row(home, "Speakers").performClick();
        ConferenceSpeakersActivity speakers = Screens.waitFor(ConferenceSpeakersActivity.class);
        Conf.row(speakers, "Khaled Naguib").performClick();
        List<String> speaker = Screens.texts(Screens.waitFor(ConferenceSpeakersDetailsActivity.class));
        assertTrue(speaker.contains("Khaled Naguib") && speaker.contains("Builds digital payment products for the Egyptian market."));

        Conf.row(home, "Sponsors").performClick();
        ConferenceSponsorsActivity sponsors = Screens.waitFor(ConferenceSponsorsActivity.class);
        // Four sponsor rows are expected; the one at position 1 opens the list titled "Gold".
        assertTrue(Screens.waitUntil(() -> Conf.rows(sponsors).size() == 4));
        Conf.rowAt(sponsors, 1).performClick();
        ConferenceSponsorsListActivity gold = Screens.waitFor(ConferenceSponsorsListActivity.class);
        assertTrue(Screens.texts(gold).contains("Gold"));
        // A level list shows only the sponsor names of that level.
        assertEquals(Arrays.asList(Arrays.asList("Gulf Commercial Bank"), Arrays.asList("Nile Telecom")), Conf.rows(gold));
        Conf.row(gold, "Nile Telecom").performClick();
        List<String> sponsor = Screens.texts(Screens.waitFor(ConferenceSponsorsListDetailsActivity.class));
        assertTrue(sponsor.contains("Nile Telecom") && sponsor.contains("Integrated telecom operator in Egypt."));

        Conf.row(home, "Partners").performClick();
        ConferencePartnersActivity partners = Screens.waitFor(ConferencePartnersActivity.class);
        Conf.row(partners, "Supporting Partners");
        // Section headers and partners share one list, each header followed by its entries.
        assertEquals(Arrays.asList(Arrays.asList("Strategic Partners"), Arrays.asList("Telecom Regulators Forum"),
                Arrays.asList("Gulf Fintech Association"), Arrays.asList("Supporting Partners"),
                Arrays.asList("Dubai Business Council"), Arrays.asList("Arab Startup Network")), Conf.rows(partners));
        View header = Conf.rowAt(partners, 0);
        // 1080 is the frame width Conf lays lists out with, so the header spans the full width.
        assertEquals(1080, header.getWidth());
        // The first entry starts at or below the header's bottom, so the header takes a row of its
        // own.
        assertTrue(Conf.rowAt(partners, 1).getTop() >= header.getBottom());
        Conf.row(partners, "Arab Startup Network").performClick();
        List<String> partner = Screens.texts(Screens.waitFor(ConferencePartnersDetailsActivity.class));
        assertTrue(partner.contains("Arab Startup Network") && partner.contains("Network of start-up founders and investors."));

        Conf.row(home, "Media Partners").performClick();
        ConferenceMediaPartnersActivity media = Screens.waitFor(ConferenceMediaPartnersActivity.class);
        Conf.row(media, "Fintech Middle East");
        // Counted only after a known name has shown, so the list is loaded.
        assertEquals(4, Conf.rows(media).size());
        Conf.row(media, "Arab Business Radio").performClick();
        List<String> mediaPartner = Screens.texts(Screens.waitFor(ConferenceMediaPartnersDetailsActivity.class));
        assertTrue(mediaPartner.contains("Arab Business Radio") && mediaPartner.contains("Business news radio broadcasting across the region."));
    }
}
