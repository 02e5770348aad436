/*
 * Loads the agenda for the conference id stored in the session and shows it in a vertical list.
 * setupViews runs inside super.onCreate, so the list view exists before loadAgenda starts the
 * request.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.agenda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.AgendaAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.Item;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.util.ArrayList;

public class ConferenceAgendaActivity extends ConferenceBaseActivity {
    private RecyclerView agendaList;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConferenceAgendaActivity.class);
        context.startActivity(starter);
    }

    /**
     * Each call builds a new adapter, replacing any list that was shown before.
     */
    private void showAgenda(ArrayList<Item> result) {

        AgendaAdapter adapter = new AgendaAdapter(result);
        agendaList.setAdapter(adapter);
    }

    private void loadAgenda() {
        showProgress();

        // The session's conference id is only set once the home screen's conference
        // request succeeds.
        ConferenceApi.getAgenda(SessionManager.getInstance().getConferenceId(), 0, null, new ConferenceApi.Callback<ArrayList<Item>>() {
            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(ArrayList<Item> result) {

                // On success the rows are shown before the progress dialog is closed; on error the
                // list stays empty.
                showAgenda(result);
                hideProgress();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_agenda;
    }

    @Override
    protected String getToolbarTitle() {
        return "Agenda";
    }

    @Override
    protected void setupViews() {
        // The layout must contain this view id, since the layout manager is set on it right away.
        agendaList = (RecyclerView) findViewById(R.id.recyclerView);
        agendaList.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the base onCreate, so progressHelper exists when showProgress is called.
        loadAgenda();
    }
}
