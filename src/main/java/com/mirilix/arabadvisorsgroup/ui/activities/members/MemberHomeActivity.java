/*
 * Member landing screen with a navigation drawer: it greets the user by the stored first name and
 * routes its two buttons to the member reports list and to the filter screen.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.common.FilterActivity;

public class MemberHomeActivity extends BaseActivity implements View.OnClickListener {

    TextView usernameView;
    private Context mContext = MemberHomeActivity.this;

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
        // With no stored first name, the empty string is formatted into the welcome text.
        String name = Preferences.getString(mContext, "firstName", "");
        String text = String.format(getString(R.string.welcome), name);
        usernameView.setText(text);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and lets the layout draw past the system
        // bars on API 19 and later; older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        super.onCreate(savedInstanceState);
        // Listeners are attached after super.onCreate, when the layout views can be found; both
        // buttons share onClick, which switches on the view id.
        findViewById(R.id.reports_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reports_button:
                ActivityNavigator.navigate(mContext, MemberReportsActivity.class, false);
                break;
            case R.id.search_button:
                ActivityNavigator.navigate(mContext, FilterActivity.class, false);
                break;
        }
    }

}
