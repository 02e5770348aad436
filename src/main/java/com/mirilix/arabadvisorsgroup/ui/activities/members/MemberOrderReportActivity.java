/*
 * Collects the contact details for ordering one report and submits them. onCreate reads the
 * "reportId" extra and prefills the form from stored preferences, after which each field
 * revalidates on every edit. The menu's order item runs submitOrder, which validates the fields in
 * order, reads the trimmed values and calls ApiClient.orderReport. orderHandler receives the reply
 * and on R200 returns status 1 to the caller and finishes.
 */
package com.mirilix.arabadvisorsgroup.ui.activities.members;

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
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.StatusResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.BaseActivity;

public class MemberOrderReportActivity extends BaseActivity {

    private EditText nameInput, titleInput, companyInput, emailInput, phoneInput;
    private TextInputLayout nameLayout, titleLayout, companyLayout, emailLayout, phoneLayout;

    /**
     * Replaced in onCreate by the "reportId" extra, which is null if the caller sent none.
     */
    private String reportId = "";
    private String name = "";
    private String title = "";
    private String company = "";
    private String email = "";
    private String phone = "";

    private Context context = MemberOrderReportActivity.this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_order_report;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.order_report);
    }

    @Override
    protected void initViews() {
        nameInput = (EditText) findViewById(R.id.etOrderName);
        titleInput = (EditText) findViewById(R.id.etOrderTitle);
        companyInput = (EditText) findViewById(R.id.etOrderCompany);
        emailInput = (EditText) findViewById(R.id.etOrderEmail);
        phoneInput = (EditText) findViewById(R.id.etOrderPhone);

        nameLayout = (TextInputLayout) findViewById(R.id.input_layout_name);
        titleLayout = (TextInputLayout) findViewById(R.id.input_layout_title);
        companyLayout = (TextInputLayout) findViewById(R.id.input_layout_company);
        emailLayout = (TextInputLayout) findViewById(R.id.input_layout_email);
        phoneLayout = (TextInputLayout) findViewById(R.id.input_layout_phone);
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
            reportId = getIntent().getStringExtra("reportId");
            prefillForm();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the order item submits; the method returns false for every item, including this
        // one.
        if (item.getItemId() == R.id.ic_order){
            submitOrder();
        }
        return false;
    }

    /**
     * Handles only what 103, reading the StatusResponse from "DATA". On R200 it sets RESULT_OK
     * with status 1 and finishes. The server message is shown as a toast in both the success and
     * the failure case, since that line sits after the if.
     */
    private Handler orderHandler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            if (inputMessage != null && inputMessage.what == 103) {
                StatusResponse response;
                response = (StatusResponse) inputMessage.getData()
                        .getSerializable("DATA");

                if (response == null) {
                    return;
                }

                String errCode = response.getCode();

                if (errCode.equals("R200")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 1);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The keyboard mode changes only when the view actually takes focus, and it stays set on the
     * window afterwards.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects empty input before applying Android's email address pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The name field gets first name, a space and last name; with neither stored it holds a single
     * space, which trims to empty and fails validateName. Title and phone always start empty, so a
     * submit without edits stops at the title at the latest.
     */
    private void prefillForm() {
        nameInput.setText(
                Preferences.getString(context, "firstName", "") +
                        " " +
                        Preferences.getString(context, "lastName", "")
        );
        titleInput.setText("");
        companyInput.setText(Preferences.getString(context, "organization",""));
        emailInput.setText(Preferences.getString(context, "userEmail", ""));
        phoneInput.setText("");
        // The watchers come after the prefill, so only the user's edits are checked.
        nameInput.addTextChangedListener(new FieldValidationWatcher(nameInput));
        titleInput.addTextChangedListener(new FieldValidationWatcher(titleInput));
        companyInput.addTextChangedListener(new FieldValidationWatcher(companyInput));
        emailInput.addTextChangedListener(new FieldValidationWatcher(emailInput));
        phoneInput.addTextChangedListener(new FieldValidationWatcher(phoneInput));
    }

    /**
     * Each check returns early, so only the first invalid field, in the order name, title,
     * company, email, phone, gets an error and the focus. The values are read only once all five
     * pass.
     */
    private void submitOrder() {
        if (!validateName()) {
            return;
        }

        if (!validateTitle()) {
            return;
        }

        if (!validateCompany()) {
            return;
        }

        if (!validateEmail()) {
            return;
        }

        if (!validatePhone()) {
            return;
        }

        readInputs();

        ApiClient.orderReport(context,
                reportId,
                name,
                title,
                company,
                email,
                phone,
                true,
                orderHandler);
    }

    /**
     * A value of only spaces counts as empty. A valid value turns the error display off rather
     * than just clearing its text. The other field checks follow the same pattern.
     */
    private boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameLayout.setError(getString(R.string.required_validation));
            focusAndShowKeyboard(nameInput);
            return false;
        }
        nameLayout.setErrorEnabled(false);

        return true;
    }

    private boolean validateTitle() {
        if (titleInput.getText().toString().trim().isEmpty()) {
            titleLayout.setError(getString(R.string.required_validation));
            focusAndShowKeyboard(titleInput);
            return false;
        }
        titleLayout.setErrorEnabled(false);

        return true;
    }

    private boolean validateCompany() {
        if (companyInput.getText().toString().trim().isEmpty()) {
            companyLayout.setError(getString(R.string.required_validation));
            focusAndShowKeyboard(companyInput);
            return false;
        }
        companyLayout.setErrorEnabled(false);

        return true;
    }

    /**
     * Shows the required message for empty input and the email format message for a non-empty
     * value that fails the pattern.
     */
    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty()) {
            emailLayout.setError(getString(R.string.required_validation));
            focusAndShowKeyboard(emailInput);
            return false;
        }
        if (!isValidEmail(email)) {
            emailLayout.setError(getString(R.string.err_msg_email));
            focusAndShowKeyboard(emailInput);
            return false;
        }
        emailLayout.setErrorEnabled(false);

        return true;
    }

    private boolean validatePhone() {
        if (phoneInput.getText().toString().trim().isEmpty()) {
            phoneLayout.setError(getString(R.string.required_validation));
            focusAndShowKeyboard(phoneInput);
            return false;
        }
        phoneLayout.setErrorEnabled(false);

        return true;
    }

    /**
     * Copies the trimmed texts into the fields passed to orderReport, so surrounding spaces are
     * never sent.
     */
    private void readInputs() {
        name = nameInput.getText().toString().trim();
        title = titleInput.getText().toString().trim();
        company = companyInput.getText().toString().trim();
        email = emailInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
    }

    /**
     * Ties a field to its check by view id. Because it fires after every change, deleting a
     * field's text shows the required error at once and requests focus and the keyboard for that
     * field.
     */
    private class FieldValidationWatcher implements TextWatcher {
        private View inputView;

        private FieldValidationWatcher(View inputView) {
            this.inputView = inputView;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Each field checks only itself, so errors on other fields stay as they were until those
         * fields change or the form is submitted.
         */
        public void afterTextChanged(Editable s) {
            switch (inputView.getId()) {
                case R.id.etOrderCompany:
                    validateCompany();
                    break;
                case R.id.etOrderEmail:
                    validateEmail();
                    break;
                case R.id.etOrderName:
                    validateName();
                    break;
                case R.id.etOrderPhone:
                    validatePhone();
                    break;
                case R.id.etOrderTitle:
                    validateTitle();
            }
        }
    }
}
