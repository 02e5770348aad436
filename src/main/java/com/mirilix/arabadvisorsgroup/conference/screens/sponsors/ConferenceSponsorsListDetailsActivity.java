/*
 * Shows one Sponsor passed in the intent under "model": its name becomes the toolbar title, and
 * its description and image fill the views found in setupViews. The speaker details screen uses
 * the same layout.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.sponsors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Sponsor;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceSponsorsListDetailsActivity extends ConferenceBaseActivity {

    private TextView descriptionView;
    private ImageView imageView;

    private Sponsor sponsor;

    public static void start(Context context, Sponsor model) {
        Intent intent = new Intent(context, ConferenceSponsorsListDetailsActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_sponsors_list_details;
    }

    @Override
    protected String getToolbarTitle() {
        // sponsor is set only here, so the onCreate body relies on the title being requested
        // during super.onCreate; without the extra, getName throws on null.
        sponsor = getIntent().getParcelableExtra("model");
        return sponsor.getName();
    }

    @Override
    protected void setupViews() {
        imageView = (ImageView) findViewById(R.id.image);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while filling the views is caught and ignored, leaving the views as in the
        // layout.
        try {
            descriptionView.setText(sponsor.getDescription());
            Glide.with(context).load(ImageUrls.fullUrl(sponsor.getImage())).into(imageView);
        } catch (Exception ex) {
        }
    }
}
