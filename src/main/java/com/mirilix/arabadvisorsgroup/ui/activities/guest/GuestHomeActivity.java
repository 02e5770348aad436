/*
 * Guest landing screen: it greets the user as "Guest" and sends taps on its two buttons and one
 * menu icon to other screens. The base class receives the layout, title, views and drawer flag
 * through the overridden hooks. onCreate wires both buttons to onClick, and the menu icon is
 * handled in onOptionsItemSelected.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;

public class GuestHomeActivity extends BaseActivity implements View.OnClickListener {

    TextView usernameView;
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews() {
        usernameView = findViewById(R.id.usernameTV);

        String welcomeMsg = getString(R.string.welcome);
        // The welcome string resource is used as a format pattern, and "Guest" is its only
        // argument.
        welcomeMsg = String.format(welcomeMsg, "Guest");

        usernameView.setText(welcomeMsg);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener. A view with any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.reports_button:
                ActivityNavigator.navigate(context, GuestReportsActivity.class, false);
                break;
            case R.id.search_button:
                ActivityNavigator.navigate(context, FilterActivity.class, false);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges. It is set before
        // super.onCreate, and only on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        // The action bar can be null, so the up/home button is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        findViewById(R.id.reports_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guest_home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the notification icon is handled. The method returns false for every item.
        switch (menuItem.getItemId()) {
            case R.id.ic_notification:
                ActivityNavigator.navigate(context, GuestNotificationsActivity.class, false);
                break;
        }
        return false;
    }

}
