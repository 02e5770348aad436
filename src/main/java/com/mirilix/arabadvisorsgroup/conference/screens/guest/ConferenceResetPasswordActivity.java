/*
 * Final step of password recovery, where the user enters the email address, the code they
 * received, and a new password. The toolbar's done button submits only when all three fields are
 * not empty, through ConferenceApi.resetPassword. If it succeeds, the login screen opens and this
 * screen closes. If it fails, the progress indicator is hidden and the user stays here to edit the
 * fields.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.guest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceResetPasswordActivity extends ConferenceBaseActivity {

    private EditText emailField;
    private EditText codeField;
    private EditText passwordField;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceResetPasswordActivity.class));
    }

    private void submitNewPassword() {
        showProgress();

        // Arguments go in this order: email, code, new password.
        ConferenceApi.resetPassword(emailField.getText().toString(),
                codeField.getText().toString(),
                passwordField.getText().toString(),
                new ConferenceApi.Callback<Boolean>() {
                    @Override
                    public void onError(ResponseData errorResponse) {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        hideProgress();
                        // Login is started before this screen finishes, so Back from login does
                        // not return here.
                        ConferenceLoginActivity.start(context);
                        // The qualified this refers to the activity, not the anonymous callback.
                        ConferenceResetPasswordActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_reset_password;
    }

    @Override
    protected String getToolbarTitle() {
        return "Reset Password";
    }

    @Override
    protected void setupViews() {
        emailField = (EditText) findViewById(R.id.email);
        codeField = (EditText) findViewById(R.id.code);
        passwordField = (EditText) findViewById(R.id.password);

        findViewById(R.id.toolbarDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty, and matches("") rejects only the empty
                // string. The password has no confirmation field here.
                if (!passwordField.getText().toString().matches("")
                        && !emailField.getText().toString().matches("")
                        && !codeField.getText().toString().matches("")) {
                    submitNewPassword();
                }
            }
        });
    }
}
