/*
 * Shows one report to a guest and lets them order it. getTitleText pulls the serialized
 * "reportModel" extra into the report field, and showReport, run from onCreate, fills the views
 * and sets reportState from the report's string flags. In state 1 the button starts
 * GuestOrderReportActivity for a result. A result with status 1 hides the button, shows the status
 * and sets orderedFlag. A later back press then returns isOrdered and the caller's itemPosition
 * instead of just closing.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

public class GuestViewReportActivity extends BaseActivity implements View.OnClickListener {

    //Views
    private TextView descriptionView, statusView, dateView, priceView;
    private Button actionButton;

    //Params
    private Report report;
    private int itemPosition;
    private String reportId = "";
    private String reportTitle = "";
    private Context context = this;

    /**
     * 3 means a subscriber can view the PDF, 1 means the report can be ordered, and 2 means it is
     * already ordered. It stays 0 when no branch in showReport matches. Only state 1 gives the
     * button an action.
     */
    private int reportState;
    /**
     * Request code passed to startActivityForResult for an order and matched again in
     * onActivityResult; results with any other code are ignored there.
     */
    private final int orderRequestCode = 31;
    private final int secondRequestCode = 33;
    /**
     * Set to 1 only when an order result with status 1 arrives, and read by onBackPressed to
     * decide whether to send a result back.
     */
    private int orderedFlag = 0;

    /**
     * Reads the report that getTitleText stored; if that field is still null, the exception is
     * caught and printed by onCreate. Branches are checked in order, so a subscribed report with
     * filePdf "1" gets the view button even if ordered is "1". With ordered "0" and subscribed "0"
     * it gets the order button and the price.
     */
    private void showReport() {
        reportId = report.getId();
        descriptionView.setText(report.getDescription());
        priceView.setText(report.getPrice() + " USD");
        dateView.setText(report.getDate());

        if (report.getFilePdf().equals("1") && report.getSubscribed().equals("1")) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.view_report);
            reportState = 3;
            priceView.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.INVISIBLE);
        } else if (report.getOrdered().equals("0") && report.getSubscribed().equals("0")) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.order_report);
            statusView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.VISIBLE);
            reportState = 1;
        } else if (report.getOrdered().equals("1")) {
            actionButton.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            reportState = 2;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest_view_report;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this loads the report that showReport uses later; without
        // the extra the title stays the empty string.
        if (getIntent().hasExtra("reportModel")) {
            report = (Report) getIntent().getSerializableExtra("reportModel");
            reportTitle = report.getTitle();
        }
        return reportTitle;
    }

    @Override
    protected void initViews() {
        descriptionView = (TextView) findViewById(R.id.tvOrderDescription);
        statusView = (TextView) findViewById(R.id.tvOrderStatus);
        dateView = (TextView) findViewById(R.id.tvOrderDate);
        priceView = (TextView) findViewById(R.id.tvOrderPrice);
        actionButton = (Button) findViewById(R.id.bOrderReport);
        actionButton.setOnClickListener(this);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Status 1 switches the screen to the ordered look without reloading the report.
        if (requestCode == orderRequestCode && resultCode == RESULT_OK) {
            // A missing status reads as 0 and leaves the screen unchanged.
            int status = data.getIntExtra("status", 0);
            if (status == 1) {
                actionButton.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                orderedFlag = 1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only after a successful order does back hand a result to the caller, carrying the
        // itemPosition it was started with (0 if none was sent); otherwise the default back
        // handling runs and no result is set here.
        if (orderedFlag == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("isOrdered", 1);
            bundle.putInt("itemPosition", itemPosition);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bOrderReport:
                switch (reportState) {
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("reportId", reportId);
                        Intent intent = new Intent(this, GuestOrderReportActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, orderRequestCode);
                        break;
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
            itemPosition = getIntent().getIntExtra("itemPosition", 0);
            showReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
