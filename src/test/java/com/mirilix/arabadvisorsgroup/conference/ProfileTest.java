package com.mirilix.arabadvisorsgroup.conference;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.Screens;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.profile.ConferenceEditProfileActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.profile.ConferenceProfileActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.mirilix.arabadvisorsgroup.conference.Conf.click;
import static com.mirilix.arabadvisorsgroup.conference.Conf.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheUserAndTheEditorSavesCheckedFieldsWithAPickedImage() throws Exception {
        Conf.signIn("samir.toukan@ammancloud.example", "Delegate#10");
        ConferenceHomeActivity home = Conf.home();
        Conf.row(home, "My Profile").performClick();
        final Intent[] opened = new Intent[1];
        assertTrue(Screens.waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        ActivityController<ConferenceProfileActivity> profile = Robolectric.buildActivity(ConferenceProfileActivity.class, opened[0]).setup();
        assertTrue(Screens.texts(profile.get()).containsAll(java.util.Arrays.asList("Samir Toukan", "Amman Cloud", "+962 77 101 1110")));

        click(profile.get(), R.id.toolbarEdit);
        ConferenceEditProfileActivity edit = Screens.waitFor(ConferenceEditProfileActivity.class);
        assertEquals("Amman Cloud", ((EditText) edit.findViewById(R.id.company)).getText().toString());
        type(edit, R.id.fullName, "  ");
        click(edit, R.id.toolbarDone);
        assertEquals("Full Name field is required", ((EditText) edit.findViewById(R.id.fullName)).getError().toString());
        type(edit, R.id.fullName, "Samir Toukan");
        type(edit, R.id.company, "Amman Cloud Services");
        type(edit, R.id.phone, "+962 77 101 2222");

        click(edit, R.id.image);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        File picked = new File(edit.getCacheDir(), "gallery.png");
        try (InputStream in = new URL(Conf.HOST + "/images/delegates/d10.png").openStream()) {
            Files.copy(in, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(edit, R.id.toolbarDone);
        assertTrue(Screens.waitUntil(edit::isFinishing));

        profile.pause().resume();
        assertTrue(Screens.texts(profile.get()).containsAll(java.util.Arrays.asList("Samir Toukan", "Amman Cloud Services", "+962 77 101 2222")));
        String image = SessionManager.getInstance().getUser().getAddress();
        assertTrue(image, image.startsWith("uploads/"));
        assertFalse(Conf.get("/" + image).isEmpty());
    }
}
