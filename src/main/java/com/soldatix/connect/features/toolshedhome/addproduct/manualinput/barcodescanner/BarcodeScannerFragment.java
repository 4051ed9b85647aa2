/*
 * Scans a product barcode with the camera and looks the scanned code up as an EAN, sending
 * failures to the shared manual-input error handler. Because the instance is retained, the view is
 * inflated and bound once and kept across recreation, while each onCreateView builds a fresh
 * BarcodeScanningHelper over the bound preview. Each onStart asks for the camera permission. A
 * grant creates the camera source; a denial, or a failure to create the source, becomes an error
 * screen. A completed scan starts the lookup only when the device is online and shows a progress
 * dialog, and a failed lookup hides the dialog and reports the error along with the scanned id.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BarcodeScanningHelper;
import com.soldatix.connect.external.scanner.CameraSourcePreview;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.failurehandler.ManualInputErrorHandler;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest.FindProductByEanRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.footer.ManualInputCommonFooterFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class BarcodeScannerFragment extends ManualInputBaseFragment implements PermissionListener, BarcodeScanningHelper.BarcodeScanCallback {

    /**
     * Tag returned by getFragmentTag and used by the error screen to navigate back to this
     * scanner.
     */
    public static final String TAG_BARCODE_SCANNER_FRAGMENT = "BarcodeScannerFragment";

    //Butter knife bindings
    @BindView(R.id.manualInput_barcodeScannerView)
    CameraSourcePreview mCameraSourcePreview;
    @BindView(R.id.help_content_frame)
    ViewGroup mHelpContentFrame;

    //Data members
    private View mRootView;
    /**
     * Rebuilt in every onCreateView; onStart, onStop, onDestroyView and the permission callbacks
     * all dereference it, so they rely on onCreateView having run first.
     */
    private BarcodeScanningHelper mBarcodeScanningHelper;

    public static BarcodeScannerFragment getInstance() {
        return new BarcodeScannerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Re-read on every attach so a retained instance talks to the current activity.
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mRootView across configuration changes, so onCreateView can
        // reuse the inflated and bound view instead of inflating it again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and adds the footer, so binding and the footer
        // transaction run once per instance; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_manual_input_barcode_scanner, container, false);
            init();
        }

        mFragmentInteractionListener.showOpaqueToolBarWithTitle(getString(R.string.scan_barcode));
        // The helper is recreated on every call even when the view is reused, so it is built with
        // the current activity while scanning into the same preview; results come back through
        // onScanComplete and onScanError.
        mBarcodeScanningHelper = new BarcodeScanningHelper(BarcodeScanningHelper.BarcodeFormat.BARCODE, getActivity(), mCameraSourcePreview, this);

        return mRootView;
    }

    private void showFooterFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace rather than add keeps a single footer in the help frame, and the footer is told
        // that the input type is EAN.
        fragmentTransaction.replace(mHelpContentFrame.getId(), ManualInputCommonFooterFragment.getInstance(ManualInputProductData.ManualInputProductModel.InputType.EAN));
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    //==============================================================================================================================
    //                                          BarcodeScannerFragment Implementation
    //==============================================================================================================================

    private void init() {
        // Binding must come before showFooterFragment, which reads mHelpContentFrame.getId().
        ButterKnife.bind(this, mRootView);
        showFooterFragment();
    }

    private void findProduct(String id) {
        // The scanned code is kept so that a failed lookup can pass it to the error handler.
        mId = id;
        FindProductByEanRequest findProductByEanRequest = new FindProductByEanRequest();
        // The request reports back to this fragment, and onFindProductRequestFail hides the
        // progress dialog shown just below.
        findProductByEanRequest.findProduct(id, this);
        showProgressDialog();
    }

    /**
     * Releases the barcode scanner when the Fragment's View is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here pairs with the new helper that the next onCreateView creates.
        mBarcodeScanningHelper.release();

    }

    /**
     * Requests the camera permission each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Because this runs on every start, returning to the screen re-checks the permission and,
        // when it is granted, recreates the camera source.
        requestPermissionForCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scanning is paused rather than released, since the view and the helper survive until
        // onDestroyView.
        mBarcodeScanningHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        /*
        Analytics
         */
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ADD-BY-BARCODE");
    }

    private void requestPermissionForCamera() {
        // The outcome comes back through the PermissionListener methods on this fragment.
        Dexter.withActivity(this.getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(this).check();
    }

    //==============================================================================================================================
    //                                           End BarcodeScannerFragment Implementation
    //==============================================================================================================================

    //==============================================================================================================================
    //                                           PermissionListener implementation
    //==============================================================================================================================

    /**
     * Called when a permission is granted, creates the camera source for scanning.
     *
     * @param response Response being completed.
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        try {
            // Any exception from camera setup is reported as CAMERA_LOCKED, with an empty id
            // because nothing has been scanned yet.
            mBarcodeScanningHelper.createCameraSource();
        } catch (Exception e) {
            ManualInputErrorHandler.handleError(ManualInputErrorType.CAMERA_LOCKED, ManualInputProductData.ManualInputProductModel.InputType.EAN, mFragmentInteractionListener, this, "");
        }
    }

    /**
     * Called when a permission is denied, hands the camera permission error to the error handler.
     *
     * @param response Response being completed.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        ManualInputErrorHandler.handleError(ManualInputErrorType.CAMERA_NO_PERMISSION, ManualInputProductData.ManualInputProductModel.InputType.EAN, mFragmentInteractionListener, this, "");
    }


    /**
     * Called when a rationale should be shown for the camera permission; continues the request.
     *
     * @param permission Permission being requested.
     * @param token      Token interacting with the request.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues straight to the system prompt without showing any explanation first.
        token.continuePermissionRequest();
    }

    //==============================================================================================================================
    //                                          End PermissionListener Implementation
    //==============================================================================================================================

    @Override
    public void onFindProductRequestFail(ManualInputErrorType errorType) {
        // A response that arrives after the fragment has left its activity is dropped, so neither
        // the dialog nor the error handler is touched without an activity.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        ManualInputErrorHandler.handleError(errorType, ManualInputProductData.ManualInputProductModel.InputType.EAN, mFragmentInteractionListener, this, mId);
    }

    @Override
    public void onScanComplete(String barcode) {
        // When the device is offline, the lookup is skipped and the offline screen is shown
        // instead, so no progress dialog appears.
        if (CommonUtils.isDeviceConnected()) {
            findProduct(barcode);
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    @Override
    public void onScanError() {
        // A failed scan only shows a long snackbar on the root view asking the user to scan again.
        Snackbar.make(mRootView, R.string.addByQr_please_scan_again, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public String getFragmentTag() {
        return TAG_BARCODE_SCANNER_FRAGMENT;
    }
}
