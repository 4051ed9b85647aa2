/*
 * Shows the order summary before payment and gates the step to payment behind a terms checkbox and
 * a stock check. newInstance puts the order, shipping method code and phone number into the
 * arguments. onCreate reads them, casts the host activity to its navigation and toolbar
 * interfaces, and creates a helper with this fragment as its interactor. onStart fills every view
 * from the order, and the payment button is only enabled while the terms flag is set. Pressing it
 * asks the helper for a cart stock check and shows a progress dialog; the answer arrives through
 * onCartCheckRequestSuccess or onCartCheckRequestFailure, which open the payment screen, offer a
 * way back to the cart or show a snackbar.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart.CartFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.PaymentFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderSummaryFragment extends BaseFragment implements View.OnClickListener, OrderSummaryInteractor {

    /**
     * Also returned as the fragment tag.
     */
    private static final String TAG = "OrderSummaryFragment";
    @BindView(R.id.order_summary_shipping_address)
    TextView mShippingAddress;
    @BindView(R.id.order_summary_total_price_txt)
    TextView mTotalCostTxt;
    @BindView(R.id.order_summary_vatCost_txt)
    TextView mVatCostTxt;
    @BindView(R.id.order_summary_go_to_payment_btn)
    Button mGoToPaymentBtn;
    @BindView(R.id.order_summary_agreedTc_Img)
    ImageView mAgreeTcImg;
    @BindView(R.id.order_summary_shippingMethodName_txt)
    TextView mShippingMethodNameTxt;
    @BindView(R.id.order_summary_shippingPrice_txt)
    TextView mShippingPriceTxt;
    @BindView(R.id.order_summary_agreedTc_txt)
    TextView mAgreeTcTxt;
    @BindView(R.id.order_summary_readTerms_txt)
    TextView mReadTermsText;
    @BindView(R.id.order_items_recyclerView)
    RecyclerView mOrderItemsRecyclerView;
    /**
     * Read only from the arguments; setViews dereferences it in onStart, so the fragment has to be
     * created through newInstance with a non-null order.
     */
    private Order mOrder;
    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;
    private View mRootView;
    private ToolbarViewChanger mToolbarViewChanger;
    private OrderItemsAdapter mAdapter;
    /**
     * Starts false and lives only in this field; onStart redraws the checkbox and button from it.
     */
    private boolean isTcAccepted;
    private OrderSummaryHelper mHelper;
    private String mShippingMethodCode;
    private String mMobilePhoneNumber;

    public OrderSummaryFragment() {
    }

    /**
     * The keys used here must match the ones read back in onCreate.
     */
    public static OrderSummaryFragment newInstance(Order order, String shippingMethodCode, String mobilePhoneNumber) {
        OrderSummaryFragment instance = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable("orderSummaryObject", order);
        args.putString("shippingMethodCode", shippingMethodCode);
        args.putString("mobilePhoneNumber", mobilePhoneNumber);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrder = (Order) getArguments().getSerializable("orderSummaryObject");
            mShippingMethodCode = getArguments().getString("shippingMethodCode");
            mMobilePhoneNumber = getArguments().getString("mobilePhoneNumber");
        }
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
        // The helper is given this fragment as its OrderSummaryInteractor, the interface the cart
        // check callbacks below implement.
        mHelper = new OrderSummaryHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_order_summary_new, container, false);
        // Views must be bound before init attaches listeners to them.
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ECOMMERCE-ORDER-SUMMARY");
    }

    private void init() {
        setViewListeners();
        setToolbarView();
    }

    private void setTcAcceptedUI() {
        if(isTcAccepted) {
            mAgreeTcImg.setImageDrawable(CommonUtils.getDrawable(R.drawable.ic_checkbox_green));
        }else {
            mAgreeTcImg.setImageDrawable(CommonUtils.getDrawable(R.drawable.ic_checkbox_false));
        }
        setViewEnabled(mGoToPaymentBtn, isTcAccepted);
    }

    private void setViewListeners() {
        mAgreeTcImg.setOnClickListener(this);
        mGoToPaymentBtn.setOnClickListener(this);
        mReadTermsText.setOnClickListener(this);
        mAgreeTcTxt.setOnClickListener(this);
    }

    private void setToolbarView() {
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_order_summary), getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filling the views here rather than in onCreateView redraws them each time the fragment
        // starts again.
        setViews();
    }

    private void setViews() {
        // Runs first and disables the payment button; setTcAcceptedUI, later in this list, sets
        // the final state, so with isTcAccepted true the button ends enabled and with false it
        // stays disabled at 0.7 alpha.
        setTotalCostUI();
        setCartItemsUI();
        setShippingAddressUI();
        setTcAcceptedUI();
        setShippingMethodUI();
    }

    private void setShippingMethodUI() {
        mShippingMethodNameTxt.setText(mOrder.getShippingMethod().getName());
        mShippingPriceTxt.setText(mOrder.getShippingMethod().getPriceModel().getTotalPrice());
    }

    private void setShippingAddressUI() {
        mShippingAddress.setText(mHelper.getFormattedShippingAddress(mOrder));
    }

    private void setTotalCostUI() {
        setViewEnabled(mGoToPaymentBtn, false);
        mTotalCostTxt.setText(mOrder.getPriceModel().getTotalPrice());
        mVatCostTxt.setText(mOrder.getPriceModel().getVat());
    }

    private void setCartItemsUI() {
        // A new adapter over the cart's item list is built on every start.
        mAdapter = new OrderItemsAdapter(mOrder.getCart().getCartItemsList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Fixed size tells the RecyclerView that item changes do not alter its own size.
        mOrderItemsRecyclerView.setHasFixedSize(true);
        mOrderItemsRecyclerView.setLayoutManager(linearLayoutManager);
        mOrderItemsRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A disabled view receives no clicks, so the payment button only reacts after the terms are
     * accepted; the lower alpha marks that state.
     */
    private void setViewEnabled(View view, boolean isAccepted) {
        view.setEnabled(isAccepted);
        if (isAccepted) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.7f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkbox image and its label both toggle the same flag.
            case R.id.order_summary_agreedTc_Img:
            case R.id.order_summary_agreedTc_txt:
                toggleAgreeTC();
                break;
            case R.id.order_summary_go_to_payment_btn:
                checkCartForInStock();
                break;
            case R.id.order_summary_readTerms_txt:
                // Connectivity is checked before opening the terms page; when offline, the
                // activity shows its offline screen instead.
                if (CommonUtils.isDeviceConnected()) {
                    showTermsScreen();
                } else {
                    mEcomFragmentInteractionListener.showOfflineScreen();
                }
                break;
            default:
                break;
        }
    }

    private void checkCartForInStock() {
        // The progress dialog shown next is hidden in the cart check callbacks.
        mHelper.requestCheckCartForOutOfStock();
        showProgressDialogNoDelay();
    }

    /**
     * The image is picked from the old value before the flag flips: false shows the green check,
     * becomes true and enables the button; true shows the empty box, becomes false and disables
     * it.
     */
    private void toggleAgreeTC() {
        //change image,variable and set view enabled status
        if(!isTcAccepted) {
            mAgreeTcImg.setImageDrawable(CommonUtils.getDrawable(R.drawable.ic_checkbox_green));
        }else {
            mAgreeTcImg.setImageDrawable(CommonUtils.getDrawable(R.drawable.ic_checkbox_false));
        }
        isTcAccepted = !isTcAccepted;
        setViewEnabled(mGoToPaymentBtn, isTcAccepted);
    }

    private void showTermsScreen() {
        EcomTermsFragment fragment = EcomTermsFragment.newInstance(mOrder.getTermsOfUseUrl());
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    private void showPaymentFragment(){
        // Forwards the same order, shipping method code and phone number this screen was created
        // with.
        PaymentFragment fragment = PaymentFragment.newInstance(mOrder, mShippingMethodCode, mMobilePhoneNumber);
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    @Override
    public void onCartCheckRequestSuccess(JSONArray errorCodesArray) {
        // If the fragment is no longer attached to an activity, the result is ignored.
        if(getActivity() != null) {
            try {
                List<String> errorCodes = mHelper.parseCartCheckErrorJsonArray(errorCodesArray);
                // An empty list means the cart passed and the payment screen opens; a non-empty
                // list goes to updateUI, which acts only on NOT_IN_STOCK, so for example ["OTHER"]
                // just hides the dialog and leaves the user on this screen.
                if (!errorCodes.isEmpty()) {
                    updateUI(errorCodes);
                } else {
                    showPaymentFragment();
                }
            } catch (JSONException e) {
                hideProgressDialog();
                Log.e(TAG, e.toString());
            }
            hideProgressDialog();
        }
    }

    @Override
    public void onCartCheckRequestFailure() {
        if(getActivity() != null) {
            hideProgressDialog();
            // The message is shown on the activity's content root.
            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.wsFailureMsg_unable_to_process_request, Snackbar.LENGTH_SHORT)
                    .show();
        }
    }

    private void updateUI(List<String> errorCodes) {
        // Only NOT_IN_STOCK gets a response; other codes are ignored.
        if (errorCodes.contains("NOT_IN_STOCK")) {
            showOutOfStockDialog();
        }
    }

    private void showOutOfStockDialog() {
        // The positive button navigates to the cart by its fragment tag; the negative button takes
        // no further action.
        AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.newEcom_not_in_stock),
                getString(R.string.newEcom_items_in_cart_out_of_stock),
                getString(R.string.newEcom_go_to_cart), getString(R.string.cancel), new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        mEcomFragmentInteractionListener.navigateToFragment(CartFragment.TAG_CART_FRAGMENT);
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }
}
