/*
 * Supplies the pages of a ViewPager image carousel from a list of ImageItem values. Each page is
 * inflated from view_item_image, and Glide loads into it the URL built by ImageUrls.fullUrl. The
 * page view itself is the key the pager tracks, which is why isViewFromObject compares by identity
 * and destroyItem removes that same object.
 */
package com.mirilix.arabadvisorsgroup.conference.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ImageUrls;
import com.mirilix.arabadvisorsgroup.conference.model.ImageItem;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<ImageItem> items;

    public ImagePagerAdapter(ArrayList<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            // Inflating with attachToRoot false and then calling addView adds the view to the
            // container once, and that same view is returned as the page key.
            View itemView = inflater.inflate(R.layout.view_item_image, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

            if (items != null && items.size() > 0) {
                Glide.with(container.getContext()).load(ImageUrls.fullUrl(items.get(position).getImage())).into(imageView);
            }

            container.addView(itemView);
            return itemView;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of view_item_image to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
