/*
 * Drives the conference profile flow under Robolectric. It signs in, opens the profile from the
 * home list, edits it with one validation failure, picks a generated picture and saves, then
 * checks the refreshed screen, the session's user and the file the server holds. Each new screen
 * is reached from the intent the previous click started, so the steps must run in this order. The
 * session singleton and the URL built from `Conf.HOST` are read at the end to confirm that the
 * save reached beyond the editor.
 */
package com.mirilix.arabadvisorsgroup.conference;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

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

import org.apache.commons.io.IOUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import static com.mirilix.arabadvisorsgroup.conference.Conf.click;
import static com.mirilix.arabadvisorsgroup.conference.Conf.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsTheUserAndTheEditorSavesCheckedFieldsWithAPickedImage() throws Exception {
        Conf.signIn("samir.toukan@ammancloud.example", "Delegate#10");
        ConferenceHomeActivity home = Conf.home();
        Conf.row(home, "My Profile").performClick();
        // A lambda can only capture effectively final locals, so a one-slot array carries the
        // captured intent out of the wait condition.
        final Intent[] opened = new Intent[1];
        // `getNextStartedActivity` takes the intent off Robolectric's queue of started activities,
        // so the wait ends once the row click has queued one.
        assertTrue(Screens.waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        // Keeping the controller, not just the activity, is what lets the later `pause().resume()`
        // drive this same profile instance.
        ActivityController<ConferenceProfileActivity> profile = Robolectric.buildActivity(ConferenceProfileActivity.class, opened[0]).setup();
        assertTrue(Screens.texts(profile.get()).containsAll(java.util.Arrays.asList("Samir Toukan", "Amman Cloud", "+962 77 101 1110")));

        click(profile.get(), R.id.toolbarEdit);
        ConferenceEditProfileActivity edit = Screens.waitFor(ConferenceEditProfileActivity.class);
        assertEquals("Amman Cloud", ((EditText) edit.findViewById(R.id.company)).getText().toString());
        // Two spaces should count as an empty name, so Done raises the required error instead of
        // saving.
        type(edit, R.id.fullName, "  ");
        click(edit, R.id.toolbarDone);
        assertEquals("Full Name field is required", ((EditText) edit.findViewById(R.id.fullName)).getError().toString());
        type(edit, R.id.fullName, "Samir Toukan");
        type(edit, R.id.company, "Amman Cloud Services");
        type(edit, R.id.phone, "+962 77 101 2222");

        click(edit, R.id.image);
        // The picker's request is kept so the fake gallery result can be delivered against it.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        File picked = new File(edit.getCacheDir(), "gallery.png");
        // A patterned image rather than a flat one keeps the PNG from compressing to almost
        // nothing, so the later size check compares against a sizeable file.
        BufferedImage photo = new BufferedImage(1300, 1700, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 1700; y++) {
            for (int x = 0; x < 1300; x++) {
                // Red comes from x, green from y and blue from x*y, each taken mod 256 before
                // packing. For example, x=300 and y=2 give red 44, green 2 and blue 600 % 256 =
                // 88.
                photo.setRGB(x, y, (x % 256) << 16 | (y % 256) << 8 | (x * y) % 256);
            }
        }
        ImageIO.write(photo, "png", picked);
        ImageView picture = (ImageView) edit.findViewById(R.id.image);
        // The old drawable is held so the wait can tell a newly set drawable from the placeholder
        // by identity.
        Drawable before = picture.getDrawable();
        // A file URI returned as `RESULT_OK` data is what a gallery pick looks like to the editor.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(Screens.waitUntil(() -> picture.getDrawable() != null && picture.getDrawable() != before));
        click(edit, R.id.toolbarDone);
        // The editor finishing is the only sign the test has that the save went through.
        assertTrue(Screens.waitUntil(edit::isFinishing));

        // The new values must appear after a plain pause and resume, so the profile has to re-read
        // the user then and not only when it is created.
        profile.pause().resume();
        assertTrue(Screens.texts(profile.get()).containsAll(java.util.Arrays.asList("Samir Toukan", "Amman Cloud Services", "+962 77 101 2222")));
        String image = SessionManager.getInstance().getUser().getImage();
        // The path is passed as the failure message, so a wrong value shows up in the report.
        assertTrue(image, image.startsWith("uploads/"));
        byte[] uploaded = IOUtils.toByteArray(new URL(Conf.HOST + "/" + image));
        // The uploaded bytes must begin with 0xFF 0xD8 and be smaller than the picked PNG, so the
        // app cannot have uploaded the picked file unchanged.
        assertTrue(uploaded.length > 2 && uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8);
        assertTrue(uploaded.length < picked.length());
    }
}
