/*
 * Shows the order-complete screen after an authorised payment. It displays the current user's
 * email, restyles the host toolbar with an order-complete title, and its close button sends the
 * host back to the home screen. The host activity supplies both navigation and toolbar control,
 * and the cart item count is reset to zero whenever the screen starts.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;

public class PaymentCompleteFragment extends BaseFragment {

    public static String TAG_PAYMENT_COMPLETE_FRAGMENT = "PaymentCompleteFragment";

    @BindView(R.id.paymentComplete_close_btn)
    Button mCloseBtn;
    @BindView(R.id.paymentComplete_userEmail_txt)
    TextView mUserEmail;

    private View mRootView;
    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;
    private ToolbarViewChanger mToolbarViewChanger;

    public static PaymentCompleteFragment newInstance() {
        return new PaymentCompleteFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG_PAYMENT_COMPLETE_FRAGMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement both OnConsumableInfoFragmentInteraction and
        // ToolbarViewChanger; otherwise these casts throw ClassCastException when the fragment is
        // created.
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment_complete, container, false);
        init();
        return mRootView;
    }

    private void init() {
        // Binding has to come first, because the @BindView fields stay null until it runs and
        // setViews and setViewListeners both use them.
        ButterKnife.bind(this, mRootView);
        setViews();
        setToolbarView();
        setViewListeners();
    }

    private void setViews() {
        mUserEmail.setText(User.getCurrentUser().getEmail());
    }

    private void setViewListeners() {
        mCloseBtn.setOnClickListener(view -> mEcomFragmentInteractionListener.goBackToHomeScreen());

    }

    private void setToolbarView() {
        // The title colour is passed as a resolved colour value, while the nav image and toolbar
        // colours below are passed as resource ids.
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_order_complete), getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including a return to this screen, so the cart item count
        // stays at zero after the order.
        Cart.getCartInstance().setNumberOfCartItems(0);
    }
}
