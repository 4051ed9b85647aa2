/*
 * Shows the terms-and-conditions contract in a WebView and posts the user's acceptance of it. The
 * contracts arrive as a serializable list in the arguments under "contracts". onStart disables the
 * checkbox and the continue button, then loads the terms URL when the device is online. The
 * checkbox is enabled only once the page finishes loading, and the continue button follows the
 * checkbox state. Continue posts only the terms contract through ContractsUpdateRequest. On
 * success, a user who has not yet given consent is sent to UserConsentFragment; otherwise the
 * activity finishes with RESULT_OK.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.termsofuse;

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

public class TermsOfUseFragment extends BaseFragment implements ContractsUpdateRequest.OnPostUpdatedContractsRequestListener {
    /**
     * Value returned by getFragmentTag.
     */
    public static final String TAG_TERMS_OF_USE_FRAGMENT = "TermsOfUseFragment";
    @BindView(R.id.termsOfUse_webView)
    WebView mWebView;
    @BindView(R.id.termsOfUse_checkbox)
    CheckBox mAcceptChkBx;
    @BindView(R.id.termsOfUse_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.termsOfUse_checkBox_txt)
    TextView mCheckBoxTxt;

    /**
     * Set from the host activity in onCreate, so the host must implement OnFragmentInteraction or
     * the cast throws ClassCastException.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mPassword;
    private String mCountry;
    private String mUrl;
    /**
     * Filled from the "contracts" argument; it stays null when no arguments were set, and then
     * onStart loads no page.
     */
    private ArrayList<Contract> mContractList;

    public static TermsOfUseFragment newInstance() {
        return new TermsOfUseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // getSerializable returns null when the key is absent; the stored value must be an
            // ArrayList of Contract for this cast to hold.
            mContractList = (ArrayList<Contract>) getArguments().getSerializable("contracts");
        }
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_terms_of_use_userupdate, container, false);
        // init binds the views, so it must run after inflation and before any view field is
        // touched.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both controls are reset to disabled on every start, so acceptance waits for the page;
        // onPageFinished enables them again.
        setViewEnabled(mContinueBtn, false);
        setViewEnabled(mAcceptChkBx, false);
        if(!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            if(mContractList != null) {
                // When no contract has the terms type this passes null, setWebView does nothing,
                // and both controls stay disabled.
                setWebView(getTermsConditionContract());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-TERMS-OF-USE");
    }

    private void init() {
        // The view fields are null until this bind, so it has to come before setViewListener.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.terms_of_use));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    private void setViewListener() {
        // Checking the box enables the continue button and unchecking disables and dims it again.
        mAcceptChkBx.setOnCheckedChangeListener((compoundButton, isChecked) -> setViewEnabled(mContinueBtn, isChecked));

        // Tapping the label toggles the checkbox, but only while it is enabled, which means after
        // the page has loaded.
        mCheckBoxTxt.setOnClickListener(v -> {
            if(mAcceptChkBx.isEnabled()) {
                if(mAcceptChkBx.isChecked()) {
                    mAcceptChkBx.setChecked(false);
                } else {
                    mAcceptChkBx.setChecked(true);
                }
            }
        });

        // The network is checked before sending; the progress dialog shown here is hidden by
        // either response callback.
        mContinueBtn.setOnClickListener(client -> {
            if(CommonUtils.isDeviceConnected()) {
                ArrayList<Contract> contractList = new ArrayList<>();
                // Only the terms contract is posted, even when the argument list holds other
                // contracts.
                contractList.add(getTermsConditionContract());
                new ContractsUpdateRequest().postAcceptedContracts(contractList, this);
                showProgressDialog();
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        });
    }

    /**
     * Disabled views are drawn at half opacity (0.5) and enabled ones at full opacity (1.0), so
     * the state is visible as well as enforced.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if(enabled) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.5f);
        }
        view.setEnabled(enabled);
    }

    /**
     * Linear scan returning the first contract whose type string equals
     * TERMS_AND_CONDITIONS.toString(), or null when none matches; mContractList must be non-null
     * here.
     */
    private Contract getTermsConditionContract() {
        for(int i=0; i<mContractList.size(); i++) {
           if(mContractList.get(i).getType().equals(Contract.ContractType.TERMS_AND_CONDITIONS.toString())) {
               return mContractList.get(i);
           }
        }
        return null;
    }

    private void setWebView(Contract contract) {
        if(contract != null) {
            // The URL is kept in mUrl and loaded at the end of this method, after the client is
            // installed.
            mUrl = contract.getUrl();
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            // The client keeps navigation inside this WebView and ties the progress dialog and
            // control enabling to page loading.
            mWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The dialog is shown without delay at each page start; onPageFinished hides
                    // it.
                    showProgressDialogNoDelay();
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    hideProgressDialog();
                    // A page that finishes while offline brings up the offline screen, yet the
                    // controls below are still enabled.
                    if(!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();
                    }
                    // This is the only place the checkbox is enabled; continue is re-enabled only
                    // if the box was already checked, as when onStart disabled both and the page
                    // reloads.
                    setViewEnabled(mAcceptChkBx, true);
                    if(mAcceptChkBx.isChecked()) {
                        setViewEnabled(mContinueBtn, true);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false lets the WebView load every link itself instead of handing
                    // it to another app.
                    return false;
                }
            });

            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_TERMS_OF_USE_FRAGMENT;
    }

    @Override
    public void onContractUpdateRequestSuccess() {
        // The response may arrive after the fragment has detached; then nothing is done.
        if(getActivity() != null) {
            hideProgressDialog();
            // Consent is requested next from the settings flow when the user has none; otherwise
            // the activity closes with RESULT_OK.
            if(!User.getCurrentUser().hasUserConsentProvided()) {
                showConsentFragment();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                // Zero animations make the activity close without a transition.
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onContractUpdateRequestFailure() {
        if(getActivity() != null) {
            hideProgressDialog();
            // The user stays on the screen with the checkbox state unchanged, so continue can be
            // pressed again.
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showConsentFragment() {
        final UserConsentFragment consentFragment = UserConsentFragment.newInstance();
        Bundle bundle = new Bundle();
        // Marks the consent screen as opened from settings, which selects its analytics screen
        // name.
        bundle.putString(UserConsentFragment.FROM_SCREEN, UserConsentFragment.SCREEN_SETTINGS);
        consentFragment.setArguments(bundle);
        // The host swaps in the consent screen, with this fragment passed as the current one.
        mFragmentInteractionListener.loadNewFragment(consentFragment, this);
    }
}
