/*
 * Shows the terms-and-conditions contract from the "contracts" argument in a web view and lets the
 * user accept it. Accepting posts the whole contract list to the backend. The hosting activity,
 * cast to OnFragmentInteraction in onCreate, supplies the title, the offline screen and
 * navigation. onStart disables the checkbox and continue and starts the page load, and the web
 * view client enables the checkbox after loading. Checking the box enables continue. The update
 * callbacks either open the consent screen or finish the activity with RESULT_OK on success, and
 * show a snackbar on failure.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp.termsofuse;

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
 * Display the Terms Of Use.
 */
public class NewTermsOfUseFragment extends BaseFragment implements
        ContractsUpdateRequest.OnPostUpdatedContractsRequestListener {

    @BindView(R.id.termsOfUse_webView)
    WebView mWebView;
    @BindView(R.id.termsOfUse_continue_btn)
    Button mContinueBtn;
    @BindView(R.id.termsOfUse_checkbox)
    CheckBox mAcceptChkBx;
    @BindView(R.id.termsOfUse_checkbox_txt)
    TextView mCheckBoxTxt;
    private View mRootView;

    /**
     * Set in onCreate from getActivity; the activity must implement OnFragmentInteraction or the
     * cast throws ClassCastException.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private Contract mPrivacyPolicyContract;
    /**
     * Last TERMS_AND_CONDITIONS entry found by getTermsConditionContract; null if none has been
     * found.
     */
    private Contract mTermsConditionContract;
    private ArrayList<Contract> mContractList;

    @Override
    public String getFragmentTag() {
        return NewTermsOfUseFragment.class.getSimpleName();
    }

    public static NewTermsOfUseFragment newInstance() {
        return new NewTermsOfUseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // The caller must put an ArrayList of Contract under the key "contracts"; the cast is
            // unchecked.
            mContractList = (ArrayList<Contract>) getArguments().getSerializable("contracts");
        }
        // Assigned before onCreateView, because init calls the listener right after inflation.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_new_terms_of_use, container, false);
        // Views are bound and listeners attached here, before the view is returned.
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Continue stays disabled until the checkbox is both enabled and checked.
        setViewEnabled(mContinueBtn, false);
        //Disable the checkbox until webview is completely loaded
        setViewEnabled(mAcceptChkBx, false);
        //Load the terms of use contract in the web view
        setWebView(getTermsConditionContract());
    }

    private void init() {
        // Binding must come first, because setViewListener dereferences the bound views.
        ButterKnife.bind(this, mRootView);

        mFragmentInteractionListener.setScreenTitle(getString(R.string.terms_of_use));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    private void setViewListener() {

        mAcceptChkBx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //set button enable on check box checked
            setViewEnabled(mContinueBtn, isChecked);
        });

        // The label toggles the box only while it is enabled, which triggers the checked listener
        // above.
        mCheckBoxTxt.setOnClickListener(view -> {
            if (mAcceptChkBx.isEnabled()) {
                mAcceptChkBx.setChecked(!mAcceptChkBx.isChecked());
            }
        });

        mContinueBtn.setOnClickListener(view -> {
            if (CommonUtils.isDeviceConnected()) {
                //Send the contract result to backend
                ContractsUpdateRequest mUpdateRequest = new ContractsUpdateRequest();
                // The whole argument list is sent, not only the terms contract, so every contract
                // passed in goes out in one request.
                mUpdateRequest.postAcceptedContracts(mContractList, this);
                // The dialog stays up until one of the callbacks below hides it.
                showProgressDialog();
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        });
    }

    /**
     * Dims a disabled view to half opacity and restores full opacity when it is enabled.
     */
    private void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.5f);
        }
        view.setEnabled(enabled);
    }

    /**
     * Scans the whole list without stopping early, so the last match of each type wins. For
     * example, [PRIVACY_POLICY a, TERMS_AND_CONDITIONS b, TERMS_AND_CONDITIONS c] returns c and
     * stores a. It returns the field, which is never cleared, so it is null only while no terms
     * contract has been seen.
     */
    private Contract getTermsConditionContract() {

        for (int index = 0; index < mContractList.size(); index++) {
            if (mContractList.get(index).getType()
                    .equals(Contract.ContractType.TERMS_AND_CONDITIONS.toString())) {

                //get TC Object
                mTermsConditionContract = mContractList.get(index);
            } else if (mContractList.get(index).getType()
                    .equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
                //get PP object
                mPrivacyPolicyContract = mContractList.get(index);
            }

        }

        return mTermsConditionContract;
    }

    private void setWebView(Contract contract) {
        // A null contract leaves the page empty and the checkbox disabled.
        if (contract != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            // The client is set before loadUrl so the first load reports to it. onPageFinished
            // runs for every finished load, including links followed inside the page.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Connectivity is checked only when a page finishes; offline, the host shows
                    // its offline screen and the checkbox is still enabled.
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
                // Returning false keeps every link inside this web view.
                return false;
                }
            });
            mWebView.loadUrl(contract.getUrl());
        }
    }

    @Override
    public void onContractUpdateRequestSuccess() {
        // Skips all work if the fragment is detached by the time the response arrives.
        if (getActivity() != null) {
            hideProgressDialog();
            // Users without recorded consent go to the consent screen; all others end the activity
            // with RESULT_OK.
            if (!User.getCurrentUser().hasUserConsentProvided()) {
                showConsentFragment();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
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

        // The consent fragment is told it came from "Other", and this fragment is passed to the
        // host's loadNewFragment.
        UserConsentFragment userConsentFragment = UserConsentFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("FromScreen", "Other");
        userConsentFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(userConsentFragment, this);
    }
}
