/*
 * Provides the shared screen skeleton for the conference activities. onCreate inflates the
 * subclass layout from getLayoutId, lets the subclass bind its views in setupViews, wires the
 * toolbar, and only then creates the loading dialog. Because progressHelper is created last, a
 * subclass may call showProgress only after super.onCreate returns. The toolbar back icon calls
 * onBackPressed, and the notification icon checks the session at tap time to open notifications or
 * login. showConfirmDialog builds a two-button dialog whose OK action is left to the caller.
 */
package com.mirilix.arabadvisorsgroup.conference.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mirilix.arabadvisorsgroup.R;
import com.mirilix.arabadvisorsgroup.conference.screens.guest.ConferenceLoginActivity;
import com.mirilix.arabadvisorsgroup.conference.screens.notifications.ConferenceNotificationsActivity;
import com.mirilix.arabadvisorsgroup.conference.session.SessionManager;
import com.mirilix.arabadvisorsgroup.ui.dialogs.LoadingDialog;

public abstract class ConferenceBaseActivity extends AppCompatActivity {

    protected LoadingDialog progressHelper;
    /**
     * Holds the activity itself, so anonymous listeners and subclasses can use it as a Context,
     * and the cast to Activity in showConfirmDialog always succeeds.
     */
    protected Context context = this;

    protected void showConfirmDialog(String title, String description, final DialogConfirmListener listener) {

        // Any failure while building the dialog, such as a missing view id in the layout, is
        // caught and no dialog is shown.
        try {

            // Skips the dialog when the activity is closing, so it is not attached to a window
            // that is going away.
            if (!((Activity) context).isFinishing()) {

                final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.view_custom_dialog3);

                ((TextView) dialog.findViewById(R.id.title)).setText(title);

                ((TextView) dialog.findViewById(R.id.description)).setText(description);

                View ok = dialog.findViewById(R.id.ok);
                View cancel = dialog.findViewById(R.id.cancel);

                // OK does not dismiss the dialog itself; it passes the dialog to the listener,
                // which must call dismiss.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listener.onConfirm(v, dialog);
                    }
                });

                // Cancel only closes the dialog and never reaches the listener.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                // The back key also closes the dialog without calling the listener.
                dialog.setCancelable(true);
                dialog.show();
            }
        } catch (Exception e) {

                e.getMessage();
        }
    }


    protected Toolbar toolbar;


    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * onCreate calls these three hooks in a fixed order: the layout id first, then setupViews
     * after the content view exists, then the title during toolbar setup.
     */
    protected abstract int getLayoutId();

    protected abstract String getToolbarTitle();

    protected abstract void setupViews();

    /**
     * Reads a boolean resource and falls back to false if the lookup throws.
     */
    protected boolean isTablet() {

        try {
            return getResources()
                    .getBoolean(R.bool.isTablet);
        } catch (Exception ignored) {
            return false;
        }
    }

    // Grid columns: 4 on tablets, 3 otherwise
    protected int getSpanCount() {

        try {
            if (isTablet())
                return 4;

            return 3;
        } catch (Exception ignored) {

            return 3;
        }
    }


    /**
     * Runs after setupViews, so the content view is already inflated. If the layout has no
     * toolbar, nothing is wired, including the back and notification icons.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        View back = findViewById(R.id.toolbarBack);
        TextView title = (TextView) findViewById(R.id.toolbarTitle);
        if (toolbar != null) {
            if (getToolbarTitle() != null && title != null)
                title.setText(getToolbarTitle());

            setSupportActionBar(toolbar);
            setToolbar(toolbar);

            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }


            View notification = findViewById(R.id.toolbarNotification);

            if (notification != null) {
                notification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The login state is read on each tap rather than at setup, so signing in
                        // after the screen opened changes where the icon leads.
                        if (SessionManager.getInstance().isLoggedIn())
                            ConferenceNotificationsActivity.start(context);
                        else
                            ConferenceLoginActivity.start(context);
                    }
                });
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before setupViews and setupToolbar look up views.
        setContentView(getLayoutId());
        setupViews();
        setupToolbar();

        // Created at the end of onCreate, so showProgress or hideProgress called earlier hit a
        // null field, and that exception is swallowed.
        progressHelper = new LoadingDialog(context);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the transition animation whenever this screen is paused by another activity.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Exceptions are ignored, so a missing or unusable dialog never interrupts the caller's flow.
     */
    protected void showProgress() {

        try {

            progressHelper.show();
        } catch (Exception ignored) {

        }
    }

    protected void hideProgress() {

        try {

            progressHelper.dismiss();
        } catch (Exception e) {

        }
    }

    public interface DialogConfirmListener {
        void onConfirm(View v, Dialog dialog);
    }
}
