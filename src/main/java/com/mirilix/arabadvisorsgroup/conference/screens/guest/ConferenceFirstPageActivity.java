/*
 * Landing screen with three tiles: research services, conferences, and a "what's new" item. During
 * setup it fetches the what's-new item through ConferenceApi. The result is cached in a field, and
 * that tile is shown only after a fetch succeeds. Tapping the what's-new tile opens the detail
 * screen with the cached item, or hides the tile and fetches again if nothing is cached yet. The
 * conference tile sends the user to home or to login, based on the shared SessionManager login
 * state.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.guest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.model.WhatsNew;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.ui.activities.Phase1Activity;

public class ConferenceFirstPageActivity extends ConferenceBaseActivity implements View.OnClickListener {

    private View newFromArabView;
    /**
     * Null until a fetch succeeds, and onClick checks it to choose between opening the details and
     * fetching again.
     */
    private WhatsNew whatsNew;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceFirstPageActivity.class));
    }

    /**
     * Both callbacks hide the progress indicator and set the tile's visibility, so newFromArabView
     * must be assigned before this runs.
     */
    private void loadWhatsNew() {
        showProgress();

        ConferenceApi.getWhatsNew(new ConferenceApi.Callback<WhatsNew>() {
            @Override
            public void onError(ResponseData errorResponse) {
                hideProgress();
                // A failed fetch leaves whatsNew unchanged and keeps the tile hidden.
                newFromArabView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(WhatsNew response) {
                hideProgress();
                whatsNew = response;
                newFromArabView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_first_page;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void setupViews() {
        View researchServicesView = findViewById(R.id.strategic_research_service);
        View conferenceView = findViewById(R.id.conferences);
        newFromArabView = findViewById(R.id.new_from_arab_advisor);

        researchServicesView.setOnClickListener(this);
        conferenceView.setOnClickListener(this);
        newFromArabView.setOnClickListener(this);

        // Called last, after newFromArabView has been looked up, because the callbacks use that
        // view.
        loadWhatsNew();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.strategic_research_service:
                Phase1Activity.start(context);
                break;
            case R.id.new_from_arab_advisor:
                if (whatsNew != null) {
                    ConferenceNewFromArabsActivity.start(context, whatsNew);
                } else {
                    // Nothing is cached yet, so the tile is hidden while a new fetch runs, and a
                    // successful response shows it again.
                    newFromArabView.setVisibility(View.INVISIBLE);
                    loadWhatsNew();
                }
                break;
            case R.id.conferences:
                SessionManager sessionManager = SessionManager.getInstance();
                // Logged-in users go straight to the conference home, and everyone else goes to
                // the login screen first.
                if (sessionManager.isLoggedIn()) {
                    ConferenceHomeActivity.start(context);
                } else {
                    ConferenceLoginActivity.start(context);
                }
                break;
        }
    }
}
