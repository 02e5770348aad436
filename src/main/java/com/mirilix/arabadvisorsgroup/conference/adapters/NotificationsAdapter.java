/*
 * Binds notification rows: it builds the displayed message from a Notification's type and message,
 * then shades the row by its status. For type "4" entries, NotificationType.parse turns the
 * message into a type whose name fills a template, so a parsed name of "Office" yields "Save
 * Office contact".
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.Notification;
import com.mirilix.arabadvisorsgroup.conference.model.NotificationType;

import java.util.ArrayList;
import java.util.Locale;

public class NotificationsAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    public NotificationsAdapter(ArrayList<Notification> items) {
        super(R.layout.view_item_notifications, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        try {
            String message;
            if (item.getType().equalsIgnoreCase("4")) { // If the notification type = 4
                NotificationType type = NotificationType.parse(item.getMessage());
                message = String.format(Locale.getDefault(), "Save %s contact", type.getName());
            } else {
                message = item.getMessage();
            }

            helper.setText(R.id.message, message);

            // Status "1", compared ignoring case, selects the app_gray_light background, and any
            // other status selects app_gray_too_dark. Both branches set a color, so a recycled row
            // never keeps the previous item's shade.
            if (item.getStatus().equalsIgnoreCase("1")) {
                helper.getView(R.id.rootView).setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_gray_light));
            } else {
                helper.getView(R.id.rootView).setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_gray_too_dark));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
