/*
 * Login screen for the conference section. The user can log in, open the forgot-password flow, or
 * go on as a guest. A login sends the Firebase instance token together with the typed credentials.
 * If it succeeds and SessionManager then reports a logged-in session, the conference home opens
 * and this screen closes. An error containing "702" goes to the set-password screen with the user
 * id from the error response. Any other error shows the server's display message.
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
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;

public class ConferenceLoginActivity extends ConferenceBaseActivity implements View.OnClickListener {

    private EditText usernameField;
    private EditText passwordField;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConferenceLoginActivity.class));
    }

    private void attemptLogin() {
        // The device's Firebase instance token is passed to the login call, along with the
        // username and password.
        String token = FirebaseInstanceId.getInstance().getToken();
        String username = usernameField.getText().toString();
        // Fields are read as typed, and no emptiness check is made before the request.
        String password = passwordField.getText().toString();

        showProgress();

        ConferenceApi.login(token, username, password, new ConferenceApi.Callback<UserModel>() {
            @Override
            public void onError(ResponseData errorResponse) {
                // Error 702: the account still has to set its password
                if (errorResponse.getMessage().contains("702")) {
                    // The error response carries the user id, which the set-password screen needs
                    // for its change-password call.
                    ConferenceSetPasswordActivity.start(context, errorResponse.getUserId());
                } else {
                    ConferenceTimeFormatter.showMessage(context, errorResponse.getDisplayMessage());
                }
                // Progress is hidden on both error branches, after any navigation has started.
                hideProgress();
            }

            @Override
            public void onSuccess(UserModel response) {
                hideProgress();
                // Navigation depends on the SessionManager state, not on the response object. If a
                // call succeeds but the session is not logged in, the user stays on this screen.
                if (SessionManager.getInstance().isLoggedIn()) {
                    ConferenceHomeActivity.start(context);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_login;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void setupViews() {
        usernameField = (EditText) findViewById(R.id.usernameET);
        passwordField = (EditText) findViewById(R.id.passwordET);

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.forgotPassword).setOnClickListener(this);
        findViewById(R.id.guestUser).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the three views wired in setupViews.
        switch (v.getId()) {
            case R.id.login:
                attemptLogin();
                break;
            case R.id.forgotPassword:
                ConferenceForgotPasswordActivity.start(context);
                break;
            case R.id.guestUser:
                // Go to home screen as a guest
                ConferenceHomeActivity.start(context);
                break;
        }
    }
}
