/*
 * Shows an error screen described by a serialized ManualInputErrorScreenModal passed in the
 * arguments, and lets the user go back to scanning. The modal is read in onCreate and the views
 * are bound in onCreateView. updateUI fills them in onStart, so the content is applied to an
 * existing view each time the fragment starts. The button appears only when the modal has button
 * text, and for the listed error types it navigates back to the barcode scanner by its tag.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.ManualInputErrorScreenModal;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;

public class ManualInputBarcodeScanErrorFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG_MANUAL_IN_BARCODE_SCAN_ERR_FRAGMENT = "ManualInputBarcodeScanErrorFragment";

    //Data members
    private View mRootView;
    private ManualInputErrorScreenModal mBarcodeErrorModal;
    private OnManualInputFragmentInteraction mFragmentInteractionListener;

    //ButterKnife views
    @BindView(R.id.barcode_error_image)
    ImageView mImage;
    @BindView(R.id.barcode_error_title)
    TextView mTitle;
    @BindView(R.id.barcode_error_description)
    TextView mDescription;
    @BindView(R.id.barcode_error_button)
    Button mButton;

    public static ManualInputBarcodeScanErrorFragment getInstance(ManualInputErrorScreenModal modal) {
        ManualInputBarcodeScanErrorFragment fragment = new ManualInputBarcodeScanErrorFragment();
        Bundle bundle = new Bundle();
        // The "ErrorModal" key must match the one read back in onCreate.
        bundle.putSerializable("ErrorModal", modal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Locks the host activity to portrait as soon as this screen attaches.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
        // getArguments is dereferenced directly, so the fragment must be created through
        // getInstance.
        mBarcodeErrorModal = (ManualInputErrorScreenModal) getArguments().getSerializable("ErrorModal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_barcode_scan_error, container, false);
        init();
        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUI();
    }

    private void updateUI() {
        mImage.setImageResource(mBarcodeErrorModal.getImageResId());
        mTitle.setText(mBarcodeErrorModal.getTitle());
        mDescription.setText(mBarcodeErrorModal.getDescription());
        // Null or empty button text hides the button, which leaves the screen with no retry
        // action.
        if (!TextUtils.isEmpty(mBarcodeErrorModal.getButtonText())) {
            mButton.setText(mBarcodeErrorModal.getButtonText());
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mButton) {
            // Only these five error types lead back to the scanner; any other type, such as
            // CAMERA_LOCKED, falls to default and the click does nothing.
            switch (mBarcodeErrorModal.getErrorType()) {
                case CAMERA_NO_PERMISSION:
                case NO_PRODUCT:
                case NOT_SOLDATIX_CONNECT_ENABLED:
                case PRODUCT_ALREADY_PAIRED_WITH_USER:
                case INVALID_EAN:
                    mFragmentInteractionListener.navigateToFragment(BarcodeScannerFragment.TAG_BARCODE_SCANNER_FRAGMENT);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_BARCODE_SCAN_ERR_FRAGMENT;
    }
}
