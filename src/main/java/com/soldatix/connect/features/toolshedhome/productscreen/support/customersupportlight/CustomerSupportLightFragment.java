/*
 * Shows the support phone number and email address, fetched again each time the fragment starts.
 * onStart hides the whole root view, starts a CustomerSupportLightDetailsRequest with this
 * fragment as listener, and shows a progress dialog. On success the root becomes visible, and the
 * call and mail rows are each shown only when their value is non-empty. On failure only the dialog
 * is hidden, so the screen stays blank. Tapping a row passes the text currently shown to
 * CommonUtils.sendEmail or launchDialerWithNumber. The host activity must implement
 * OnFragmentInteraction, because onCreate casts it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupportlight;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.utils.CommonUtils;

public class CustomerSupportLightFragment extends BaseFragment implements View.OnClickListener, CustomerSupportLightDetailsRequest.CustomerSupportInfoRequestListener {

    public static final String TAG_CUSTOMER_SUPPORT_LIGHT_FRAGMENT = "CustomerSupportLightFragment";

    /**
     * The tappable rows; visibility is switched on the separate mCallLayoutMain and
     * mMailLayoutMain containers below.
     */
    @BindView(R.id.support_light_call_layout)
    View mCallLayout;
    @BindView(R.id.support_light_mail_layout)
    View mMailLayout;
    @BindView(R.id.support_light_call_value)
    TextView mCallTextView;
    @BindView(R.id.support_light_mail_value)
    TextView mMailTextView;
    @BindView(R.id.support_light_mail_layout_main)
    View mMailLayoutMain;
    @BindView(R.id.support_light_call_layout_main)
    View mCallLayoutMain;

    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;

    public static CustomerSupportLightFragment getInstance() {
        return new CustomerSupportLightFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG_CUSTOMER_SUPPORT_LIGHT_FRAGMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity does not implement OnFragmentInteraction;
        // init depends on this value being set.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_customer_support_light, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays hidden until onGetCustomerSupportRequestSuccess makes it visible; a failed request
        // leaves it hidden.
        mRootView.setVisibility(View.GONE);
        // onStart runs again whenever the fragment becomes visible, for example after returning
        // from the dialer or mail app. Each time it starts a new request and shows a new dialog.
        new CustomerSupportLightDetailsRequest().getInfo(this);
        showProgressDialog();
    }

    private void init() {
        // Binding must happen before setViewListeners, which uses the bound layouts.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(SoldatixConnectApplication.getAppContext().getString(R.string.customer_support));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListeners();
    }

    private void setViewListeners() {
        mMailLayout.setOnClickListener(this);
        mCallLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_light_mail_layout:
                // Uses the displayed text, which the success callback sets; before that it is
                // whatever the layout holds.
                CommonUtils.sendEmail(getActivity(), mMailTextView.getText().toString());
                break;

            case R.id.support_light_call_layout:
                CommonUtils.launchDialerWithNumber(mCallTextView.getText().toString(), getActivity());
                break;
            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }

    @Override
    public void onGetCustomerSupportRequestSuccess(CustomerSupportDetails details) {
        // The dialog is hidden before the activity check, so it is dismissed even when the
        // fragment has left its activity.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty is true for null or "". For example, a phone number of "" with a
        // non-empty email leaves the call row GONE and the mail row visible with that address.
        if (!TextUtils.isEmpty(details.getPhoneNumber())) {
            mCallLayoutMain.setVisibility(View.VISIBLE);
            mCallTextView.setText(details.getPhoneNumber());
        } else {
            mCallLayoutMain.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(details.getEmail())) {
            mMailLayoutMain.setVisibility(View.VISIBLE);
            mMailTextView.setText(details.getEmail());
        } else {
            mMailLayoutMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCustomerSupportRequestFail() {
        // Only the dialog is hidden; the root view set GONE in onStart stays hidden.
        hideProgressDialog();
    }

}
