/*
 * Shows one partner's description and image, taken from the Partner passed as the "model" extra.
 * getToolbarTitle reads the extra into model and returns the partner's name, and setupViews finds
 * the image and description views. onCreate fills them once super.onCreate returns. Any exception
 * while filling, such as from a null model or view, is swallowed, and the screen stays blank.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Partner;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferencePartnersDetailsActivity extends ConferenceBaseActivity
{

    /**
     * Assigned only in getToolbarTitle, so it is null until that method runs.
     */
    private Partner model;

    private ImageView imageView;
    private TextView descriptionView;

    public static void start(Context context, Partner model)
    {
        Intent starter = new Intent(context, ConferencePartnersDetailsActivity.class);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_sponsors_list_details;
    }

    @Override
    protected String getToolbarTitle()
    {
        // The extra must have been put under "model" by start. If it is missing, the next line
        // throws.
        this.model = getIntent().getParcelableExtra("model");
        return model.getName();
    }

    @Override
    protected void setupViews()
    {
        imageView = findViewById(R.id.image);
        descriptionView = findViewById(R.id.description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            descriptionView.setText(model.getDescription());
            // Glide loads the full image address from ImageUrls.fullUrl into imageView, with the
            // load tied to context.
            Glide.with(context)
                    .load(ImageUrls.fullUrl(model.getImage()))
                    .into(imageView);
        }
        catch (Exception ignored)
        {

        }
    }
}
