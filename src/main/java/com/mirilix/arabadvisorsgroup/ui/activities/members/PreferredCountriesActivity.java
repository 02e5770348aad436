/*
 * Lets a member tick preferred countries from the app-wide country list and send the choice to the
 * server. loadCountries copies the list held by MyApplication and, if it is not empty, asks
 * ApiClient for the member's current preferences. countriesHandler then ticks the matching
 * countries by code and refreshes the adapter, which shows the same list. The done menu item
 * collects the codes of the selected countries and sends them with saveHandler as the reply target
 * before closing the screen.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.entities.categories.Category;
import com.mirilix.arabadvisorsgroup.entities.categories.CategoriesResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.PreferredCountriesAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreferredCountriesActivity extends BaseActivity {

    private PreferredCountriesAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private Context context = this;
    private LinearLayoutManager layoutManager;
    /**
     * loadCountries replaces this with a shallow clone of the application's list, so adding or
     * removing entries here leaves that list alone, but the Category objects and their selected
     * flags are shared.
     */
    private ArrayList<Category> countries = new ArrayList<>();

    private Handler countriesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 108 with a non-null payload is handled; both handlers check that value,
            // and each request names its own handler, which keeps the fetch reply apart from the
            // save reply.
            if (msg != null && msg.what == 108) {
                CategoriesResponse response = (CategoriesResponse) msg.getData().getSerializable("DATA");
                if (response == null) return;
                if (response.getCode().equals("R200")) {
                    // mark the countries the member already prefers
                    List<Category> preferredCountries = response.getData();
                    // Matching is by code, so each country is checked against every preference.
                    // A country is ticked only when the server lists it; the others are cleared.
                    for (int i = 0; i < countries.size(); i++) {
                        countries.get(i).setSelected(false);
                        for (int j = 0; j < preferredCountries.size(); j++) {
                            if (countries.get(i).getCode().equals(preferredCountries.get(j).getCode())) {
                                countries.get(i).setSelected(true);
                            }
                        }
                    }
                    // One full refresh covers every flag changed by the loop above.
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 108) {
                CategoriesResponse response = (CategoriesResponse) msg.getData().getSerializable("DATA");
                if (response == null) return;
                // A reply with code R200 produces no message; any other code is shown as a toast.
                if (!response.getCode().equals("R200")) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void loadCountries() {
        // An empty list shows the empty view and sends no request, so countriesHandler never runs.
        countries = (ArrayList<Category>) ((MyApplication) getApplicationContext()).getCountries().clone();
        if (countries.size() != 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Called with a null code list; the reply arrives in countriesHandler, which reads it
            // as the member's current preferences.
            ApiClient.sendPreferredCountries(context, null, true, countriesHandler);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same countries list, so the flags set by countriesHandler and read
        // by the done item all live in that one list.
        adapter = new PreferredCountriesAdapter(this, countries, new PreferredCountriesAdapter.OnCountryCheckedListener() {});
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preferred_countries;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.preferred_countries);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvPreferredCountries);
        emptyView = (TextView) findViewById(R.id.tvNoCountries);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // Order matters: setupRecyclerView builds the adapter over countries, which loadCountries
            // replaces with the clone. Reversed, the adapter would keep the old empty list. The
            // reply to the request in loadCountries is expected after onCreate returns, by which
            // time the adapter exists.
            loadCountries();
            setupRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preferred_countries_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_preferred_done:
                List<String> codes = new ArrayList<>();
                // Collects codes in list order; with nothing selected, an empty list is still
                // sent.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).isSelected()) {
                        codes.add(countries.get(i).getCode());
                    }
                }
                ApiClient.sendPreferredCountries(context, codes, true, saveHandler);
                // The screen closes right after sending, without waiting for the reply;
                // saveHandler can only show a toast for a reply whose code is not R200.
                finish();
                break;
        }
        return false;
    }
}
