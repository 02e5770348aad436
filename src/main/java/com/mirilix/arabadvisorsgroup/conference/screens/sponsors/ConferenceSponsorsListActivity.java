/*
 * Shows the sponsors of one tier, passed whole in the launching intent. start puts the tier name
 * under "name" and the list under "list"; getToolbarTitle uses the name, and onCreate feeds the
 * list to a SponsorsAdapter. Tapping a sponsor opens ConferenceSponsorsListDetailsActivity for it.
 * No network call is made here, so the data is whatever the caller passed.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.sponsors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.SponsorsAdapter;
import com.mirilix.arabadvisorsgroup.conference.model.Sponsor;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferenceSponsorsListActivity extends ConferenceBaseActivity {

    private RecyclerView recyclerView;

    public static void start(Context context, String name, ArrayList<Sponsor> list) {
        Intent intent = new Intent(context, ConferenceSponsorsListActivity.class);
        intent.putExtra("name", name);
        // The list is parceled into the intent, so Sponsor must be Parcelable and a large list
        // makes a large intent.
        intent.putParcelableArrayListExtra("list", list);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_sponsors_list;
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The column count comes from the base class's getSpanCount, whereas the tier screen uses
        // two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, getSpanCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSponsorsFromIntent();
    }

    private void showSponsors(ArrayList<Sponsor> sponsors) {
        SponsorsAdapter adapter = new SponsorsAdapter(sponsors);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's own data at the tapped position, so it
                // matches what the grid shows.
                Sponsor sponsor = (Sponsor) adapter.getData().get(position);
                ConferenceSponsorsListDetailsActivity.start(context, sponsor);
            }
        });
    }

    private void loadSponsorsFromIntent() {
        // A missing "list" extra yields null, which is handed straight to the adapter.
        showSponsors(getIntent().<Sponsor>getParcelableArrayListExtra("list"));
    }

}
