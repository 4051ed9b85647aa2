/*
 * Shows a product's manual and manages an offline copy of it, while subclasses do the actual
 * display for each format. onCreate reads the manual type and product from the arguments, builds a
 * ManualDataManager and a GetOperatorManualRequest with this fragment as listener, and calls init
 * on the request; onDestroy calls deInit. The toolbar download item opens either a download dialog
 * or a remove dialog. Downloading passes through the storage permission check, and the request
 * then reports back through getFileProgress, getFileSuccessful or getFileFailed.
 * mLoadingFileInProgress blocks a second download while one runs, and the menu icon reflects
 * connectivity and whether a copy exists.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.OperatorManualData;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.requests.GetOperatorManualRequest;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.utils.CommonUtils;

import java.io.File;

public abstract class BaseOperatorManualsFragment extends BaseFragment implements GetOperatorManualRequest.GetFileRequestListener,
        View.OnClickListener, NetworkChangeListener {
    /**
     * Request code matched in onRequestPermissionsResult to tell this storage request apart from
     * others.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 2;
    private static final String TAG_OPERATOR_MANUAL = "BaseOperatorManualsFragment";
    @BindView(R.id.operator_manual_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.manual_no_storage_layout)
    View mNoStorageLayout;
    @BindView(R.id.no_storage_btn_askMeAgain)
    Button mAskMeAgainButton;
    protected View mRootView;
    protected OnFragmentInteraction mFragmentInteractionListener;
    protected GetOperatorManualRequest mGetOperatorManualRequest;
    protected OperatorManualData mOperatorManualData;
    protected ManualDataManager mManualDataManager;
    /**
     * Set when the downloaded copy is removed, so a subclass can clear its navigation history
     * after the next page loads; package-visible so the HTML subclass can read and reset it.
     */
    boolean mClearHistory;
    /**
     * True from the start of a download until it succeeds or fails; it stops overlapping downloads
     * and makes the download menu item ignore taps meanwhile.
     */
    private boolean mLoadingFileInProgress;
    /**
     * Captured in onPrepareOptionsMenu and null until then, which setEnableDownloadMenu checks
     * before touching it.
     */
    private MenuItem mDownloadMenuItem;
    private ManualDataManager.ManualType mManualType;

    /**
     * HTML maps to the web view fragment; any other result, including an unrecognised type string,
     * maps to the PDF fragment.
     */
    public static BaseFragment getInstance(ManualDataManager.ManualType manualType, String strFileType, Product product) {
        ManualDataManager.FileType type = ManualDataManager.getManualFileType(strFileType);
        if (type == ManualDataManager.FileType.HTML) {
            return HtmlOperatorManualsFragment.getInstance(manualType, product);
        } else {
            return PDFOperatorManualsFragment.getInstance(manualType, product);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        // Arguments are expected from getInstance; without them the manager, manual data and
        // request fields stay null.
        if (getArguments() != null) {
            mManualType = (ManualDataManager.ManualType) getArguments().getSerializable("ManualType");
            Product product = (Product) getArguments().getSerializable("PRODUCT_OBJECT");
            mManualDataManager = new ManualDataManager(product, mManualType);
            mOperatorManualData = mManualDataManager.getManualData();
            // The request gets the download URL, article number, server timestamp and file format
            // from the manual data, and reports back to this fragment through its listener
            // methods.
            mGetOperatorManualRequest = new GetOperatorManualRequest(
                    getActivity(),
                    mOperatorManualData.getManualDownloadUrl(),
                    mOperatorManualData.getProductArticleNumber(),
                    mOperatorManualData.getManualTimeStamp(),
                    ManualDataManager.getManualFileType(mOperatorManualData.getOfflineManualFormat()),
                    this,
                    SoldatixConnectApplication.getAppSharedPreferences(),
                    mManualDataManager);
            mGetOperatorManualRequest.init();
            // The download menu is only offered once the request is set up.
            setHasOptionsMenu(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_operator_manual, container, false);
        // Binding must come before init, which uses the bound progress bar, layout and button.
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    /**
     * Check for manual update when this fragment is resumed
     */
    @Override
    public void onResume() {
        super.onResume();
        // Makes onPrepareOptionsMenu run again so the download icon matches the current connection
        // and download state.
        getActivity().invalidateOptionsMenu();
        sendManualViewedAnalyticsEvent();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "OPERATOR-MANUAL");
        // A newer manual can only be fetched online, so the update check is skipped when offline.
        if (CommonUtils.isDeviceConnected()) {
            checkForManualUpdate();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_operater_manual, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        mDownloadMenuItem = menu.findItem(R.id.action_download);
        // setEnableDownloadMenu needs mDownloadMenuItem, so the item is stored before its state is
        // applied.
        mDownloadMenuItem.setVisible(true);
        setEnableDownloadMenu(CommonUtils.isDeviceConnected());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_download) {
            // While a download runs, the tap goes to the superclass and no dialog opens.
            if (mLoadingFileInProgress) {
                return super.onOptionsItemSelected(item);
            }

            // The same item toggles: with a stored copy it offers removal, otherwise download.
            if (isManualDownloadedForProduct()) {
                showRemoveDownloadDialog();
            } else {
                showDownloadDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks if manual is outdated
     */
    protected void checkForManualUpdate() {
        // An empty saved timestamp means no copy was downloaded, so nothing can be outdated.
        // Example: saved "A" and server "B" trigger onManualUpdateAvailable; saved "B" and server
        // "B" do not.
        String savedTimestamp = mManualDataManager.getTimestampInPrefs();
        if (!TextUtils.isEmpty(savedTimestamp) && !mOperatorManualData.getManualTimeStamp().equals(savedTimestamp)) {
            onManualUpdateAvailable();
        }
    }

    /**
     * Subclass hook called when the stored copy's timestamp differs from the server's.
     */
    protected abstract void onManualUpdateAvailable();

    protected abstract boolean isManualDownloadedForProduct();

    /**
     * Shows a dialog when new manual version is available.
     */
    protected void showUpdateManualDialog() {
        Dialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.oM_new_version_om),
                getString(R.string.oM_new_version_om_download), getString(R.string.oM_download), getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        deleteOldAndLoadNewManual();
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                });
        alertDialog.show();
    }

    /**
     * Removing first clears the product folder and saved timestamp, so the new download starts
     * into an empty folder.
     */
    void deleteOldAndLoadNewManual() {
        removeDownloadedManual();
        checkStorageAndDownload();
    }

    /**
     * Without the storage permission this only asks for it; the download then starts from
     * onRequestPermissionsResult once granted.
     */
    protected void checkStorageAndDownload() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION);
        } else if (!mLoadingFileInProgress) {
            downloadOperatorManual();
        }
    }

    private void downloadOperatorManual() {
        // The flag, the bar reset to zero and the request start go together; getFileSuccessful or
        // getFileFailed clear the flag again.
        mLoadingFileInProgress = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mGetOperatorManualRequest.downloadOperatorManual();
        if (isShowProgressDialogWhileDownloading()) {
            showProgressDialogNoDelay();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Views are not bound, nothing to update
        if (mNoStorageLayout == null) {
            return;
        }

        // A denial shows the no storage layout with its ask again button and hides the menu;
        // onClick restores both.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mNoStorageLayout.setVisibility(View.GONE);
                if (!mLoadingFileInProgress) {
                    downloadOperatorManual();
                }
            } else {
                mNoStorageLayout.setVisibility(View.VISIBLE);
                setHasOptionsMenu(false);
            }
        }
    }

    private void showDownloadDialog() {
        Dialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.oM_download_operators_manual),
                getString(R.string.oM_offline_access),
                getString(R.string.oM_download),
                getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // The bar appears at once, before the permission check or the download
                        // begins.
                        showProgressBar();
                        if (!mLoadingFileInProgress) {
                            checkStorageAndDownload();
                        }
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                });
        alertDialog.show();
    }

    private void showRemoveDownloadDialog() {
        String descriptionText = getString(R.string.oM_remove_offline_access_warning);
        // Quick guide and QR placement guide use their own warning text; every other type keeps
        // the operator manual text.
        if (mManualType == ManualDataManager.ManualType.QUICK_GUIDE
                || mManualType == ManualDataManager.ManualType.X_COM_QR_GUIDE) {
            descriptionText = getString(R.string.quickGuide_remove_offline_access);
        }

        Dialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.oM_remove_offline_access),
                descriptionText,
                getString(R.string.oM_remove),
                getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Files and timestamp are cleared first, then the subclass decides what to
                        // show instead.
                        removeDownloadedManual();
                        onDownloadedManualRemoved();
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                });
        alertDialog.show();
    }

    protected abstract boolean isShowProgressDialogWhileDownloading();

    /**
     * Deletes the product's manual folder recursively, refreshes the icon now that no copy exists,
     * forgets the saved timestamp so checkForManualUpdate stays quiet, and flags the history for
     * clearing.
     */
    protected void removeDownloadedManual() {
        File folderName = mManualDataManager.getManualFolderForProduct();
        CommonUtils.deleteFileOrFolderRecursive(folderName);
        setEnableDownloadMenu(CommonUtils.isDeviceConnected());
        mManualDataManager.removeTimestampInPrefs();
        mClearHistory = true;
    }

    protected abstract void onDownloadedManualRemoved();

    private void showNoStorageDialog() {
        Dialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.oM_not_enough_storage),
                getString(R.string.oM_download_stopped_not_enough_storage),
                getString(R.string.oM_retry),
                getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Retry repeats the permission check and download from the start.
                        checkStorageAndDownload();
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                });
        alertDialog.show();
    }

    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void init() {
        // The title depends on mManualType, so onCreate must have read the arguments first.
        mFragmentInteractionListener.setScreenTitle(getScreenTitle());
        mProgressBar.setVisibility(View.GONE);
        mNoStorageLayout.setVisibility(View.GONE);
        // The ask again button is the only view this fragment listens to; see onClick.
        mAskMeAgainButton.setOnClickListener(this);
    }

    private String getScreenTitle() {
        String screenTitle;
        switch (mManualType) {
            case OPERATOR:
                screenTitle = getString(R.string.supportTab_operatorManual);
                break;
            case MAINTENANCE:
                screenTitle = getString(R.string.supportTab_maintenance);
                break;
            case TROUBLESHOOTING:
                screenTitle = getString(R.string.supportTab_trouble_shooting);
                break;
            case QUICK_GUIDE:
                screenTitle = getString(R.string.hearingProtector_quick_guide);
                break;
            case X_COM_QR_GUIDE:
                screenTitle = getString(R.string.hearingProtector_qr_code_placement);
                break;
            // Types not listed get a null title.
            default:
                screenTitle = null;
                break;
        }

        return screenTitle;
    }

    @Override
    public String getFragmentTag() {
        return TAG_OPERATOR_MANUAL;
    }

    @Override
    public void getFileSuccessful() {
        // Callbacks may arrive after the fragment is detached; then no view is touched.
        if (getActivity() == null) {
            return;
        }

        // Sets the bar to 100, which getFileProgress never does since it stops at 95.
        mProgressBar.setProgress(100);
        mLoadingFileInProgress = false;
        setEnableDownloadMenu(CommonUtils.isDeviceConnected());
        Snackbar.make(mRootView, R.string.oM_download_complete, Snackbar.LENGTH_LONG).show();
        hideProgressDialog();
    }

    @Override
    public void getFileProgress(int progress) {
        if (getActivity() == null) {
            return;
        }

        mLoadingFileInProgress = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // Reports above 95 are dropped so the bar waits for success to fill it; for example, after
        // 90 a report of 98 leaves the bar at 90.
        if (progress <= 95) {
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    public void getFileFailed(String errorMessage) {
        if (getActivity() == null) {
            return;
        }

        mLoadingFileInProgress = false;
        mProgressBar.setVisibility(View.GONE);

        // Only two error strings are handled: no internet opens the offline screen, no space opens
        // the retry dialog; any other message just ends the download without a notice.
        if (errorMessage.equalsIgnoreCase("error_no_internet")) {
            mFragmentInteractionListener.showOfflineScreen();
        } else if (errorMessage.equalsIgnoreCase("error_no_space")) {
            showNoStorageDialog();
        }
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // Ask again retries the permission flow and brings back the menu that a denial hid.
        if (v == mAskMeAgainButton) {
            checkStorageAndDownload();
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the request that onCreate set up with init.
        mGetOperatorManualRequest.deInit();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        setEnableDownloadMenu(isConnected);
    }

    /**
     * Enables/disables download menu according to network state
     *
     * @param isConnected <code>true</code> if connected. Otherwise <code>false</code>
     */
    private void setEnableDownloadMenu(boolean isConnected) {
        if (mDownloadMenuItem == null) {
            return;
        }

        // Three states: a stored copy gives a green enabled icon whatever the network; online
        // without a copy gives a white enabled icon; offline without a copy gives a white disabled
        // icon at alpha 178 of 255, about 70 percent opacity.
        if (isManualDownloadedForProduct()) {
            mDownloadMenuItem.setIcon(R.drawable.ic_download_green);
            mDownloadMenuItem.setEnabled(true);
            mDownloadMenuItem.getIcon().setAlpha(255);
        } else if (isConnected) {
            mDownloadMenuItem.setIcon(R.drawable.ic_download_white);
            mDownloadMenuItem.setEnabled(true);
            mDownloadMenuItem.getIcon().setAlpha(255);
        } else {
            mDownloadMenuItem.setIcon(R.drawable.ic_download_white);
            mDownloadMenuItem.setEnabled(false);
            mDownloadMenuItem.getIcon().setAlpha(178);
        }
    }

    private void sendManualViewedAnalyticsEvent() {
        // Sent on every resume, so each return to the screen counts as another view.
        String eventName = "view_operator_manual";

        Bundle params = new Bundle();
        params.putString("model_id", mOperatorManualData.getProductModelNumber());

        AnalyticsManager.getInstance().sendEvent(eventName, params);
    }
}
