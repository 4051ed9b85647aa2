/*
 * Shows the screen after signup that tells the user a verification email went to the address
 * passed in the arguments. From here the user can either try to log in with the stored email and
 * password, or ask for the email to be sent again. Each tap first checks connectivity, then hands
 * off to LoginUserRequest or VerifyEmailResendRequest, which call back into the listener methods
 * here. A progress dialog is shown when a request starts and hidden in its callbacks, and the
 * tapped control stays disabled until a failure or a dismissed dialog enables it again. A
 * successful login starts HomeActivity and finishes the host activity with RESULT_OK.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.requests.GetUserInfoRequest;
import com.soldatix.connect.commons.requests.LoginUserRequest;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.utils.CommonUtils;

public class VerifyEmailNewSignUpFragment extends BaseFragment implements View.OnClickListener, LoginUserRequest.LoginUserRequestListener, VerifyEmailResendRequest.ResendVerificationEmailRequestListener {

    /**
     * Returned by getFragmentTag, so the host can find this fragment by tag.
     */
    public static final String TAG_VERIFYEMAIL_NEWSIGNUP_FRAGMENT = "VerifyEmailNewSignupFragment";
    /**
     * Bundle keys read in onCreate; the login attempt in validateUser has no other source for the
     * email or password.
     */
    public static final String ARG_EMAIL = "Email";
    public static final String ARG_PASSWORD = "Password";

    @BindView(R.id.verify_email_start_hc_btn)
    Button mStartUsingHC;
    @BindView(R.id.verify_email_message_three)
    TextView mUserEmailText;
    @BindView(R.id.verify_email_message_five)
    TextView mResendVerificationEmailText;
    /**
     * Kept in memory from the arguments so every "start" tap can send the login again without
     * asking the user for it.
     */
    private String mPassword;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    /**
     * Built once in init and reused: loginFailed shows it, and loginSuccessful cancels it if an
     * earlier failure left it open.
     */
    private AlertDialog mVerifyAccountAlertDialog;
    /**
     * Captured in onAttach and used by launchHomeActivity to start HomeActivity.
     */
    private Context mContext;
    private String mEmail;

    /**
     * @return A new instance of fragment VerifyEmailNewSignUpFragment.
     */
    public static VerifyEmailNewSignUpFragment getInstance() {
        // The new instance has no arguments, so mEmail and mPassword stay null unless the caller
        // sets a bundle with ARG_EMAIL and ARG_PASSWORD before onCreate runs.
        return new VerifyEmailNewSignUpFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentInteraction; init needs it to set the title and the up button.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_EMAIL);
            mPassword = getArguments().getString(ARG_PASSWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_newsignup_verifyemail, container, false);
        // init runs before the view is returned, so ButterKnife binds against the newly inflated
        // mRootView.
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SIGNUP-ACCOUNT-CREATED");
    }

    private void init() {
        // Binding must come first, because every later step in init uses the bound views.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.verifyEmail_verify_email));
        mFragmentInteractionListener.setHomeUpEnable(true);

        // A null or empty email leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mEmail)) {
            mUserEmailText.setText(mEmail);
        }

        setViewListeners();
        // Building the dialog here means the login callbacks can call isShowing on it without a
        // null check.
        setupVerifyAccountDialog();
    }

    private void setViewListeners() {
        mStartUsingHC.setOnClickListener(this);
        mResendVerificationEmailText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When offline, no request is sent and neither control is disabled.
        if (!CommonUtils.isDeviceConnected()) {
            showInternetNotAvailableDialog();
        } else {
            switch (view.getId()) {
                case R.id.verify_email_start_hc_btn:
                    // Disabled so repeated taps don't send overlapping logins; loginFailed enables
                    // it again, and on success the activity finishes.
                    mStartUsingHC.setEnabled(false);
                    validateUser();
                    break;
                case R.id.verify_email_message_five:
                    // Stays unclickable until the resend fails or the user dismisses the "email
                    // sent" dialog.
                    mResendVerificationEmailText.setClickable(false);
                    new VerifyEmailResendRequest().resendVerificationEmail(this, mEmail);
                    showProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private void showInternetNotAvailableDialog() {
        // Both handlers are empty, so the dismiss button only closes the dialog.
        AlertDialog alert = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.err_you_are_offline), getString(R.string.no_internet_connection_msg),
                getString(R.string.dismiss), "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                    }

                    @Override
                    public void onNegativeActionClick() {
                    }
                });
        alert.show();
    }

    private void validateUser() {
        new LoginUserRequest().validateUser(mEmail, mPassword, this);
        showProgressDialog();
    }

    @Override
    public void loginSuccessful() {
        // Sent with a null listener; nothing waits for its result before leaving the screen.
        new GetUserInfoRequest().getUserInfo(null);
        if (mVerifyAccountAlertDialog.isShowing()) {
            mVerifyAccountAlertDialog.cancel();
        }
        Log.i("GetCertificate", "From VerifyEmail...");
        launchHomeActivity();
    }

    private void launchHomeActivity() {
        hideProgressDialog();
        Activity activity = getActivity();
        // If the fragment has been detached by the time the callback arrives, nothing is launched
        // and the host is not finished.
        if (activity == null) {
            return;
        }
        mContext.startActivity(new Intent(mContext, HomeActivity.class));
        activity.overridePendingTransition(0, 0);
        // Reports RESULT_OK to whatever started the host activity, then finishes it so Back does
        // not return to signup.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void loginFailed(int loginErrorType, String loginErrorMessage) {
        hideProgressDialog();
        mStartUsingHC.setEnabled(true);
        // The dialog opens only for a non-empty error message and only if it is not already open;
        // an empty message just re-enables the button.
        if (!mVerifyAccountAlertDialog.isShowing() && !TextUtils.isEmpty(loginErrorMessage)) {
            mVerifyAccountAlertDialog.show();
        }
    }

    private void setupVerifyAccountDialog() {
        mVerifyAccountAlertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.verifyEmail_verify_account), getString(R.string.verifyEmail_need_to_verify_account),
                getString(R.string.ok), "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        mVerifyAccountAlertDialog.cancel();
                    }

                    @Override
                    public void onNegativeActionClick() {
                    }
                });
    }

    @Override
    public void resendEmailSuccessful() {
        // Both resend callbacks do nothing once the fragment is detached, because getString and
        // the bound views need an attached fragment.
        if (getActivity() != null) {
            hideProgressDialog();
            showVerifyEmailSentDialog();
        }
    }

    @Override
    public void resendEmailFailed() {
        if (getActivity() != null) {
            hideProgressDialog();
            mResendVerificationEmailText.setClickable(true);
            Snackbar.make(mRootView, getString(R.string.unable_to_send_verification_email), Snackbar.LENGTH_SHORT).show();
        }

    }

    private void showVerifyEmailSentDialog() {
        AlertDialog alert = AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.verifyEmail_email_sent),
                getString(R.string.verifyEmail_verification_email_resent),
                getString(R.string.ok), "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Either dialog action makes the resend link tappable again.
                        mResendVerificationEmailText.setClickable(true);
                    }

                    @Override
                    public void onNegativeActionClick() {
                        mResendVerificationEmailText.setClickable(true);
                    }
                });
        alert.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }

    @Override
    public String getFragmentTag() {
        return TAG_VERIFYEMAIL_NEWSIGNUP_FRAGMENT;
    }
}
