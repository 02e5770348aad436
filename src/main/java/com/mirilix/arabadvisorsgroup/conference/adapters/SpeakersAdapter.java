package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.Speaker;
import com.mirilix.arabadvisorsgroup.conference.screens.speakers.ConferenceSpeakersDetailsActivity;

import java.util.ArrayList;

public class SpeakersAdapter extends a_2<Speaker, c_2> {

    public SpeakersAdapter(ArrayList<Speaker> items) {
        super(R.layout.view_item_speakers, items);

        // A row click opens the speaker details screen for the entry at the clicked position in
        // the list returned by adapter.i().
        a(new a_2.a_3() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                Speaker speaker = (Speaker) adapter.i().get(position);
                ConferenceSpeakersDetailsActivity.start(SpeakersAdapter.this.b, speaker);
            }
        });
    }

    @Override
    protected void a(c_2 helper, Speaker speaker) {
        try {
            helper.a(R.id.fullName, speaker.getFullName());
            helper.a(R.id.title, speaker.getTitle());
            helper.a(R.id.companyName, speaker.getCompanyName());
            // The photo path goes through ImageUrls.fullUrl, and my_profile is passed in the same
            // chain.
            Glide.with(b).load(ImageUrls.fullUrl(speaker.getImage())).placeholder(R.drawable.my_profile).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
