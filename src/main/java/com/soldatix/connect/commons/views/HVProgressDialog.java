/*
 * A progress dialog with a factory that sets up an indeterminate spinner from an app drawable,
 * makes it cancelable and shows it.
 */
package com.soldatix.connect.commons.views;

import android.app.ProgressDialog;
import android.content.Context;

import com.soldatix.connect.R;
import com.soldatix.connect.utils.CommonUtils;

public class HVProgressDialog extends ProgressDialog {

    public HVProgressDialog(Context context) {
        super(context);
    }

    public HVProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static HVProgressDialog show(Context context, CharSequence title, CharSequence message) {
        HVProgressDialog dialog = new HVProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setIndeterminateDrawable(CommonUtils.getDrawable(R.drawable.progress_dialog_anim));
        dialog.setCancelable(true);
        // Any exception thrown by show is dropped, and the dialog is returned whether or not it
        // reached the screen.
        try {
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }
}
