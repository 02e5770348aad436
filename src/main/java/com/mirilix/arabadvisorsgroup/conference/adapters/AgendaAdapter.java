package com.mirilix.arabadvisorsgroup.conference.adapters;

import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.model.Item;

import java.util.ArrayList;

/**
 * Agenda rows use the view_item_agenda layout.
 */
public class AgendaAdapter extends a_2<Item, c_2> {

    public AgendaAdapter(ArrayList<Item> items) {
        super(R.layout.view_item_agenda, items);
    }

    @Override
    protected void a(c_2 helper, Item item) {
        try {
            // The title view gets the subtitle, and the time view is formatted from the item's
            // title.
            helper.a(R.id.title, item.getSubtitle());

            helper.a(R.id.time, ConferenceTimeFormatter.formatTime(item.getTitle()));

            helper.a(R.id.description, item.getDescription());
        } catch (Exception e) {
        }
    }
}
