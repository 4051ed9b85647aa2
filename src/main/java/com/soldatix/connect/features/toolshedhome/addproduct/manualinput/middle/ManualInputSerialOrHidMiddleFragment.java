/*
 * Shows a choice between entering a HID or a serial number by hand, and reports the choice to the
 * host activity through OnManualInputFragmentInteraction. onCreateView inflates the layout and
 * binds the two buttons. onClick then turns a press into reloadScreenWithInputType with the
 * matching InputType, or into showOfflineScreen when the device has no connection.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;

public class ManualInputSerialOrHidMiddleFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Tag returned by getFragmentTag; it equals the simple class name.
     */
    public static final String TAG_MANUAL_IN_SERIAL_OR_HID_MIDDLE_FRAGMENT = ManualInputSerialOrHidMiddleFragment.class.getSimpleName();

    @BindView(R.id.middle_hid_button) public Button mHidButton;
    @BindView(R.id.middle_serial_button) public Button mSerialButton;

    private OnManualInputFragmentInteraction mFragmentInteractionListener;

    private View mRootView;

    public static ManualInputSerialOrHidMiddleFragment getInstance(){
        return new ManualInputSerialOrHidMiddleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnManualInputFragmentInteraction; any other activity
        // makes this cast throw ClassCastException when the fragment is created.
        mFragmentInteractionListener = (OnManualInputFragmentInteraction)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_serial_or_hid_middle, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Binding has to come before the listeners are set, because mHidButton and mSerialButton
        // stay null until ButterKnife fills them from mRootView.
        ButterKnife.bind(this, mRootView);
        mHidButton.setOnClickListener(this);
        mSerialButton.setOnClickListener(this);
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_SERIAL_OR_HID_MIDDLE_FRAGMENT;
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked first, so neither button changes the input type while offline;
        // the offline screen is shown instead.
        if(!CommonUtils.isDeviceConnected()){
            mFragmentInteractionListener.showOfflineScreen();
            return;
        }

        // Views are matched by identity, so a click from any other view falls through both
        // branches and does nothing.
        if(view == mHidButton){
            mFragmentInteractionListener.reloadScreenWithInputType(ManualInputProductData.ManualInputProductModel.InputType.HID);
        }else if (view == mSerialButton){
            mFragmentInteractionListener.reloadScreenWithInputType(ManualInputProductData.ManualInputProductModel.InputType.SERIAL);
        }
    }
}
