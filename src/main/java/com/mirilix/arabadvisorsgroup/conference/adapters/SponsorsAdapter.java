package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Sponsor;

import java.util.ArrayList;

/**
 * Sponsor rows use the view_item_sponsors layout.
 */
public class SponsorsAdapter extends a_2<Sponsor, c_2> {

    public SponsorsAdapter(ArrayList<Sponsor> items) {
        super(R.layout.view_item_sponsors, items);
    }

    @Override
    protected void a(c_2 helper, Sponsor sponsor) {
        try {
            helper.a(R.id.name, sponsor.getName());
            // The logo path is expanded by ImageUrls.fullUrl, and unlike speakers no my_profile
            // drawable is passed.
            Glide.with(b).load(ImageUrls.fullUrl(sponsor.getLogo())).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
