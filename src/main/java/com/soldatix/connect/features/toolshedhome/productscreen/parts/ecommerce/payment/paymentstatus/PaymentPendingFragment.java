/*
 * Shows the payment-pending screen with two actions: one opens the customer support activity on
 * top of the host, and the other returns the host to the home screen. Toolbar styling matches the
 * other payment status screens, except that the toolbar colour is black. The host activity must
 * provide both the navigation and toolbar interfaces.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.customersupport.CustomerSupportActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;

public class PaymentPendingFragment extends BaseFragment {

    public static final String TAG_PAYMENT_PENDING_FRAGMENT = "PaymentPendingFragment";

    @BindView(R.id.paymentPending_close_btn)
    Button mCloseBtn;
    @BindView(R.id.paymentPending_contact_customerSupport_btn)
    Button mGoCustomerSupportBtn;

    private View mRootView;
    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;
    private ToolbarViewChanger mToolbarViewChanger;

    public static PaymentPendingFragment newInstance() {
        return new PaymentPendingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException during onCreate.
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment_pending, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Binding comes before setViewListeners, because both buttons stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this, mRootView);
        setViewListeners();
        setToolbarView();
    }

    private void setToolbarView() {
        mToolbarViewChanger.setScreenTitleWithColor("", getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        // This screen uses color_black where the other payment status screens use colorPrimary.
        mToolbarViewChanger.setToolbarColor(R.color.color_black);
    }

    private void setViewListeners() {

        mGoCustomerSupportBtn.setOnClickListener(view -> {
            showCustomerSupportScreen();
        });

        // Goes home, like the complete screen, rather than back to the payment fragment as the
        // error and refused screens do.
        mCloseBtn.setOnClickListener(view -> mEcomFragmentInteractionListener.goBackToHomeScreen());
    }

    private void showCustomerSupportScreen() {
        // An explicit intent started from this fragment opens the support screen as a new activity
        // in front of the host.
        Intent customerSupportIntent = new Intent(getActivity(), CustomerSupportActivity.class);
        startActivity(customerSupportIntent);
    }

    @Override
    public String getFragmentTag() {
        return TAG_PAYMENT_PENDING_FRAGMENT;
    }
}
