/*
 * Forgot-password screen: the user types an email, or sees a locked prefilled one, and sends a
 * recovery request. The send button stays disabled until the text is a valid email. A click checks
 * connectivity, starts a RecoverPasswordEmailRequest with this fragment as listener and shows a
 * progress dialog that both listener callbacks hide. Success moves to
 * ResetPasswordEmailSuccessFragment, a 404 offers to create an account, and other failures show
 * their message, with navigation going through the host activity cast to OnFragmentInteraction.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.recoverpassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.commons.views.OnOneOffClickListener;
import com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.RecoverPasswordEmailRequest;
import com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.resetpasswordemailsuccess.ResetPasswordEmailSuccessFragment;
import com.soldatix.connect.features.toolshedhome.usersetup.newsignup.NewSignUpFragment;
import com.soldatix.connect.utils.CommonUtils;

public class RecoverPasswordFragment extends BaseFragment implements RecoverPasswordEmailRequest
        .RecoverPasswordRequestListener {

    /**
     * Returned by getFragmentTag; the host uses it as this fragment's transaction tag and stack
     * entry.
     */
    public static final String TAG_FORGOT_PASSWORD_FRAGMENT = "ForgotPasswordFragment";
    @BindView(R.id.forgot_pass_email_value_highlighter)
    View mEditTextHighlighter;
    @BindView(R.id.forgot_pass_email_value)
    EditText mEmail;
    @BindView(R.id.forgot_password_error_email_text)
    TextView mEmailErrorText;
    @BindView(R.id.forgot_password_header_text)
    TextView mHeaderText;
    @BindView(R.id.forgot_password_send_email_btn)
    Button mSendEmailBtn;
    private View mRootView;
    private Context mContext;
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * True when a non-empty email arrives in the arguments; it locks the email field, changes
     * offline handling and is passed on as is_settings_flow.
     */
    private boolean isExistingUserUI;
    private String mEmailID;

    public RecoverPasswordFragment() {
    }

    public static RecoverPasswordFragment getInstance() {
        return new RecoverPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A host that does not implement OnFragmentInteraction fails here with a
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        if (getArguments() != null) {

            // Same key as UserSetupActivity.EXISTING_USER_EMAIL_ID.
            mEmailID = getArguments().getString("ExistingUserEmailId");

            if (!TextUtils.isEmpty(mEmailID)) {
                isExistingUserUI = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "RECOVER-PASSWORD");
    }

    /**
     * setViewListeners runs before setIsExistingUserUI so that the setText there fires the
     * TextWatcher: a prefilled valid email enables the button, while "" leaves it disabled.
     */
    private void init() {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.forgot_password));
        mFragmentInteractionListener.setHomeUpEnable(true);
        setSendEmailButtonEnable(false);
        setViewListeners();
        setIsExistingUserUI();
    }

    private void setIsExistingUserUI() {
        if (isExistingUserUI) {
            mEmail.setEnabled(false);
            mEmail.setText(mEmailID);
        } else {
            mEmail.setEnabled(true);
            mEmail.setText("");
        }
    }

    private void setViewListeners() {
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable emailEditable) {
                // Re-checked after every edit, so the button always matches the validity of the
                // current text.
                setSendEmailButtonEnable(CommonUtils.isValidEmail(mEmail.getText()));
            }
        });

        // The highlighter line is visible only while the email field has focus.
        mEmail.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                mEditTextHighlighter.setVisibility(View.VISIBLE);
            } else {
                mEditTextHighlighter.setVisibility(View.INVISIBLE);
            }
        });

        mSendEmailBtn.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSingleClick(final View v) {
                CommonUtils.hideKeyboardFrom(mContext, mRootView);

                // With no connection no request is made: the existing-user flow hands over to the
                // host's offline screen, and the other flow shows a dialog that can only be
                // dismissed.
                if (!CommonUtils.isDeviceConnected()) {
                    if (isExistingUserUI) {
                        mFragmentInteractionListener.showOfflineScreen();
                    } else {
                        showInternetNotAvailableDialog();
                    }
                    return;
                }

                // Each click creates a new request object holding this fragment as its listener.
                final RecoverPasswordEmailRequest mRecoverPasswordEmailRequest = new RecoverPasswordEmailRequest();
                mRecoverPasswordEmailRequest.recoverPassword(mEmail.getText().toString(), RecoverPasswordFragment
                        .this);

                // Shown after the asynchronous request starts; recoverPasswordSuccessful and
                // recoverPasswordFailed both hide it.
                showProgressDialog();
            }
        });
    }

    private void showInternetNotAvailableDialog() {
        // With an empty negative label and empty handlers, the dialog's only effect is to be
        // dismissed.
        AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.err_you_are_offline), getString(R.string
                        .no_internet_connection_msg), getString(R.string.dismiss), "",
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {

                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }

    @Override
    public void recoverPasswordSuccessful() {

        // A callback can arrive after the fragment has left its activity; in that case the UI is
        // left untouched.
        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();

        showResetPasswordEmailSuccessFragment();
    }

    private void showResetPasswordEmailSuccessFragment() {

        if (getActivity() == null) {
            return;
        }

        final ResetPasswordEmailSuccessFragment mResetPasswordEmailSuccessFragment = ResetPasswordEmailSuccessFragment.getInstance();

        final Bundle mArgs = new Bundle();
        // Passes the email as entered plus the flow flag; loadNewFragment adds the success screen
        // and detaches this one.
        mArgs.putString("Email", mEmail.getText().toString());
        mArgs.putBoolean("is_settings_flow", isExistingUserUI);

        mResetPasswordEmailSuccessFragment.setArguments(mArgs);

        mFragmentInteractionListener.loadNewFragment(mResetPasswordEmailSuccessFragment, RecoverPasswordFragment
                .this);
    }

    @Override
    public void recoverPasswordFailed(final int status, final String errorMsg) {

        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();

        // A 404 means no account exists for the email, so a sign-up offer replaces the message
        // that came with it.
        if (status == 404) {

            showHelpCreatingAccountDialog();
        } else {

            // An empty message, as sent with status 0 for network failures, shows nothing.
            if (!TextUtils.isEmpty(errorMsg)) {
                Snackbar.make(mRootView, errorMsg, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_FORGOT_PASSWORD_FRAGMENT;
    }

    /**
     * A disabled button is drawn at half opacity.
     */
    private void setSendEmailButtonEnable(final boolean enable) {
        mSendEmailBtn.setEnabled(enable);
        if (enable) {
            mSendEmailBtn.setAlpha(1.0f);
        } else {
            mSendEmailBtn.setAlpha(0.5f);
        }
    }

    private void showHelpCreatingAccountDialog() {
        AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.no_existing_account),
                getString(R.string.onBoarding_do_you_want_to_create_account),
                getString(R.string.signUp), getString(R.string.cancel),
                new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Sign-up opens with the typed email under the ExistingUserEmailId key.
                        NewSignUpFragment mFragment = NewSignUpFragment.getInstance();
                        Bundle arguments = new Bundle();
                        arguments.putString("ExistingUserEmailId", mEmail.getText().toString());
                        mFragment.setArguments(arguments);
                        mFragmentInteractionListener.loadNewFragment(mFragment, RecoverPasswordFragment.this);
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }
}
