/*
 * Shows the privacy-policy contract taken from the "contracts" argument in a web view, and lets
 * the user accept it and send that acceptance to the backend. The hosting activity is cast to
 * OnFragmentInteraction in onCreate and supplies the title, the offline screen and fragment
 * navigation. onStart disables the checkbox and the continue button and starts the page load. The
 * web view client enables the checkbox once the page finishes, and checking the box enables
 * continue. Continue posts the contract through ContractsUpdateRequest. Its success callback opens
 * the consent screen or finishes the activity with RESULT_OK, and its failure callback shows a
 * snackbar.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp.privacypolicy;

import android.app.Activity;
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

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.ContractsUpdateRequest;
import com.soldatix.connect.features.toolshedhome.userconsent.UserConsentFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Display the privacy policy contract.
 */
public class NewPrivacyPolicyFragment extends BaseFragment implements
        ContractsUpdateRequest.OnPostUpdatedContractsRequestListener {

    /**
     * Acceptance checkbox; it stays disabled until a page finishes loading, and its checked state
     * decides whether continue is enabled.
     */
    @BindView(R.id.privacy_policy_terms_checkbox)
    CheckBox mAcceptChkBx;
    @BindView(R.id.privacy_policy_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.privacy_policy_webview)
    WebView mWebView;
    @BindView(R.id.privacy_policy_checkbox_txt)
    TextView mCheckBoxTxt;
    /**
     * Inflated layout, kept so init can bind views to it and the failure snackbar can anchor to
     * it.
     */
    private View mRootView;
    /**
     * Set in onCreate from getActivity; the activity must implement OnFragmentInteraction or the
     * cast throws ClassCastException.
     */
    private OnFragmentInteraction mFragmentInteractionListener;

    /**
     * Cached by getPrivacyPolicyContract and later sent as the only entry of the update request.
     */
    private Contract mPrivacyPolicyContract;
    /**
     * Read from the arguments; it stays null when the fragment was created without arguments.
     */
    private ArrayList<Contract> mContractList;

    @Override
    public String getFragmentTag() {
        return NewPrivacyPolicyFragment.class.getSimpleName();
    }

    public static NewPrivacyPolicyFragment newInstance() {
        return new NewPrivacyPolicyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // The caller must put an ArrayList of Contract under the key "contracts"; the cast is
            // unchecked.
            mContractList = (ArrayList<Contract>) getArguments().getSerializable("contracts");
        }
        // Assigned here, before onCreateView, because init calls the listener as soon as the view
        // is inflated.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_new_privacy_policy, container, false);
        // init binds views and attaches listeners, so it must run after inflation and before the
        // view is returned.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //Disable the continue button until the contract is accepted
        setViewEnabled(mContinueBtn, false);
        //Disable the checkbox until webview is completely loaded
        setViewEnabled(mAcceptChkBx, false);
        //Load the privacy policy contract in the web view
        setWebView(getPrivacyPolicyContract());
    }

    private void init() {
        // Binding must come first, because the calls below dereference the bound views.
        ButterKnife.bind(this, mRootView);

        mFragmentInteractionListener.setScreenTitle(getString(R.string.privacyPolicy_title));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    /**
     * Returns the first contract whose type equals the PRIVACY_POLICY name and caches it. For
     * example, [TERMS_AND_CONDITIONS, PRIVACY_POLICY] returns index 1. With no match it returns
     * null, so setWebView loads nothing and the checkbox stays disabled.
     */
    private Contract getPrivacyPolicyContract() {

        for (int index = 0; index < mContractList.size(); index++) {
            if (mContractList.get(index).getType()
                    .equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
                mPrivacyPolicyContract = mContractList.get(index);
                return mPrivacyPolicyContract;
            }

        }
        return null;
    }

    /**
     * A null contract leaves the web view empty. Otherwise the settings are applied and the client
     * is installed before loadUrl, so the first load already reports to it.
     */
    private void setWebView(Contract contract) {
            if (contract != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            // onPageFinished runs after every finished load, including links followed inside the
            // page, so the checkbox is re-enabled each time.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Connectivity is checked only when a page finishes; when offline the host
                    // shows its offline screen, and the checkbox is still enabled below.
                    if (!CommonUtils.isDeviceConnected()) {
                        mFragmentInteractionListener.showOfflineScreen();
                    }
                    //Enable the checkbox after webview completely rendered
                    setViewEnabled(mAcceptChkBx, true);
                    //If user already selected the check box then only enable the button on loading webview
                    if (mAcceptChkBx.isChecked()) {
                        setViewEnabled(mContinueBtn, true);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning false keeps every link inside this web view instead of handing it
                    // to another app.
                    return false;
                }
            });

            mWebView.loadUrl(contract.getUrl());
        }
    }

    private void setViewListener() {
        mAcceptChkBx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //set button enable on check box checked
            setViewEnabled(mContinueBtn, isChecked);
        });

        // Tapping the label toggles the box only while it is enabled, so it does nothing before
        // the page loads; the toggle fires the checked listener above.
        mCheckBoxTxt.setOnClickListener(view -> {
            if (mAcceptChkBx.isEnabled()) {
                mAcceptChkBx.setChecked(!mAcceptChkBx.isChecked());
            }
        });

        mContinueBtn.setOnClickListener(view -> {
            // When offline, only the offline screen is shown and nothing is posted.
            if (CommonUtils.isDeviceConnected()) {
                ArrayList<Contract> requestList = new ArrayList<>();
                // Only the privacy-policy contract is sent, even when mContractList holds others.
                requestList.add(mPrivacyPolicyContract);
                //Send the privacy policy contract to backend
                ContractsUpdateRequest mUpdateRequest = new ContractsUpdateRequest();
                mUpdateRequest.postAcceptedContracts(requestList, this);
                // The dialog stays up until one of the two callbacks below hides it.
                showProgressDialog();
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        });
    }

    /**
     * Besides toggling the enabled state, dims a disabled view to half opacity and restores full
     * opacity when it is enabled.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.5f);
        }
        view.setEnabled(enabled);
    }

    @Override
    public void onContractUpdateRequestSuccess() {

        // Skips everything if the fragment has been detached by the time the response arrives.
        if (getActivity() != null) {
            hideProgressDialog();

            // Users without recorded consent move on to the consent screen; all others end the
            // activity with RESULT_OK and no transition animation.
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
            //Server side issue OR Network issue
            hideProgressDialog();
            Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showConsentFragment() {

        // The consent fragment is told it was opened from "Other", and this fragment is passed to
        // the host's loadNewFragment.
        UserConsentFragment userConsentFragment = UserConsentFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("FromScreen", "Other");
        userConsentFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(userConsentFragment, this);
    }
}
