/*
 * Form for ordering a report with five fields: name, title, company, email and phone. Each field
 * is validated while it is edited, and all five are checked again, in that order, when the order
 * menu item is tapped. Checking stops at the first field that fails, which shows its error and
 * takes focus. Once every field passes, the trimmed values are sent with the reportId from the
 * launching intent through ApiClient.orderReport. A reply with what 103 carries a StatusResponse;
 * on "R200" the screen returns RESULT_OK with status 1 and finishes.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.entities.StatusResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

public class GuestOrderReportActivity extends BaseActivity {

    private EditText nameField, titleField, companyField, emailField, phoneField;
    private TextInputLayout nameLayout, titleLayout, companyLayout, emailLayout, phoneLayout;
    /**
     * All start as empty strings. onCreate replaces reportId with the intent extra, and readInputs
     * fills the rest just before sending.
     */
    private String reportId = "", name = "", title = "", company = "", email = "", phone = "";
    private Context context = this;


    /**
     * The keyboard is raised only when the view actually took focus, since requestFocus returns
     * false otherwise.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void submitOrder() {
        // Checking stops at the first invalid field, so only that field gets an error and focus.
        // The fields after it keep whatever error state they already had.
        if (!validateName())
            return;
        if (!validateTitle())
            return;
        if (!validateCompany())
            return;
        if (!validateEmail())
            return;
        if (!validatePhone())
            return;

        // The values are read only after every check has passed, using the same trim as the
        // validators.
        readInputs();

        ApiClient.orderReport(context, reportId, name, title, company, email, phone, true, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg == null)
                    return;
                // 103 is the reply to orderReport. Messages with any other what code are ignored.
                if (msg.what == 103) {
                    Bundle bundle = msg.getData();
                    StatusResponse response = (StatusResponse) bundle.getSerializable("DATA");
                    if (response == null)
                        return;
                    // On R200 the caller receives RESULT_OK and a "status" extra of 1, and this
                    // screen finishes. On any other code the screen stays open. In both cases the
                    // server's message is shown as a toast.
                    if (response.getCode().equals("R200")) {

                        Bundle data = new Bundle();
                        data.putInt("status", 1);
                        Intent intent = new Intent();
                        intent.putExtras(data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean validateName() {
        // Because of the trim, input made only of whitespace counts as empty. A passing value
        // turns the layout's error area off entirely, not just its text.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameLayout.setError(getString(R.string.required_validation));
            focusView(nameField);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateTitle() {
        if (titleField.getText().toString().trim().isEmpty()) {
            titleLayout.setError(getString(R.string.required_validation));
            focusView(titleField);
            return false;
        } else {
            titleLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateCompany() {
        if (companyField.getText().toString().trim().isEmpty()) {
            companyLayout.setError(getString(R.string.required_validation));
            focusView(companyField);
            return false;
        } else {
            companyLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * There are two ways to fail, each with its own message. Empty input gets the required
     * message, and a non-empty value that does not match the pattern gets err_msg_email.
     */
    private boolean validateEmail() {
        String email = emailField.getText().toString().trim();

        if (email.isEmpty()) {
            emailLayout.setError(getString(R.string.required_validation));
            focusView(emailField);
            return false;
        } else if (!isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_msg_email));
            focusView(emailField);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePhone() {
        if (phoneField.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.required_validation));
            focusView(phoneField);
            return false;
        } else {
            phoneLayout.setErrorEnabled(false);
        }
        return true;
    }

    private void readInputs() {
        name = nameField.getText().toString().trim();
        title = titleField.getText().toString().trim();
        company = companyField.getText().toString().trim();
        email = emailField.getText().toString().trim();
        phone = phoneField.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest_order_report;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.order_report);
    }

    @Override
    protected void initViews() {
        nameField = findViewById(R.id.etOrderName);
        titleField = findViewById(R.id.etOrderTitle);
        companyField = findViewById(R.id.etOrderCompany);
        emailField = findViewById(R.id.etOrderEmail);
        phoneField = findViewById(R.id.etOrderPhone);

        nameLayout = findViewById(R.id.input_layout_name);
        titleLayout = findViewById(R.id.input_layout_title);
        companyLayout = findViewById(R.id.input_layout_company);
        emailLayout = findViewById(R.id.input_layout_email);
        phoneLayout = findViewById(R.id.input_layout_phone);

        // Each field gets its own watcher holding that field's view, so every edit checks only the
        // field being typed in.
        nameField.addTextChangedListener(new FieldWatcher(nameField));
        titleField.addTextChangedListener(new FieldWatcher(titleField));
        companyField.addTextChangedListener(new FieldWatcher(companyField));
        emailField.addTextChangedListener(new FieldWatcher(emailField));
        phoneField.addTextChangedListener(new FieldWatcher(phoneField));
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
            // The caller supplies the id of the report to order as the "reportId" string extra.
            reportId = getIntent().getStringExtra("reportId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The order icon is the only handled item, and it starts submitOrder. The method returns
        // false for every item.
        switch (menuItem.getItemId()) {
            case R.id.ic_order:
                submitOrder();
                break;
        }
        return false;
    }

    private class FieldWatcher implements TextWatcher {

        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Picks the validator by the watched view's id. The boolean result is ignored here;
            // only the error shown on the field matters.
            switch (view.getId()) {
                case R.id.etOrderName:
                    validateName();
                    break;
                case R.id.etOrderTitle:
                    validateTitle();
                    break;
                case R.id.etOrderCompany:
                    validateCompany();
                    break;
                case R.id.etOrderEmail:
                    validateEmail();
                    break;
                case R.id.etOrderPhone:
                    validatePhone();
                    break;
            }
        }
    }
}
