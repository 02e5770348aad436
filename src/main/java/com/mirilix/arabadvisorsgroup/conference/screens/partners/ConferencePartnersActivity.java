/*
 * Shows the conference's partners in a grid grouped by section, with a header row before each
 * section's partners. onCreate calls loadPartners, which requests the sections for the
 * SessionManager conference id. On success, showPartners flattens them into one ApiError row list
 * and installs a PartnersAdapter. Progress is hidden on both outcomes.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.partners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.PartnersAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.ApiError;
import com.mirilix.arabadvisorsgroup.conference.model.Partner;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.Section;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferencePartnersActivity extends ConferenceBaseActivity
{

    private RecyclerView recyclerView;

    public static void start(Context context)
    {
        context.startActivity(new Intent(context, ConferencePartnersActivity.class));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_partners;
    }

    @Override
    protected String getToolbarTitle()
    {
        return "Partners";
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

    private void showPartners(ArrayList<Section> data)
    {
        // Flatten sections into header rows followed by their partner rows
        ArrayList<ApiError> list = new ArrayList<>();
        // Take section A with partners p1 and p2, and section B with p3. The list becomes A, p1,
        // p2, B, p3: five rows kept in response order.
        for (Section item : data)
        {
            // The constructor with true and a title builds a section's header row, and the
            // one-argument form below wraps a partner row.
            list.add(new ApiError(true, item.getTitle()));
            // A section with no partners still adds its header row.
            for (Partner partner : item.getItems())
            {
                list.add(new ApiError(partner));
            }
        }

        PartnersAdapter adapter = new PartnersAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    private void loadPartners()
    {
        showProgress();

        // The conference id is read when the request starts.
        ConferenceApi.getPartners(
                SessionManager.getInstance().getConferenceId(),
                null,
                new ConferenceApi.Callback<ArrayList<Section>>()
                {
                    @Override
                    public void onSuccess(ArrayList<Section> data)
                    {
                        showPartners(data);
                        hideProgress();
                    }

                    @Override
                    public void onError(ResponseData t)
                    {
                        // On error the grid stays without an adapter.
                        hideProgress();
                    }
                });
    }
}
