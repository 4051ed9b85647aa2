/*
 * Shows the user's favourite dealer name and a phone number, and opens the dialer with that number
 * when the phone row is tapped. newInstance stores the number in the arguments bundle, and
 * onCreate reads it back and casts the host activity to OnFragmentInteraction. onCreateView
 * inflates the layout and runs init, which binds the views, sets the screen title, attaches the
 * click listener and fills the texts. The host activity has to implement OnFragmentInteraction, or
 * onCreate throws ClassCastException.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.utils.CommonUtils;

public class CustomerSupportOnlyPhoneFragment extends BaseFragment {
    public static final String TAG_CUSTOMER_SUPPORT_PHONE_ONLY_FRAGMENT = "CustomerSupportOnlyPhoneFragment";
    @BindView(R.id.customerSupport_onlyPhone_fav_dealer_name)
    TextView mFavDealerNameTextView;
    @BindView(R.id.customerSupport_onlyPhone_phone_no)
    TextView mPhoneNoTxt;
    @BindView(R.id.customerSupport_onlyPhone_phoneLayout)
    ViewGroup mCallLayout;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private String mPhoneNumber;

    public static CustomerSupportOnlyPhoneFragment newInstance(String phoneNumber) {
        CustomerSupportOnlyPhoneFragment customerSupportOnlyPhoneFragment = new CustomerSupportOnlyPhoneFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate. Keeping the number in the arguments lets
        // it survive fragment recreation.
        args.putString("PhoneNumber", phoneNumber);
        customerSupportOnlyPhoneFragment.setArguments(args);
        return customerSupportOnlyPhoneFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mPhoneNumber = getArguments().getString("PhoneNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_customer_support_only_phone, container, false);
        init();
        return mRootView;

    }

    private void init() {
        // Binding has to come first, because the title, listener and text calls below all use the
        // bound fields.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.customer_support));
        setViewListeners();
        updateUI();
    }

    private void updateUI() {
        // The dealer name is read from the current user's saved favourite, not from the arguments,
        // so only the number is fixed at creation.
        mFavDealerNameTextView.setText(User.getCurrentUser().getFavDealer().getName());
        mPhoneNoTxt.setText(mPhoneNumber);
    }

    private void setViewListeners() {
        // The dialer receives the text currently shown in the view, which updateUI set from
        // mPhoneNumber.
        mCallLayout.setOnClickListener(view -> CommonUtils.launchDialerWithNumber(mPhoneNoTxt.getText().toString(), getActivity()));
    }

    @Override
    public String getFragmentTag() {
        return TAG_CUSTOMER_SUPPORT_PHONE_ONLY_FRAGMENT;
    }
}
