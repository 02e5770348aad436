/*
 * Runs a paged report search from criteria passed in the starting Intent and lists the results.
 * readIntent copies the criteria into string fields and asks ApiClient for page pageOffset.
 * responseHandler removes the loading row, appends the page, updates the count text and advances
 * pageOffset. Scrolling to the end triggers loadMoreListener, which adds a null loading row and
 * requests the next page while hasMore is true, and submitting the search view restarts from page
 * zero with the new phrase. Tapping a row opens a guest or member report viewer, whose result can
 * mark that row as ordered.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.reports.ApiResponse;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.ReportListAdapter;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestViewReportActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberViewReportActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    // UI COMPONENTS
    private RecyclerView recyclerView;

    // ADAPTERS AND LAYOUT MANAGERS
    private ReportListAdapter reportsAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Passed to the adapter and changed in place, with a notify call after each change; a null
     * entry is the loading row shown while a page is fetched.
     */
    private List<Report> reports = new ArrayList<>();
    private Context context = this;
    private final int pageSize = 33;
    /**
     * Zero-based page index sent with each request; reset to 0 for a new query and increased only
     * after a non-empty page.
     */
    private int pageOffset = 0;
    /**
     * Read from preferences; the value 2 picks the guest viewer on a row click, any other value
     * the member viewer.
     */
    private int userType;
    /**
     * Defaults for a search before readIntent replaces each of them from the extras.
     */
    private String reportType = "1",
            searchPhrase = "",
            lastPublished = "1",
            sortBy = "1",
            startDate = "",
            endDate = "",
            country = "",
            searchBy = "1,2,3",
            industry = "";

    /**
     * The total match count reported by the server, not the number of rows loaded so far.
     */
    private Integer totalCount;
    /**
     * Set true after a non-empty page and false after an empty one; the load-more runnable checks
     * it before requesting.
     */
    private boolean hasMore;
    private TextView reportsCountText, noReportsText;
    /**
     * Request code that ties viewer results back to onActivityResult.
     */
    private final int viewReportRequestCode = 22;
    /** Detached by an empty page and attached again by every new query. */
    private ReportListAdapter.OnLoadMoreListener loadMoreListener;

    // Handle query text changes (Search by query phrase)
    private SearchView.OnQueryTextListener searchViewListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Clearing the list, re-attaching the listener an empty page may have removed, and
            // resetting the offset start the new phrase at page zero with the other criteria
            // unchanged.
            reports.clear();
            reportsAdapter.notifyDataSetChanged();
            reportsAdapter.setOnLoadMoreListener(loadMoreListener);
            pageOffset = 0;
            searchPhrase = query;
            searchReports(reportType, sortBy, searchBy, lastPublished, startDate, endDate, country, industry, searchPhrase, "2", true);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning false leaves typing to the SearchView's default handling; a search runs
            // only on submit.
            return false;
        }
    };

    private void searchReports(String reportType, String sortBy, String searchBy, String lastPublished, String startDate, String endDate, String country, String industry, String searchPhrase, String userType, boolean showProgress) {
        // Each page request carries the current pageOffset, so callers set it before calling.
        ApiClient.searchReports(context, reportType, sortBy, searchBy, lastPublished, startDate, endDate, country, industry, searchPhrase, userType, pageOffset, showProgress, responseHandler);
    }

    /**
     * Example: with 33 rows held and 10 arriving, rows 33 to 42 are added via
     * notifyItemRangeInserted(33, 10); a first page into an empty list triggers a full refresh
     * instead.
     */
    private void appendReports(List<Report> reportList) {
        int curSize = reports.size();
        int addedSize = reportList.size();
        reports.addAll(curSize, reportList);
        if (curSize == 0)
            reportsAdapter.notifyDataSetChanged();
        else
            reportsAdapter.notifyItemRangeInserted(curSize, addedSize);
        // Called after each append, as on every other path that ends a page request.
        reportsAdapter.resetLoadMore();
    }

    private void readIntent() {
        Intent intent = getIntent();
        updateOrderedReport(intent);
        // load search criteria
        reportType = String.valueOf(intent.getIntExtra("reportType", 0));
        searchPhrase = intent.getStringExtra("searchPhrase");
        sortBy = String.valueOf(intent.getIntExtra("sortBy", 0));
        lastPublished = String.valueOf(intent.getIntExtra("lastPublished", 0));
        startDate = intent.getStringExtra("startDate");
        endDate = intent.getStringExtra("endDate");
        country = intent.getStringExtra("country");
        searchBy = intent.getStringExtra("searchBy");
        industry = intent.getStringExtra("industry");
        // An empty searchBy is replaced by the same three-value default the field starts with.
        if (searchBy.equals(""))
            searchBy = "1,2,3";
        // Clear current list and fetch a new one
        reports.clear();
        pageOffset = 0;
        searchReports(reportType, sortBy, searchBy, lastPublished, startDate, endDate, country, industry, searchPhrase, "2", true);
    }

    // Update currently viewed report
    private void updateOrderedReport(Intent intent) {
        // Defaults of 0 mean an Intent without these extras leaves the list untouched.
        int isOrdered = intent.getIntExtra("isOrdered", 0);
        int itemPosition = intent.getIntExtra("itemPosition", 0);
        // itemPosition is the adapter position put in the viewer's bundle when the row was
        // clicked, so the list must still hold that row.
        if (isOrdered == 1) {
            Logger.log("item position " + itemPosition);
            reports.get(itemPosition).setOrdered("1");
            reportsAdapter.notifyItemChanged(itemPosition);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        reportsAdapter = new ReportListAdapter(SearchActivity.this, reports, new ReportListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Report report, int position) {
                Bundle bundle;
                Intent i;
                // user type 2: guest
                if (userType == 2) {
                    bundle = new Bundle();
                    bundle.putSerializable("reportModel", report);
                    bundle.putInt("itemPosition", position);
                    i = new Intent(context, GuestViewReportActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("reportModel", report);
                    bundle.putInt("itemPosition", position);
                    i = new Intent(context, MemberViewReportActivity.class);
                }
                i.putExtras(bundle);
                // Started for a result so an order placed in the viewer can be reflected back in
                // this list.
                startActivityForResult(i, viewReportRequestCode);
            }
        }, recyclerView);
        recyclerView.setAdapter(reportsAdapter);

        // load more reports
        reportsAdapter.setOnLoadMoreListener(loadMoreListener = new ReportListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The response handler removes the last entry on the next reply, so this loading
                // row must stay last until then.
                reports.add(null);
                reportsAdapter.notifyItemInserted(reports.size() - 1);
                // Posting, even with zero delay, runs the request on a later pass of the main
                // loop, after the inserted row has been handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore)
                            searchReports(reportType, sortBy, searchBy, lastPublished, startDate, endDate, country, industry, searchPhrase, "2", false);
                        else {
                            // With no more pages the loading row is removed at once and no request
                            // is sent.
                            reports.remove(reports.size() - 1);
                            reportsAdapter.notifyItemRemoved(reports.size());
                            reportsAdapter.resetLoadMore();
                            hasMore = false;
                        }
                    }
                }, 0);
            }
        });
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101: report search response
            if (msg != null && msg.what == 101) {
                Bundle bundle = msg.getData();
                ApiResponse response = (ApiResponse) bundle.getSerializable("DATA");
                if (response == null)
                    return;
                if (response.getCode().equals("R200")) {
                    // Report list loaded successfully
                    totalCount = response.getExtra().get(0).getItemCount();
                    List<Report> result = response.getData();
                    // show more loader progress
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        reportsAdapter.notifyItemRemoved(reports.size());
                    }
                    // An empty page ends paging for this query by detaching the listener; the
                    // no-reports text replaces the list only when nothing at all was found.
                    if (result.size() == 0) {
                        // no result, no more reports
                        reportsAdapter.resetLoadMore();
                        hasMore = false;
                        reportsAdapter.setOnLoadMoreListener(null);
                        noReportsText.setText(getString(R.string.no_reports));
                        if (reports.size() == 0) {
                            reportsCountText.setVisibility(View.GONE);
                            noReportsText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        String countStr;
                        // Exactly one match uses the singular string, any other count the plural
                        // one.
                        if (totalCount == 1)
                            countStr = String.format(getString(R.string.report_found), totalCount);
                        else
                            countStr = String.format(getString(R.string.reports_found), totalCount);
                        reportsCountText.setText(countStr);
                        reportsCountText.setVisibility(View.VISIBLE);
                        noReportsText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        hasMore = true;
                        appendReports(result);
                        // Advanced only after rows were appended, so the next request asks for the
                        // following page.
                        pageOffset++;
                    }
                } else {
                    // A failed page takes its loading row out again, so the next scroll asks anew.
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        reportsAdapter.notifyItemRemoved(reports.size());
                    }
                    reportsAdapter.resetLoadMore();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reports);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvReports);
        noReportsText = (TextView) findViewById(R.id.tvNoReports);
        reportsCountText = (TextView) findViewById(R.id.tvNumReports);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an order from the results, marks the row that the viewer sends back as ordered.
        if (requestCode == viewReportRequestCode && resultCode == RESULT_OK) {
            // Reads the isOrdered and itemPosition extras from the returned data.
            updateOrderedReport(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first search request starts here; the adapter and its listeners are built after it,
        // further down.
        readIntent();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        try {
            // Falls back to 2 when no user type is stored.
            userType = Preferences.getInt(context, "userType", 2);
            setupRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        ((SearchView) menu.findItem(R.id.ic_search).getActionView()).setOnQueryTextListener(searchViewListener);
        return super.onCreateOptionsMenu(menu);
    }
}
