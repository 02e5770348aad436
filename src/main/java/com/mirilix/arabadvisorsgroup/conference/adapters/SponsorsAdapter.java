/*
 * Binds each sponsor row from a Sponsor: the name goes into the name text view, and Glide loads
 * the logo path, expanded with ImageUrls.fullUrl, into the ImageView.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Sponsor;

import java.util.ArrayList;

public class SponsorsAdapter extends BaseQuickAdapter<Sponsor, BaseViewHolder> {

    public SponsorsAdapter(ArrayList<Sponsor> items) {
        super(R.layout.view_item_sponsors, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sponsor sponsor) {
        try {
            helper.setText(R.id.name, sponsor.getName());
            // No placeholder is given here, unlike the attendee and speaker rows.
            Glide.with(mContext).load(ImageUrls.fullUrl(sponsor.getLogo())).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
