/*
 * Shows a titled list of strings as radio-style rows in a dialog and reports which row was picked.
 * The nested Builder collects the title, button labels, list and listener and hands them to the
 * private constructor. getDialog then inflates a new layout and creates a new
 * SingleChoiceAlertDialogAdapter on each call. The selection lives in that adapter and is read
 * back when the positive button is tapped, so each dialog starts from the index passed in and
 * keeps no state between calls.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;

import java.util.ArrayList;

public class CustomSingleChoiceAlertDialog {

    private final ArrayList<String> mDataList;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final OnAlertDialogActionListener mActionListener;

    /**
     * Copies the builder's field values, so reassigning builder fields after build does not affect
     * this instance; the list object itself is shared by reference.
     */
    private CustomSingleChoiceAlertDialog(Builder builder) {
        title = builder.title;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
        mDataList = builder.mDataList;
        mActionListener = builder.mActionListener;
    }

    /**
     * selectedIndex marks the row that starts checked. A value outside the list, such as -1,
     * leaves every row unchecked and is passed back unchanged if the user taps no row.
     */
    public AlertDialog getDialog(Context context, int selectedIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.single_choice_dialog_layout, null);

        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();

        final TextView titleTxt = dialogLayout.findViewById(R.id.dialog_title);
        titleTxt.setText(title);

        final RecyclerView recyclerView = dialogLayout.findViewById(R.id.dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final SingleChoiceAlertDialogAdapter adapter = new SingleChoiceAlertDialogAdapter(mDataList, selectedIndex);
        recyclerView.setAdapter(adapter);

        if (!TextUtils.isEmpty(positiveButton)) {
            //Positive Button
            TextView positiveTxt = dialogLayout.findViewById(R.id.dialog_positive);
            positiveTxt.setText(positiveButton);
            positiveTxt.setOnClickListener(v -> {
                dialog.cancel();
                // Reads the adapter's index at tap time, so it reflects the last row the user
                // touched.
                mActionListener.onPositiveActionClick(adapter.getSelectedIndex());
            });
        }

        if (!TextUtils.isEmpty(negativeButton)) {
            //Negative Button
            TextView negativeTxt = dialogLayout.findViewById(R.id.dialog_negative);
            negativeTxt.setText(negativeButton);
            negativeTxt.setOnClickListener(v -> {
                dialog.cancel();
                mActionListener.onNegativeActionClick();
            });
        }
        // Back press cannot close it, so the user leaves it only through its buttons. With both
        // labels empty, nothing in this code closes it.
        dialog.setCancelable(false);
        return dialog;
    }

    public interface OnAlertDialogActionListener {
        void onPositiveActionClick(int selectedIndex);

        void onNegativeActionClick();
    }

    /**
     * Only the title is required. Any setter left uncalled leaves its field null, and a null
     * listener throws when a wired button is tapped.
     */
    public static class Builder {
        private final String title;
        private String positiveButton;
        private String negativeButton;
        private ArrayList<String> mDataList;
        private OnAlertDialogActionListener mActionListener;

        public Builder(String title) {
            this.title = title;
        }

        public Builder positiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder negativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder dataList(ArrayList<String> dataList) {
            this.mDataList = dataList;
            return this;
        }

        public Builder actionListener(OnAlertDialogActionListener actionListener) {
            this.mActionListener = actionListener;
            return this;
        }

        public CustomSingleChoiceAlertDialog build() {
            return new CustomSingleChoiceAlertDialog(this);
        }
    }
}
