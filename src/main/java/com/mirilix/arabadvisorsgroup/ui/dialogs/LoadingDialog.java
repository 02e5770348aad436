/*
 * Wraps a plain Dialog that shows a transparent, non-cancelable progress layout, and its dismiss()
 * ignores calls when the dialog is hidden or cannot be closed.
 */
package com.mirilix.arabadvisorsgroup.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.mirilix.arabadvisorsgroup.R;

public class LoadingDialog {

    private Context context;

    private Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
    }

    /**
     * The content is set on every show. Because the dialog is not cancelable, back and outside
     * touches do not close it; only dismiss() does.
     */
    public void show() {
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            // dismissing a detached dialog may throw; nothing to do
        }
    }

}
