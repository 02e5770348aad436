/*
 * Shows the session user's name, company, phone and picture read-only, with a toolbar Edit button
 * that opens ConferenceEditProfileActivity. onResume runs setupViews again, so the fields are
 * re-read from SessionManager each time the screen comes back, for example after the edit screen
 * finishes.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceProfileActivity extends ConferenceBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceProfileActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_profile;
    }

    @Override
    protected String getToolbarTitle() {
        return "My Profile";
    }

    @Override
    protected void setupViews() {
        ImageView imageView = (ImageView) findViewById(R.id.image);
        TextView nameView = (TextView) findViewById(R.id.name);
        TextView companyView = (TextView) findViewById(R.id.company);
        TextView phoneView = (TextView) findViewById(R.id.number);

        UserModel user = SessionManager.getInstance().getUser();
        // With no session user, the text views keep their layout contents and the image keeps
        // whatever the layout sets.
        if (user != null) {
            nameView.setText(user.getName());
            companyView.setText(user.getCompanyName());
            phoneView.setText(user.getPhone());
            Glide.with(context).load(ImageUrls.fullUrl(user.getImage())).placeholder(R.drawable.my_profile).into(imageView);
        }

        findViewById(R.id.toolbarEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConferenceEditProfileActivity.start(context);
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running setupViews also looks up the views again and replaces the Edit click listener
        // with an identical one, so repeated resumes do not stack handlers.
        setupViews();
    }
}
