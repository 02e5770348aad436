package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.DetailItem;

import java.util.ArrayList;

/**
 * One attendee row per DetailItem.
 */
public class AttendeesAdapter extends a_2<DetailItem, c_2> {

    public AttendeesAdapter(ArrayList<DetailItem> items) {
        super(R.layout.view_item_attendees, items);
    }

    @Override
    protected void a(c_2 helper, DetailItem item) {
        try {
            // The attendee name comes from the description field and the photo path from the
            // subtitle, which ImageUrls.fullUrl expands.
            helper.a(R.id.fullName, item.getDescription());
            Glide.with(b).load(ImageUrls.fullUrl(item.getSubtitle())).placeholder(R.drawable.my_profile).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
