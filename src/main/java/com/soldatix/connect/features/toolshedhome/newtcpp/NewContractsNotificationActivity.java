/*
 * Shows a notice that the user's contracts have changed, then walks them through the updated terms
 * of use and privacy policy screens or lets them log out. Startup asks for the user's consent
 * status and, however that call ends, fetches the unapproved contracts. That result fills
 * mContractList and the typed contract fields, sets the notice text and unlocks Continue. Continue
 * swaps the notice for fragments added to the content frame, and back navigation pops them until
 * none remain, when the notice returns. While the notice is visible, back, toolbar navigation and
 * exit only offer a logout, which finishes the activity once it succeeds.
 */
package com.soldatix.connect.features.toolshedhome.newtcpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.ResponseErrorUiHandler;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.requests.LogoutUserRequest;
import com.soldatix.connect.features.toolshedhome.newtcpp.privacypolicy.NewPrivacyPolicyFragment;
import com.soldatix.connect.features.toolshedhome.newtcpp.termsofuse.NewTermsOfUseFragment;
import com.soldatix.connect.features.toolshedhome.userconsent.GetUserConsentRequest;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.Constants;

import java.util.ArrayList;
import java.util.Stack;

public class NewContractsNotificationActivity extends BaseActivity implements LogoutUserRequest.LogoutUserRequestListener, UnApprovedContractsRequest.GetUnapprovedContractsRequestListener, GetUserConsentRequest.GetUserConsentRequestListener {

  @BindView(R.id.content_frame) ViewGroup mContentFrame;

  @BindView(R.id.initial_notify_screen_info) TextView mUpdateInfoTxt;

  @BindView(R.id.initial_notify_screen_continue_btn) Button mContinue;

  @BindView(R.id.initial_notify_screen) ViewGroup mInitialNotifyUserScreenLayout;

  @BindView(R.id.initial_notify_exit_btn) ImageView mExitImg;

  @BindView(R.id.toolbar) Toolbar mToolbar;

  /**
   * Set only by a successful contracts fetch and null until then, which the Continue click guard
   * relies on.
   */
  private ArrayList<Contract> mContractList;

  /**
   * Last contract in the fetched list whose type matches the terms-and-conditions name; whether it
   * is set decides which fragment a single-contract list opens and which notice text is shown.
   */
  private Contract mTermsConditionContract;

  private Contract mPrivacyPolicyContract;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  private void init() {
    // Binding has to run before any of the bound view fields below are touched, or they would
    // still be null.
    ButterKnife.bind(this);
    mToolbarTextView = findViewById(R.id.toolbar_title);
    // Holds the tags pushed by loadNewFragment; back handling reads the top tag to find the
    // fragment currently shown.
    mFragmentStack = new Stack<>();
    setSupportActionBar(mToolbar);
    mToolbar.setVisibility(View.GONE);
    initializeNotifyUserLayout();
    setViewListeners();
    // Consent is requested first; its success and failure callbacks both lead on to the contracts
    // fetch.
    getUserConsent();
    // Continue stays disabled until the contracts request returns, whether it succeeds or fails.
    mContinue.setEnabled(false);
  }

  private void getUserConsent() {
    new GetUserConsentRequest().getUserConsent(this);
    showProgressDialogNoDelay();
  }

  private void getNewContracts() {
    // Without a connection the contracts request is skipped and the base class's offline screen is
    // shown instead, so Continue stays disabled.
    if (CommonUtils.isDeviceConnected()) {
      UnApprovedContractsRequest unApprovedContractsRequest = new UnApprovedContractsRequest();
      unApprovedContractsRequest.getUnapprovedContracts(this);
    } else {
      showOfflineScreen();
    }
  }

  /**
   * Restores the notice view: shows it, hides the fragment container, disables the up arrow and
   * clears the title; used at start and after the last contract fragment is popped.
   */
  private void initializeNotifyUserLayout() {
    mInitialNotifyUserScreenLayout.setVisibility(View.VISIBLE);
    setHomeUpEnable(false);
    mContentFrame.setVisibility(View.GONE);
    setScreenTitle("");
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_new_contracts_notification;
  }

