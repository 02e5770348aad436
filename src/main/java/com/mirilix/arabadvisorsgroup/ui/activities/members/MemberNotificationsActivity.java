/*
 * Shows the member's notifications as a paged list and opens each one by type. Every onResume
 * clears the list and fetches page 0; responseHandler receives each page, appends it and advances
 * pageNumber. Scrolling to the end makes the adapter call loadMoreListener, which adds a null
 * placeholder row and requests the next page. The next response removes that row first. An empty
 * page ends paging by detaching the listener until the next resume.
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
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.entities.ResultResponse;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;
import com.mirilix.arabadvisorsgroup.entities.notifications.NotificationsResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.PublicNotificationActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.NotificationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberNotificationsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NotificationListAdapter adapter;

    private TextView emptyView;

    private Context context = MemberNotificationsActivity.this;

    private List<Notification> notifications = new ArrayList<>();

    /**
     * Index of the next page to request; reset to 0 on resume and advanced only after a non-empty
     * R200 page.
     */
    private int pageNumber = 0;

    /**
     * True after a non-empty page and false after an empty one; the load-more runnable fetches
     * only while it is true.
     */
    private boolean hasMore;

    /** Detached by an empty page and attached again by every reload from page 0. */
    private NotificationListAdapter.OnLoadMoreListener loadMoreListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_notifications;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.notifications);
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rvNotifications);
        emptyView =  findViewById(R.id.tvNoNotifications);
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
            setupRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_notification_countries) {
            ActivityNavigator.navigate(context, PreferredCountriesActivity.class, false);
        }
        return false;
    }

    /**
     * Runs after onCreate has built the adapter and again each time the screen returns, so the
     * list is always rebuilt from page 0 with isInit true. Reattaching the listener undoes the
     * detach made by an earlier empty page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        notifications.clear();
        adapter.notifyDataSetChanged();
        adapter.setOnLoadMoreListener(loadMoreListener);
        pageNumber = 0;
        loadNotifications(true);
    }

    /**
     * Only messages with what 106 are handled, and the response is read from the "DATA" bundle
     * entry; a null response is dropped without touching the list or the placeholder.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            if (inputMessage != null && inputMessage.what == 106) {
                NotificationsResponse response;
                response = (NotificationsResponse) inputMessage.getData().getSerializable("DATA");

                if (response == null) {
                    return;
                }

                String errCode = response.getCode();

                if (errCode.equals("R200")) {
                    List<Notification> items = response.getData();
                    // Drops the last row, which after a load-more is the null placeholder. On a
                    // reload from onResume the list was cleared first, so nothing is removed.
                    // Example: with 10 rows the placeholder sits at index 10; it is removed, then
                    // a page of 5 is appended at index 10.
                    if (notifications.size() > 0) {
                        notifications.remove(notifications.size() -1);
                        adapter.notifyItemRemoved(notifications.size());
                    }
                    if (items.size() != 0) {
                        hasMore = true;
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        appendNotifications(items);
                        pageNumber++;
                    } else {
                        // An empty page stops further paging: the listener is detached so
                        // scrolling adds no more placeholders, and the empty text appears only if
                        // no rows were loaded at all.
                        adapter.resetLoadMore();
                        hasMore = false;
                        adapter.setOnLoadMoreListener(null);
                        if (notifications.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any code other than R200 shows the server message and leaves pageNumber and
                    // hasMore unchanged. A failed page takes its loading row out again.
                    if (notifications.size() > 0) {
                        notifications.remove(notifications.size() - 1);
                        adapter.notifyItemRemoved(notifications.size());
                    }
                    adapter.resetLoadMore();
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Appends at the end of the list. The first batch refreshes the whole adapter, and later ones
     * report just the new range; for example, 10 existing plus 5 new gives
     * notifyItemRangeInserted(10, 5). It ends with resetLoadMore, as the other paths that finish a
     * page do.
     */
    private void appendNotifications(List<Notification> newNotifications) {
        int insertIndex = notifications.size();
        int rangeSize = newNotifications.size();
        notifications.addAll(insertIndex, newNotifications);
        if (insertIndex == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(insertIndex, rangeSize);
        }
        adapter.resetLoadMore();
    }

    /**
     * Requests the page at the current pageNumber; the result arrives through responseHandler,
     * which alone advances pageNumber.
     */
    private void loadNotifications(boolean isInit) {
        ApiClient.fetchNotifications(context, pageNumber, isInit, responseHandler);
    }

    private Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            if (inputMessage != null && inputMessage.what == 107) {
                // The result of marking the notification as viewed is not acted upon
                ResultResponse response = (ResultResponse) inputMessage.getData()
                        .getSerializable("DATA");
            }
        }
    };

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationListAdapter(this,
                notifications,
                new NotificationListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Notification notification, int position) {
                        // Type "1" opens MemberViewReportActivity and type "-1" opens
                        // PublicNotificationActivity, both with the notification as
                        // "notificationModel"; other types open nothing.
                        if (notification.getTypeId().equalsIgnoreCase("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notificationModel", notification);
                            ActivityNavigator.navigate(context,
                                    MemberViewReportActivity.class,
                                    false,
                                    bundle);
                        }

                        if (notification.getTypeId().equalsIgnoreCase("-1")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notificationModel", notification);
                            ActivityNavigator.navigate(context,
                                    PublicNotificationActivity.class,
                                    false,
                                    bundle);
                        }

                        // Whatever the type, an unread notification (status "0") is reported as
                        // seen, with the reply going to viewHandler.
                        if (notification.getStatus().equalsIgnoreCase("0")) {
                            ApiClient.markNotificationSeen(context,
                                    notification.getNotificationId(),
                                    false,
                                    viewHandler);
                        }
                    }
                },
                recyclerView);

        recyclerView.setAdapter(adapter);

        // The assignment inside the call also keeps the listener in the field, so onResume can
        // attach it again.
        adapter.setOnLoadMoreListener(loadMoreListener = new NotificationListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the loading row; the responseHandler paths and the branch
                // below remove it again.
                notifications.add(null);
                adapter.notifyItemInserted(notifications.size() - 1);
                // With a delay of 0, the check runs on a later turn of the main loop, after this
                // callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            loadNotifications(false);
                        } else {
                            // Without more pages, the placeholder just added is taken out straight
                            // away.
                            notifications.remove(notifications.size() - 1);
                            adapter.notifyItemRemoved(notifications.size());
                            adapter.resetLoadMore();
                            hasMore = false;
                        }
                    }
                }, 0);
            }
        });
    }
}
