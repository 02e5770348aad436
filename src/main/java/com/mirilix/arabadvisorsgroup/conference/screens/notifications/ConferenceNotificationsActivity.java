/*
 * Lists notifications and routes a tapped one to the screen that handles its type. onCreate starts
 * loadNotifications, which shows progress and asks ConferenceApi for the list. On success,
 * showNotifications builds a fresh NotificationsAdapter with a click listener and an empty view,
 * then installs it. A tap opens the contact-request or save-contact screen by type, and each
 * tapped item is reported to the server as seen. showNotifications needs recyclerView, which only
 * setupViews assigns.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.NotificationsAdapter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.ArrayList;

public class ConferenceNotificationsActivity extends ConferenceBaseActivity
{

    /**
     * Assigned in setupViews and read when results arrive, both to attach the adapter and to find
     * the parent for the empty view.
     */
    private RecyclerView recyclerView;

    public static void start(Context context)
    {
        Intent starter = new Intent(context, ConferenceNotificationsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_notifications;
    }

    @Override
    protected String getToolbarTitle()
    {
        return "Notifications";
    }

    @Override
    protected void setupViews()
    {
        recyclerView = findViewById(R.id.recyclerView);
        // LinearLayoutManager built from a context alone lays rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            View view = findViewById(R.id.toolbarNotification);
            if (view != null)
            {
                view.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception ignored)
        {

        }
        // Called on every activity creation, so a recreated activity, after a rotation for
        // example, fetches the list again.
        loadNotifications();
    }

    private void markNotificationRead(String noteId)
    {
        // Both callbacks are empty, so a failed mark is neither retried nor shown, and the list is
        // not reloaded to show the new read state.
        ConferenceApi.seenNote(noteId, new ConferenceApi.Callback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean data)
            {
            }

            @Override
            public void onError(ResponseData data)
            {
            }
        });
    }

    private void showNotifications(ArrayList<Notification> data)
    {
        NotificationsAdapter adapter = new NotificationsAdapter(data);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The row's model comes from the adapter's data at the tapped position.
                Notification model = (Notification) adapter.getData().get(position);
                String id = model.getId();
                String type = model.getType();

                // Type "3" is a contact request, type "4" a contact to save
                if (type.equalsIgnoreCase("3"))
                {
                    ConferenceContactRequestActivity.start(context, model);
                }
                else if (type.equalsIgnoreCase("4"))
                {
                    ConferenceSaveContactActivity.start(context, model);
                }
                // Runs after either branch and also for types other than "3" and "4", so tapping
                // any notification marks it seen even when no screen opens.
                markNotificationRead(id);
            }
        });

        // BaseQuickAdapter shows this layout in place of rows when the list has no items. It is
        // inflated against the recycler view's parent.
        adapter.setEmptyView(
                R.layout.view_item_no_result,
                (ViewGroup) recyclerView.getParent()
        );

        recyclerView.setAdapter(adapter);
    }

    private void loadNotifications()
    {
        showProgress();
        ConferenceApi.getNotifications(new ConferenceApi.Callback<ArrayList<Notification>>()
        {

            @Override
            public void onSuccess(ArrayList<Notification> data)
            {
                // The adapter is installed before progress is hidden, so the list is in place when
                // the indicator goes away.
                showNotifications(data);

                hideProgress();
            }

            @Override
            public void onError(ResponseData t)
            {
                // On error only the indicator is hidden, and the list stays without an adapter.
                hideProgress();
            }
        });

    }

}
