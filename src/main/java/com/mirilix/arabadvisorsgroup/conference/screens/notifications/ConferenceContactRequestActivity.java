/*
 * Shows one contact-request notification from the launching Intent and lets the user accept or
 * reject it. start packs the Notification under the "model" extra. setupViews reads it back into
 * the model field and wires both buttons to onClick, which dispatches by view id. Each choice
 * shows progress and sends one ConferenceApi call, and the screen closes only when the server
 * reports success. On error the indicator is hidden and the screen stays open, so the user can try
 * again.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.EmptyModel;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceContactRequestActivity extends ConferenceBaseActivity
        implements View.OnClickListener
{

    /**
     * Read from the Intent in setupViews. Both request methods use it for the notification id, and
     * accepting also uses it for the requester id.
     */
    private Notification model;

    public static void start(Context context, Notification model)
    {
        Intent starter = new Intent(context, ConferenceContactRequestActivity.class);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_contact_request;
    }

    @Override
    protected String getToolbarTitle()
    {
        return "Contact Request";
    }

    @Override
    protected void setupViews()
    {
        // The key must match the one written in start. If the extra is absent, model is null.
        model = getIntent().getParcelableExtra("model");

        ImageView imageView = findViewById(R.id.image);
        TextView title = findViewById(R.id.title);
        View acceptBtn = findViewById(R.id.accept);
        View rejectBtn = findViewById(R.id.reject);

        // A null model only leaves the title unset here, because the exception is swallowed.
        try
        {
            title.setText(model.getTitle());
        }
        catch (Exception ignored)
        {
        }

        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
    }

    private void acceptRequest()
    {
        showProgress();
        // Accepting sends both the notification id and the requester id, while rejecting below
        // sends only the notification id.
        ConferenceApi.acceptContactRequest(
                model.getId(),
                model.getRequesterId(),
                new ConferenceApi.Callback<EmptyModel>()
                {
                    @Override
                    public void onSuccess(EmptyModel data)
                    {
                        hideProgress();
                        // finish runs only after the server confirms, so a failed accept leaves
                        // the buttons available for another try.
                        finish();
                    }

                    @Override
                    public void onError(ResponseData t)
                    {
                        hideProgress();
                    }
                });
    }

    private void rejectRequest()
    {
        showProgress();
        ConferenceApi.rejectContactRequest(
                model.getId(),
                new ConferenceApi.Callback<EmptyModel>()
                {
                    @Override
                    public void onSuccess(EmptyModel data)
                    {
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onError(ResponseData data)
                    {
                        hideProgress();
                    }
                });
    }

    @Override
    public void onClick(View v)
    {

        // Only the accept and reject buttons register this listener, so any other id falls through
        // with no action.
        switch (v.getId())
        {
            case R.id.accept:
                acceptRequest();
                break;

            case R.id.reject:
                rejectRequest();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // The null check covers a layout that lacks this view. INVISIBLE hides it but keeps
            // its space in the layout, unlike GONE.
            View view = findViewById(R.id.toolbarNotification);
            if (view != null)
            {
                view.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception ignored)
        {

        }
    }
}
