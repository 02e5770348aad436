/*
 * Shows partners in a sectioned list where each ApiError entry is either a section header or a
 * partner row. The library picks the layout for each entry, view_item_partners_header for headers
 * and view_item_partners for partners, and both layouts need a view with id title for binding.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.ApiError;
import com.mirilix.arabadvisorsgroup.conference.model.Partner;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferencePartnersDetailsActivity;

import java.util.ArrayList;

/**
 * Each ApiError entry is either a header, whose header text fills the title, or a partner entry
 * whose t is the Partner.
 */
public class PartnersAdapter extends BaseSectionQuickAdapter<ApiError, BaseViewHolder> {

    public PartnersAdapter(ArrayList<ApiError> items) {
        super(R.layout.view_item_partners, R.layout.view_item_partners_header, items);
    }

    /**
     * Binds header rows; convert binds partner rows.
     */
    @Override
    protected void convertHead(BaseViewHolder helper, ApiError item) {
        bindHeader(helper, item);
    }

    /**
     * Reads the Partner from the entry's t field and keeps it in a final local, so the click
     * listener opens details for the partner bound at that moment.
     */
    protected void convertPartner(BaseViewHolder helper, ApiError item) {

        try {
            final Partner partner = item.t;
            helper.setText(R.id.title, partner.getName());
            Glide.with(mContext).load(ImageUrls.fullUrl(partner.getLogo())).into((ImageView) helper.getView(R.id.image));

            // A new listener is set on every bind and replaces the one left by an earlier partner
            // when the row view is recycled.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConferencePartnersDetailsActivity.start(mContext, partner);
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiError item) {
        convertPartner(helper, item);
    }

    protected void bindHeader(BaseViewHolder helper, ApiError item) {
        helper.setText(R.id.title, item.header);
    }

}
