/*
 * Runs the support screen where the user types a question and sends it to support. The send button
 * is enabled only while the text passes CommonUtils.isValidText; otherwise it is disabled and
 * drawn at half opacity. Tapping send checks connectivity, then starts a PostEnquiryRequest with
 * this fragment as its listener and shows a progress dialog until onPostEnquirySuccess or
 * onPostEnquiryFailed arrives. The host activity is cast to OnProductDetailsFragmentInteraction in
 * onCreate. It sets the title and up navigation, shows the offline screen and loads the FAQ
 * fragment, so it must be in place before onCreateView calls init.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.customersupport;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.support.faq.FaqQuestionsFragment;
import com.soldatix.connect.utils.CommonUtils;

public class CustomerSupportFragment extends BaseFragment implements View.OnClickListener, PostEnquiryRequest.PostInquiriesRequestRequestListener {

    public static final String TAG_CUSTOMER_SUPPORT_FRAGMENT = "CustomerSupportFragment";

    @BindView(R.id.customer_support_go_to_faq_btn)
    Button mGotoFAQBtn;
    @BindView(R.id.customer_support_send_inquiries_btn)
    Button mSendInquiriesBtn;
    @BindView(R.id.customer_support_query_edit_box)
    EditText mQueryBox;

    /**
     * Set once in onCreate; every later use (init, onClick, FAQ navigation) relies on it being
     * non-null.
     */
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    private View mRootView;

    public static CustomerSupportFragment getInstance() {
        return new CustomerSupportFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG_CUSTOMER_SUPPORT_FRAGMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // OnProductDetailsFragmentInteraction. onCreate runs before onCreateView, so init can use
        // the listener safely.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_customer_support, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so returning from the FAQ screen records this screen again.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "CUSTOMER_SUPPORT");
    }

    private void init() {
        // Must come first: the bound button and edit-text fields stay null until binding, and the
        // next steps touch them.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(SoldatixConnectApplication.getAppContext().getString(R.string.customer_support));
        mFragmentInteractionListener.setHomeUpEnable(true);
        // Starts disabled; only the text watcher below enables it again.
        setSendInquiryBtnEnable(false);
        setViewListeners();
    }

    private void setViewListeners() {
        mGotoFAQBtn.setOnClickListener(this);
        mSendInquiriesBtn.setOnClickListener(this);
        mQueryBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the clearing done in onPostEnquirySuccess, so
                // the button state always follows the latest isValidText result.
                if (CommonUtils.isValidText(editable.toString())) {
                    setSendInquiryBtnEnable(true);
                } else {
                    setSendInquiryBtnEnable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_support_send_inquiries_btn:
                // Boolean.TRUE.equals yields false for anything but true, so any other result
                // leads to the offline screen.
                if (Boolean.TRUE.equals(CommonUtils.isDeviceConnected())) {
                    // A fresh request object per tap carries the text exactly as typed; this
                    // fragment receives its result callbacks.
                    new PostEnquiryRequest().postEnquiry(mQueryBox.getText().toString(), CustomerSupportFragment.this);
                    // Both callbacks hide this dialog again.
                    showProgressDialog();
                } else {
                    mFragmentInteractionListener.showOfflineScreen();
                }
                break;

            case R.id.customer_support_go_to_faq_btn:
                showFaqQuestionsFragment();
                break;
            default:
        }
    }

    private void showFaqQuestionsFragment() {
        FaqQuestionsFragment fragment = FaqQuestionsFragment.getInstance();
        mFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    @Override
    public void onPostEnquirySuccess() {
        // The result can arrive after the fragment has left its activity; in that case there is no
        // UI to update.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Blocks a second send while the confirmation label is shown.
        setSendInquiryBtnEnable(false);
        mSendInquiriesBtn.setText(getString(R.string.customerSupport_your_inquiries_sent));
        // After 3000 ms the label is restored and the box cleared. The runnable checks getActivity
        // again because the fragment may have been detached during the wait.
        new Handler().postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            mSendInquiriesBtn.setText(getString(R.string.support_send));
            mQueryBox.setText("");
        }, 3000);
    }

    @Override
    public void onPostEnquiryFailed() {
        if (getActivity() == null) {
            return;
        }
        // Only the dialog is hidden; the text and button state are kept, so the user can retry
        // with the same question.
        hideProgressDialog();
    }

    /**
     * Pairs the enabled flag with opacity: 1.0 when enabled, 0.5 when disabled.
     */
    private void setSendInquiryBtnEnable(boolean enable) {
        mSendInquiriesBtn.setEnabled(enable);
        if (enable) {
            mSendInquiriesBtn.setAlpha(1.0f);
        } else {
            mSendInquiriesBtn.setAlpha(0.5f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example when leaving for the
        // FAQ screen.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }
}
