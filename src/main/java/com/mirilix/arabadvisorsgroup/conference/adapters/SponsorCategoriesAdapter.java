/*
 * Shows sponsor categories as image-only rows: each SponsorCategory supplies a drawable resource
 * id that Glide loads into the row's ImageView, with no text bound and no URL expansion.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.SponsorCategory;

import java.util.ArrayList;

public class SponsorCategoriesAdapter extends BaseQuickAdapter<SponsorCategory, BaseViewHolder> {

    public SponsorCategoriesAdapter(ArrayList<SponsorCategory> items) {
        super(R.layout.view_item_sponsors_cat, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, SponsorCategory sponsorCategory) {
        try {
            // Only the image is set, so all visible difference between rows comes from
            // getImageResId().
            Glide.with(mContext).load(sponsorCategory.getImageResId()).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
