/*
 * Builds a dialog from a custom layout with a title, a message and up to two text buttons, and
 * reports button taps to a two-method listener. The caller gets the dialog unshown and must call
 * show itself. Each button gets a click handler only when its label is non-empty.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soldatix.connect.R;

public class AlertDialogManager {

    /**
     * The listener must be non-null whenever either label is non-empty, because the click handlers
     * call it without a check.
     */
    public static AlertDialog getCustomAlertDialog(Context context, boolean cancelable, String title, String message, String positiveLabel, String negativeLabel, final OnAlertDialogActionListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);

        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        final TextView titleTxt = dialogLayout.findViewById(R.id.dialog_title);
        titleTxt.setText(title);
        final TextView messageTxt = dialogLayout.findViewById(R.id.dialog_message);
        messageTxt.setText(message);

        if (!TextUtils.isEmpty(positiveLabel)) {
            //Positive Button
            TextView positiveTxt = dialogLayout.findViewById(R.id.dialog_positive);
            positiveTxt.setText(positiveLabel);
            // Caps are turned off only when the label matches the dismiss string, ignoring case,
            // so a label with that text keeps its own casing.
            positiveTxt.setAllCaps(!positiveLabel.equalsIgnoreCase(context.getString(R.string.dismiss)));
            positiveTxt.setOnClickListener(v -> {
                // The dialog is cancelled before the callback runs, so the callback always runs
                // after the dialog has been told to close.
                dialog.cancel();
                listener.onPositiveActionClick();
            });
        }

        if (!TextUtils.isEmpty(negativeLabel)) {
            //Negative Button
            TextView negativeTxt = dialogLayout.findViewById(R.id.dialog_negative);
            negativeTxt.setText(negativeLabel);
            negativeTxt.setOnClickListener(v -> {
                dialog.cancel();
                listener.onNegativeActionClick();
            });
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public interface OnAlertDialogActionListener {
        void onPositiveActionClick();

        void onNegativeActionClick();
    }

}
