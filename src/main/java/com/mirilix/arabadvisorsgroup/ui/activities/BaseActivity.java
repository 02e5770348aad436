/*
 * Gives each screen a shared setup sequence. onCreate inflates the subclass layout, looks up the
 * toolbar and lets the subclass bind its views. It then installs the toolbar as the action bar
 * and, only when the subclass asks for one, wires the navigation drawer fragment to the drawer
 * layout and toolbar. The toolbar's navigation button routes through onBackPressed, which closes
 * an open left drawer before falling back to normal back handling. Subclasses supply the layout,
 * title, view binding and drawer flag through the four abstract methods.
 */
package com.mirilix.arabadvisorsgroup.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.utils.TitleFormatter;
import com.mirilix.arabadvisorsgroup.ui.fragments.NavigationDrawerFragment;

public abstract class BaseActivity extends AppCompatActivity {

    private NavigationDrawerFragment navigationDrawerFragment;
    private DrawerLayout drawerLayout;
    private Context context = this;

    protected Toolbar toolbar;

    protected abstract int getLayoutId();
    protected abstract String getTitleText();
    protected abstract void initViews();
    protected abstract boolean hasNavigationDrawer();

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void setupToolbar() {
        // The formatted title replaces the layout's title only when the subclass returns a
        // non-null title; a null title leaves the toolbar text as inflated.
        if (toolbar != null && getTitleText() != null) {
            SpannableString title = TitleFormatter.format(this, getTitleText());
            toolbar.setTitle(title);
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setToolbar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void setupNavigationDrawer() {
        navigationDrawerFragment = (NavigationDrawerFragment)  getFragmentManager().findFragmentById(R.id.nav_drawer_fragment);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The layout must hold both nav_drawer_fragment and drawerLayout for this lookup and setUp
        // to work.
        navigationDrawerFragment.setUp(R.id.nav_drawer_fragment, drawerLayout, toolbar);
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }


    @Override
    public void onBackPressed() {
        // drawerLayout is only assigned when hasNavigationDrawer() is true, so that check must
        // come first to keep this from touching an unassigned drawer.
        if (hasNavigationDrawer() && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // initViews runs after the toolbar lookup but before setupToolbar, so a subclass can read
        // or replace the toolbar field before it becomes the action bar.
        initToolbar();
        initViews();
        setupToolbar();
        if (hasNavigationDrawer()) {
            setupNavigationDrawer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.w(getClass().getSimpleName(), "Base -- onPause");
        // Passing 0 for both animations turns off the transition animation for the activity switch
        // that caused this pause.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
