/*
 * Shows the payment step of the checkout in a web view. On start it asks PaymentScreenHelper for
 * payment info built from the order, shipping method code and mobile number passed in the
 * arguments. When the result comes back through PaymentInteractor, it posts the returned form to
 * the returned URL inside PaymentWebView. The web view then reports loading progress and the
 * payment outcome through OnUrlLoadListener. Each outcome either loads a status fragment or hands
 * control to the host activity, which must implement both OnConsumableInfoFragmentInteraction and
 * ToolbarViewChanger.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.entities.PaymentInfo;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentCompleteFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentErrorFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentPendingFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentRefusedFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.nio.charset.StandardCharsets;

public class PaymentFragment extends BaseFragment implements PaymentWebView.OnUrlLoadListener, PaymentInteractor {

    public static final String TAG_PAYMENT_FRAGMENT = "PaymentFragment";
    /**
     * These are argument keys shared by newInstance and onCreate; changing one side alone loses
     * that value.
     */
    public static final String SHIPPING_METHOD_CODE = "ShippingMethodCode";
    public static final String ORDER_OBJECT = "OrderObject";
    public static final String MOBILE_NO = "MobileNumber";

    private View mRootView;

    @BindView(R.id.payment_webView)
    PaymentWebView mWebView;

    private ToolbarViewChanger mToolbarViewChanger;

    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;

    /**
     * Set only after a successful payment info request; onStart uses null here to decide whether a
     * restored fragment must request again.
     */
    private PaymentInfo mPaymentInfo;
    private PaymentScreenHelper mHelper;
    private Order mOrder;
    private String mShippingMethodCode;
    private String mPaymentUrl;
    private String mPaymentFormContent;
    private static String PAYMENT_INFO = "PaymentInfo";
    private String mMobileNo;

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public String getFragmentTag() {
        return PaymentFragment.class.getSimpleName();
    }

    /**
     * Stores the three values as arguments so they survive the fragment being recreated; the order
     * travels as a Serializable.
     */
    public static PaymentFragment newInstance(Order order, String shippingMethodCode, String mobile) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString(SHIPPING_METHOD_CODE, shippingMethodCode);
        args.putSerializable(ORDER_OBJECT, order);
        args.putString(MOBILE_NO, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the order, method code and number stay null and are still passed to
        // the request in onStart.
        if (getArguments() != null) {
            mOrder = (Order) getArguments().getSerializable(ORDER_OBJECT);
            mShippingMethodCode = getArguments().getString(SHIPPING_METHOD_CODE);
            mMobileNo = getArguments().getString(MOBILE_NO);
        }

        // Both casts throw ClassCastException unless the host activity implements these
        // interfaces.
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
        mHelper = new PaymentScreenHelper(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_payment_new, container, false);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    private void init() {
        setToolbarView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a fresh start, payment info is requested every time. After the activity is restored
        // from background, a request is made only if no payment info has arrived yet, so info
        // already received is not fetched again. In either case, with no connection the offline
        // screen is shown instead.
        if (!mEcomFragmentInteractionListener.isActivityRestoredFromBackground()) {
            if (CommonUtils.isDeviceConnected()) {
                showProgressDialogNoDelay();
                mHelper.requestPaymentInfo(mOrder, mShippingMethodCode, mMobileNo);
            } else {
                mEcomFragmentInteractionListener.showOfflineScreen();
            }
        } else if (mPaymentInfo == null) {
            if (CommonUtils.isDeviceConnected()) {
                showProgressDialogNoDelay();
                mHelper.requestPaymentInfo(mOrder, mShippingMethodCode, mMobileNo);
            } else {
                mEcomFragmentInteractionListener.showOfflineScreen();
            }
        }
    }

    private void setWebView() {
        mWebView.setOnUrlLoadListener(this);
        // The form content goes as UTF-8 bytes in a POST body, so the page receives the
        // server-built form rather than a plain GET.
        mWebView.postUrl(mPaymentUrl, mPaymentFormContent.getBytes(StandardCharsets.UTF_8));
        // For example, if the app's flags include FLAG_DEBUGGABLE, the AND gives a nonzero value
        // and web contents debugging is turned on; otherwise it is turned off.
        boolean debuggable = (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PaymentWebView.setWebContentsDebuggingEnabled(debuggable);
    }

    private void setToolbarView() {
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_payment), getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);
    }

    @Override
    public void onPaymentAuthorised() {
        showPaymentAuthorisedScreen();
    }

    /**
     * Each page load shows the progress dialog and OnUrlLoadingComplete hides it, so the web view
     * must send these two calls in pairs.
     */
    @Override
    public void onUrlLoadingInProgress() {
        showProgressDialogNoDelay();
    }

    @Override
    public void OnUrlLoadingComplete() {
        hideProgressDialog();
    }

    @Override
    public void onPaymentPendingStatus() {
        showPaymentPendingScreen();
    }

    @Override
    public void onNetworkDisconnect() {
        mEcomFragmentInteractionListener.showOfflineScreen();
    }

    @Override
    public void onPaymentRefused() {
        showPaymentRefusedScreen();
    }

    @Override
    public void onPaymentError() {
        showPaymentErrorScreen();
    }

    @Override
    public void onPaymentCancelled() {
        mEcomFragmentInteractionListener.onPaymentCancelled();
    }

    /**
     * Each status screen is passed to the host's loadNewFragment together with this fragment.
     */
    private void showPaymentErrorScreen() {
        PaymentErrorFragment fragment = PaymentErrorFragment.newInstance();
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    private void showPaymentRefusedScreen() {
        PaymentRefusedFragment fragment = PaymentRefusedFragment.newInstance();
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    private void showPaymentAuthorisedScreen() {
        PaymentCompleteFragment fragment = PaymentCompleteFragment.newInstance();
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    private void showPaymentPendingScreen() {
        PaymentPendingFragment fragment = PaymentPendingFragment.newInstance();
        mEcomFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    /**
     * Lets the caller check whether the web view has history to go back through.
     */
    public boolean webViewCanGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void onPaymentInfoRequestSuccess(PaymentInfo paymentInfo) {
        // The reply may arrive after the fragment has left its activity; returning early avoids
        // touching views and resources with no activity attached.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        mPaymentInfo = paymentInfo;
        mPaymentUrl = paymentInfo.getPaymentUrl();
        mPaymentFormContent = paymentInfo.getPaymentFormContent();
        // setWebView reads mPaymentUrl and mPaymentFormContent, so both must be stored first.
        setWebView();
    }

    @Override
    public void onPaymentInfoRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Only a short snackbar is shown; the web view stays empty and no retry is made here.
        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.newEcom_unable_to_proceed_to_payment), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The toolbar home button goes back inside the payment page instead of leaving the
                // fragment; returning true marks the item as handled.
                sendJSBackCommand();
                return true;
            }
        }
        return false;
    }

    public void handleBackButton() {
        sendJSBackCommand();
    }

    private void sendJSBackCommand() {
        // Runs script in the page that clicks the element with id mainBack if it exists, and
        // otherwise steps back in the browser history.
        mWebView.loadUrl("javascript:document.getElementById(\"mainBack\")?document.getElementById(\"mainBack\").click():window.history.back()");
    }
}
