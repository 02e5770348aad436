package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.MediaPartner;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferenceMediaPartnersDetailsActivity;

import java.util.ArrayList;

public class MediaPartnersAdapter extends BaseQuickAdapter<MediaPartner, BaseViewHolder> {

    public MediaPartnersAdapter(ArrayList<MediaPartner> items) {
        super(R.layout.view_item_media_partners, items);

        // A row click opens the details screen for the entry at the clicked position in the list
        // returned by adapter.getData().
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MediaPartner data = (MediaPartner) adapter.getData().get(position);
                // The qualified this reaches the outer adapter's mContext field, not a field of the
                // anonymous listener.
                ConferenceMediaPartnersDetailsActivity.start(MediaPartnersAdapter.this.mContext, data);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaPartner item) {
        try {
            // The logo path goes through ImageUrls.fullUrl before loading.
            helper.setText(R.id.title, item.getName());
            Glide.with(mContext).load(ImageUrls.fullUrl(item.getLogo())).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
