/*
 * Shows the state of an over-the-air software update for one product and lets the user start it,
 * retry it or leave the screen. On start it subscribes to the event bus and reads the cached
 * update and connection status for the product id from the status managers. If the phone is online
 * it then requests the update instructions, whose success callback first reveals the screen. Both
 * that callback and each later update-status event go through updateUIBasedOnFotaStatus, which
 * maps a status string to one of four view states, texts, error dialogs and a 15-minute install
 * timeout. mProductFotaStatus, mConnectionStatusForProduct and mFotaInstructions are the state
 * these paths share, and several methods dereference them without checking for null.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.FotaInstructions;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves as the click listener, the network-change listener and the
 * instructions-request listener, so every input arrives on this fragment.
 */
public class FotaSoftwareUpdateFragment extends BaseFragment implements View.OnClickListener, NetworkChangeListener, GetFotaInstructionsRequest.GetFotaInstructionsRequestListener {

    public static final String TAG_FOTA_SOFTWARE_UPDATE_FRAGMENT = "FotaSoftwareUpdateFragment";
    /**
     * The value is in milliseconds for Handler.postDelayed: 15 * 60 * 1000 = 900000.
     */
    private static final int INSTALL_FAILURE_TIMEOUT = 15 * 60 * 1000;  // 15 minutes
    /**
     * Stays null until an installing status arrives, which is why every removeCallbacks call is
     * guarded by a null check.
     */
    private Handler mInstallTimeoutHandler = null;
    /**
     * A single runnable instance is kept so that removeCallbacks can cancel exactly the one that
     * was posted. If it fires, it shows the install-failed dialog, which offers a retry.
     */
    private Runnable mInstallTimeoutRunnable =()-> showErrorDialog(getErrorDialogContent("FIRMWARE_UPDATE_FAILED"));
    /**
     * The view fields are filled by ButterKnife in init and are null before onCreateView.
     */
    @BindView(R.id.fota_update_header_img)
    public ImageView mHeaderImage;
    @BindView(R.id.fota_update_header_progressBar)
    public ProgressBar mHeaderProgressBar;
    @BindView(R.id.fota_update_action_title)
    public TextView mActionTitle;
    @BindView(R.id.fota_update_available_for)
    public TextView mUpdateAvailableForTextView;
    @BindView(R.id.fota_update_recyclerView)
    public RecyclerView mFotaInstructionsRView;
    @BindView(R.id.fota_update_action_info)
    public TextView mActionInfo;
    @BindView(R.id.fota_update_available_layout)
    public View mFotaUpdateAvailableLayout;
    @BindView(R.id.fota_update_install_button)
    Button mInstallButton;
    @BindView(R.id.fota_update_close_button)
    Button mCloseButton;
    @BindView(R.id.progress_percentage_text)
    public TextView mProgressPercentage;
    @BindView(R.id.fota_update_more_info)
    public TextView mMoreUpdateInfo;
    /**
     * Cast from the host activity in onCreate, so the activity must implement
     * OnFragmentInteraction or a ClassCastException is thrown.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private Context mContext;
    /**
     * Key used to look up cached statuses and to filter incoming bus events down to this product.
     */
    private String mIprId;
    private Product mProduct;
    private ProductFotaStatus mProductFotaStatus;
    private ProductConnectionStatus mConnectionStatusForProduct;
    /**
     * Null until the instructions request succeeds. setFotaInstructionsVisibility and the success
     * case dereference it, so UI updates wait for it.
     */
    private FotaInstructions mFotaInstructions;
    /**
     * At most one dialog is kept; showErrorDialog dismisses the previous one before building a new
     * one.
     */
    private AlertDialog mAlertDialog;
    private Snackbar mSnackBar;
    private View mRootView;


