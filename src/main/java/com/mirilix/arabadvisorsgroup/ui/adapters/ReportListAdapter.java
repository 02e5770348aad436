/*
 * Shows reports in a RecyclerView with endless scrolling, using the same scheme as the
 * notification list. Null entries become progress rows, other entries show title, category and
 * date, and a scroll listener on a LinearLayoutManager asks for the next page near the end of the
 * list. After each request the check stays off until resetLoadMore is called. Row taps go to the
 * OnItemClickListener with the tapped row view, the report and its position at bind time.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter {

    private List<Report> items;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * items is kept by reference, so the caller edits it and notifies the adapter. Without a
     * LinearLayoutManager attached at this point, no scroll listener is added and load-more never
     * fires.
     */
    public ReportListAdapter(Context context, List<Report> items, OnItemClickListener l, RecyclerView recyclerView) {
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
                    // The layout manager's item count includes any null progress entries, so the
                    // look-ahead counts them too.
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Ask for more items only once until resetLoadMore() is called
                    if (!loadingMore && lastVisibleItem >= threshold - 1
                            && totalItemCount <= lastVisibleItem + threshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even if no listener has been registered yet, so a request made
                        // before setOnLoadMoreListener is dropped until resetLoadMore.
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
        // A null entry is drawn as a progress row; the adapter never adds such entries itself, so
        // any null comes from the caller's list.
        return items.get(position) != null ? typeItem : typeProgress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than typeItem falls back to the progress layout.
        if (viewType != typeItem) {
            View progressView = inflater.inflate(R.layout.progress_view, parent, false);
            return new ProgressViewHolder(progressView);
        }
        View view = inflater.inflate(R.layout.report_list_item, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReportViewHolder) {
            // report and position are captured as bound; if the list changes without a rebind, a
            // click still reports these values.
            final Report report = items.get(position);
            ((ReportViewHolder) holder).titleText.setText(report.getTitle());
            ((ReportViewHolder) holder).categoryText.setText(report.getCategory());
            ((ReportViewHolder) holder).dateText.setText(report.getDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the whole row view, the view this listener is set on.
                    itemClickListener.onItemClick(v, report, position);
                }
            });
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView categoryText;
        TextView dateText;

        public ReportViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvReportTitle);
            categoryText = (TextView) itemView.findViewById(R.id.tvReportCategoryValue);
            dateText = (TextView) itemView.findViewById(R.id.tvReportDate);
        }
    }

    /**
     * Codes shared by getItemViewType and onCreateViewHolder.
     */
    private final int typeProgress = 0;
    private final int typeItem = 1;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private int totalItemCount, lastVisibleItem;
    /**
     * Rows of look-ahead and minimum scroll depth for the load-more check. Raising it asks for
     * pages earlier, but never before row threshold - 1 is visible.
     */
    private final int threshold = 10;

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Re-arms the scroll check; without this call only the first page request is ever made.
     */
    public void resetLoadMore() {
        this.loadingMore = false;
    }

    /**
     * Holder for null entries; its bar is set indeterminate on each bind.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, Report report, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
