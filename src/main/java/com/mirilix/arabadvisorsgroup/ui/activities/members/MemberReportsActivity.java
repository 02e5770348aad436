/*
 * Shows a member's reports as a paged list that grows as the user scrolls. loadReports sends a
 * search for the current page to ApiClient with handler as the reply target. handler's what-101
 * branch unwraps the ApiResponse, drops the loading placeholder row, and then either appends the
 * page through appendReports or ends paging. The reports list is shared with ReportListAdapter, so
 * each change to it is paired with a matching adapter notify call. Tapping a row starts
 * MemberViewReportActivity for a result, and onActivityResult marks that row ordered when the
 * viewer reports an order.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.entities.reports.ApiResponse;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.ReportListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberReportsActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; besides Report rows it can hold one trailing null that
     * stands for the loading row while a page is in flight.
     */
    private List<Report> reports = new ArrayList<>();
    private Context context = this;
    /**
     * Starts false and turns true only after a non-empty page, so a load-more that fires before
     * then just removes its own placeholder.
     */
    private boolean hasMore;
    /**
     * Zero-based page number sent with each search; it advances only after a page that returned
     * rows, so an empty or failed page leaves the same number for the next request.
     */
    private int page = 0;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ReportListAdapter adapter;
    private TextView emptyView;
    /**
     * Request code for MemberViewReportActivity; onActivityResult ignores results that carry any
     * other code.
     */
    private final int requestCode = 25;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == 101) {
                ApiResponse apiResponse = (ApiResponse) msg.getData().getSerializable("DATA");
                if (apiResponse == null) return;
                // Only a reply whose code is R200 is read as a page of reports; any other code
                // goes to the branch that shows its message.
                if (apiResponse.getCode().equals("R200")) {
                    List<Report> retrievedReports = apiResponse.getData();
                    // remove the trailing null entry added while loading more
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        adapter.notifyItemRemoved(reports.size());
                    }
                    // An empty page ends paging: hasMore goes false and the load-more listener is
                    // removed, so further scrolling requests nothing. The empty view replaces the
                    // list only when no report was ever loaded, for example when page 0 itself
                    // comes back empty.
                    if (retrievedReports.size() == 0) {
                        adapter.resetLoadMore();
                        hasMore = false;
                        adapter.setOnLoadMoreListener(null);
                        if (reports.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // Example: with 20 rows loaded, the placeholder sat at index 20; after its
                        // removal a 10-row reply is appended at indices 20 to 29 and page moves
                        // from 1 to 2.
                        hasMore = true;
                        appendReports(retrievedReports);
                        page++;
                    }
                } else {
                    // A failed page takes its loading row out again, so the next scroll asks anew.
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        adapter.notifyItemRemoved(reports.size());
                    }
                    adapter.resetLoadMore();
                    Toast.makeText(context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void appendReports(List<Report> retrievedReports) {
        // Inserts at the current end and picks the notify call by the old size: an empty list gets
        // a full refresh, otherwise only the new range is announced, e.g. 20 old and 10 new gives
        // notifyItemRangeInserted(20, 10).
        int currentSize = reports.size();
        int newDataSize = retrievedReports.size();
        reports.addAll(currentSize, retrievedReports);
        if (currentSize == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(currentSize, newDataSize);
        }
        adapter.resetLoadMore();
    }

    private void loadReports(boolean firstTime) {
        // The fixed string arguments are passed as they stand; only page and firstTime vary
        // between calls, and the reply is delivered to handler.
        ApiClient.searchReports(context, "1", "1", "1,2,3",
                "1", "", "", "", "", "", "1", page, firstTime, handler);
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the same reports list, so the in-place edits made by handler
        // and the load-more listener show up once notified.
        adapter = new ReportListAdapter(this, reports, new ReportListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Report report, int position) {
                // The clicked position travels with the report and comes back from the viewer as
                // itemPosition, which onActivityResult uses to find the row.
                Bundle bundle = new Bundle();
                bundle.putSerializable("reportModel", report);
                bundle.putInt("itemPosition", position);
                Intent intent = new Intent(context, MemberViewReportActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ReportListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the placeholder row shown at the end while the next page
                // loads; handler takes it off again when the reply arrives.
                reports.add(null);
                adapter.notifyItemInserted(reports.size() - 1);
                // Posting with zero delay moves the decision out of the scroll callback onto a
                // later turn of the main thread's message queue.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            loadReports(false);
                        } else {
                            // With no more pages, the placeholder is removed at once instead of
                            // waiting for a reply.
                            reports.remove(reports.size() - 1);
                            adapter.notifyItemRemoved(reports.size());
                            adapter.resetLoadMore();
                            hasMore = false;
                        }
                    }
                }, 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_reports;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.report_activity);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvReports);
        emptyView = (TextView) findViewById(R.id.tvNoReports);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // Both extras default to 0; only isOrdered equal to 1 changes anything, and then
                // the row at itemPosition is updated.
                int isOrdered = intent.getIntExtra("isOrdered", 0);
                int itemPosition = intent.getIntExtra("itemPosition", 0);
                if (isOrdered == 1) {
                    Logger.debug("item position " + itemPosition);
                    // Updates the report in place and redraws just that row, without reloading the
                    // list.
                    reports.get(itemPosition).setOrdered("1");
                    adapter.notifyItemChanged(itemPosition);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // setupRecyclerView must come first because handler and the load-more listener both
            // use adapter, which it creates.
            setupRecyclerView();
            loadReports(true);
            // When the intent carries a title extra, this screen still loads its reports and then
            // opens MemberNotificationsActivity on top.
            if (getIntent().hasExtra("title")) {
                ActivityNavigator.navigate(context, MemberNotificationsActivity.class, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
