/*
 * Shows the notifications in a paged list. Each page is fetched through
 * ApiClient.fetchNotifications, and the reply arrives at responseHandler as message 106. The
 * notifications list is shared with the adapter, so each change to it is followed by a matching
 * notify call. When the adapter asks for more, a null row is appended as a loading placeholder,
 * and the handler removes the last row before it appends the next page. onResume empties the list
 * and starts again from page 0, so every return to this screen reloads it.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

import android.content.Context;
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
import com.mirilix.arabadvisorsgroup.entities.ResultResponse;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;
import com.mirilix.arabadvisorsgroup.entities.notifications.NotificationsResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.NotificationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuestNotificationsActivity extends BaseActivity {

    private RecyclerView notificationList;
    private LinearLayoutManager layoutManager;
    private NotificationListAdapter adapter;
    private TextView emptyView;
    private List<Notification> notifications = new ArrayList<>();
    private Context context = this;
    /**
     * Zero-based page number sent to the server. It moves forward only after a page with data
     * arrives.
     */
    private int page = 0;
    /**
     * Set true after a page with data and false after an empty page. The load-more runnable reads
     * it to choose between fetching and dropping its placeholder.
     */
    private boolean hasMore;
    /** Detached by an empty page and attached again by every reload from page 0. */
    private NotificationListAdapter.OnLoadMoreListener loadMoreListener;

    /**
     * Adds a page to the end of the shared list. If the list was empty, the adapter is refreshed
     * in full; otherwise only the new range is reported. For example, 10 existing rows plus 5 new
     * ones gives notifyItemRangeInserted(10, 5). resetLoadMore is called after either path.
     */
    private void appendNotifications(List<Notification> newNotifications) {
        int curSize = notifications.size();
        int newSize = newNotifications.size();

        notifications.addAll(curSize, newNotifications);

        if (curSize == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(curSize, newSize);
        }
        adapter.resetLoadMore();
    }

    private void loadNotifications(final boolean showProgress) {
        ApiClient.fetchNotifications(context, page, showProgress, responseHandler);
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;
            if (msg.what == 106) {
                Bundle bundle = msg.getData();
                NotificationsResponse response = (NotificationsResponse) bundle.getSerializable("DATA");
                if (response == null)
                    return;
                if (response.getCode().equals("R200")) {
                    List<Notification> newNotifications = response.getData();
                    // Removes the last row, which is expected to be the null placeholder from
                    // onLoadMore. After onResume clears the list, the first reply finds it empty
                    // and removes nothing. The removal is notified at the old last index, which
                    // equals the new size.
                    if (notifications.size() > 0) {
                        notifications.remove(notifications.size() - 1);
                        adapter.notifyItemRemoved(notifications.size());
                    }
                    // A page with data shows the list and hides the empty text. An empty page ends
                    // paging. The empty text appears only if no notification was loaded at all.
                    if (newNotifications.size() != 0) {
                        hasMore = true;
                        emptyView.setVisibility(View.GONE);
                        notificationList.setVisibility(View.VISIBLE);
                        appendNotifications(newNotifications);
                        // page advances only here, so a failed or empty reply leaves the next
                        // request asking for the same page.
                        page++;
                    } else {
                        adapter.resetLoadMore();
                        hasMore = false;
                        adapter.setOnLoadMoreListener(null);
                        if (notifications.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            notificationList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any code other than R200 shows the server's message. A failed page takes its
                    // loading row out again, so the next scroll asks anew.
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

    private void setupRecyclerView() {
        notificationList.setHasFixedSize(true);
        // The list scrolls vertically in a linear layout. setHasFixedSize tells the RecyclerView
        // that item changes do not change its own size.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        notificationList.setLayoutManager(layoutManager);
        adapter = new NotificationListAdapter(this, notifications, new NotificationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Notification notification, int position) {
                // Only notifications of type "-1" open a detail screen. The whole notification is
                // passed under "notificationModel", and other types open nothing.
                if (notification.getTypeId().equalsIgnoreCase("-1")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("notificationModel", notification);
                    ActivityNavigator.navigate(context, PublicNotificationActivity.class, false, bundle);
                }
                // An unread ("0") item of type "-1" is also reported to the server through
                // markNotificationSeen.
                if (notification.getStatus().equalsIgnoreCase("0") && notification.getTypeId().equalsIgnoreCase("-1")) {
                    ApiClient.markNotificationSeen(context, notification.getNotificationId(), false, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg == null)
                                return;
                            // the response is read but not used
                            if (msg.what == 107) {
                                Bundle bundle = msg.getData();
                                ResultResponse response = (ResultResponse) bundle.getSerializable("DATA");
                                if (response == null)
                                    return;
                            }
                        }
                    });
                }
            }
        }, notificationList);
        notificationList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(loadMoreListener = new NotificationListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null entry is the loading row. It has to be the last element, because both
                // the response handler and the runnable below remove the last index.
                notifications.add(null);
                adapter.notifyItemInserted(notifications.size() - 1);

                // A zero delay still posts the runnable to the message queue, so the hasMore check
                // runs after this adapter callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasMore) {
                            loadNotifications(false);
                        } else {
                            // When there are no more pages, the placeholder just added is removed
                            // at once and no request is made.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest_notifications;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.notifications);
    }

    @Override
    protected void initViews() {
        notificationList = findViewById(R.id.rvNotifications);
        emptyView = findViewById(R.id.tvNoNotifications);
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
        // An exception thrown during list setup is only printed.
        try {
            setupRecyclerView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to the screen. It clears the rows, puts the
        // load-more listener back, sets page to 0 and fetches with showProgress set to true.
        notifications.clear();
        adapter.notifyDataSetChanged();
        adapter.setOnLoadMoreListener(loadMoreListener);
        page = 0;
        loadNotifications(true);
    }

}
