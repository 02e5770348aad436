package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.support.v4.content.ContextCompat;

import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.NotificationType;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationsAdapter extends a_2<Notification, c_2> {

    public NotificationsAdapter(ArrayList<Notification> items) {
        super(R.layout.view_item_notifications, items);
    }

    @Override
    protected void a(c_2 helper, Notification item) {
        try {
            String message;
            // For this type the message field holds a NotificationType code, and the row shows
            // "Save <name> contact" instead of the raw text.
            if (item.getType().equalsIgnoreCase("4")) { // If the notification type = 4
                NotificationType type = NotificationType.parse(item.getMessage());
                message = String.format(Locale.getDefault(), "Save %s contact", type.getName());
            } else {
                message = item.getMessage();
            }

            helper.a(R.id.message, message);

            // Both branches set a color, so a row never keeps a previous item's background; status
            // "1" gets the light gray.
            if (item.getStatus().equalsIgnoreCase("1")) {
                helper.c(R.id.rootView).setBackgroundColor(ContextCompat.getColor(b, R.color.app_gray_light));
            } else {
                helper.c(R.id.rootView).setBackgroundColor(ContextCompat.getColor(b, R.color.app_gray_too_dark));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
