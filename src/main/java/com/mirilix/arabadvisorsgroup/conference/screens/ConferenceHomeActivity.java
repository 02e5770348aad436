/*
 * Shows the conference home menu as a grid of seven fixed tiles and loads the available
 * conferences when the screen is created. The first conference's key is stored in the shared
 * session as the conference id, which the agenda and delegates screens read later. If that
 * conference also has a non-empty link, an eighth evaluation tile is added. Taps are dispatched on
 * each tile's id, not its position. setupViews runs inside super.onCreate before
 * loadConferenceInfo, so menuAdapter already exists when the callback adds to it.
 */
package com.mirilix.arabadvisorsgroup.conference.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.adapters.HomeAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.HomeItem;
import com.mirilix.arabadvisorsgroup.conference.model.PairItem;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.agenda.ConferenceAgendaActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.attendees.ConferenceConnectWithDelegatesActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferenceMediaPartnersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.partners.ConferencePartnersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.profile.ConferenceProfileActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.speakers.ConferenceSpeakersActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.sponsors.ConferenceSponsorsActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.util.ArrayList;

public class ConferenceHomeActivity extends ConferenceBaseActivity {

    /**
     * Set in setupViews; the success callback appends the evaluation tile to it.
     */
    private HomeAdapter menuAdapter;
    /**
     * Filled from the first conference's value; the evaluation tile opens it on tap.
     */
    private String evaluationUrl;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConferenceHomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Reads the first available conference: its key becomes the conference id, and its value
     * is the evaluation link.
     */
    private void loadConferenceInfo() {
        // The request is made again each time the screen is created.
        showProgress();
        ConferenceApi.getAvailableConferences(new ConferenceApi.Callback<ArrayList<PairItem>>() {
            @Override
            public void onError(ResponseData error) {
                // On error the session's conference id keeps whatever value it had before.
                hideProgress();
            }

            @Override
            public void onSuccess(ArrayList<PairItem> result) {
                try {

                    hideProgress();
                    // An empty list throws here and is swallowed below, so no id is set and
                    // no evaluation tile appears.
                    PairItem conInfo = result.get(0);
                    // Every screen that later reads getConferenceId gets this value.
                    SessionManager.getInstance().setConferenceId(conInfo.getKey());
                    evaluationUrl = conInfo.getValue();

                    // The evaluation entry is only shown when a link is provided
                    if (evaluationUrl != null && !evaluationUrl.matches(""))
                        menuAdapter.addData(new HomeItem(8, getString(R.string.txt_conference_evaluation), R.drawable.confetrence));
                } catch (Exception ignored) {

                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_home;
    }

    @Override
    protected String getToolbarTitle() {
        return "Home";
    }

    @Override
    protected void setupViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid uses 4 columns on tablets and 3 otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        ArrayList<HomeItem> menus = new ArrayList<>();
        // Ids 1 to 7 are fixed here; id 8 is reserved for the evaluation tile, which is added only
        // after loading.
        menus.add(new HomeItem(1, getString(R.string.txt_my_profile), R.drawable.my_profile));
        menus.add(new HomeItem(2, getString(R.string.txt_agenda), R.drawable.agenda));
        menus.add(new HomeItem(3, getString(R.string.txt_speakers), R.drawable.speakers));
        menus.add(new HomeItem(4, getString(R.string.txt_sponsors), R.drawable.sponsors));
        menus.add(new HomeItem(5, getString(R.string.txt_partners), R.drawable.partners));
        menus.add(new HomeItem(6, getString(R.string.txt_media_partners), R.drawable.media_partners));
        menus.add(new HomeItem(7, getString(R.string.txt_connect_with_delegates), R.drawable.connect));

        // Each activity instance builds its own adapter, so at most one evaluation tile is added
        // per instance.
        menuAdapter = new com.mirilix.arabadvisorsgroup.conference.adapters.HomeAdapter(menus);
        recyclerView.setAdapter(menuAdapter);


        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, so the appended tile at
                // position 7 resolves to id 8.
                HomeItem item = (HomeItem) adapter.getData().get(position);
                switch (item.getId()) {
                    case 1:
                        // Profile needs a signed-in user; guests are sent to login
                        if (SessionManager.getInstance().isLoggedIn())
                            ConferenceProfileActivity.start(context);
                        else
                            ConferenceLoginActivity.start(context);
                        break;
                    // Agenda, speakers, sponsors, partners and media partners open without a login
                    // check.
                    case 2:
                        ConferenceAgendaActivity.start(context);
                        break;
                    case 3:
                        ConferenceSpeakersActivity.start(context);
                        break;
                    case 4:
                        ConferenceSponsorsActivity.start(context);
                        break;
                    case 5:
                        ConferencePartnersActivity.start(context);
                        break;
                    case 6:
                        ConferenceMediaPartnersActivity.start(context);
                        break;
                    // Delegates, like the profile, needs a signed-in user; guests are sent to
                    // login.
                    case 7:
                        if (SessionManager.getInstance().isLoggedIn())
                            ConferenceConnectWithDelegatesActivity.start(context);
                        else
                            ConferenceLoginActivity.start(context);
                        break;
                    case 8:
                        // evaluationUrl is read at tap time; the tile exists only when the link
                        // was non-empty.
                        ConferenceTimeFormatter.openUrl(context, evaluationUrl);

                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadConferenceInfo();

    }
}
