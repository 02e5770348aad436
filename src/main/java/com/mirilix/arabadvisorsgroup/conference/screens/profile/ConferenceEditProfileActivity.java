/*
 * Lets the signed-in user edit their name, company, phone and picture. setupViews fills the inputs
 * from the session user. Tapping the image opens the gallery through EasyImage, and
 * onActivityResult compresses the picked picture, turns it into a URL and stores it in
 * uploadedImageUrl. The toolbar Done button validates the three fields, then saveProfile sends
 * them with that URL to ConferenceApi.updateProfile and closes the screen on success.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import id.zelory.compressor.Compressor;
import pl.aprilapps.easyimage.DefaultCallback;
import pl.aprilapps.easyimage.EasyImage;

import java.io.File;
import java.io.IOException;

public class ConferenceEditProfileActivity extends ConferenceBaseActivity {

    private ImageView imageView;
    private EditText fullNameInput, companyInput, phoneInput;
    /**
     * Shared between the picker callback and saveProfile; it stays null until a picture is picked
     * and converted, so a save without a new pick passes null.
     */
    private String uploadedImageUrl;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceEditProfileActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_edit_profile;
    }

    @Override
    protected String getToolbarTitle() {
        return "Edit Profile";
    }

    @Override
    protected void setupViews() {
        imageView = (ImageView) findViewById(R.id.image);
        fullNameInput = (EditText) findViewById(R.id.fullName);
        companyInput = (EditText) findViewById(R.id.company);
        phoneInput = (EditText) findViewById(R.id.phone);

        // With no session user, the inputs stay empty and the image keeps whatever the layout
        // sets.
        UserModel user = SessionManager.getInstance().getUser();
        if (user != null) {
            fullNameInput.setText(user.getName());
            companyInput.setText(user.getCompanyName());
            phoneInput.setText(user.getPhone());
            Glide.with(context).load(ImageUrls.fullUrl(user.getImage())).placeholder(R.drawable.my_profile).into(imageView);
        }

        findViewById(R.id.toolbarDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The && chain stops at the first failing check, so with both name and company
                // empty only the Full Name message is reported; saveProfile runs only when all
                // three checks pass.
                if (ConferenceTimeFormatter.validate(fullNameInput, "Full Name field is required") && ConferenceTimeFormatter.validate(companyInput, "Company field is required") && ConferenceTimeFormatter.validate(phoneInput, "Phone number field is required")) {
                    saveProfile();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the base class's context to be this activity; the gallery result
                // comes back through onActivityResult below.
                EasyImage.openGallery((Activity) context, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle results
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // on Image acquired
                try {
                    // If this throws, uploadedImageUrl keeps its earlier value and the preview
                    // below keeps the earlier picture, so what shows is what a save sends.
                    uploadedImageUrl = ConferenceTimeFormatter.toUrl(new Compressor(context).compressToFile(imageFile));
                    // The preview loads the original picked file, while the URL was built from the
                    // compressed copy.
                    Glide.with(context).load(imageFile).into(imageView);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onImagePickerError(Exception exception, EasyImage.ImageSource source, int type) {
                // on image acquired failed
                exception.printStackTrace();
            }
        });
    }

    private void saveProfile() {
        // Progress is shown before the call and hidden in both callbacks, so every outcome clears
        // it.
        showProgress();
        String fullName = ConferenceTimeFormatter.getText(fullNameInput);
        String company = ConferenceTimeFormatter.getText(companyInput);
        String phone = ConferenceTimeFormatter.getText(phoneInput);
        // The argument order is name, phone, company, which differs from the order of the inputs;
        // onError only hides the progress, leaving the screen open with the entered values so Done
        // can be tapped again.
        ConferenceApi.updateProfile(fullName, phone, company, uploadedImageUrl, new ConferenceApi.Callback<UserModel>() {

            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(UserModel data) {
                hideProgress();
                // Closing returns to the previous screen; ConferenceProfileActivity re-reads the
                // session user in its onResume.
                finish();
            }
        });
    }
}
