/*
 * Scans a QR code or barcode with the camera, looks up the product it names, and lets the user add
 * it. BarcodeScanningHelper drives the camera once Dexter reports that the CAMERA permission is
 * granted. onScanComplete picks QrCodeGetProductRequest or GetProductByBarCodeRequest by content
 * length, and both report back through listener methods here. Those methods hide the progress
 * dialog and switch between the scanner, found-product and error layouts. The add button passes
 * the product to the base class's handleAddProduct, and the resulting request ends in
 * onAddProductRequestSuccess, which closes the activity, or in onAddProductRequestFail.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BarcodeScanningHelper;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.external.scanner.CameraSourcePreview;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.qr.qrhelp.QrHelpFragment;
import com.soldatix.connect.utils.CommonUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

public class QrAddProductFragment extends AddProductBaseFragment implements
        QrCodeGetProductRequest.QrCodeProductRequestListener,
        View.OnClickListener,
        AddProductRequest.AddProductRequestListener,
        PermissionListener,
        BarcodeScanningHelper.BarcodeScanCallback,
        GetProductByBarCodeRequest.BarCodeProductRequestListener{

    /**
     * Tag returned by getFragmentTag; it equals the simple class name.
     */
    public static final String TAG_QR_ADD_PRODUCT_FRAGMENT = QrAddProductFragment.class.getSimpleName();

    @BindView(R.id.qr_scanner_layout)
    ViewGroup mQrScanLayout;
    @BindView(R.id.qr_error_layout)
    ViewGroup mQrErrorLayout;
    @BindView(R.id.qr_found_product_layout)
    ViewGroup mQrProductFoundLayout;
    @BindView(R.id.qr_need_help_layout)
    ViewGroup mNeedHelpQRLayout;
    @BindView(R.id.qr_error_header_text)
    TextView mQrErrorHeaderText;
    @BindView(R.id.qr_found_product_nameTxt)
    TextView mProductTitle;
    @BindView(R.id.qr_error_detail_text)
    TextView mQrErrorDetailText;
    @BindView(R.id.qr_error_img)
    ImageView mQrErrorImage;
    @BindView(R.id.qr_product_img)
    ImageView mProductImageView;
    @BindView(R.id.qr_add_product_btn)
    Button mAddProductBtn;
    @BindView(R.id.qr_scan_again_btn)
    Button mScanAgainBtn;
    @BindView(R.id.qr_camera_permission_denied_layout)
    ViewGroup mCameraPermissionDeniedLayout;
    @BindView(R.id.qr_no_permission_text)
    TextView mNoCameraPermissionHeaderText;
    @BindView(R.id.qr_camera_not_found_layout)
    ViewGroup mCameraNotFoundLayout;
    @BindView(R.id.qr_ask_for_permission_btn)
    Button mQrAskForPermissionBtn;
    @BindView(R.id.qr_barcodeScannerView)
    CameraSourcePreview mCameraSourcePreview;

    private OnFragmentInteraction mFragmentInteractionListener;
    public OnManualInputFragmentInteraction mInteractionListener;

    /**
     * Product shown in the found-product layout; onAddProductRequestSuccess reads its model number
     * for the toast, so it must be set before an add can succeed.
     */
    private Product mProduct;
    private View mRootView;
    private BarcodeScanningHelper mBarcodeScanningHelper;
    /**
     * Last value passed to setUserVisibleHint; onStart reads it to ask for the camera permission
     * when the hint arrived before the view was visible.
     */
    private boolean mIsFragmentVisible;
    /**
     * Set only for scans routed to the QR lookup, and sent with the not-supported analytics event
     * in onNotHCEnabled.
     */
    private String mQrCodeContent;

    public static QrAddProductFragment getInstance() {
        return new QrAddProductFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
            // Registers this fragment as the add-product callback held by the base class, so the
            // request started through handleAddProduct reports to the success and fail methods
            // here.
            mAddProductRequestListener = this;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_qr_add_product, container, false);

        init();
        // The helper is built after init so that mCameraSourcePreview is already bound, and it is
        // given the QR_CODE format and this fragment as scan callback.
        mBarcodeScanningHelper = new BarcodeScanningHelper(BarcodeScanningHelper.BarcodeFormat.QR_CODE, getActivity(), mCameraSourcePreview, this);
        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        setScannerUi();
        setOnClickListeners();
    }

    private void setOnClickListeners() {
        mQrAskForPermissionBtn.setOnClickListener(this);
        mScanAgainBtn.setOnClickListener(this);
        mNeedHelpQRLayout.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scanning pauses whenever the fragment stops; onStart asks for the permission again, and
        // a grant recreates the camera source.
        mBarcodeScanningHelper.pause();
    }

    private void setCameraNotFoundUI() {
        mCameraNotFoundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The progress dialog stays up until one of the QrCodeProductRequestListener callbacks hides
     * it.
     */
    private void getProductByQr(String content) {
        QrCodeGetProductRequest request = new QrCodeGetProductRequest();
        request.getProductForQr(content, this);
        showProgressDialog();
    }

    /**
     * Same flow as getProductByQr but against the barcode lookup; a BarCodeProductRequestListener
     * callback hides the dialog.
     */
    private void getProductByBarcode(String content) {
        GetProductByBarCodeRequest request = new GetProductByBarCodeRequest();
        request.findProduct(content,this);
        showProgressDialog();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Stored before the isVisible check, so onStart can still act on it when the view is not
        // shown yet.
        mIsFragmentVisible = isVisibleToUser;

        // While the fragment's view is not visible, nothing else happens here; onStart handles the
        // permission request later.
        if (!isVisible()) {
            return;
        }

        if (isVisibleToUser) {
            // The permission, and with it the camera, is requested only while the scanner layout
            // is showing; on a result or error layout the camera stays off until the user presses
            // scan again.
            if (mQrScanLayout.getVisibility() == View.VISIBLE) {
                requestCameraPermission();
            }
        } else {
            if (mBarcodeScanningHelper != null) {
                mBarcodeScanningHelper.pause();
            }
        }
    }

    @Override
    public void onGetProductRequestSuccess(Product product) {
        // Lookup results can arrive after the fragment has left its activity; the guard drops them
        // in that case.
        if (getActivity() == null) return;
        hideProgressDialog();
        setFoundProductUi(product);
    }

    @Override
    public void onGetProductRequestFail() {
        if (getActivity() == null) return;
        hideProgressDialog();
        // A failed lookup recreates the camera source, so the user can scan again while the
        // scanner layout is still showing.
        mBarcodeScanningHelper.createCameraSource();
    }

    @Override
    public void onGetProductAlreadyAddedError() {
        hideProgressDialog();
        setProductAlreadyExistUi();
    }

    @Override
    public void onInvalidQrCodeContentError() {
        onInvalidError();
    }

    @Override
    public void onInvalidProductError() {
        onInvalidError();
    }

    /**
     * Invalid content and an invalid product share one not-supported screen.
     */
    private void onInvalidError() {
        hideProgressDialog();
        setProductNotValidUi();
    }

    @Override
    public void onNotHCEnabled() {
        hideProgressDialog();
        setNotHCEnabledUI();
        // mQrCodeContent is sent as the scanned value; barcode-path scans do not update it.
        AnalyticsManager.getInstance().sendNotSupportedProductAnalyticsEvent("QR_CODE", mQrCodeContent);
    }

    private void setNotHCEnabledUI() {
        mQrProductFoundLayout.setVisibility(View.GONE);
        mQrScanLayout.setVisibility(View.GONE);
        mQrErrorLayout.setVisibility(View.VISIBLE);

        mQrErrorImage.setImageDrawable(SoldatixConnectApplication.getAppContext().getDrawable(R.drawable.ic_hc_logo));
        mQrErrorHeaderText.setText(R.string.product_not_supported);
        mQrErrorDetailText.setText(R.string.product_not_supported_by_app);
    }

    void setScannerUi() {
        mQrScanLayout.setVisibility(View.VISIBLE);
        mCameraPermissionDeniedLayout.setVisibility(View.GONE);
    }

    private void setFoundProductUi(final Product product) {
        mProduct = product;
        mQrProductFoundLayout.setVisibility(View.VISIBLE);
        mQrScanLayout.setVisibility(View.GONE);
        mQrErrorLayout.setVisibility(View.GONE);

        mProductTitle.setText(product.getModelNumber());
        try {
            Picasso.with(SoldatixConnectApplication.getAppContext())
                    .load(product.getImageUrlExternal())
                    .fit()
                    .centerInside()
                    .into(mProductImageView);
        } catch (Exception e) {}

        // The listener is replaced for each found product and captures that product; a press while
        // offline shows the offline screen instead of adding.
        mAddProductBtn.setOnClickListener(view -> {
            if (CommonUtils.isDeviceConnected()) {
                handleAddProduct(product, "qr");
            }else{
                mFragmentInteractionListener.showOfflineScreen();
            }
        });
    }

    private void setProductAlreadyExistUi() {
        mQrProductFoundLayout.setVisibility(View.GONE);
        mQrScanLayout.setVisibility(View.GONE);
        mQrErrorLayout.setVisibility(View.VISIBLE);

        mQrErrorImage.setImageDrawable(SoldatixConnectApplication.getAppContext().getDrawable(R.drawable.ic_verify_green));
        mQrErrorHeaderText.setText(R.string.product_already_added);
        mQrErrorDetailText.setText(R.string.addManually_product_already_exists);
    }

    private void setProductNotValidUi() {
        mQrProductFoundLayout.setVisibility(View.GONE);
        mQrScanLayout.setVisibility(View.GONE);
        mQrErrorLayout.setVisibility(View.VISIBLE);

        mQrErrorImage.setImageDrawable(SoldatixConnectApplication.getAppContext().getDrawable(R.drawable.ic_soldatix_logo_grey));
        mQrErrorHeaderText.setText(R.string.product_not_supported);
        mQrErrorDetailText.setText(R.string.addByQR_product_not_supported_qr);
    }

    @Override
    public void onAddProductRequestSuccess() {
        if (getActivity() != null) {
            hideProgressDialog();

            Toast.makeText(getContext(), String.format(getString(R.string.product_added_successfully), mProduct.getModelNumber()), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            // Passing zero for both animation resources closes the activity without a transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAddProductRequestFail(String errorMessage) {
        if (getActivity() == null) return;
        hideProgressDialog();
        // Re-enables the button that onPreExecuteAddProductRequest disabled, so the user can try
        // again.
        mAddProductBtn.setClickable(true);
        // The toast always shows a fixed failure string; errorMessage only decides whether it
        // appears.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getContext(), R.string.wsFailureMsg_add_product, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_need_help_layout:
                showQRCodeHelpFragment();
                break;
            case R.id.qr_ask_for_permission_btn:
                requestCameraPermission();
                break;
            case R.id.qr_scan_again_btn:
                // Scan again recreates the camera source, brings back the scanner layout and hides
                // both result layouts.
                mBarcodeScanningHelper.createCameraSource();
                mQrScanLayout.setVisibility(View.VISIBLE);
                mQrErrorLayout.setVisibility(View.GONE);
                mQrProductFoundLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void showQRCodeHelpFragment() {
        QrHelpFragment qrHelpFragment = QrHelpFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(qrHelpFragment, null);
    }

    private void requestCameraPermission() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(this)
                .check();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        mQrScanLayout.setVisibility(View.VISIBLE);
        mCameraPermissionDeniedLayout.setVisibility(View.GONE);
        // If createCameraSource throws, the camera-not-found layout is made visible.
        try {
            mBarcodeScanningHelper.createCameraSource();
        } catch (Exception e) {
            setCameraNotFoundUI();
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Denial swaps the scanner for the permission-denied layout, whose button asks again
        // through onClick.
        mQrScanLayout.setVisibility(View.GONE);
        mCameraPermissionDeniedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // The request continues straight away, with no rationale shown first.
        token.continuePermissionRequest();
    }
    
    @Override
    protected OnFragmentInteraction getFragmentInteractionListener() {
        return mFragmentInteractionListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the case where setUserVisibleHint(true) arrived while the view was not visible
        // and returned early.
        if (mIsFragmentVisible) {
            requestCameraPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ADD-BY-QR");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the camera together with the view; onStop only pauses it.
        mBarcodeScanningHelper.release();
    }

    @Override
    public void onScanComplete(String content) {
        // Dashes are removed before the lookup is chosen. For example, "1234-5678" becomes
        // "12345678", which has 8 characters and goes to the barcode lookup, while anything over
        // 18 characters after cleaning goes to the QR lookup.
        String cleanedContent = content.replace("-", "");

        if (CommonUtils.isDeviceConnected()) {
            if (cleanedContent.length() > 18) {
                mQrCodeContent = cleanedContent;

                getProductByQr(cleanedContent);
            } else {
                getProductByBarcode(cleanedContent);
            }
        } else {
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    @Override
    public void onScanError() {
        // A scan error only shows a hint and leaves the scanner state unchanged.
        Snackbar.make(mRootView, R.string.addByQr_please_scan_again, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onPreExecuteAddProductRequest() {
        // Disabling the button blocks a second add while the request runs; onAddProductRequestFail
        // turns it back on.
        mAddProductBtn.setClickable(false);
        showProgressDialog();
    }

    @Override
    public String getFragmentTag() {
        return TAG_QR_ADD_PRODUCT_FRAGMENT;
    }

    @Override
    public void onFindBarCodeProductRequestSuccess(Product product) {
        if (getActivity() == null) return;
        hideProgressDialog();
        setFoundProductUi(product);
    }

    @Override
    public void onFindBarCodeProductRequestFail() {
        if (getActivity() == null) return;
        hideProgressDialog();
        // Same recovery as onGetProductRequestFail: hide the dialog and recreate the camera
        // source.
        mBarcodeScanningHelper.createCameraSource();
    }

    @Override
    public void onGetBarCodeProductAlreadyAddedError() {
        // Barcode lookups that find an already added product show the same screen as the QR path.
        hideProgressDialog();
        setProductAlreadyExistUi();
    }

    @Override
    public void onInvalidBarcodeCodeContentError() {
        // Unreadable barcode content, whether a 412 or an INVALID_IPRID error, shows the same
        // not-supported screen as an invalid product.
        onInvalidError();
    }
}
