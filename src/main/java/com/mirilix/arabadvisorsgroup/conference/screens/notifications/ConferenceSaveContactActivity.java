/*
 * Shows one contact notification and saves its details to the device contacts on request. start
 * passes the Notification as the "model" extra. setupViews parses its title into a
 * NotificationType, keeps it in contact and shows a "Save ... contact" heading. Tapping save hands
 * contact to ConferenceTimeFormatter.saveToContacts and closes the screen.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.NotificationType;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

import java.util.Locale;

public class ConferenceSaveContactActivity extends ConferenceBaseActivity
        implements View.OnClickListener
{

    /**
     * The parsed contact, set once in setupViews and read by saveContact.
     */
    private NotificationType contact;

    public static void start(Context context, Notification model)
    {
        Intent starter = new Intent(context, ConferenceSaveContactActivity.class);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_conference_save_contact;
    }

    @Override
    protected String getToolbarTitle()
    {
        return "Save Contact Details";
    }

    @Override
    protected void setupViews()
    {
        Notification model = getIntent().getParcelableExtra("model");

        TextView title = findViewById(R.id.title);
        View saveBtn = findViewById(R.id.save);

        // A missing extra or a failed parse leaves contact null and the title blank. The save
        // button is still wired below.
        try
        {
            // The notification title carries the contact data, and NotificationType.parse turns it
            // into an object.
            contact = NotificationType.parse(model.getTitle());
            // For a contact named "X" the heading reads "Save X contact". The number and text
            // formatting follow the device locale.
            title.setText(String.format(Locale.getDefault(), "Save %s contact", contact.getName()));
        }
        catch (Exception ignored)
        {

        }

        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.save:
                saveContact();
                break;
        }
    }

    private void saveContact()
    {
        ConferenceTimeFormatter.saveToContacts(context, contact);
        // The screen closes as soon as saveToContacts returns, without waiting for any result from
        // it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // The null check covers a layout that lacks this view. INVISIBLE keeps its space in
            // the layout.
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