  /**
   * Empty, so base-class calls to this hook do nothing on this screen.
   */
  @Override
  protected void shouldShowOfflineScreen() {

  }

  @Override
  protected boolean isOfflineSnackBarSupported() {
    return false;
  }

  /**
   * Empty, so network changes cause no UI update here.
   */
  @Override
  protected void updateUIOnNetworkChange(boolean status) {

  }

  @Override
  public void launchActivity(Intent intent) {

  }

  private void setViewListeners() {
    mToolbar.setNavigationOnClickListener(v -> {
      FragmentManager fragmentManager = getSupportFragmentManager();
      // The top tag is looked up before checking which view is visible; the fragment only matters
      // when the notice is hidden.
      BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentStack.lastElement());
      if (mInitialNotifyUserScreenLayout.getVisibility() == View.VISIBLE) {
        showLogoutConfirmationDialog();
      } else if (baseFragment != null) {
        // showLastStackEntryFragment returns how many stack entries remain; at zero no contract
        // screen is left, so the notice layout is shown again.
        int count = showLastStackEntryFragment();
        if (count == 0) {
          initializeNotifyUserLayout();
        }
      }
    });

    mContinue.setOnClickListener(v -> {
      // After a failed fetch the button is enabled but the list is still null, so a tap does
      // nothing; an empty list is ignored the same way.
      if (mContractList != null && !mContractList.isEmpty()) {
        showContractFragment();
      }
    });

