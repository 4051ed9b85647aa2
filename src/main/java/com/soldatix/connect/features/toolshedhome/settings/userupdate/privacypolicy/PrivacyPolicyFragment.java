/*
 * Shows the privacy policy contract in a WebView and posts the user's acceptance of the contracts
 * passed in. The accept checkbox and continue button stay disabled until the page finishes
 * loading, and after that the checkbox gates the button. Continue posts the full contract list. On
 * success the flow opens the consent step when the current user has not given consent, and
 * otherwise ends the activity with RESULT_OK; a failure shows a snackbar. Contracts arrive as a
 * serializable "contracts" argument, and the host must implement OnFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.privacypolicy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.ContractsUpdateRequest;
import com.soldatix.connect.features.toolshedhome.userconsent.UserConsentFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

@Deprecated
public class PrivacyPolicyFragment extends BaseFragment implements ContractsUpdateRequest.OnPostUpdatedContractsRequestListener {

    @BindView(R.id.privacy_policy_terms_checkbox)
    CheckBox mAcceptChkBx;
    @BindView(R.id.privacy_policy_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.privacy_policy_webview)
    WebView mWebView;
    @BindView(R.id.privacy_policy_checkBox_txt)
    TextView mCheckBoxTxt;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    /**
     * Read from the "contracts" argument; used both to find the policy page and as the body of the
     * acceptance post.
     */
    private ArrayList<Contract> mContractList;

    @Override
    public String getFragmentTag() {
        return PrivacyPolicyFragment.class.getSimpleName();
    }

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContractList = (ArrayList<Contract>) getArguments().getSerializable("contracts");
        }
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_privacy_policy_userupdate, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Both controls start disabled each time the view (and so the page load) is created, after
        // its saved state is restored, and are enabled only after the policy page finishes loading.
        setViewEnabled(mContinueBtn, false);
        setViewEnabled(mAcceptChkBx, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-PRIVACY-POLICY");
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.privacyPolicy_title));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
        setWebView(getPrivacyPolicyContract(mContractList));
    }

    /**
     * Linear scan that returns the first contract whose type matches the privacy policy type, or
     * null when none does. For a list whose only policy entry is at index 2, it checks indexes 0
     * and 1 and returns that entry. The list must not be null.
     */
    private Contract getPrivacyPolicyContract(ArrayList<Contract> contractList) {
        for (int i = 0; i < contractList.size(); i++) {
            if (contractList.get(i).getType().equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
                return contractList.get(i);
            }
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(Contract privacyPolicyItem) {
        // With no policy contract nothing is loaded and onPageFinished never runs, so the checkbox
        // and continue button stay disabled.
        if (privacyPolicyItem != null) {
            WebSettings webSettings = mWebView.getSettings();
            // JavaScript and automatically opened windows are allowed for the page, while file
            // access from it is turned off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false keeps every link navigation inside this WebView instead of
                    // handing it to another app.
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page load, including links followed inside the view, shows the dialog
                    // that onPageFinished hides.
                    showProgressDialogNoDelay();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideProgressDialog();
                    // The offline screen is shown when the connection is gone, but the checkbox
                    // below is still enabled.
                    if (!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();

                    }
                    setViewEnabled(mAcceptChkBx, true);
                    // set continue button is enabled for loaded url
                    if(mAcceptChkBx.isChecked()) {
                        setViewEnabled(mContinueBtn, true);
                    }
                }
            });
            mWebView.loadUrl(privacyPolicyItem.getUrl());
        }
    }

    private void setViewListener() {
        // The checkbox alone decides the button's state; unchecking disables the button again.
        mAcceptChkBx.setOnCheckedChangeListener((buttonView, isChecked) -> setViewEnabled(mContinueBtn, isChecked));
        mCheckBoxTxt.setOnClickListener(v -> {
            // The label toggles the checkbox only while the checkbox is enabled, so it cannot be
            // ticked before the page has loaded.
            if(mAcceptChkBx.isEnabled()) {
                mAcceptChkBx.setChecked(!mAcceptChkBx.isChecked());
            }
        });
        mContinueBtn.setOnClickListener(v -> {
            if (CommonUtils.isDeviceConnected()) {
                ContractsUpdateRequest contractsUpdateRequest = new ContractsUpdateRequest();
                // All contracts from the argument are posted, not only the privacy policy one.
                contractsUpdateRequest.postAcceptedContracts(mContractList, this);
                showProgressDialog();
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        });
    }

    /**
     * Disabled views are drawn at half opacity (0.5) and enabled ones at full opacity (1.0), along
     * with setting the enabled flag.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if(enabled) {
            view.setAlpha(1.0F);
        } else {
            view.setAlpha(0.5F);
        }
        view.setEnabled(enabled);
    }

    @Override
    public void onContractUpdateRequestSuccess() {
        if (getActivity() != null) {
            hideProgressDialog();
            // Users who have not given consent continue to the consent screen, marked as coming
            // from "Settings", and this fragment is detached. All other users leave with RESULT_OK
            // and no transition animation.
            if (!User.getCurrentUser().hasUserConsentProvided()) {
                showConsentFragment();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }

        }
    }

    @Override
    public void onContractUpdateRequestFailure() {
        if (getActivity() != null) {
            hideProgressDialog();
            // The button stays enabled after a failure, so the user can press continue again.
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showConsentFragment() {
        UserConsentFragment consentFragment = UserConsentFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("FromScreen", "Settings");
        consentFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(consentFragment, this);

    }
}
