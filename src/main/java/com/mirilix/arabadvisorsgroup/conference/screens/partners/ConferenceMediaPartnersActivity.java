/*
 * Shows the conference's media partners in a grid. onCreate calls loadPartners, which shows
 * progress and requests the list for the conference id held by SessionManager. On success,
 * showPartners wraps the list in a MediaPartnersAdapter and installs it. Progress is hidden on
 * both outcomes, and the column count comes from getSpanCount.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.MediaPartnersAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.MediaPartner;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferenceMediaPartnersActivity extends ConferenceBaseActivity
{

    /**
     * Set in setupViews. showPartners needs it when the response arrives.
     */
    private RecyclerView recyclerView;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, ConferenceMediaPartnersActivity.class));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_media_partners;
    }

    @Override
    protected String getToolbarTitle()
    {
        return "Media Partners";
    }

    @Override
    protected void setupViews()
    {
        recyclerView = findViewById(R.id.recyclerView);
        // getSpanCount sets the number of columns in each grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        loadPartners();
    }

    private void showPartners(ArrayList<MediaPartner> data)
    {
        // A new adapter is built from each response and replaces whatever adapter the grid had
        // before.
        MediaPartnersAdapter adapter = new MediaPartnersAdapter(data);
        recyclerView.setAdapter(adapter);
    }

    private void loadPartners()
    {
        showProgress();

        // The conference id is read when the request starts, so it is whichever conference
        // SessionManager holds as the screen opens.
        ConferenceApi.getMediaPartners(
                SessionManager.getInstance().getConferenceId(),
                0,
                null,
                new ConferenceApi.Callback<ArrayList<MediaPartner>>()
                {
                    @Override
                    public void onSuccess(ArrayList<MediaPartner> data)
                    {
                        showPartners(data);
                        hideProgress();
                    }

                    @Override
                    public void onError(ResponseData t)
                    {
                        // Errors leave the grid without an adapter, and no retry is made.
                        hideProgress();
                    }
                });
    }
}
