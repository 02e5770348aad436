/*
 * Shows the sponsor tiers of the current conference as a two-column grid. loadSponsors fetches a
 * HomeData through ConferenceApi.getSponsors and keeps it in sponsorLevels. showSponsorTiers then
 * builds one tile for each non-empty list, and tapping a tile opens ConferenceSponsorsListActivity
 * with that tier's name and list. The four HomeData lists map in fixed order to Platinum, Gold,
 * Silver and Bronze.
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
import com.mirilix.arabadvisorsgroup.conference.adapters.SponsorCategoriesAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.conference.model.HomeData;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.SponsorCategory;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferenceSponsorsActivity extends ConferenceBaseActivity {

    private RecyclerView recyclerView;
    /**
     * Null until the first successful load; showSponsorTiers and the tile click handler both read
     * it.
     */
    private HomeData sponsorLevels = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceSponsorsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_sponsors;
    }

    @Override
    protected String getToolbarTitle() {
        return "Sponsors";
    }

    @Override
    protected void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Fixed at two columns, unlike the other list screens, which use getSpanCount.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSponsors();
    }

    private void loadSponsors() {
        showProgress();
        ConferenceApi.getSponsors(SessionManager.getInstance().getConferenceId(), 0, null, new ConferenceApi.Callback<HomeData>() {
            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(HomeData data) {
                hideProgress();
                // Stored before showSponsorTiers runs, because that method reads it without a null
                // check.
                sponsorLevels = data;
                showSponsorTiers();
            }
        });
    }

    /**
     * Tile ids 1 to 4 map sliders, categories, featured and banners to Platinum, Gold, Silver and
     * Bronze; a null or empty list adds no tile, so the grid holds zero to four tiles in that
     * order.
     */
    private void showSponsorTiers() {
        ArrayList<SponsorCategory> categories = new ArrayList<>();
        if (sponsorLevels.getSliders() != null && sponsorLevels.getSliders().size() > 0) {
            categories.add(new SponsorCategory(1, R.drawable.platinum));
        }

        if (sponsorLevels.getCategories() != null && sponsorLevels.getCategories().size() > 0) {
            categories.add(new SponsorCategory(2, R.drawable.gold));
        }

        if (sponsorLevels.getFeatured() != null && sponsorLevels.getFeatured().size() > 0) {
            categories.add(new SponsorCategory(3, R.drawable.silver));
        }

        if (sponsorLevels.getBanners() != null && sponsorLevels.getBanners().size() > 0) {
            categories.add(new SponsorCategory(4, R.drawable.bronze));
        }

        // An empty categories list still gets an adapter, which shows an empty grid.
        SponsorCategoriesAdapter adapter = new SponsorCategoriesAdapter(categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tiers are told apart by id, not position, because skipped tiers shift positions:
                // with no sliders, position 0 holds the Gold tile with id 2, which opens the
                // categories list.
                int id = ((SponsorCategory) adapter.getData().get(position)).getId();
                // Ids other than 1 to 4 do nothing, and the code above only ever adds those four.
                switch (id) {
                    case 1:
                        ConferenceSponsorsListActivity.start(context, "Platinum", sponsorLevels.getSliders());
                        break;
                    case 2:
                        ConferenceSponsorsListActivity.start(context, "Gold", sponsorLevels.getCategories());
                        break;

                    case 3:
                        ConferenceSponsorsListActivity.start(context, "Silver", sponsorLevels.getFeatured());
                        break;

                    case 4:
                        ConferenceSponsorsListActivity.start(context, "Bronze", sponsorLevels.getBanners());
                        break;
                }

            }
        });
    }
}
