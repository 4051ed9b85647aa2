/*
 * Runs the email-and-password login screen and the chain of server calls behind it. The login
 * button is enabled only while the password and the email pass the CommonUtils checks. When the
 * device is online, a click first asks CheckEmailAccountExistRequest whether the account exists;
 * on USER_EXIST it calls LoginUserRequest, and on success GetUserInfoRequest, each reporting back
 * through a listener interface this fragment implements. The last step opens HomeActivity when the
 * user has a country, or ExtendedUserSetupActivity otherwise, while other outcomes lead to a
 * verify-account dialog, a sign-up offer or snackbars. mEmailID and mPassword are filled by the
 * text watchers and read by the requests.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.CheckEmailAccountExistRequest;
import com.soldatix.connect.commons.requests.GetUserInfoRequest;
import com.soldatix.connect.commons.requests.LoginUserRequest;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.afterloginuserupdate.ExtendedUserSetupActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.recoverpassword.RecoverPasswordFragment;
import com.soldatix.connect.features.toolshedhome.usersetup.newsignup.NewSignUpFragment;
import com.soldatix.connect.features.toolshedhome.usersetup.newsignup.VerifyEmailResendRequest;
import com.soldatix.connect.utils.CommonUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
        LoginUserRequest.LoginUserRequestListener,
        CheckEmailAccountExistRequest.ValidateEmailRequestListener,
        VerifyEmailResendRequest.ResendVerificationEmailRequestListener,
        GetUserInfoRequest.GetUserInfoRequestListener {
    /**
     * Used by other screens to navigate back here, and returned by getFragmentTag.
     */
    public static final String TAG_LOGIN_FRAGMENT = "LoginFragment";
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    @BindView(R.id.login_email_edit_text)
    EditText mEmailEditText;
    @BindView(R.id.login_email_edit_text_highlighter)
    View mEmailHighlighter;
    @BindView(R.id.login_password_edit_text_highlighter)
    View mPasswordHighlighter;
    @BindView(R.id.login_password_edit_text)
    EditText mPasswordEditText;
    @BindView(R.id.login_email_edit_text_layout)
    View mNewEmailEditTextLayout;
    @BindView(R.id.login_email_existing_text)
    TextView mExistingEmailTextView;
    @BindView(R.id.login_password_show_hide)
    TextView mShowHideTextView;
    @BindView(R.id.login_error_email_text)
    TextView mErrorEmailTextView;
    @BindView(R.id.login_btn)
    Button mLoginButton;
    @BindView(R.id.login_forgot_password_text)
    TextView mForgotPasswordText;
    /**
     * Address sent to the server: it comes from the "ExistingUserEmailId" argument, or in
     * new-entry mode from the email field with spaces removed.
     */
    private String mEmailID;
    /**
     * True only when a non-empty email arrived in the arguments; the editable field is then hidden
     * and that fixed address is shown.
     */
    private boolean isExistingUserUI;
    /**
     * Kept in step with the password field by its watcher and read by validateUser.
     */
    private String mPassword;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast, so the host activity must implement OnFragmentInteraction or this
        // throws.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        if (getArguments() != null) {
            mEmailID = getArguments().getString("ExistingUserEmailId");
            // A null or empty argument keeps the screen in new-entry mode.
            if (!TextUtils.isEmpty(mEmailID)) {
                isExistingUserUI = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_login, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard each time the screen pauses.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "LOGIN-SCREEN");
    }

    /***
     * This method is used for initialization
     */
    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.login));
        mFragmentInteractionListener.setHomeUpEnable(true);
        mErrorEmailTextView.setVisibility(View.GONE);
        setViewListeners();
        // The button starts disabled, and only the text watchers enable it.
        setLoginButtonEnable(false);
        // Runs after the listeners are attached, so the setText in setLastLoggedInEmail fires the
        // email watcher, which copies the prefilled address into mEmailID.
        setIsExistingUserUI();
    }

    /**
     * this method is to show which UI need to show
     */
    private void setIsExistingUserUI() {
        if (isExistingUserUI) {
            // show existing user email id
            mNewEmailEditTextLayout.setVisibility(View.GONE);
            mExistingEmailTextView.setVisibility(View.VISIBLE);
            mExistingEmailTextView.setText(mEmailID);
        } else {
            // Don't show existing user email , user need to enter it
            mNewEmailEditTextLayout.setVisibility(View.VISIBLE);
            mExistingEmailTextView.setVisibility(View.GONE);
            setLastLoggedInEmail();
        }
    }

    /**
     * set the editText with the last logged in email id
     */
    private void setLastLoggedInEmail() {
        // Prefills the field with the last email used; a null value leaves it empty.
        User user = User.getCurrentUser();
        String lastEmail = user.getLastEmail();
        mEmailEditText.setText(lastEmail);
    }

    /**
     * ----------------------------
     * CLICK LISTENERS
     * ----------------------------
     */
    private void setViewListeners() {
        mShowHideTextView.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mForgotPasswordText.setOnClickListener(this);
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPassword = mPasswordEditText.getText().toString();
                // Enabling rule: the password must be valid and, unless the email is fixed in
                // existing-user mode, the field's email must pass isValidEmail.
                setLoginButtonEnable(CommonUtils.isValidPassword(s) && (isExistingUserUI || CommonUtils.isValidEmail(mEmailEditText.getText())));
            }
        });
        mPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mPasswordHighlighter.setVisibility(View.VISIBLE);
            } else {
                mPasswordHighlighter.setVisibility(View.INVISIBLE);
            }
        });
        mEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String EmptyString = "";
                String strTemp = s.toString().replaceAll(" ", EmptyString);
                // The field is rewritten only when a space was removed. The watcher runs again on
                // the rewrite, finds nothing left to strip and stops there, and the cursor is
                // moved to the end.
                if (!s.toString().equals(strTemp)) {
                    mEmailEditText.setText(strTemp);
                    mEmailEditText.setSelection(strTemp.length());
                }
                // In existing-user mode mEmailID keeps the argument address, so typing cannot
                // change it.
                if (!isExistingUserUI) {
                    mEmailID = strTemp;
                }
                // Checks mEmailID rather than the field, which in existing-user mode is the fixed
                // argument address.
                setLoginButtonEnable(CommonUtils.isValidPassword(mPasswordEditText.getText()) && CommonUtils.isValidEmail(mEmailID));
            }
        });
        mEmailEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the field with an invalid email shows the error text and error background,
            // and focusing it again clears both; the highlighter is visible only while the field
            // has focus.
            if (!hasFocus) {
                mEmailHighlighter.setVisibility(View.INVISIBLE);
                if (!CommonUtils.isValidEmail(mEmailEditText.getText())) {
                    mErrorEmailTextView.setVisibility(View.VISIBLE);
                    mEmailEditText.setBackgroundResource(R.drawable.edit_text_error_bg);
                }
            } else {
                mErrorEmailTextView.setVisibility(View.GONE);
                mEmailEditText.setBackgroundResource(R.drawable.edit_text_bg);
                mEmailHighlighter.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * this method is used to set login button enable and disable
     *
     * @param b , the boolean value to decide
     */
    private void setLoginButtonEnable(boolean b) {
        mLoginButton.setEnabled(b);
        // The disabled state is also shown visually by half opacity.
        if (b) {
            mLoginButton.setAlpha(1);
        } else {
            mLoginButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_password_show_hide) {
            //Allow viewing password or not
            if (mShowHideTextView.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                mPasswordEditText.setTransformationMethod(null);
                mShowHideTextView.setText(getString(R.string.hide));
            } else {
                mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                mShowHideTextView.setText(getString(R.string.show));
            }
        } else if (id == R.id.login_btn) {
            if (!CommonUtils.isDeviceConnected()) {
                showInternetNotAvailableDialog();
            } else {
                // Disabled to block repeat clicks while requests run. It is re-enabled by the
                // failure callbacks, by cancelling the sign-up dialog or by onGetUserInfoSuccess.
                mLoginButton.setEnabled(false);
                checkEmailExist();
            }
        } else if (id == R.id.login_forgot_password_text) {
            showRecoverPasswordFragment();
        }
    }

    /**
     * this method is to check if email exist in the cloud or not
     */
    private void checkEmailExist() {
        // First step of the chain; the answer arrives in emailCheckSuccess or emailCheckFailed.
        new CheckEmailAccountExistRequest().checkIfEmailExist(mEmailID, this);
        showProgressDialog();
    }

    /**
     * show a dialog with  internet not available
     */
    private void showInternetNotAvailableDialog() {
        AlertDialogManager.getCustomAlertDialog(
                getContext(),
                false,
                getString(R.string.err_you_are_offline),
                getString(R.string.no_internet_connection_msg),
                getString(R.string.dismiss),
                "",
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        //no action
                    }

                    @Override
                    public void onNegativeActionClick() {
                        //no action
                    }
                }).show();
    }

    /**
     * call web service to validate user
     */
    private void validateUser() {
        // Second step, reached only after the email check reports USER_EXIST; the result arrives
        // in loginSuccessful or loginFailed.
        showProgressDialog();
        new LoginUserRequest().validateUser(mEmailID, mPassword, this);
    }

    /**
     * --------------------------------
     * ON GET RESPONSE FROM SERVER
     * --------------------------------
     */
    @Override
    public void loginSuccessful() {
        // A reply that arrives after the screen has been left is dropped. The progress dialog
        // stays up into the user-info step, whose callbacks hide it.
        if (getActivity() == null) {
            return;
        }
        // login call succeeded, get user info
        new GetUserInfoRequest().getUserInfo(this);
    }

    /***
     * This method is used to show ResetPassword Fragment if email is correct
     */
    private void showRecoverPasswordFragment() {
        RecoverPasswordFragment recoverPasswordFragment = RecoverPasswordFragment.getInstance();
        // Passes this fragment as the second argument when loading the recover-password screen.
        mFragmentInteractionListener.loadNewFragment(recoverPasswordFragment, this);
    }

    @Override
    public void loginFailed(int errorCode, String errorMessage) {
        hideProgressDialog();
        mLoginButton.setEnabled(true);
        // A server message equal to "user.is.inactivated", ignoring case, marks an unverified
        // account. Any other non-empty message logs "wrong_credential" and shows a generic failure
        // snackbar. An empty message only re-enables the button.
        if ("user.is.inactivated".equalsIgnoreCase(errorMessage)) {
            // account not verified , show verify account dialog
            showVerifyAccountDialog();
        } else if (!TextUtils.isEmpty(errorMessage)) {
            AnalyticsManager.getInstance().sendEvent("wrong_credential", null);
            Snackbar.make(mRootView, R.string.wsFailureMsg_login, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * This method is used to launch alert dialog
     */
    private void showVerifyAccountDialog() {
        AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.verifyEmail_verify_account), getString(R.string.VerifyEmail_please_activate_account),
                getString(R.string.resend), getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Resends to mEmailID; resendEmailSuccessful or resendEmailFailed hides
                        // the progress dialog shown next.
                        new VerifyEmailResendRequest().resendVerificationEmail(LoginFragment.this, mEmailID);
                        showProgressDialog();
                    }

                    @Override
                    public void onNegativeActionClick() {
                        //no action
                    }
                })
                .show();
    }

    @Override
    public String getFragmentTag() {
        return TAG_LOGIN_FRAGMENT;
    }

    @Override
    public void emailCheckSuccess(CheckEmailAccountExistRequest.ServiceResponseCode responseCode) {
        if (getActivity() == null) return;
        hideProgressDialog();
        // Any response code other than USER_EXIST leads to the offer to create an account.
        if (responseCode == CheckEmailAccountExistRequest.ServiceResponseCode.USER_EXIST) {
            validateUser();
        } else {
            showHelpCreatingAccountDialog();
        }
    }

    @Override
    public void emailCheckFailed(String errorMessage) {
        // something went wrong or email_key not exist
        if (getActivity() == null) return;
        hideProgressDialog();
        mLoginButton.setEnabled(true);
        // check if email domain block
        if (CheckEmailAccountExistRequest.isEmailDomainBlocked(errorMessage)) {
            Snackbar.make(mRootView, R.string.newSignUp_does_not_allow_email_address,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * show the dialog if account does not exist for this email id
     * It suggest to create new account
     */
    private void showHelpCreatingAccountDialog() {
        AlertDialogManager.getCustomAlertDialog(
                getContext(),
                false,
                getString(R.string.no_existing_account),
                getString(R.string.onBoarding_do_you_want_to_create_account),
                getString(R.string.signUp),
                getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Prefills sign-up with the email field's current text rather than
                        // mEmailID, under the same key this fragment reads.
                        NewSignUpFragment fragment = NewSignUpFragment.getInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("ExistingUserEmailId",
                                mEmailEditText.getText().toString());
                        fragment.setArguments(bundle);
                        mFragmentInteractionListener.loadNewFragment(fragment, LoginFragment.this);
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // Cancel re-enables login; choosing sign-up leaves the button disabled.
                        mLoginButton.setEnabled(true);
                    }
                }
        ).show();
    }

    @Override
    public void resendEmailSuccessful() {
        if (getActivity() == null) return;
        hideProgressDialog();
        showVerifyEmailSentDialog();
    }

    @Override
    public void resendEmailFailed() {
        if (getActivity() == null) return;
        hideProgressDialog();
        Snackbar.make(mRootView, getString(R.string.unable_to_send_verification_email),
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * show dialog for verification of email resent
     */
    private void showVerifyEmailSentDialog() {
        AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.verifyEmail_email_sent),
                getString(R.string.verifyEmail_verification_email_resent),
                getString(R.string.ok), "",
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        //no action
                    }

                    @Override
                    public void onNegativeActionClick() {
                        //no action
                    }
                }).show();
    }

    /**
     * this method is invoked if get user info successful
     */
    @Override
    public void onGetUserInfoSuccess() {
        if (getActivity() == null) return;
        hideProgressDialog();
        mLoginButton.setEnabled(true);
        // RESULT_OK is set on the host activity before either branch runs.
        getActivity().setResult(Activity.RESULT_OK);
        // A non-empty country logs "log_in", opens HomeActivity and finishes the host. An empty
        // country makes the host start ExtendedUserSetupActivity for a result with request code
        // 11, and the host stays open.
        if (!TextUtils.isEmpty(User.getCurrentUser().getCountry())) {
            AnalyticsManager.getInstance().sendEvent("log_in", null);
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getActivity(), ExtendedUserSetupActivity.class);
            getActivity().startActivityForResult(intent, 11);
        }
    }

    /**
     * this method is invoked if get user info not successful
     */
    @Override
    public void onGetUserInfoFailed() {
        // Only hides the progress dialog; the login button keeps the disabled state set on the
        // click.
        if (getActivity() == null) return;
        hideProgressDialog();
    }
}
