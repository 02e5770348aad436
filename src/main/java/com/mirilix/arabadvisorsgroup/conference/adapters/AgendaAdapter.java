/*
 * Fills each agenda row of a RecyclerView list from an Item: the title and description go straight
 * into their text views, and the time passes through ConferenceTimeFormatter.formatTime first.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.model.Item;

import java.util.ArrayList;

public class AgendaAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public AgendaAdapter(ArrayList<Item> items) {
        super(R.layout.view_item_agenda, items);
    }

    /**
     * convert runs on every bind, so a recycled row has all three texts overwritten from the
     * current Item.
     */
    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        try {
            helper.setText(R.id.title, item.getTitle());

            helper.setText(R.id.time, ConferenceTimeFormatter.formatTime(item.getTime()));

            helper.setText(R.id.description, item.getDescription());
        } catch (Exception e) {
        }
    }
}
