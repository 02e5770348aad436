/*
 * Lists the member's downloaded PDFs and opens a tapped one in PDFViewerActivity. onCreate takes
 * the list from the report repository behind ApiClient and either shows the empty text or builds
 * the RecyclerView. The adapter is created only in the non-empty case, so it stays null when there
 * are no downloads.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;
import com.mirilix.arabadvisorsgroup.ui.adapters.DownloadsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadsActivity extends BaseActivity {

    //Data
    private List<PdfDocument> downloads = new ArrayList<>();
    private Context context = this;

    //Adapter
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DownloadsAdapter adapter;

    //Views
    private TextView emptyView;

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The click callback receives only the report id and name for the tapped row, not the
        // PdfDocument itself.
        adapter = new DownloadsAdapter(context,
                downloads,
                new DownloadsAdapter.DownloadClickListener() {
                    @Override
                    public void onDownloadClick(View view, String reportId, String reportName) {
                        // Passes the id and name under "reportId" and "reportName" to
                        // PDFViewerActivity; a failure to navigate is printed and the list stays
                        // open.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("reportId", reportId);
                            bundle.putString("reportName", reportName);
                            ActivityNavigator.navigate(context,
                                    PDFViewerActivity.class,
                                    false,
                                    bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_downloads;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_downloads);
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rvDownloads);
        emptyView = findViewById(R.id.tvNoDownloads);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            downloads = ApiClient.getInstance().getReportRepository().getDownloads();
            // An empty result hides the list and shows the text; setupRecyclerView is skipped, so
            // no adapter is attached. Any exception, including one from the repository call, is
            // caught below and leaves both views as the layout set them.
            if (downloads.size() == 0) {
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                setupRecyclerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
