/*
 * Shows notifications in a RecyclerView with endless scrolling. A null entry in the list is shown
 * as a progress row; any other entry is shown as a notification row whose background marks it
 * unseen while its status is "0". When the RecyclerView uses a LinearLayoutManager, a scroll
 * listener calls the load-more listener once the end of the list comes near. It then makes no
 * further calls until the owner calls resetLoadMore, so the owner must call it after each load to
 * allow the next one.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter {

    private List<Notification> items;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * The list is kept by reference, so the caller changes it and then notifies the adapter.
     * Load-more is wired only when the RecyclerView already has a LinearLayoutManager at
     * construction time.
     */
    public NotificationListAdapter(Context context, List<Notification> items, OnItemClickListener l, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = l;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // With threshold 10 the check passes once lastVisibleItem reaches 9 and the
                    // list holds at most 10 rows beyond it, e.g. row 9 of 10 or row 15 of 25.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Ask for more items only once until resetLoadMore() is called
                    if (!loadingMore && lastVisibleItem >= threshold - 1
                            && totalItemCount <= lastVisibleItem + threshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no load-more listener is registered yet, so a threshold
                        // hit before setOnLoadMoreListener drops the request until resetLoadMore.
                        loadingMore = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the progress row type; every other entry gets typeItem.
        return items.get(position) != null ? typeItem : typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than typeItem gets the progress layout.
        if (viewType != typeItem) {
            View progressView = inflater.inflate(R.layout.progress_view, parent, false);
            return new ProgressViewHolder(progressView);
        }
        View view = inflater.inflate(R.layout.notification_list_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NotificationViewHolder) {
            final Notification notification = items.get(position);
            ((NotificationViewHolder) holder).bodyText.setText(notification.getNotificationTitle());

            // Status "0" selects the unseen colour and every other status shows white. The colour
            // is set in both branches because a recycled row keeps the previous row's background.
            if (notification.getStatus().equals("0")) {
                ((NotificationViewHolder) holder).container.setBackgroundColor(ContextCompat.getColor(context, R.color.unseen_notification));
            } else {
                ((NotificationViewHolder) holder).container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // The listener keeps the position and notification from this bind. After reporting the
            // click it turns the row white at once without changing the notification's status, so
            // a later bind shows the unseen colour again unless the listener updates that status.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(((NotificationViewHolder)holder).container, notification, position);
                    ((NotificationViewHolder)holder).container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            });
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView bodyText;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.llNotificationItem);
            bodyText = (TextView) itemView.findViewById(R.id.tvNotificationBody);
        }
    }

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int typeProgress = 0;
    private final int typeItem = 1;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private int totalItemCount, lastVisibleItem;
    /**
     * Distance in rows, used both as the minimum last-visible position and as the look-ahead
     * window of the scroll check.
     */
    private final int threshold = 10;

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Re-arms the scroll check after a load has finished, so the next approach to the end triggers
     * another load.
     */
    public void resetLoadMore() {
        this.loadingMore = false;
    }

    /**
     * Row shown for null entries; its bar is set indeterminate on each bind.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, Notification notification, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
