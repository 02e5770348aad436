package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.MediaPartner;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferenceMediaPartnersDetailsActivity;

import java.util.ArrayList;

public class MediaPartnersAdapter extends a_2<MediaPartner, c_2> {

    public MediaPartnersAdapter(ArrayList<MediaPartner> items) {
        super(R.layout.view_item_media_partners, items);

        // A row click opens the details screen for the entry at the clicked position in the list
        // returned by adapter.i().
        a(new a_2.a_3() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                MediaPartner data = (MediaPartner) adapter.i().get(position);
                // The qualified this reaches the outer adapter's b field, not a field of the
                // anonymous listener.
                ConferenceMediaPartnersDetailsActivity.start(MediaPartnersAdapter.this.b, data);
            }
        });
    }

    @Override
    protected void a(c_2 helper, MediaPartner item) {
        try {
            // The logo path goes through ImageUrls.fullUrl before loading.
            helper.a(R.id.title, item.getName());
            Glide.with(b).load(ImageUrls.fullUrl(item.getLogo())).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
