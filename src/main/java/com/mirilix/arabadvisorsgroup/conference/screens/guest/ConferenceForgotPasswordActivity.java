/*
 * Screen where a user enters an email address to ask for a password reset. The toolbar's done
 * button sends the request through ConferenceApi.forgetPassword, but only when the field is not
 * empty. If it succeeds, this screen is replaced by the reset screen, where the received code is
 * entered. If it fails, the server's display message is shown and the user stays here.
 */
package com.mirilix.arabadvisorsgroup.conference.screens.guest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.ConferenceTimeFormatter;
import com.mirilix.arabadvisorsgroup.conference.api.ConferenceApi;
import com.mirilix.arabadvisorsgroup.conference.model.ResponseData;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;

public class ConferenceForgotPasswordActivity extends ConferenceBaseActivity {

    private EditText emailField;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceForgotPasswordActivity.class));
    }

    private void submitReset() {
        showProgress();

        // The email text is sent exactly as typed, without trimming.
        ConferenceApi.forgetPassword(emailField.getText().toString(), new ConferenceApi.Callback<Boolean>() {
            @Override
            public void onError(ResponseData errorResponse) {
                ConferenceTimeFormatter.showMessage(context, errorResponse.getDisplayMessage());
                hideProgress();
            }

            @Override
            public void onSuccess(Boolean response) {
                hideProgress();
                ConferenceResetPasswordActivity.start(context);
                // Finishing removes this screen from the back stack, so Back from the reset screen
                // skips it.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_forgot_password;
    }

    @Override
    protected String getToolbarTitle() {
        return "Forgot Password";
    }

    @Override
    protected void setupViews() {
        emailField = (EditText) findViewById(R.id.email);

        findViewById(R.id.toolbarDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty string, so any input, even a single space,
                // passes and is submitted.
                if (!emailField.getText().toString().matches("")) {
                    submitReset();
                }
            }
        });
    }
}
