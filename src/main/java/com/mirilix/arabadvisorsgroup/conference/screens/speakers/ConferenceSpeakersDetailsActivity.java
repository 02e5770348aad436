/*
 * Shows one Speaker passed in the intent under "model": its full name becomes the toolbar title,
 * and its description and image fill the views found in setupViews. It reuses the sponsor details
 * layout, so that layout must keep the image and description ids.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.speakers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Speaker;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceSpeakersDetailsActivity extends ConferenceBaseActivity {

    private TextView descriptionView;
    private ImageView imageView;

    private Speaker speaker;

    public static void start(Context context, Speaker model) {
        Intent intent = new Intent(context, ConferenceSpeakersDetailsActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_sponsors_list_details;
    }

    @Override
    protected String getToolbarTitle() {
        // speaker is assigned only here, so the onCreate body depends on the title being requested
        // during super.onCreate; a missing extra gives null and getFullName throws.
        speaker = getIntent().getParcelableExtra("model");
        return speaker.getFullName();
    }

    @Override
    protected void setupViews() {
        imageView = (ImageView) findViewById(R.id.image);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while filling the views is caught and ignored, leaving the views as the
        // layout shows them.
        try {
            descriptionView.setText(speaker.getDescription());
            Glide.with(context).load(ImageUrls.fullUrl(speaker.getImage())).into(imageView);
        } catch (Exception ex) {
        }
    }
}
