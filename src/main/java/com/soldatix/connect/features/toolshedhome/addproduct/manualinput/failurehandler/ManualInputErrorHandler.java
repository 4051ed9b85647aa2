/*
 * Turns a failed product lookup in the manual add-product flow into what the user sees.
 * handleError chooses the presentation from the input type. EAN errors become a full-screen error
 * fragment loaded through the activity callback, while serial-number and HID errors become a plain
 * alert dialog. Text is resolved from the application context, but dialogs are built on the
 * current fragment's context. Under every input type, the not-supported analytics event is sent
 * when the error is NOT_SOLDATIX_CONNECT_ENABLED.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.failurehandler;

import android.content.Context;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.ManualInputErrorDialogModal;
import com.soldatix.connect.commons.entities.ManualInputErrorScreenModal;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner.ManualInputBarcodeScanErrorFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel.InputType;

/**
 * Has only static members and keeps no state, so it is called without an instance.
 */
public class ManualInputErrorHandler {

    /**
     * Handles error from Manual input flow.
     * @param errorType type of error
     * @param fragmentListener activity's callback
     * @param currentFragment current fragment of manual input flow
     */
    public static void handleError(ManualInputErrorType errorType,
                                   ManualInputProductModel.InputType inputType,
                                   OnManualInputFragmentInteraction fragmentListener,
                                   BaseFragment currentFragment,
                                   String inputData) {
        // Nothing to do on general error
        if (errorType == ManualInputErrorType.GENERAL_ERROR) {
            return;
        }

        Context context = SoldatixConnectApplication.getAppContext();
        // Orientation is set for every error that passes the GENERAL_ERROR check. This includes
        // ALREADY_HANDLED_ERROR, which then shows nothing.
        fragmentListener.setScreenOrientation();

        // inputType must not be null, because switching on a null enum throws
        // NullPointerException. Any input type other than EAN, SERIAL and HID falls to default and
        // shows nothing.
        switch (inputType) {
            case EAN:
                // On the EAN path the error type is stored on the model, next to the image, texts
                // and button label that are handed to the error fragment.
                ManualInputErrorScreenModal screenModal = new ManualInputErrorScreenModal();
                screenModal.setErrorType(errorType);
                switch (errorType) {
                    case NO_PRODUCT:
                        // NO_PRODUCT and INVALID_EAN fill in the same image, title, description
                        // and button text, so only the stored error type tells the two screens
                        // apart.
                        screenModal.setImageResId(R.drawable.ic_soldatix_logo_grey);
                        screenModal.setTitle(context.getString(R.string.product_not_supported));
                        screenModal.setDescription(context.getString(R.string.addManually_product_not_supported_barcode));
                        screenModal.setButtonText(context.getString(R.string.addByQr_scan_again));
                        break;
                    case NOT_SOLDATIX_CONNECT_ENABLED:
                        screenModal.setImageResId(R.drawable.ic_husvarna_connect_logo_orange);
                        screenModal.setTitle(context.getString(R.string.product_not_supported));
                        screenModal.setDescription(context.getString(R.string.product_not_supported_by_app));
                        screenModal.setButtonText(context.getString(R.string.addByQr_scan_again));
                        // The not-supported analytics event is sent only for
                        // NOT_SOLDATIX_CONNECT_ENABLED, once per handled error, tagged with the
                        // input type and the raw input.
                        AnalyticsManager.getInstance().sendNotSupportedProductAnalyticsEvent(
                                InputType.EAN.toString(),
                                inputData
                        );
                        break;
                    case PRODUCT_ALREADY_PAIRED_WITH_USER:
                        screenModal.setImageResId(R.drawable.ic_verify_green);
                        screenModal.setTitle(context.getString(R.string.product_already_added));
                        // The EAN screen joins the already-added text and the try-another hint
                        // with a single space, so "A" and "B" become "A B". The serial and HID
                        // dialogs below show only the first part.
                        String description = context.getString(R.string.product_already_added_info)
                                + " " + context.getString(R.string.try_adding_another_product);
                        screenModal.setDescription(description);
                        screenModal.setButtonText(context.getString(R.string.addByQr_scan_again));
                        break;
                    // The camera cases exist only in the EAN branch. For serial and HID input they
                    // fall to default.
                    case CAMERA_NO_PERMISSION:
                        screenModal.setImageResId(R.drawable.ic_camera_error);
                        screenModal.setTitle(context.getString(R.string.addByQr_no_permission_for_camera));
                        screenModal.setDescription(context.getString(R.string.addByQr_camera_use_explanation));
                        screenModal.setButtonText(context.getString(R.string.addByQr_ask_permission));
                        break;
                    case CAMERA_LOCKED:
                        screenModal.setImageResId(R.drawable.ic_camera_error);
                        screenModal.setTitle(context.getString(R.string.addByQr_can_not_use_camera));
                        screenModal.setDescription(context.getString(R.string.addByQr_camera_blocked));
                        screenModal.setButtonText("");
                        break;
                    case INVALID_EAN:
                        screenModal.setImageResId(R.drawable.ic_soldatix_logo_grey);
                        screenModal.setTitle(context.getString(R.string.product_not_supported));
                        screenModal.setDescription(context.getString(R.string.addManually_product_not_supported_barcode));
                        screenModal.setButtonText(context.getString(R.string.addByQr_scan_again));
                        break;
                    case ALREADY_HANDLED_ERROR:
                        // Error was already shown elsewhere
                        screenModal = null;
                        break;
                    default:
                        break;
                }
                if (screenModal != null) {
                    // Every non-null EAN model is loaded, including one that comes from the
                    // default branch. currentFragment is passed along with the new error fragment.
                    fragmentListener.loadNewFragment(ManualInputBarcodeScanErrorFragment.getInstance(screenModal), currentFragment);
                }
                break;
            case SERIAL:
                // Serial and HID dialogs use only a title and a description, so neither an image,
                // a button text nor the error type is set here.
                ManualInputErrorDialogModal dialogModal = new ManualInputErrorDialogModal();
                switch (errorType) {
                    case NO_PRODUCT:
                        dialogModal.setTitle(context.getString(R.string.product_not_supported));
                        dialogModal.setDescription(context.getString(R.string.addManually_product_not_supported_serial_number));
                        break;
                    case NOT_SOLDATIX_CONNECT_ENABLED:
                        dialogModal.setTitle(context.getString(R.string.product_not_supported));
                        dialogModal.setDescription(context.getString(R.string.product_not_supported_by_app));
                        // This is the same analytics event as in the EAN branch, tagged with
                        // SERIAL and the raw input.
                        AnalyticsManager.getInstance().sendNotSupportedProductAnalyticsEvent(
                                InputType.SERIAL.toString(),
                                inputData
                        );
                        break;
                    case PRODUCT_ALREADY_PAIRED_WITH_USER:
                        dialogModal.setTitle(context.getString(R.string.product_already_added));
                        dialogModal.setDescription(context.getString(R.string.product_already_added_info));
                        break;
                    case ALREADY_HANDLED_ERROR:
                        dialogModal = null;
                        break;
                    default:
                        break;
                }
                if (dialogModal != null) {
                    // The dialog takes the fragment's context. If the fragment is detached,
                    // Fragment.getContext() returns null, so currentFragment must still be
                    // attached when this runs.
                    showErrorDialog(currentFragment.getContext(), dialogModal.getTitle(), dialogModal.getDescription());
                }
                break;
            case HID:
                ManualInputErrorDialogModal hidDialogModal = new ManualInputErrorDialogModal();
                switch (errorType) {
                    case NO_PRODUCT:
                        hidDialogModal.setTitle(context.getString(R.string.product_not_supported));
                        hidDialogModal.setDescription(context.getString(R.string.addManually_product_not_supported_hid));
                        break;
                    case NOT_SOLDATIX_CONNECT_ENABLED:
                        hidDialogModal.setTitle(context.getString(R.string.product_not_supported));
                        hidDialogModal.setDescription(context.getString(R.string.product_not_supported_by_app));
                        // This is the same analytics event again, tagged with HID and the raw
                        // input.
                        AnalyticsManager.getInstance().sendNotSupportedProductAnalyticsEvent(
                                InputType.HID.toString(),
                                inputData
                        );
                        break;
                    case PRODUCT_ALREADY_PAIRED_WITH_USER:
                        hidDialogModal.setTitle(context.getString(R.string.product_already_added));
                        hidDialogModal.setDescription(context.getString(R.string.product_already_added_info));
                        break;
                    case ALREADY_HANDLED_ERROR:
                        hidDialogModal = null;
                        break;
                    default:
                        break;
                }
                // As in the serial branch, only ALREADY_HANDLED_ERROR skips the dialog.
                if (hidDialogModal != null) {
                    showErrorDialog(currentFragment.getContext(), hidDialogModal.getTitle(), hidDialogModal.getDescription());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog with an OK label and an empty second label, resolving OK through the
     * application context. Both listener callbacks are empty, so no follow-up action runs after
     * either button.
     */
    private static void showErrorDialog(Context currentContext, String title, String description) {
        AlertDialogManager.getCustomAlertDialog(currentContext, false, title, description,
                SoldatixConnectApplication.getAppContext().getString(R.string.ok), "",
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {

                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }
}
