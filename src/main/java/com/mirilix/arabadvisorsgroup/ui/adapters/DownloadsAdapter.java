/*
 * Lists downloaded PDF documents in a RecyclerView, one row per PdfDocument with its name and
 * date. A tap on a row goes to DownloadClickListener with the report id and PDF name. The row's
 * overflow icon opens a popup menu whose selection deletes that document through the report
 * repository, removes it from the list and redraws. The list passed to the constructor is kept by
 * reference, so deletions change the caller's list too.
 */
package com.mirilix.arabadvisorsgroup.ui.adapters;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;

import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PdfDocument> items;
    private LayoutInflater inflater;
    private DownloadClickListener listener;

    public DownloadsAdapter(Context context, List<PdfDocument> items, DownloadClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates downloads_list_item.
        return createDownloadHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownload((DownloadViewHolder) holder, position);
    }

    public void bindDownload(DownloadViewHolder holder, final int position) {

        final PdfDocument download = items.get(position);
        // Storing the document on the holder lets the overflow menu delete whichever document the
        // row shows now, even after the view is recycled.
        holder.download = download;
        holder.titleView.setText(download.getPdfName());
        holder.dateView.setText(download.getPdfDate());

        Logger.info("file bytes " + download.getPdfFile());

        // The listener is replaced on every bind, so a recycled row reports the document it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onDownloadClick(v, download.getReportId(), download.getPdfName());
            }
        });

    }

    public DownloadViewHolder createDownloadHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.downloads_list_item, parent, false);
        return new DownloadViewHolder(itemView);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

        PdfDocument download;
        TextView titleView;
        TextView dateView;
        ImageView overflowButton;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvDownloadsTitle);
            dateView = (TextView) itemView.findViewById(R.id.tvDownloadsDate);
            overflowButton = (ImageView) itemView.findViewById(R.id.ivDownloadsOverflow);
            // The holder itself handles overflow clicks, while the row click is set separately in
            // bindDownload.
            overflowButton.setOnClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Every menu item leads here, because the item is not inspected. If the repository
            // call throws, the list and the display stay as they were and no toast appears. True
            // is returned either way, which marks the click as handled.
            try {
                ApiClient.getInstance().getReportRepository().deleteDocument(download);
                // The document is removed by object rather than by index, so its current position
                // does not matter.
                items.remove(download);
                DownloadsAdapter.this.notifyDataSetChanged();
                Toast.makeText(overflowButton.getContext(), R.string.successfully_deleted, Toast
                        .LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            if(v == overflowButton){
                PopupMenu overflowMenu = new PopupMenu(v.getContext(), v);
                overflowMenu.inflate(R.menu.downloads_overflow);
                overflowMenu.setOnMenuItemClickListener(this);
                overflowMenu.show();
            }
        }
    }

    /**
     * Receives row taps together with the document's report id and PDF name.
     */
    public interface DownloadClickListener {
        void onDownloadClick(View view, String reportId, String pdfName);
    }

}
