package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.c.a.a.a.a_2;
import com.c.a.a.a.c_2;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.HomeItem;

import java.util.ArrayList;

/**
 * Home tiles use the view_item_home layout.
 */
public class HomeAdapter extends a_2<HomeItem, c_2> {

    public HomeAdapter(ArrayList<HomeItem> items) {
        super(R.layout.view_item_home, items);
    }

    @Override
    protected void a(c_2 helper, HomeItem item) {
        try {
            helper.a(R.id.name, item.getName());
            // The image is passed as the item's resource id directly, not through
            // ImageUrls.fullUrl.
            Glide.with(b).load(item.getImageResId()).into((ImageView) helper.c(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
