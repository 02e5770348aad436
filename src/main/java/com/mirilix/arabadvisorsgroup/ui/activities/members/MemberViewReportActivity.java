/*
 * Shows one report's description, date and price, plus a single button whose action depends on the
 * report's flags. The data comes either from a Report or from a Notification in the intent:
 * getTitleText picks which one and sets source, and showReport reads the matching fields and sets
 * actionState. onClick uses actionState to either start MemberOrderReportActivity for a result or
 * open PDFViewerActivity. When the order screen returns status 1, the ordered flag is kept and
 * handed back to the caller on back press, together with the original itemPosition.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.entities.notifications.Notification;
import com.mirilix.arabadvisorsgroup.entities.reports.Report;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

public class MemberViewReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the data came from a Report extra, 1 when it came from a Notification; set in
     * getTitleText and read by showReport and onClick to pick the model.
     */
    private int source = 0;
    private TextView descriptionView, statusView, dateView, priceView;
    private Button orderButton;
    private Report reportModel;
    private Notification notificationModel;
    private int itemPosition;
    // 1: order the report, 2: already ordered, 3: view the report
    private int actionState;
    private String reportId = "", title = "";
    /**
     * Becomes 1 only after an order result with status 1; onBackPressed uses it to decide whether
     * a result goes back to the caller.
     */
    private int ordered = 0;
    private Context context = this;
    /**
     * Request code for the order screen; onActivityResult checks it before reading status.
     */
    private final int requestCode = 31;

    private void showReport() {
        String description, date, price, isFile, isSubscribed, isOrdered;
        // Relies on getTitleText having stored the model and source, since that is the only place
        // they are set.
        if (source == 0) {
            reportId = reportModel.getId();
            isFile = reportModel.getFilePdf();
            isSubscribed = reportModel.getSubscribed();
            isOrdered = reportModel.getOrdered();
            description = reportModel.getDescription();
            date = reportModel.getDate();
            price = reportModel.getPrice();
        } else {
            reportId = notificationModel.getReportId();
            isFile = notificationModel.getFilePdf();
            isSubscribed = notificationModel.getIsSubscribed();
            isOrdered = notificationModel.getIsOrdered();
            description = notificationModel.getDescription();
            date = notificationModel.getReportDate();
            price = notificationModel.getPrice();
        }
        descriptionView.setText(description);
        priceView.setText(price + " USD");
        dateView.setText(date);
        // The branches are tried in order, so a file the member subscribes to is viewable whatever
        // its ordered flag. Example: file 1, subscribed 0, ordered 0 falls to the order branch;
        // file 0, subscribed 1, ordered 0 matches none, which leaves actionState at 0 so the
        // button does nothing.
        if (isFile.equals("1") && isSubscribed.equals("1")) {
            orderButton.setVisibility(View.VISIBLE);
            orderButton.setText(R.string.view_report);
            statusView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            actionState = 3;
        } else if (isOrdered.equals("0") && isSubscribed.equals("0")) {
            orderButton.setVisibility(View.VISIBLE);
            orderButton.setText(R.string.order_report);
            statusView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.VISIBLE);
            actionState = 1;
        } else if (isOrdered.equals("1")) {
            orderButton.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            actionState = 2;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_view_report;
    }

    @Override
    protected String getTitleText() {
        // The reportModel extra wins when present; otherwise the intent is expected to carry
        // notificationModel, whose getters use different names for the same fields.
        if (getIntent().hasExtra("reportModel")) {
            reportModel = (Report) getIntent().getSerializableExtra("reportModel");
            title = reportModel.getTitle();
            source = 0;
        } else {
            notificationModel = (Notification) getIntent().getSerializableExtra("notificationModel");
            title = notificationModel.getReportTitle();
            source = 1;
        }
        return title;
    }

    @Override
    protected void initViews() {
        descriptionView = (TextView) findViewById(R.id.tvOrderDescription);
        statusView = (TextView) findViewById(R.id.tvOrderStatus);
        dateView = (TextView) findViewById(R.id.tvOrderDate);
        priceView = (TextView) findViewById(R.id.tvOrderPrice);
        orderButton = (Button) findViewById(R.id.bOrderReport);
        orderButton.setOnClickListener(this);
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // status defaults to 0, so a result without it leaves the screen unchanged.
                int status = intent.getIntExtra("status", 0);
                if (status == 1) {
                    orderButton.setVisibility(View.INVISIBLE);
                    statusView.setText(getString(R.string.you_ordered));
                    statusView.setVisibility(View.VISIBLE);
                    ordered = 1;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only an order made from this screen sends a result, under the isOrdered and itemPosition
        // keys that MemberReportsActivity reads. Otherwise the default back handling finishes
        // without setting one, which Android reports as RESULT_CANCELED.
        if (ordered == 1) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        try {
            // itemPosition is stored only so it can be echoed back in onBackPressed; it defaults
            // to 0 when absent.
            itemPosition = getIntent().getIntExtra("itemPosition", 0);
            showReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bOrderReport:
                Bundle bundle;
                Intent intent;
                // actionState 0 and 2 have no case, so the button does nothing in those states; in
                // state 2 it is also hidden.
                switch (actionState) {
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("reportId", reportId);
                        intent = new Intent(this, MemberOrderReportActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                        break;
                    case 3:
                        bundle = new Bundle();
                        // The model goes out under the same key it came in with, which
                        // PDFViewerActivity's getTitleText checks to find the title and report id.
                        bundle.putSerializable((source == 0) ? "reportModel" : "notificationModel",
                                (source == 0) ? reportModel : notificationModel);
                        ActivityNavigator.navigate(context, PDFViewerActivity.class, false, bundle);
                        break;
                }
                break;
        }
    }
}
