/*
 * Collects member credentials or starts a guest session, and hands the request to ApiClient, whose
 * reply comes back through one of two Handlers. The login button validates both fields, reads the
 * trimmed values and calls ApiClient.login with the push token and the stored device id; the guest
 * button calls ApiClient.registerDevice instead. A successful reply is written to Preferences
 * before moving to the matching home screen: user fields and userType 1 for members, the guest
 * token and userType 2 for guests. A failed reply shows its first error in a toast, and field
 * watchers re-run validation on every edit.
 */
package com.mirilix.arabadvisorsgroup.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.common.ApiClient;
import com.mirilix.arabadvisorsgroup.common.utils.ActivityNavigator;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.common.utils.Preferences;
import com.mirilix.arabadvisorsgroup.entities.login.LoginResponse;
import com.mirilix.arabadvisorsgroup.entities.user.UserResponse;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestHomeActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.guest.GuestReportsActivity;
import com.mirilix.arabadvisorsgroup.ui.activities.members.MemberHomeActivity;
import com.google.firebase.iid.FirebaseInstanceId;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;
    private TextInputLayout usernameLayout;
    private TextInputLayout passwordLayout;

    private Button loginButton;
    private Button guestLoginButton;

    private String username;
    private String password;
    /**
     * Read from Preferences in onCreate, where it falls back to "0" when no device id has been
     * stored yet.
     */
    private String deviceId;

    private Context context = this;

    /**
     * The keyboard is forced visible only when the view actually accepted focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void attemptLogin() {
        // The checks stop at the first empty field, username first, so only one error is shown and
        // focused at a time.
        if (!validateUsername()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }

        // Values are read only after both fields pass, trimmed the same way the validators test
        // them, so surrounding spaces never reach the server.
        readInputs();

        String devicePushToken = FirebaseInstanceId.getInstance().getToken();
        ApiClient.login(context, username, password, devicePushToken, deviceId, true, memberLoginHandler);
    }

    private boolean validateUsername() {
        if (usernameInput.getText().toString().trim().isEmpty()) {
            usernameLayout.setError(getString(R.string.required_validation));
            focusView(usernameInput);
            return false;
        } else {
            // Disabling the error state clears any message left by an earlier failed check.
            usernameLayout.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.required_validation));
            focusView(passwordInput);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }

        return true;
    }

    private void readInputs() {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        // A null title makes BaseActivity keep the toolbar text from the layout.
        return null;
    }

    @Override
    protected void initViews() {
        usernameInput = (EditText) findViewById(R.id.etLoginUsername);
        passwordInput = (EditText) findViewById(R.id.etLoginPassword);
        usernameLayout = (TextInputLayout) findViewById(R.id.input_layout_username);
        passwordLayout = (TextInputLayout) findViewById(R.id.input_layout_password);
        loginButton = (Button) findViewById(R.id.bLogin);
        guestLoginButton = (Button) findViewById(R.id.bLoginGuest);

        loginButton.setOnClickListener(this);
        guestLoginButton.setOnClickListener(this);

        usernameInput.addTextChangedListener(new FieldWatcher(usernameInput));
        passwordInput.addTextChangedListener(new FieldWatcher(passwordInput));
    }

    @Override
    protected boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bLogin:
                attemptLogin();
                break;
            case R.id.bLoginGuest:
                String pushToken = FirebaseInstanceId.getInstance().getToken();
                ApiClient.registerDevice(context, pushToken, deviceId, true, guestLoginHandler);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate inflates the layout and calls initViews, so all view fields are
        // bound before the code below runs.
        super.onCreate(savedInstanceState);
        try {
            // Phase1Activity stores this value from ANDROID_ID; the "0" default applies only when
            // nothing has been stored.
            deviceId = Preferences.getString(context, "deviceId", "0");
            String devicePushToken = FirebaseInstanceId.getInstance().getToken();
            devicePushToken = "";
            Logger.log("devicePushToken " + devicePushToken);
            Logger.log("device id " + deviceId);

            // A launch carrying a title extra is passed straight on to GuestReportsActivity with
            // the same title; this is where Phase1Activity sends a logged-out user who arrives
            // with a title.
            if (this.getIntent().hasExtra("title")) {
                Bundle b = new Bundle();
                b.putString("title", this.getIntent().getStringExtra("title"));
                ActivityNavigator.navigate(context, GuestReportsActivity.class, false, b);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the activity
     * and its callbacks run there. Only messages with what 100 and a UserResponse under "DATA" are
     * acted on; anything else is ignored.
     */
    private Handler memberLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 100) {
                    Bundle data = msg.getData();
                    UserResponse response = (UserResponse) data.getSerializable("DATA");
                    if (response == null) {
                        return;
                    }

                    // Check response code
                    if (response.getCode().equalsIgnoreCase("R200")) { // If login success
                        // Only the first user in the data list is used, and the code comparison
                        // above ignores case. Its fields and the member flags are saved before
                        // navigating so the next screen can read them.
                        Preferences.putString(context, "userId", response.getData().get(0).getId());
                        Preferences.putString(context, "firstName", response.getData().get(0).getFirstName());
                        Preferences.putString(context, "lastName", response.getData().get(0).getLastName());
                        Preferences.putString(context, "memberAccessToken", response.getData().get(0).getAccessToken());
                        Preferences.putString(context, "userEmail", response.getData().get(0).getEmail());
                        Preferences.putString(context, "organization", response.getData().get(0).getOrganization());
                        // The exact value "1" is what Phase1Activity checks on the next launch to
                        // route straight to the member home screen.
                        Preferences.putString(context, "isLoggedIn", "1");
                        Preferences.putInt(context, "userType", 1);
                        ActivityNavigator.navigate(context, MemberHomeActivity.class, true);
                    } else {
                        // The empty-string concatenation turns the first error entry into text for
                        // the toast.
                        Toast.makeText(context, "" + response.getErrors().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Follows the same pattern as the member handler but for what 111 and a LoginResponse. It
     * stores only the guest token and userType 2 and does not touch isLoggedIn.
     */
    private Handler guestLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 111) {
                    Bundle data = msg.getData();
                    LoginResponse response = (LoginResponse) data.getSerializable("DATA");
                    if (response == null) {
                        return;
                    }

                    // Check response code
                    if (response.getCode().equalsIgnoreCase("R200")) { // If login success
                        Preferences.putString(context, "guestAccessToken", response.getData().get(0).getAccessToken());
                        Preferences.putInt(context, "userType", 2);
                        ActivityNavigator.navigate(context, GuestHomeActivity.class, false);
                    } else {
                        Toast.makeText(context, "" + response.getErrors().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Re-validates its field after every edit, so an error appears as soon as a field is emptied
     * and clears once it holds non-blank text. The watched view's id picks which validator runs.
     */
    private class FieldWatcher implements TextWatcher {
        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no implementation
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no implementation
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etLoginUsername:
                    validateUsername();
                    break;
                case R.id.etLoginPassword:
                    validatePassword();
                    break;
            }
        }
    }
}