    /**
     * The id is stored in the arguments Bundle under "IprId", the same key onCreate reads back.
     */
    public static FotaSoftwareUpdateFragment getInstance(String iprId) {
        FotaSoftwareUpdateFragment fotaSoftwareUpdateFragment = new FotaSoftwareUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IprId", iprId);
        fotaSoftwareUpdateFragment.setArguments(bundle);
        return fotaSoftwareUpdateFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * A percentage is shown only for the three download statuses and only when progress is
     * non-empty; for example, progress "42" becomes "42%", with %% escaping the literal sign.
     */
    private void setProgressUpdate() {
        switch (mProductFotaStatus.getDataType()) {
            case "DOWNLOADED":
            case "DOWNLOADING":
            case "DOWNLOAD_INTERRUPTED":
                if (null != mProductFotaStatus.getProgress() && !mProductFotaStatus.getProgress().isEmpty()) {
                    mProgressPercentage.setVisibility(View.VISIBLE);
                    String progressStr = String.format("%s%%", mProductFotaStatus.getProgress());
                    mProgressPercentage.setText(progressStr);
                } else {
                    mProgressPercentage.setVisibility(View.GONE);
                }
                break;
            default:
                mProgressPercentage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        // getArguments() is only non-null when the fragment was created through getInstance.
        mIprId = getArguments().getString("IprId");
        mProduct = User.getCurrentUser().getUserProduct(mIprId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before the view is returned, so the bindings and listeners exist before the
        // fragment shows.
        mRootView = inflater.inflate(R.layout.fragment_fota_software_update, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Snackbar is created once the root view exists, with empty text; onCommandFail sets
        // the real message before showing it.
        mSnackBar = Snackbar.make(mRootView, "", Snackbar.LENGTH_LONG);
    }

    private void getFotaInstructions() {
        // Passes this fragment as the listener, so the result comes back through
        // onGetFotaInstructionsRequestSuccess or onGetFotaInstructionsRequestFail.
        new GetFotaInstructionsRequest().getFotaInstructions(this, mProduct.getArticleNumber());
    }

    private void init() {
        // Binding must happen before the listeners below, which use the bound buttons.
        ButterKnife.bind(this, mRootView);

        mInstallButton.setOnClickListener(this);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.fota_software_update));
        mCloseButton.setOnClickListener(this);

        mFotaInstructionsRView.setHasFixedSize(true);
        mFotaInstructionsRView.setLayoutManager(new LinearLayoutManager(mContext));

        // Kept hidden until the instructions arrive, so no half-filled screen appears;
        // updateUIBasedOnFotaStatus makes it visible.
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "FOTA-DETAILS");
        // Re-evaluated on every resume; between resumes the button is kept current by the
        // BleManager.HVDevice events.
        setButtonEnabled(isProductConnectedViaBT());
    }

    /**
     * Needs both the cached status to read CONNECTED and BleManager to report a live connection; a
     * null cached status gives false.
     */
    private boolean isProductConnectedViaBT() {
        return (mConnectionStatusForProduct != null &&
                mConnectionStatusForProduct.getDataType().equalsIgnoreCase("CONNECTED") &&
                (BleManager.getSharedInstance().isProductConnected(mProduct)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the @Subscribe methods run only while the fragment
        // is started.
        EventBus.getDefault().register(this);
        // Fresh snapshots are taken on every start, so statuses that changed while the fragment
        // was stopped are picked up.
        mProductFotaStatus = ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusForProduct(mIprId);
        mConnectionStatusForProduct = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(mIprId);

        if (!CommonUtils.isDeviceConnected()) {
            // When offline, the host is asked to show its offline screen after 500 ms, and no
            // instructions are requested, so the root view stays hidden.
            new Handler().postDelayed(() -> mFragmentInteractionListener.showOfflineScreen(), 500L);
        } else {
            getFotaInstructions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also cancels any pending install timeout so its dialog cannot appear while stopped. A
        // new timeout is armed only when an installing status arrives again.
        EventBus.getDefault().unregister(this);
        if (mInstallTimeoutHandler != null) {
            mInstallTimeoutHandler.removeCallbacks(mInstallTimeoutRunnable);
        }
    }

    /**
     * showErrorsOnFailure is false on the first render from the instructions callback and true for
     * live events. For example, a cached UPDATE_FAILED status on entry shows the not-started
     * screen with the install button, not an error dialog.
     */
    private void updateUIBasedOnFotaStatus(final boolean showErrorsOnFailure) {
        mRootView.setVisibility(View.VISIBLE);
        mMoreUpdateInfo.setVisibility(View.GONE);
        String actionInfo = null;
        String actionTitle = null;
        String moreUpdatedInfo = null;
        switch (mProductFotaStatus.getDataType()) {
            case "ACTIVATION_NOT_ALLOWED":
            case "DOWNLOAD_NOT_ALLOWED":
            case "DOWNLOAD_FAILED":
            case "DOWNLOAD_INTERRUPTED":
            case "FIRMWARE_DOWNLOAD_INTERRUPTED":
            case "UPDATE_ACTIVATION_FAILED":
            case "UPDATE_FAILED":
            case "FIRMWARE_UPDATE_AVAILABLE":
            case "SOFTWARE_DOWNLOAD_AVAILABLE":
            case "FIRMWARE_UPDATE_FAILED":
            case "RESUME_FIRMWARE_DOWNLOAD":
                // This analytics event is sent for every status in this group, including the three
                // "available" ones.
                AnalyticsManager.getInstance().sendEvent("fota_failed", null);

                // FIRMWARE_UPDATE_AVAILABLE, SOFTWARE_DOWNLOAD_AVAILABLE and
                // RESUME_FIRMWARE_DOWNLOAD always take the else branch and offer the install
                // button, even when errors are requested.
                if (showErrorsOnFailure && !mProductFotaStatus.getDataType().equalsIgnoreCase("FIRMWARE_UPDATE_AVAILABLE")
                        && !mProductFotaStatus.getDataType().equalsIgnoreCase("SOFTWARE_DOWNLOAD_AVAILABLE")
                        && !mProductFotaStatus.getDataType().equalsIgnoreCase("RESUME_FIRMWARE_DOWNLOAD")) {
                    updateUIBasedOnState(SoftwareUpdateState.FAILED);

                    //Show error message from resp
                    if (mProductFotaStatus.getDataType().equalsIgnoreCase("FIRMWARE_DOWNLOAD_INTERRUPTED") ||
                            mProductFotaStatus.getDataType().equalsIgnoreCase("DOWNLOAD_INTERRUPTED") ||
                            mProductFotaStatus.getDataType().equalsIgnoreCase("DOWNLOAD_FAILED")) {
                        // For download failures, the dialog depends on the last connection status.
                        // DISCONNECTED gives the not-connected dialog, whose OK button leaves the
                        // screen. Any other status gives the download-failed dialog with retry.
                        if (mConnectionStatusForProduct.getDataType().equalsIgnoreCase("DISCONNECTED")) {
                            showErrorDialog(getErrorDialogContent(DialogContent.ERROR_DISCONNECTED));
                        } else {
                            showErrorDialog(getErrorDialogContent("FIRMWARE_DOWNLOAD_INTERRUPTED"));
                        }
                    } else {
                        // The other failure statuses, such as UPDATE_FAILED or
                        // ACTIVATION_NOT_ALLOWED, all show the install-failed dialog with retry.
                        showErrorDialog(getErrorDialogContent("FIRMWARE_UPDATE_FAILED"));
                    }
                } else {
                    updateUIBasedOnState(SoftwareUpdateState.NOT_STARTED);
                    // The header reads the update-for string, a space, then the product's model
                    // number.
                    actionTitle = getString(R.string.fota_software_update_for) + " " + mProduct.getModelNumber();
                    actionInfo = getString(R.string.fota_release_notes);
                    mUpdateAvailableForTextView.setText(actionTitle);
                }
                break;
            case "FIRMWARE_UPDATE_INVALID":
            case "DEVICE_STATE_ERROR":
                // The cached status is cleared so the invalid state is not restored on the next
                // start. The early return skips setting texts and progress.
                ProductStatusDataManager.FotaStatusManager.getInstance().clearFotaStatusForProduct(mIprId);
                showErrorDialog(getErrorDialogContent("FIRMWARE_UPDATE_INVALID"));
                return;
            case "DOWNLOADED":
            case "FIRMWARE_DOWNLOADED":
                mMoreUpdateInfo.setVisibility(View.VISIBLE);
                actionTitle = getString(R.string.fota_installing_update);
                actionInfo = getString(R.string.fota_stay_screen_close_product);
                moreUpdatedInfo = getString(R.string.fota_software_is_being_installed);
                updateUIBasedOnState(SoftwareUpdateState.IN_PROGRESS);
                break;
            case "DOWNLOADING":
            case "FIRMWARE_DOWNLOAD_STARTED":
                updateUIBasedOnState(SoftwareUpdateState.IN_PROGRESS);
                mMoreUpdateInfo.setVisibility(View.VISIBLE);
                actionTitle = getString(R.string.fota_downloading_update);
                actionInfo = getString(R.string.fota_stay_screen_close_product);
                moreUpdatedInfo = getString(R.string.fota_software_is_being_downloaded) + "\n\n\n" + getString(R.string.fota_take_few_minutes);
                break;
            case "FIRMWARE_DONE":
                // Leaves the screen; the text updates after the switch still run on this
                // fragment's views.
                getActivity().onBackPressed();
                break;
            case "FIRMWARE_INSTALL_STARTED":
                mMoreUpdateInfo.setVisibility(View.VISIBLE);
                actionTitle = getString(R.string.fota_installing_update);
                actionInfo = getString(R.string.fota_stay_screen_close_product);
                moreUpdatedInfo = getString(R.string.fota_software_is_being_installed);
                updateUIBasedOnState(SoftwareUpdateState.IN_PROGRESS);

                // The previous timeout is cancelled before a new one is posted, so only one is
                // pending. Each repeated install status restarts the 15-minute countdown.
                if (mInstallTimeoutHandler != null) {
                    mInstallTimeoutHandler.removeCallbacks(mInstallTimeoutRunnable);
                }
                mInstallTimeoutHandler = new Handler();
                mInstallTimeoutHandler.postDelayed(mInstallTimeoutRunnable, INSTALL_FAILURE_TIMEOUT);
                break;
            case "UPDATING":
            case "SOFTWARE_ACTIVATION_AVAILABLE":
                mMoreUpdateInfo.setVisibility(View.VISIBLE);
                actionTitle = getString(R.string.fota_installing_update);
                actionInfo = getString(R.string.fota_stay_screen_close_product);
                moreUpdatedInfo = getString(R.string.fota_software_is_being_installed);
                updateUIBasedOnState(SoftwareUpdateState.IN_PROGRESS);

                // Same re-arming as the install-started case, so UPDATING events also keep pushing
                // the failure timeout forward.
                if (mInstallTimeoutHandler != null) {
                    mInstallTimeoutHandler.removeCallbacks(mInstallTimeoutRunnable);
                }
                mInstallTimeoutHandler = new Handler();
                mInstallTimeoutHandler.postDelayed(mInstallTimeoutRunnable, INSTALL_FAILURE_TIMEOUT);
                break;
            case "FIRMWARE_UPDATE_COMPLETED":
            case "UPDATE_SUCCESS":
                // A success cancels the pending timeout so the failure dialog cannot pop up after
                // the install has finished.
                if (mInstallTimeoutHandler != null) {
                    mInstallTimeoutHandler.removeCallbacks(mInstallTimeoutRunnable);
                }
                AnalyticsManager.getInstance().sendEvent("fota_successfully_installed", null);
                updateUIBasedOnState(SoftwareUpdateState.COMPLETED);
                actionTitle = getString(R.string.fota_installation_complete_exclamation);
                // Relies on mFotaInstructions being non-null, which both callers ensure before
                // calling this method.
                actionInfo = mFotaInstructions.getInstallCompleteInfo();
                break;
        }

        // Statuses with no case leave all three strings null, which clears these texts.
        mActionTitle.setText(actionTitle);
        mActionInfo.setText(actionInfo);
        mMoreUpdateInfo.setText(moreUpdatedInfo);
        // Runs last so the percentage matches the status that was just rendered.
        setProgressUpdate();
    }

    /**
     * The button labels double as action keys: showErrorDialog treats a Retry label as "resend the
     * command" and an OK label as "leave the screen". An empty negative label marks a one-button
     * dialog. A code with no case returns content whose fields are all null.
     */
    private DialogContent getErrorDialogContent(String errorCode) {
        DialogContent dialogContent = new DialogContent();

        switch (errorCode) {
            case "FIRMWARE_UPDATE_FAILED":
                dialogContent.setTitle(getString(R.string.fota_software_installation_failed));
                dialogContent.setMessage(getString(R.string.fota_installation_interrupted));
                dialogContent.setPositiveButton(getString(R.string.oM_retry));
                dialogContent.setNegativeButton(getString(R.string.cancel));
                // The failure analytics event is sent when the dialog content is built, not when
                // it is shown.
                AnalyticsManager.getInstance().sendEvent("fota_failed", null);
                break;
            case DialogContent.ERROR_DISCONNECTED:
                dialogContent.setTitle(getString(R.string.fota_not_connected_to_your_product));
                dialogContent.setMessage(getString(R.string.fota_check_bluetooth_connection));
                dialogContent.setPositiveButton(getString(R.string.ok));
                dialogContent.setNegativeButton("");
                break;
            case "FIRMWARE_UPDATE_INVALID":
                dialogContent.setTitle(getString(R.string.fota_unable_to_perform_software_update));
                dialogContent.setMessage(getString(R.string.fota_invalid_fota_update_message));
                dialogContent.setPositiveButton(getString(R.string.ok));
                dialogContent.setNegativeButton("");
                break;

            case "FIRMWARE_DOWNLOAD_INTERRUPTED":
                dialogContent.setTitle(getString(R.string.fota_download_failed));
                dialogContent.setMessage(getString(R.string.fota_download_interrupted));
                dialogContent.setPositiveButton(getString(R.string.oM_retry));
                dialogContent.setNegativeButton(getString(R.string.cancel));

                AnalyticsManager.getInstance().sendEvent("fota_failed", null);
                break;

            case DialogContent.ERROR_OFFLINE:
                dialogContent.setTitle(getString(R.string.err_you_are_offline));
                dialogContent.setMessage(getString(R.string.no_internet_connection_msg));
                dialogContent.setPositiveButton(getString(R.string.ok));
                dialogContent.setNegativeButton("");
                break;

            case DialogContent.ERROR_GENERAL:
                dialogContent.setTitle(getString(R.string.error));
                dialogContent.setMessage(getString(R.string.something_went_wrong_try_again));
                dialogContent.setPositiveButton(getString(R.string.ok));
                dialogContent.setNegativeButton("");
                break;

        }
        return dialogContent;
    }

    /**
     * FAILED leaves the progress bar and install-button visibility as they were, changing only the
     * header image, the info text and the close button.
     */
    private void updateUIBasedOnState(SoftwareUpdateState state) {
        switch (state) {
            case NOT_STARTED:
                setFotaInstructionsVisibility(true);
                mInstallButton.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mActionInfo.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
                setFotaInstructionsVisibility(false);
                mHeaderProgressBar.setVisibility(View.VISIBLE);
                mHeaderImage.setVisibility(View.GONE);
                mInstallButton.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.GONE);
                mActionInfo.setVisibility(View.VISIBLE);

                // Sent each time IN_PROGRESS is applied, which means on every downloading or
                // installing status event, not just once.
                AnalyticsManager.getInstance().sendEvent("user_started_fota_download", null);
                break;
            case COMPLETED:
                setFotaInstructionsVisibility(false);
                mHeaderProgressBar.setVisibility(View.GONE);
                mHeaderImage.setVisibility(View.VISIBLE);
                mInstallButton.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                mActionInfo.setVisibility(View.VISIBLE);
                mHeaderImage.setImageResource(R.drawable.ic_tick_green_large);
                break;
            case FAILED:
                setFotaInstructionsVisibility(false);
                mHeaderImage.setImageResource(R.drawable.ic_failed_cross);
                mActionInfo.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                break;
        }

    }

    private void setFotaInstructionsVisibility(boolean setVisible) {
        if (setVisible) {
            mFotaUpdateAvailableLayout.setVisibility(View.VISIBLE);
            // A new adapter is built from the instruction items on each call; mFotaInstructions
            // must already be loaded.
            FotaInstructionsAdapter fotaInstructionsAdapter = new FotaInstructionsAdapter(mFotaInstructions.getUpdateInfoArray());
            mFotaInstructionsRView.setAdapter(fotaInstructionsAdapter);
        } else {
            mFotaUpdateAvailableLayout.setVisibility(View.GONE);
        }
    }

    private void setButtonEnabled(boolean enabled) {
        mInstallButton.setEnabled(enabled);
        if (enabled) {
            mInstallButton.setAlpha(1.0f);
        } else {
            // A disabled button is drawn at half opacity.
            mInstallButton.setAlpha(0.5f);
        }
    }


    /**
     * isNewFota chooses between the string command form and the START enum form; the boolean from
     * the send is passed straight back to the caller.
     */
    private boolean sendFotaUpdateCommand() {
        SendFotaCommand sendFotaCommand = new SendFotaCommand();
        if (mProductFotaStatus.isNewFota()) {
            return sendFotaCommand.sendNewFotaCommand(mProductFotaStatus, "PERFORM_SOFTWARE_DOWNLOAD");
        } else {
            return sendFotaCommand.sendFotaCommand(mProductFotaStatus, SendFotaCommand.FotaMqttCommandType.START);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mInstallButton) {
            // Only a failed send gives immediate feedback, through the Snackbar; a successful send
            // waits for status events to update the screen.
            if (!sendFotaUpdateCommand()) {
                onCommandFail(SendFotaCommand.FotaMqttCommandType.START);
                AnalyticsManager.getInstance().sendEvent("user_started_fota_download", null);
            }
        } else if (v == mCloseButton) {
            SendFotaCommand sendFotaCommand = new SendFotaCommand();

            // The COMPLETED command is sent only when the phone is online, but the screen is left
            // in either case.
            if (CommonUtils.isDeviceConnected()) {
                sendFotaCommand.sendFotaCommand(mProductFotaStatus, SendFotaCommand.FotaMqttCommandType.COMPLETED);
            }

            getActivity().onBackPressed();
        }
    }


    /**
     * Delivered on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProductFotaStatus message) {
        // The progress dialog is hidden for any update event, even one for another product.
        hideProgressDialog();
        if (message.getIprId().equals(mIprId)) {
            mProductFotaStatus = message;

            // Before the instructions have loaded, the new status is only stored; the success
            // callback renders it later.
            if (mFotaInstructions != null)
                updateUIBasedOnFotaStatus(true);

            // Three seconds after success, the status is rewritten to FIRMWARE_DONE and saved in
            // the manager, so a later render of this product goes straight back. The activity
            // check is there because the fragment may have been detached by then.
            if (message.getDataType().equals("UPDATE_SUCCESS")) {
                new Handler().postDelayed(() -> {
                    message.setDataType("FIRMWARE_DONE");
                    mProductFotaStatus = message;
                    ProductStatusDataManager.FotaStatusManager.getInstance().updateFotaStatus(message.getIprId(), message);

                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }, 3000);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ProductConnectionStatus message) {
        // Disconnects are ignored while installing (FIRMWARE_INSTALL_STARTED or UPDATING).
        // Otherwise, a dialog appears only if this product has disconnected and its status is one
        // of the download statuses. mConnectionStatusForProduct is not updated here.
        if (!mProductFotaStatus.getDataType().equalsIgnoreCase("FIRMWARE_INSTALL_STARTED") &&
                !mProductFotaStatus.getDataType().equalsIgnoreCase("UPDATING")) {
            if (isProductNowDisconnected(message)) {
                if (isProductUpdateInProgress(mProductFotaStatus.getDataType())) {
                    showErrorDialog(getErrorDialogContent(DialogContent.ERROR_DISCONNECTED));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleManager.HVDevice message) {
        // The match uses the product's list of connectable ids rather than mIprId. Device statuses
        // other than CONNECTED and DISCONNECTED leave the button as it is.
        if (mProduct.getConnectableIprIds().contains(message.getIprID())) {
            if (message.getStatus() == BleManager.BleDeviceStatus.DISCONNECTED) {
                setButtonEnabled(false);
            } else if (message.getStatus() == BleManager.BleDeviceStatus.CONNECTED) {
                setButtonEnabled(true);
            }
        }
    }


    private boolean isProductNowDisconnected(ProductConnectionStatus status) {
        return (status.getIprId().equals(mIprId) &&
                status.getDataType().equalsIgnoreCase("DISCONNECTED"));
    }

    private boolean isProductUpdateInProgress(String dataType) {
        return (dataType.equalsIgnoreCase("FIRMWARE_DOWNLOAD_STARTED") ||
                dataType.equalsIgnoreCase("DOWNLOADING") ||
                dataType.equalsIgnoreCase("FIRMWARE_DOWNLOAD_INTERRUPTED") ||
                dataType.equalsIgnoreCase("DOWNLOAD_INTERRUPTED"));
    }

    /**
     * Only START failures show feedback; other command types are ignored.
     */
    private void onCommandFail(SendFotaCommand.FotaMqttCommandType commandType) {
        if (commandType == SendFotaCommand.FotaMqttCommandType.START) {
            mSnackBar.setText(R.string.fota_unable_to_start_installation_try_again);
            mSnackBar.show();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        handleNetworkChange(isConnected);
    }

    private void handleNetworkChange(boolean isConnected) {
        // Skipped when no status has been loaded yet. Regaining the network triggers nothing here;
        // only losing it during a download or install shows the offline screen.
        if (mProductFotaStatus == null)
            return;

        switch (mProductFotaStatus.getDataType()) {
            case "DOWNLOADED":
            case "FIRMWARE_DOWNLOADED":
            case "DOWNLOADING":
            case "FIRMWARE_DOWNLOAD_STARTED":
            case "FIRMWARE_INSTALL_STARTED":
            case "UPDATING":
                if (!isConnected) {
                    mFragmentInteractionListener.showOfflineScreen();
                }
                break;
        }
    }

    @Override
    public void onGetFotaInstructionsRequestSuccess(FotaInstructions fotaInstructions) {
        mFotaInstructions = fotaInstructions;
        // False marks the first render, so a cached failure status offers the install button
        // instead of an error dialog.
        updateUIBasedOnFotaStatus(false);
    }

    @Override
    public void onGetFotaInstructionsRequestFail() {
        showErrorDialog(getErrorDialogContent(DialogContent.ERROR_GENERAL));
    }

    private void showErrorDialog(final DialogContent dialogContent) {
        if (mAlertDialog != null) {
            // Dismissing first keeps a single dialog on screen, for example when a retry turns
            // into the disconnected dialog.
            mAlertDialog.dismiss();
        }
        mAlertDialog = AlertDialogManager.getCustomAlertDialog(mContext, false, dialogContent.getTitle(),
                dialogContent.getMessage(), dialogContent.getPositiveButton(),
                dialogContent.getNegativeButton(), new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // The action is chosen by comparing the button label with the localized
                        // strings. Retry resends the command when BLE is connected and otherwise
                        // replaces this dialog with the disconnected one; OK leaves the screen.
                        if (dialogContent.getPositiveButton().equalsIgnoreCase(getString(R.string.oM_retry))) {
                            if (BleManager.getSharedInstance().isProductConnected(mProduct))
                                sendFotaUpdateCommand();
                            else
                                showErrorDialog(getErrorDialogContent(DialogContent.ERROR_DISCONNECTED));
                        } else if (dialogContent.getPositiveButton().equalsIgnoreCase(getString(R.string.ok))) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // Any negative button, whether Cancel or a blank one, leaves the screen.
                        getActivity().onBackPressed();
                    }
                });
        mAlertDialog.show();
    }

    @Override
    public String getFragmentTag() {
        return TAG_FOTA_SOFTWARE_UPDATE_FRAGMENT;
    }


    /**
     * The four view layouts that updateUIBasedOnState can apply; several status strings map to
     * each one.
     */
    private enum SoftwareUpdateState {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        FAILED
    }

    /**
     * Holds one dialog's title, message and button labels. The three constants are codes passed to
     * getErrorDialogContent alongside raw status strings such as "FIRMWARE_UPDATE_FAILED".
     */
    public class DialogContent {
        static final String ERROR_DISCONNECTED = "Disconnected";
        static final String ERROR_GENERAL = "General";
        static final String ERROR_OFFLINE = "Offline";

        private String mTitle;
        private String mMessage;
        private String mNegativeButton;
        private String mPositiveButton;


        public String getTitle() {
            return mTitle;
        }

        public String getMessage() {
            return mMessage;
        }

        String getPositiveButton() {
            return mPositiveButton;
        }

        String getNegativeButton() {
            return mNegativeButton;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        void setPositiveButton(String positiveButton) {
            this.mPositiveButton = positiveButton;
        }

        void setNegativeButton(String negativeButton) {
            this.mNegativeButton = negativeButton;
        }
    }
}
