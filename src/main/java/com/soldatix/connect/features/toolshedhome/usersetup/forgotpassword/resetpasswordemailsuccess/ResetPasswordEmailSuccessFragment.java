/*
 * Shows the confirmation screen after a password-reset email was sent. It displays the address
 * passed in the arguments, gives a button back to the starting screen and offers a link to resend
 * the email. onCreate reads the email and the settings-flow flag from the arguments, and
 * onCreateView inflates the layout before init binds the views, sets the title and attaches click
 * handlers. A resend click checks connectivity first, then starts a RecoverPasswordEmailRequest
 * with this fragment as its listener and shows a progress dialog. The callbacks hide that dialog
 * and show either an email-sent dialog or a snackbar.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.resetpasswordemailsuccess;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.settings.SettingActivity;
import com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.RecoverPasswordEmailRequest;
import com.soldatix.connect.features.toolshedhome.usersetup.login.LoginFragment;
import com.soldatix.connect.utils.CommonUtils;

public class ResetPasswordEmailSuccessFragment extends BaseFragment
        implements View.OnClickListener, RecoverPasswordEmailRequest.RecoverPasswordRequestListener {

    /**
     * Returned by getFragmentTag so the host can identify this fragment.
     */
    public static final String TAG_RESET_PASSWORD_EMAIL_SUCCESS_FRAGMENT = "ResetPasswordEmailSuccessFragment";
    /**
     * Bundle keys a caller fills: ARG_EMAIL holds the address shown and resent to, and
     * ARG_IS_SETTINGS_FLOW selects how an offline resend is handled.
     */
    public static final String ARG_EMAIL = "Email";
    public static final String ARG_IS_SETTINGS_FLOW = "is_settings_flow";
    @BindView(R.id.reset_password_email_message_three)
    TextView mEmailText;
    @BindView(R.id.forgot_password_close_btn)
    Button mLogin;
    @BindView(R.id.reset_password_email_message_five)
    TextView mResendResetEmailText;
    /**
     * Defaults to false when there are no arguments or the key is absent; when true, an offline
     * resend opens the host's offline screen instead of a dialog.
     */
    private boolean mIsSettingsFlow;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private String mEmail;
    /**
     * Context kept from onAttach and used by showEmailSentDialog in place of getContext.
     */
    private Context mContext;

    public static ResetPasswordEmailSuccessFragment getInstance() {
        return new ResetPasswordEmailSuccessFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast, so a host activity that does not implement OnFragmentInteraction throws
        // ClassCastException here.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        // Without arguments, mEmail stays null and the flag stays false; the email text then keeps
        // whatever the layout defines.
        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_EMAIL);
            mIsSettingsFlow = getArguments().getBoolean(ARG_IS_SETTINGS_FLOW, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_reset_password_email_success, container, false);
        // init must run after mRootView is assigned, because ButterKnife binds against it.
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "RESET-PASSWORD");
    }

    /***
     * This method is used for initialization
     */
    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.reset_password));
        mFragmentInteractionListener.setHomeUpEnable(true);
        // A null or empty address leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mEmail)) {
            mEmailText.setText(mEmail);
        }
        setViewListeners();
    }

    /***
     * Click listeners
     */
    private void setViewListeners() {
        mLogin.setOnClickListener(this);
        mResendResetEmailText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both registered views route here and are told apart by id.
        int id = v.getId();
        if (id == R.id.forgot_password_close_btn) {
            showStartingFragment();
        } else if (id == R.id.reset_password_email_message_five) {
            // Connectivity is checked before any request, so an offline click sends nothing.
            if (!CommonUtils.isDeviceConnected()) {
                if (mIsSettingsFlow) {
                    mFragmentInteractionListener.showOfflineScreen();
                } else {
                    showInternetNotAvailableDialog();
                }
            } else {
                // mEmail is passed as it stands, even if no argument supplied it; the outcome
                // arrives in recoverPasswordSuccessful or recoverPasswordFailed.
                new RecoverPasswordEmailRequest().recoverPassword(mEmail, this);
                showProgressDialog();
            }
        }
    }

    /**
     * show dialog when phone is dis-connected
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
                        // no action
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // no action
                    }
                }).show();
    }

    /***
     * this method is used move to starting point
     */
    private void showStartingFragment() {
        // The host activity type picks the target: inside SettingActivity it returns to the
        // fragment tagged "UserSettingFragment", otherwise to the login screen by its tag.
        if (getActivity() instanceof SettingActivity) {
            mFragmentInteractionListener.navigateToFragment("UserSettingFragment");
        } else {
            mFragmentInteractionListener.navigateToFragment(LoginFragment.TAG_LOGIN_FRAGMENT);
        }
    }

    @Override
    public void recoverPasswordSuccessful() {
        // Hides the progress dialog shown on the resend click, then confirms with a dialog.
        hideProgressDialog();
        showEmailSentDialog();
    }

    @Override
    public void recoverPasswordFailed(int errorCode, String errorMessage) {
        // The progress dialog is hidden on every failure, before the message is checked.
        hideProgressDialog();
        // An empty or null error message, or a reply after the screen was left, fails silently
        // with no user feedback.
        if (!TextUtils.isEmpty(errorMessage) && getActivity() != null) {
            Snackbar.make(mRootView, errorMessage, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_RESET_PASSWORD_EMAIL_SUCCESS_FRAGMENT;
    }

    /**
     * this method is used to show dialog when email resent
     */
    private void showEmailSentDialog() {
        // Passes an empty second button label, and both actions do nothing, so the dialog only
        // informs the user.
        AlertDialogManager.getCustomAlertDialog(mContext, false, mContext.getString(R.string.verifyEmail_email_sent), mContext.getString(R.string.reset_password_email_resent),
                mContext.getString(R.string.ok), "",
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onNegativeActionClick() {
                        //no action
                    }

                    @Override
                    public void onPositiveActionClick() {
                        //no action
                    }
                })
                .show();
    }
}
