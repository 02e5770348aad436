/*
 * Binds each attendee row from a DetailItem, showing the name as text and loading the image value,
 * expanded through ImageUrls.fullUrl, into the row's ImageView with Glide.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.DetailItem;

import java.util.ArrayList;

public class AttendeesAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder> {

    public AttendeesAdapter(ArrayList<DetailItem> items) {
        super(R.layout.view_item_attendees, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailItem item) {
        try {
            helper.setText(R.id.fullName, item.getName());
            // Glide shows the my_profile drawable while the request for the expanded URL is in
            // progress; mContext is the context held by the base adapter.
            Glide.with(mContext).load(ImageUrls.fullUrl(item.getImage())).placeholder(R.drawable.my_profile).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
