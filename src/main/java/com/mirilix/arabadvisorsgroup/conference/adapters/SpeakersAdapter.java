/*
 * Lists conference speakers, binding each Speaker's full name, title, company name and photo into
 * a row, and opens ConferenceSpeakersDetailsActivity for a speaker when its row is tapped. The
 * click listener is registered once in the constructor and looks the speaker up by position in
 * getData() at click time.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Speaker;
import com.mirilix.arabadvisorsgroup.conference.screens.speakers.ConferenceSpeakersDetailsActivity;

import java.util.ArrayList;

public class SpeakersAdapter extends BaseQuickAdapter<Speaker, BaseViewHolder> {

    public SpeakersAdapter(ArrayList<Speaker> items) {
        super(R.layout.view_item_speakers, items);

        // A row click opens the speaker details screen for the entry at the clicked position in
        // the list returned by adapter.getData().
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Speaker speaker = (Speaker) adapter.getData().get(position);
                // SpeakersAdapter.this names the adapter, whose mContext supplies the context for
                // starting the details screen.
                ConferenceSpeakersDetailsActivity.start(SpeakersAdapter.this.mContext, speaker);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Speaker speaker) {
        try {
            helper.setText(R.id.fullName, speaker.getFullName());
            helper.setText(R.id.title, speaker.getTitle());
            helper.setText(R.id.companyName, speaker.getCompanyName());
            // Until Glide finishes loading the expanded image URL, the my_profile drawable fills
            // the ImageView.
            Glide.with(mContext).load(ImageUrls.fullUrl(speaker.getImage())).placeholder(R.drawable.my_profile).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
