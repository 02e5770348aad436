/*
 * Binds home menu rows from HomeItem entries: the name goes into the text view, and the image
 * comes from a local resource id instead of a remote path, so it skips ImageUrls.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.model.HomeItem;

import java.util.ArrayList;

public class HomeAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {

    public HomeAdapter(ArrayList<HomeItem> items) {
        super(R.layout.view_item_home, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        try {
            helper.setText(R.id.name, item.getName());
            // Glide treats the integer from getImageResId() as a resource id and loads it from the
            // app's own resources.
            Glide.with(mContext).load(item.getImageResId()).into((ImageView) helper.getView(R.id.image));
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
