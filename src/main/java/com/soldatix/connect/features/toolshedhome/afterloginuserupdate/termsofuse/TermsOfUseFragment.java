/*
 * Shows the terms-and-conditions contract in a WebView and posts the user's acceptance of every
 * contract passed in. onCreate reads the contracts from the "contracts" argument. onStart disables
 * the checkbox and the continue button, then loads the URL of the first TERMS_AND_CONDITIONS
 * contract. When the page finishes, the checkbox is enabled, and checking it enables continue,
 * which sends ContractsUpdateRequest behind a progress dialog. On success, the consent screen is
 * shown if consent is still missing; otherwise the activity finishes with RESULT_OK. On failure, a
 * snackbar reports it.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate.termsofuse;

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
import java.util.List;

/**
 * This Fragment handles the terms of use flow after login
 */
public class TermsOfUseFragment extends BaseFragment implements ContractsUpdateRequest.OnPostUpdatedContractsRequestListener {

  /**
   * Enabled only after the page has finished loading, and its checked state drives mContinueBtn.
   */
  @BindView(R.id.termsOfUse_checkbox) CheckBox mAcceptChkBx;
  @BindView(R.id.termsOfUse_continue_btn) Button mContinueBtn;
  @BindView(R.id.termsOfUse_webView) WebView mWebView;
  @BindView(R.id.termsOfUse_checkbox_txt) TextView mCheckBoxTxt;

  private OnFragmentInteraction mFragmentInteractionListener;
  /**
   * Null when the fragment has no arguments, in which case onStart loads nothing and both controls
   * stay disabled.
   */
  private ArrayList<Contract> mContractList;
  private View mRootView;

    @Override
    public String getFragmentTag() {
        return TermsOfUseFragment.class.getSimpleName();
    }

    public static TermsOfUseFragment newInstance() {
    return new TermsOfUseFragment();
  }


    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Unchecked cast of whatever was stored under "contracts".
      mContractList = (ArrayList<Contract>) getArguments().getSerializable("contracts");
    }
    mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
  }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Unlike the country screen, the layout is inflated afresh on every call.
    mRootView = inflater.inflate(R.layout.fragment_terms_of_use_afterlogin, container, false);
    init();
    return mRootView;
  }

    @Override public void onStart() {
    super.onStart();
    //disable buttons
    setViewEnabled(mContinueBtn, false);
    // Runs on every start, so the user cannot accept before the page has loaded again.
    setViewEnabled(mAcceptChkBx, false);
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else if (mContractList != null) {
      // If no contract has the terms type, the lookup returns null and setWebView does nothing, so
      // both controls stay disabled.
      setWebView(getTermsConditionContract(mContractList));
    }
  }

  @Override public void onResume() {
    super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "TERMS-OF-USE");
  }

  private void init() {
    ButterKnife.bind(this, mRootView);
    mFragmentInteractionListener.setScreenTitle(getString(R.string.terms_of_use));
    mFragmentInteractionListener.setHomeUpEnable(true);
    setViewListener();
  }

  private void setViewListener() {
    // Continue follows the checkbox, so unchecking it disables continue again.
    mAcceptChkBx.setOnCheckedChangeListener((buttonView, isChecked) -> {
      setViewEnabled(mContinueBtn, isChecked);
    });
    // The label toggles the checkbox only while the checkbox is enabled, so tapping the label
    // cannot get past the page-load gate.
    mCheckBoxTxt.setOnClickListener(v -> {
      if (mAcceptChkBx.isEnabled()) {
        mAcceptChkBx.setChecked(!mAcceptChkBx.isChecked());
      }
    });
    mContinueBtn.setOnClickListener(v -> {
      if (CommonUtils.isDeviceConnected()) {
        // Posts the whole received list, not only the terms contract shown in the page.
        new ContractsUpdateRequest().postAcceptedContracts(mContractList, TermsOfUseFragment.this);
        showProgressDialog();
      } else {
        mFragmentInteractionListener.showOfflineScreen();
      }
    });
  }

  /**
   * A disabled view is drawn at half opacity as well as being made non-interactive.
   */
  private void setViewEnabled(View view, boolean isEnabled) {
    if (isEnabled) {
      view.setAlpha(1.0f);
    } else {
      view.setAlpha(0.5f);
    }
    view.setEnabled(isEnabled);
  }

  /**
   * Returns the first contract whose type string equals the enum's toString; for a list holding a
   * privacy contract and then a terms contract, index 1 is returned.
   */
  private Contract getTermsConditionContract(List<Contract> contractList) {
    for (int contractCount = 0; contractCount < contractList.size(); contractCount++) {
      if (contractList.get(contractCount).getType().equals(Contract.ContractType.TERMS_AND_CONDITIONS.toString())) {
        return contractList.get(contractCount);
      }
    }
    return null;
  }

  private void setWebView(Contract mContract) {
    if (mContract != null) {
      // Settings are applied before loadUrl so they govern the first page. JavaScript and pop-up
      // windows are allowed, while access to local files is turned off.
      WebSettings webSettings = mWebView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setAllowFileAccess(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setDisplayZoomControls(false);

      mWebView.setWebViewClient(new WebViewClient() {
        @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          //Returning false cause our WebView handles all the URLs.
          return false;
        }

        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
          }
          //enable the checkbox
          setViewEnabled(mAcceptChkBx, true);
          // onStart disabled continue, but a checkbox that was already checked fires no change
          // event, so continue is re-enabled here.
          if (mAcceptChkBx.isChecked()) {
            setViewEnabled(mContinueBtn, true);
          }
        }
      });
      mWebView.loadUrl(mContract.getUrl());
    }
  }

  @Override public void onContractUpdateRequestSuccess() {
    // The reply can arrive after detach; without an activity, nothing is done.
    if (getActivity() != null) {
      hideProgressDialog();
      //Show the consent screen if the user hasn't provided consent yet, otherwise finish
      if (!User.getCurrentUser().hasUserConsentProvided()) {
        showConsentFragment();
      } else {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
      }
    }
  }

  @Override public void onContractUpdateRequestFailure() {
    if (getActivity() != null) {
      hideProgressDialog();
      // Anchored to the root view, so the message shows within this screen.
      Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
    }
  }

  private void showConsentFragment() {
    UserConsentFragment userConsentFragment = UserConsentFragment.newInstance();
    Bundle bundle = new Bundle();
    // Tells UserConsentFragment which screen opened it, through the "FromScreen" argument.
    bundle.putString("FromScreen", "Other");
    userConsentFragment.setArguments(bundle);
    mFragmentInteractionListener.loadNewFragment(userConsentFragment, this);
  }
}
