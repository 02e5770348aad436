package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.b.a_2;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.ApiError;
import com.mirilix.arabadvisorsgroup.conference.model.Partner;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferencePartnersDetailsActivity;

import java.util.ArrayList;

/**
 * Each ApiError entry is either a header, whose c text fills the title, or a partner entry whose b
 * is read as a Partner.
 */
public class PartnersAdapter extends b_2 {

    public PartnersAdapter(ArrayList<ApiError> items) {
        super(R.layout.view_item_partners, R.layout.view_item_partners_header, items);
    }

    /**
     * This overload binds header rows; the Object overload binds partner rows.
     */
    @Override
    protected void a(c_2 helper, a_2 item) {
        bindHeader(helper, (ApiError) item);
    }

    protected void convertPartner(c_2 helper, ApiError item) {

        try {
            // Final so the click listener below can capture it.
            final Partner partner = item.b;
            helper.a(R.id.title, partner.getName());
            Glide.with(b).load(ImageUrls.fullUrl(partner.getLogo())).into((ImageView) helper.c(R.id.image));

            // Set on every bind, replacing any earlier listener, so the row opens the partner it
            // currently shows.
            helper.a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConferencePartnersDetailsActivity.start(b, partner);
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void a(c_2 helper, Object item) {
        convertPartner(helper, (ApiError) item);
    }

    protected void bindHeader(c_2 helper, ApiError item) {
        helper.a(R.id.title, item.c);
    }

}
