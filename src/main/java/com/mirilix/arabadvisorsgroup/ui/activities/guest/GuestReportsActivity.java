/*
 * Paged list of reports for guests. Reports are fetched through ApiClient.searchReports with fixed
 * search arguments, and replies arrive at responseHandler as message 101. onLoadMore appends a
 * null loading row; the reply removes the last row and appends the page, and page advances only
 * when a page with data arrives. Tapping a report opens GuestViewReportActivity for a result. When
 * that screen reports an order, the row at the returned position is marked ordered and redrawn.
 * Loading starts once, in onCreate.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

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

public class GuestReportsActivity extends BaseActivity {

    private RecyclerView reportList;
    private LinearLayoutManager layoutManager;
    private ReportListAdapter adapter;
    private TextView emptyView;
    private List<Report> reports = new ArrayList<>();
    private Context context = this;
    private int page = 0;
    private boolean hasMore;
    /**
     * Request code that links results from GuestViewReportActivity back to this screen in
     * onActivityResult.
     */
    private final int requestCode = 45;

    /**
     * Adds a page to the list shared with the adapter. If the list was empty, the adapter is
     * refreshed in full; otherwise a range insert starts at the old size. For example, 20 rows
     * plus 10 new ones gives notifyItemRangeInserted(20, 10).
     */
    private void appendReports(List<Report> newReports) {
        int curSize = reports.size();
        int newSize = newReports.size();

        reports.addAll(curSize, newReports);

        if (curSize == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(curSize, newSize);
        }
        adapter.resetLoadMore();
    }

    private void loadReports(boolean loading) {
        // Only page and loading change between calls. Every other search argument is a fixed
        // literal.
        ApiClient.searchReports(context,"1","1",
                "1,2,3","1","","",
                "","","","1",
                page,loading,responseHandler);
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;
            // 101 is the reply to searchReports; other codes are ignored.
            if (msg.what == 101) {
                Bundle bundle = msg.getData();
                ApiResponse response = (ApiResponse) bundle.getSerializable("DATA");
                if (response == null)
                    return;
                if (response.getCode().equals("R200")) {
                    List<Report> newReports = response.getData();
                    // The last row is expected to be the null loading row from onLoadMore. For the
                    // first page, requested in onCreate, the list is empty and nothing is removed.
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        adapter.notifyItemRemoved(reports.size());
                    }
                    // A page with data keeps paging going. An empty page detaches the load-more
                    // listener, and nothing in this class attaches it again. The empty text
                    // appears only if no report was ever loaded.
                    if (newReports.size() != 0) {
                        hasMore = true;
                        appendReports(newReports);
                        // page moves forward only after data arrives, so an error or an empty
                        // reply leaves it on the same page.
                        page++;
                    } else {
                        adapter.resetLoadMore();
                        hasMore = false;
                        adapter.setOnLoadMoreListener(null);
                        if (reports.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            reportList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed page takes its loading row out again, so the next scroll asks anew.
                    if (reports.size() > 0) {
                        reports.remove(reports.size() - 1);
                        adapter.notifyItemRemoved(reports.size());
                    }
                    adapter.resetLoadMore();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void setupRecyclerView() {
        reportList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
        adapter = new ReportListAdapter(this, reports, new ReportListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Report report, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("reportModel", report);
                // The row position is sent along with the report and comes back in the result, so
                // onActivityResult can update that same row.
                bundle.putInt("itemPosition", position);
                Intent intent = new Intent(context, GuestViewReportActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        }, reportList);
        reportList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ReportListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Null marks the loading row at the end of the list. Both the reply handler and
                // the runnable remove the last index to take it out.
                reports.add(null);
                adapter.notifyItemInserted(reports.size() - 1);

                // A zero delay still posts the runnable to the message queue, so the check runs
                // after this callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            loadReports(false);
                        }
                        else {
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
        return R.layout.activity_guest_reports;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reports);
    }

    @Override
    protected void initViews() {
        reportList = findViewById(R.id.rvReports);
        emptyView = findViewById(R.id.tvNoReports);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GuestReportsActivity.this.requestCode && resultCode == RESULT_OK) {
            // Both extras default to 0, so a result without "isOrdered" changes nothing. With
            // itemPosition 3 and isOrdered 1, reports.get(3) is set to ordered "1" and only row 3
            // is redrawn.
            int isOrdered = data.getIntExtra("isOrdered", 0);
            int itemPosition = data.getIntExtra("itemPosition", 0);

            if (isOrdered == 1) {
                Logger.log("item position " + itemPosition);
                reports.get(itemPosition).setOrdered("1");
                adapter.notifyItemChanged(itemPosition);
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
            setupRecyclerView();
            loadReports(true);
            // If the intent has a "title" extra, with any value, the notifications screen also
            // opens after the first load has been requested.
            if (getIntent().hasExtra("title")) {
                ActivityNavigator.navigate(context, GuestNotificationsActivity.class, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
