/*
 * Shows the payment-error screen. It clears the host toolbar title and styles the toolbar. Its
 * close button asks the host to navigate to the payment fragment by that fragment's tag.
 * Navigation and toolbar control both come from the host activity.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.PaymentFragment;

public class PaymentErrorFragment extends BaseFragment {

    private static final String TAG_PAYMENT_FAILED_FRAGMENT = "PaymentErrorFragment";
    @BindView(R.id.payment_close_btn)
    Button mCloseBtn;

    private View mRootView;
    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;
    private ToolbarViewChanger mToolbarViewChanger;

    public static PaymentErrorFragment newInstance() {
        return new PaymentErrorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts need a host activity that implements these interfaces; a host that does not
        // makes onCreate throw ClassCastException.
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment_error, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // This must run before setViewListeners, which reads mCloseBtn and would find it null
        // otherwise.
        ButterKnife.bind(this, mRootView);
        setViewListeners();
        setToolbarView();
    }

    private void setToolbarView() {
        // Passing an empty string leaves the toolbar with no title on this screen; colours are
        // styled the same way as on the complete screen.
        mToolbarViewChanger.setScreenTitleWithColor("", getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);
    }

    private void setViewListeners() {
        // Goes to the screen registered under PaymentFragment.TAG_PAYMENT_FRAGMENT, not to home as
        // the complete and pending screens do.
        mCloseBtn.setOnClickListener(view -> mEcomFragmentInteractionListener.navigateToFragment(PaymentFragment.TAG_PAYMENT_FRAGMENT));
    }

    @Override
    public String getFragmentTag() {
        return TAG_PAYMENT_FAILED_FRAGMENT;
    }
}
