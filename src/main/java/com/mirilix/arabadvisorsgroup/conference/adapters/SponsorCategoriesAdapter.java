package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.SponsorCategory;

import java.util.ArrayList;

public class SponsorCategoriesAdapter extends a_2<SponsorCategory, c_2> {

    public SponsorCategoriesAdapter(ArrayList<SponsorCategory> items) {
        super(R.layout.view_item_sponsors_cat, items);
    }

    @Override
    protected void a(c_2 helper, SponsorCategory sponsorCategory) {
        try {
            // Only the image is bound; categories pass a resource id directly, without
            // ImageUrls.fullUrl, and set no text.
            Glide.with(b).load(sponsorCategory.getImageResId()).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
