/*
 * Shows the middle part of the barcode input screen, with two buttons. One asks the host activity
 * to open the barcode scanner. The other switches the screen to serial-number input, or shows the
 * offline screen when the device has no connection. The host activity is cast to
 * OnManualInputFragmentInteraction in onCreate and every button action goes through it, so the
 * host must implement that interface.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;

public class ManualInputBarcodeMiddleFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG_MANUAL_IN_BARCODE_MIDDLE_FRAGMENT = "ManualInputBarcodeMiddleFragment";
    /**
     * Set in onCreate from the host activity; the cast throws ClassCastException if the host does
     * not implement the interface.
     */
    private OnManualInputFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    @BindView(R.id.middle_barcode_scan_button)
    public Button mScanButton;
    @BindView(R.id.middle_barcode_manual_entry_button)
    public Button mManualEntryButton;

    public static ManualInputBarcodeMiddleFragment getInstance() {
        return new ManualInputBarcodeMiddleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_barcode_middle, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Binding must come first: the button fields stay null until ButterKnife fills them from
        // mRootView, and the next two lines would throw otherwise.
        ButterKnife.bind(this, mRootView);
        mScanButton.setOnClickListener(this);
        mManualEntryButton.setOnClickListener(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_BARCODE_MIDDLE_FRAGMENT;
    }

    @Override
    public void onClick(View view) {

        // Views are compared by identity, so only the two bound buttons trigger actions and any
        // other view is ignored.
        if (view == mScanButton) {
            mFragmentInteractionListener.showBarcodeScanner();
        } else if (view == mManualEntryButton) {
            // The connectivity check runs only for manual entry; the scanner request is sent
            // whether or not the device is connected.
            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
            } else {
                mFragmentInteractionListener.reloadScreenWithInputType(ManualInputProductData.ManualInputProductModel.InputType.SERIAL);
            }
        }
    }

}
