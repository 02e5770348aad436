/*
 * Shows the title and message of a single notification, passed in as the serialized
 * "notificationModel" extra, under the generic notifications title.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

import android.os.Bundle;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

public class PublicNotificationActivity extends BaseActivity {

    //Views
    private TextView titleView, descriptionView;

    //Params
    private Notification notification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_notification;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.notifications);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tvNotificationTitle);
        descriptionView = findViewById(R.id.tvNotificationDescription);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // The text views must already be assigned by initViews when this runs. Without the
            // extra both keep whatever the layout gives them. Any exception while reading or
            // casting the extra is caught and printed rather than closing the screen.
            if (getIntent().hasExtra("notificationModel")) {
                notification = (Notification) getIntent().getSerializableExtra("notificationModel");
                titleView.setText(notification.getNotificationTitle());
                descriptionView.setText(notification.getNotificationMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
