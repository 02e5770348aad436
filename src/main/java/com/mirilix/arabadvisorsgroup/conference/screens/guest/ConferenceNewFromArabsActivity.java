/*
 * Detail screen for one what's-new item, passed in through the launching Intent. It sets the
 * item's description text and, when the item has images, fills a ViewPager through
 * ImagePagerAdapter with a matching page indicator. When there are no images, both the pager and
 * the indicator are hidden. After the base setup it also hides the toolbar's notification view if
 * the layout has one.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.adapters.ImagePagerAdapter;
import com.mirilix.arabadvisorsgroup.conference.model.ImageItem;
import com.mirilix.arabadvisorsgroup.conference.model.WhatsNew;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class ConferenceNewFromArabsActivity extends ConferenceBaseActivity {

    public static void start(Context context, WhatsNew whatsNew) {
        Intent intent = new Intent(context, ConferenceNewFromArabsActivity.class);
        // WhatsNew travels as a Parcelable under the key "whatsNewModel", which setupViews reads
        // back.
        intent.putExtra("whatsNewModel", whatsNew);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_new_from_arab;
    }

    @Override
    protected String getToolbarTitle() {
        return "New Form Arab Advisors";
    }

    @Override
    protected void setupViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TextView descriptionTV = (TextView) findViewById(R.id.description);
        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);

        // The Intent must carry this extra, because the item is read without a null check.
        WhatsNew whatsNew = getIntent().getParcelableExtra("whatsNewModel");
        ArrayList<ImageItem> imageItems = whatsNew.getImages();

        descriptionTV.setText(whatsNew.getDescription());

        // The pager and the indicator always share one visibility. Both are hidden when the list
        // is null or empty. With three images, the indicator gets a count of 3, the first dot is
        // selected, and both views are shown.
        int visibility = View.GONE;
        if (imageItems != null && imageItems.size() > 0) {
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(imageItems);
            viewPager.setAdapter(imagePagerAdapter);
            pageIndicatorView.setCount(imageItems.size());
            pageIndicatorView.setSelection(0);

            visibility = View.VISIBLE;
        }
        pageIndicatorView.setVisibility(visibility);
        viewPager.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs after super.onCreate, so the layout is already inflated. The null check covers
            // layouts that have no notification view.
            View v = findViewById(R.id.toolbarNotification);
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
