/*
 * Starts the splash screen under Robolectric and checks that it goes on to open the landing
 * activity showing three entries.
 */
package com.mirilix.arabadvisorsgroup;

import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceFirstPageActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashHandsOverToTheLandingPageWithItsThreeEntries() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        ConferenceFirstPageActivity landing = Screens.waitFor(ConferenceFirstPageActivity.class);

        // Only this first check waits, for up to ten seconds, so the page can fill in while the
        // looper runs; the other two are read right after it.
        assertTrue(Screens.waitUntil(() -> Screens.texts(landing).contains("What's New")));
        assertTrue(Screens.texts(landing).contains("Strategic Research Services"));
        assertTrue(Screens.texts(landing).contains("Conferences"));
    }
}
