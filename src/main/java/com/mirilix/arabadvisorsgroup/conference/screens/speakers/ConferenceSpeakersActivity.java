/*
 * Lists the current conference's speakers in a grid. onCreate starts loadSpeakers, which asks
 * ConferenceApi.getSpeakers for the session's conference. On success it hands the list to a new
 * SpeakersAdapter on the RecyclerView set up in setupViews, and the column count comes from the
 * base class's getSpanCount.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.speakers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.SpeakersAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.Speaker;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferenceSpeakersActivity extends ConferenceBaseActivity {

    private RecyclerView recyclerView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceSpeakersActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_speakers;
    }

    @Override
    protected String getToolbarTitle() {
        return "Speakers";
    }

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts only after super.onCreate, and the callback relies on recyclerView
        // having been assigned in setupViews by then.
        loadSpeakers();
    }

    private void showSpeakers(ArrayList<Speaker> speakers) {
        // Each call builds a new adapter, replacing any earlier list.
        SpeakersAdapter adapter = new SpeakersAdapter(speakers);
        recyclerView.setAdapter(adapter);
    }

    private void loadSpeakers() {
        showProgress();

        SessionManager session = SessionManager.getInstance();
        // onError only hides the progress, so a failed load leaves an empty grid with no retry.
        ConferenceApi.getSpeakers(session.getConferenceId(), 0, null, new ConferenceApi.Callback<ArrayList<Speaker>>() {
            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(ArrayList<Speaker> data) {
                hideProgress();
                showSpeakers(data);
            }
        });
    }
}