    mExitImg.setOnClickListener(v -> showLogoutConfirmationDialog());
  }

  @Override public void onBackPressed() {
    if (mInitialNotifyUserScreenLayout.getVisibility() == View.VISIBLE) {
      showLogoutConfirmationDialog();

    } else {
      FragmentManager fragmentManager = getSupportFragmentManager();
      BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentStack.lastElement());
      if (baseFragment != null) {
        int count = showLastStackEntryFragment();
        if (count == 0) {
          initializeNotifyUserLayout();
        }
      }
    }
  }

  private void showContractFragment() {
    // Example: a list of one terms contract opens terms of use, a list of one privacy contract
    // opens the privacy policy, and two or more contracts start at terms of use.
    if (mContractList.size() == 1) {
      if (mTermsConditionContract != null) {
        showTermsOfUseFragment();
      } else {
        showPrivacyPolicyFragment();
      }
    } else {
      showTermsOfUseFragment();
    }
    // The notice is hidden only after the fragment transaction is queued, handing the screen over
    // to the content frame.
    mInitialNotifyUserScreenLayout.setVisibility(View.GONE);
    mContentFrame.setVisibility(View.VISIBLE);
  }

  private void showPrivacyPolicyFragment() {
    NewPrivacyPolicyFragment newPrivacyPolicyFragment = NewPrivacyPolicyFragment.newInstance();
    Bundle bundle = new Bundle();
    // Each contract fragment receives the whole list under the key "contracts", not just its own
    // contract.
    bundle.putSerializable("contracts", mContractList);
    newPrivacyPolicyFragment.setArguments(bundle);
    loadNewFragment(newPrivacyPolicyFragment, null);
  }

  private void showTermsOfUseFragment() {
    NewTermsOfUseFragment newTermsOfUseFragment = NewTermsOfUseFragment.newInstance();
    Bundle bundle = new Bundle();
    bundle.putSerializable("contracts", mContractList);
    newTermsOfUseFragment.setArguments(bundle);
    loadNewFragment(newTermsOfUseFragment, null);
  }

  @Override
  public void loadNewFragment(BaseFragment newFragment, BaseFragment oldFragment) {
    FragmentManager fragmentManager;
    fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The tag is pushed onto the shared stack before the commit so back handling can find this
    // fragment by tag; fragments are added rather than replaced, so earlier ones stay in the
    // container.
    setStackEntry(newFragment.getFragmentTag());
    fragmentTransaction.add(R.id.content_frame, newFragment, newFragment.getFragmentTag()).addToBackStack(null).commit();
    // Callers in this class pass null, so nothing is detached here; when an old fragment is given,
    // the detach runs as its own transaction.
    if (oldFragment != null) {
      fragmentManager.beginTransaction().detach(oldFragment).commit();
    }
  }

  private void showLogoutConfirmationDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The custom layout supplies title, message and both buttons; the dialog is created before the
    // listeners are set so they can close it.
    View view = layoutInflater.inflate(R.layout.dialog_layout, null);
    builder.setView(view);
    final AlertDialog confirmationDialog = builder.create();
    TextView dialogTitle = view.findViewById(R.id.dialog_title);
    dialogTitle.setText(R.string.settings_logout);
    TextView dialogMessage = view.findViewById(R.id.dialog_message);
    dialogMessage.setText(R.string.contracts_agree_or_logout);
    TextView positiveButton = view.findViewById(R.id.dialog_positive);
    positiveButton.setText(R.string.oM_confirm);
    // Confirm closes the dialog, shows progress and starts the logout, whose result arrives in
    // logoutSuccessful or logoutFailed.
    positiveButton.setOnClickListener(v -> {
      confirmationDialog.cancel();
      showProgressDialog();
      new LogoutUserRequest().logoutUser(this);
    });
    TextView negativeButton = view.findViewById(R.id.dialog_negative);
    negativeButton.setText(R.string.cancel);
    negativeButton.setOnClickListener(v -> confirmationDialog.cancel());
    confirmationDialog.show();
  }

  private void logoutUser() {
    ResponseErrorUiHandler.logoutUser();
  }

  @Override
  public void logoutSuccessful() {
    // On success the progress is hidden, BLE scanning stops, the shared logout handler runs and
    // the activity closes with no transition animation.
    hideProgressDialog();
    BleManager.getSharedInstance().stopScan();
    logoutUser();
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public void logoutFailed() {
    // On failure only the progress is hidden; the user stays on the current screen and can confirm
    // again.
    hideProgressDialog();
  }

  @Override
  public void onGetUnapprovedContractsSuccess(ArrayList<Contract> contracts) {
    hideProgressDialog();
    // The list has to be stored first, since parseContractList and updateUI both read it.
    mContractList = contracts;
    mContinue.setEnabled(true);
    parseContractList(mContractList);
    updateUI();
  }

  private void updateUI() {
    // Example: two contracts show the both-updated text, a single terms contract shows the terms
    // text, and any other list, including one without a terms contract, shows the privacy-policy
    // text.
    if (mContractList.size() > 1) {
      mUpdateInfoTxt.setText(R.string.contracts_both_updated);
    } else {
      if (mTermsConditionContract != null) {
        mUpdateInfoTxt.setText(R.string.contracts_updated_terms_of_use);
      } else {
        mUpdateInfoTxt.setText(getString(R.string.contracts_updated_privacy_policy));
      }
    }
  }

  private void parseContractList(ArrayList<Contract> contracts) {
    // Types are compared with the enum constants' string names; a later match of the same type
    // overwrites an earlier one, unmatched types are skipped, and the fields are never cleared
    // here.
    for (int i = 0; i < contracts.size(); i++) {
      if (contracts.get(i).getType().equals(Contract.ContractType.TERMS_AND_CONDITIONS.toString())) {
        mTermsConditionContract = contracts.get(i);
      } else if (mContractList.get(i).getType().equals(Contract.ContractType.PRIVACY_POLICY.toString())) {
        mPrivacyPolicyContract = contracts.get(i);
      }
    }
  }

  @Override
  public void onGetUnapprovedContractsFailure() {
    hideProgressDialog();
    // Continue is re-enabled while mContractList keeps its old value, so the click guard decides
    // whether a tap does anything.
    mContinue.setEnabled(true);
    Snackbar.make(mToolbar, getString(R.string.wsFailureMsg_contracts), Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onGetUserConsentRequestSuccess(Constants.UserConsent.Status status) {
    // The returned status is not used; success and failure both continue to the contracts fetch.
    getNewContracts();
  }

  @Override
  public void onGetUserConsentRequestFailure() {
    getNewContracts();
  }
}
