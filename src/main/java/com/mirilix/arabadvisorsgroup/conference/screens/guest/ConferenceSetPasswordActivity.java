/*
 * Screen for an account that still has to set its password, reached with a user id passed in the
 * Intent. The user types the new password twice. The toolbar's done button submits only when both
 * entries are non-empty and identical. The request sends the user id, the password and the
 * Firebase instance token through ConferenceApi.changePassword. If it succeeds, the conference
 * home opens and this screen closes. If it fails, the user stays here.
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
import com.mirilix.arabadvisorsgroup.conference.model.UserModel;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceBaseActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.ConferenceHomeActivity;
import com.google.firebase.iid.FirebaseInstanceId;

public class ConferenceSetPasswordActivity extends ConferenceBaseActivity {

    /**
     * Read from the "id" extra in setupViews. It stays null when the screen is launched without
     * one.
     */
    private String userId;
    private EditText passwordField;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ConferenceSetPasswordActivity.class);
        // The key "id" must match the key read in setupViews.
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }

    private void submitPassword() {
        showProgress();

        // The token is sent with the new password, as on the login screen.
        String token = FirebaseInstanceId.getInstance().getToken();
        String passwordsText = passwordField.getText().toString();

        // The argument order here is userId, password, token, which differs from login's order of
        // token, username, password.
        ConferenceApi.changePassword(userId, passwordsText, token, new ConferenceApi.Callback<UserModel>() {
            @Override
            public void onError(ResponseData errorResponse) {
                hideProgress();
            }

            @Override
            public void onSuccess(UserModel response) {
                hideProgress();
                ConferenceHomeActivity.start(context);
                ConferenceSetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_set_password;
    }

    @Override
    protected String getToolbarTitle() {
        return "Set Password";
    }

    @Override
    protected void setupViews() {
        passwordField = (EditText) findViewById(R.id.password);
        final EditText confirmPasswordField = (EditText) findViewById(R.id.confirmPassword);
        userId = getIntent().getStringExtra("id");

        ConferenceTimeFormatter.showMessage(context, userId);

        // Without an id, no listener is attached, so the done button does nothing.
        if (userId != null) {
            findViewById(R.id.toolbarDone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both entries must be non-empty and exactly equal. For example, "abc" and
                    // "abd" fail, and so do "abc" and "abc " because of the trailing space.
                    if (!passwordField.getText().toString().matches("")
                            && !confirmPasswordField.getText().toString().matches("")
                            && confirmPasswordField.getText().toString().equals(passwordField.getText().toString())) {
                        submitPassword();
                    }
                }
            });
        }
    }
}
