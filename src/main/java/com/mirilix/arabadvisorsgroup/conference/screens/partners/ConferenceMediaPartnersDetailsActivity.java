/*
 * Shows one media partner's description and image, taken from the MediaPartner passed as the
 * "model" extra. getToolbarTitle reads the extra into model and names the toolbar after the
 * partner, and setupViews finds the views. onCreate fills the views after super.onCreate returns.
 * If model or a view is still unset then, the exception is swallowed and the screen stays blank.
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
import com.mirilix.arabadvisorsgroup.conference.model.MediaPartner;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceMediaPartnersDetailsActivity extends ConferenceBaseActivity
{

    private MediaPartner model;

    private ImageView imageView;
    private TextView descriptionView;

    public static void start(Context context, MediaPartner model)
    {
        Intent starter = new Intent(context, ConferenceMediaPartnersDetailsActivity.class);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        // Reuses the sponsors details layout, which supplies the image and description views.
        return R.layout.activity_conference_sponsors_list_details;
    }

    @Override
    protected String getToolbarTitle()
    {
        // model is assigned only here, so onCreate depends on this method having run before it
        // fills the views.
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
            // ImageUrls.fullUrl turns the stored image value into the address that Glide loads
            // into imageView.
            Glide.with(context)
                    .load(ImageUrls.fullUrl(model.getImage()))
                    .into(imageView);
        }
        catch (Exception ignored)
        {

        }
    }
}
