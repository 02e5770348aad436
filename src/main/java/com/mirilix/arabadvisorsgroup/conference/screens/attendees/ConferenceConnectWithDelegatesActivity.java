/*
 * Lists the current conference's attendees in a grid and lets a user ask for an attendee's contact
 * details. The first load passes a null query, and each search submit reloads the list with the
 * typed text. The toolbar search icon shows or hides the search field. Tapping an attendee whose
 * request state is "0" opens a confirm dialog that sends the request, while any other state shows
 * a message instead. The request result only closes the progress dialog: the list is not reloaded,
 * so the tapped row keeps its state until the next load.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.attendees;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.adapters.AttendeesAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.DetailItem;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;

import java.util.ArrayList;

public class ConferenceConnectWithDelegatesActivity extends ConferenceBaseActivity {
    private RecyclerView delegatesList;
    private SearchView searchView;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConferenceConnectWithDelegatesActivity.class);
        context.startActivity(starter);
    }

    private void loadDelegates(String query) {
        showProgress();
        // query is null on the first load and the submitted text after a search; the conference id
        // comes from the session and is set by the home screen.
        ConferenceApi.getAttendees(SessionManager.getInstance().getConferenceId(), 0, query, new ConferenceApi.Callback<ArrayList<DetailItem>>() {
            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(ArrayList<DetailItem> result) {

                // On error the current list stays as it was.
                showDelegates(result);
                hideProgress();
            }
        });
    }

    private void showDelegates(ArrayList<DetailItem> result) {
        // A new adapter, with its own click listener, replaces the previous one on every load.
        AttendeesAdapter adapter = new AttendeesAdapter(result);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as finals so the dialog callback can use them after the tap handler
                // returns.
                final String userId = ((DetailItem) adapter.getData().get(position)).getUserId();
                final String name = ((DetailItem) adapter.getData().get(position)).getName();
                // "0" means no contact request has been sent yet
                if (((DetailItem) adapter.getData().get(position)).getRequestState().equalsIgnoreCase("0")) {


                    // The confirm dialog shows the attendee's name as its description.
                    showConfirmDialog("Request contact details", name, new DialogConfirmListener() {
                        @Override
                        public void onConfirm(View v, Dialog dialog) {
                            // The request is sent before the dialog is dismissed, because the base
                            // dialog's OK action leaves dismissing to this listener.
                            requestConnection(userId);
                            dialog.dismiss();
                        }
                    });

                } else {

                    ConferenceTimeFormatter.showMessage(context, "Request already sent");
                }

            }
        });

        // Shown in place of the grid when the result has no rows, attached to the RecyclerView's
        // parent.
        adapter.setEmptyView(R.layout.view_item_no_result, (ViewGroup) delegatesList.getParent());

        delegatesList.setAdapter(adapter);


    }

    private void requestConnection(String targetUserId) {
        showProgress();
        // Progress closes on both success and error, and the returned Boolean is not used.
        ConferenceApi.requestContactInfo(targetUserId, new ConferenceApi.Callback<Boolean>() {
            @Override
            public void onError(ResponseData error) {
                hideProgress();
            }

            @Override
            public void onSuccess(Boolean result) {

                hideProgress();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_connect_with_delegates;
    }

    @Override
    protected String getToolbarTitle() {
        return "Connect With Delegates";
    }

    @Override
    protected void setupViews() {
        delegatesList = (RecyclerView) findViewById(R.id.recyclerView);
        searchView = (SearchView) findViewById(R.id.searchView);
        // The grid uses 4 columns on tablets and 3 otherwise.
        delegatesList.setLayoutManager(new GridLayoutManager(context, getSpanCount()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter anything; only submitting a query starts a new request.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                loadDelegates(query);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
        });

    }

    private void toggleSearch() {

        // Each tap switches between VISIBLE and GONE; a field that starts INVISIBLE becomes GONE
        // on the first tap.
        searchView.setVisibility(searchView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, so the layout is already inflated; the layout must
        // contain this id or the next call fails.
        View toolbarSearch = findViewById(R.id.toolbarSearch);

        toolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleSearch();
            }
        });

        // Loads the unfiltered list when the screen opens.
        loadDelegates(null);
    }
}
