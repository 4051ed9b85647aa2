/*
 * Turns a firmware-update status into a styled snackbar message with a read-more action that opens
 * the update activity for the product's IprId. handleFotaUpdate maps the status's data type to a
 * message built from string resources. setFormattedText splits that message at its first blank
 * line into a bold heading and a light body. Nothing is shown while the named fragment is the
 * update screen itself, or when the data type matches none of the handled values.
 */
package com.soldatix.connect.commons.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate.FotaSoftwareUpdateActivity;
import com.soldatix.connect.utils.CommonUtils;

public class FotaUpdateUIHandler {

    public static void handleFotaUpdate(ProductFotaStatus productFotaStatus, Activity activity, Snackbar snackbar, String currentFragmentName) {

        if (!TextUtils.isEmpty(currentFragmentName) && currentFragmentName.equals("FotaSoftwareUpdateFragment")) {
            return;
        }

        // The snackbar view is restyled before the type is checked, so it changes even when no
        // message results.
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), R.color.colorHeaderText));
        TextView textTv = view.findViewById(R.id.snackbar_text);
        TextView actionTv = view.findViewById(R.id.snackbar_action);
        textTv.setMaxLines(3);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        String message = "";
        // getDataType must not return null, since switching on a null string throws. Unlisted
        // types leave message empty.
        switch (productFotaStatus.getDataType()) {

            case "UPDATE_SUCCESS":
            case "FIRMWARE_UPDATE_COMPLETED":
                message = activity.getString(R.string.fota_software_update_success) + "\n\n" + activity.getString(R.string.fota_installation_complete);
                break;

            case "DOWNLOAD_NOT_ALLOWED":
            case "UPDATE_ACTIVATION_FAILED":
            case "UPDATE_FAILED":
            case "FIRMWARE_UPDATE_FAILED":
            case "ACTIVATION_NOT_ALLOWED":
                message = activity.getString(R.string.fota_software_update_failed) + "\n\n" + activity.getString(R.string.fota_software_installation_failed);
                break;

            case "DOWNLOAD_INTERRUPTED":
            case "FIRMWARE_DOWNLOAD_INTERRUPTED":
                message = activity.getString(R.string.fota_software_update_failed) + "\n\n" + activity.getString(R.string.fota_download_interrupted);
                break;

            case "DOWNLOAD_FAILED":
                // No second paragraph is appended here, so this text is styled only if the
                // resource string itself holds a blank line.
                message = activity.getString(R.string.fota_software_update_failed);
                break;
        }

        if (!TextUtils.isEmpty(message)) {
            snackbar.setDuration(5000);
            setFormattedText(textTv, message);
            String moreLabel = activity.getString(R.string.fota_read_more).toUpperCase();
            snackbar.setAction(moreLabel, v -> {
                Intent intent = new Intent(activity, FotaSoftwareUpdateActivity.class);
                intent.putExtra("IprId", productFotaStatus.getIprId());
                activity.startActivity(intent);
            }).show();
        }
    }

    /**
     * Bold covers everything before the first "\n\n", and light starts one character past that
     * index, at the second newline. For "Failed\n\nRetry" the index is 6, bold spans 0 to 6 and
     * light spans 7 to 13. With no blank line the index is -1, setSpan throws, the exception is
     * dropped and the text is set unstyled.
     */
    public static void setFormattedText(TextView textView, String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        Typeface lightFont = CommonUtils.getFontTypeface("light");
        Typeface boldFont = CommonUtils.getFontTypeface("bold");
        try {
            int posOfNextLine = text.indexOf("\n\n");
            spannable.setSpan(new CustomTypeFaceSpan("", boldFont), 0, posOfNextLine, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new CustomTypeFaceSpan("", lightFont), posOfNextLine + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
        }
        textView.setText(spannable);
    }

}
