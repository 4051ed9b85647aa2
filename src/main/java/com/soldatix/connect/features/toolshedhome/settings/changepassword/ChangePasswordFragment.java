/*
 * Builds the settings screen where a signed-in user enters their current password and a new one,
 * then submits them. Text watchers and focus listeners on the two fields keep the save button and
 * error views in step with validity as the user types. onClick routes the save, show/hide and
 * forgot-password taps. Saving hands the typed strings to a ChangePasswordRequest, which reports
 * back through onChangePasswordSuccess or onChangePasswordFailed while a progress dialog is shown.
 * The host activity, held as mFragmentInteractionListener from onCreate, sets the title and
 * performs navigation and the offline screen.
 */
package com.soldatix.connect.features.toolshedhome.settings.changepassword;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.usersetup.forgotpassword.recoverpassword.RecoverPasswordFragment;
import com.soldatix.connect.utils.CommonUtils;

/**
 * <h1>{@link ChangePasswordFragment}</h1>
 * <p>
 * This fragment shows screen that allows users to change password.
 * </p>
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener,
        ChangePasswordRequest.ChangePasswordRequestListener {
    private static final String TAG_CHANGE_PASSWORD_FRAGMENT = "ChangePasswordFragment";
    private View mRootView;
    @BindView(R.id.change_password_current_password_value)
    EditText mCurrentPasswordEditText;
    @BindView(R.id.change_password_new_password_value)
    EditText mNewPasswordEditText;
    @BindView(R.id.change_password_forgot_password)
    TextView mForgotPasswordText;
    @BindView(R.id.change_password_show_hide_current)
    TextView mShowHideCurrentPasswordText;
    @BindView(R.id.change_password_show_hide_new)
    TextView mShowHideNewPasswordText;
    @BindView(R.id.change_password_save_btn)
    Button mSaveButton;
    @BindView(R.id.change_password_error_current_password)
    TextView mErrorCurrentPasswordTextView;
    @BindView(R.id.change_password_err_new_password)
    TextView mNewPasswordErrorText;
    @BindView(R.id.change_password_current_password_highlighter)
    View mCurrentPwdHighlighter;
    @BindView(R.id.change_password_new_password_highlighter)
    View mNewPwdHighlighter;
    /**
     * Latest text of each field, copied by the text watchers and sent by
     * makeChangePasswordRequest; each stays null until its field is first edited.
     */
    private String mCurrentPassword;
    private String mNewPassword;
    private OnFragmentInteraction mFragmentInteractionListener;

    public static ChangePasswordFragment getInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction, otherwise this cast throws
        // ClassCastException when the fragment is created.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        // init binds the views, so it must run after the layout is inflated and before mRootView
        // is returned.
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the recover-password screen reports this screen
        // again.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SETTINGS-CHANGE-PASSWORD");
    }

    private void init() {
        // Fills the @BindView fields from mRootView; every later step in init and every listener
        // relies on them being non-null.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.change_password));
        mFragmentInteractionListener.setHomeUpEnable(true);
        mNewPasswordErrorText.setVisibility(View.GONE);
        // The save button starts disabled and dimmed until both fields pass validation in the text
        // watchers.
        setSaveButtonEnable(false);
        setViewListeners();
    }

    private void setViewListeners() {
        mSaveButton.setOnClickListener(this);
        mShowHideCurrentPasswordText.setOnClickListener(this);
        mShowHideNewPasswordText.setOnClickListener(this);
        mForgotPasswordText.setOnClickListener(this);

        // Check current password validations.
        mCurrentPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable password) {
                // Both fields are re-checked, so the button is enabled only when this edit and the
                // other field's current text each pass CommonUtils.isValidPassword.
                mCurrentPassword = mCurrentPasswordEditText.getText().toString();
                setSaveButtonEnable(CommonUtils.isValidPassword(password) && CommonUtils.
                        isValidPassword(mNewPasswordEditText.getText()));
            }
        });

        // Check new password validations.
        mNewPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable password) {
                mNewPassword = mNewPasswordEditText.getText().toString();
                // A space anywhere in the new password marks the field as an error and forces the
                // button off whatever the other checks say; for example, typing "abc def" shows
                // the error, and deleting the space clears it and re-runs the normal validity
                // test.
                if (mNewPasswordEditText.getText().toString().contains(" ")) {
                    mNewPasswordErrorText.setVisibility(View.VISIBLE);
                    mNewPasswordEditText.setBackgroundResource(R.drawable.edit_text_error_bg);
                    setSaveButtonEnable(false);
                } else {
                    mNewPasswordErrorText.setVisibility(View.GONE);
                    mNewPasswordEditText.setBackgroundResource(R.drawable.edit_text_bg);
                    setSaveButtonEnable(CommonUtils.isValidPassword(password) && CommonUtils.
                            isValidPassword(mCurrentPasswordEditText.getText()));
                }
            }
        });

        mCurrentPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Show the highlighter while focused; validate the current password when focus is lost.
            if (!hasFocus) {
                mCurrentPwdHighlighter.setVisibility(View.INVISIBLE);
                // The error only appears when focus leaves the field, not while typing, and is
                // cleared again when the field regains focus.
                if (!CommonUtils.isValidPassword(mCurrentPasswordEditText.getText())) {
                    mErrorCurrentPasswordTextView.setVisibility(View.VISIBLE);
                    mCurrentPasswordEditText.setBackgroundResource(R.drawable.edit_text_error_bg);
                }
            } else {
                mCurrentPwdHighlighter.setVisibility(View.VISIBLE);
                mErrorCurrentPasswordTextView.setVisibility(View.GONE);
                mCurrentPasswordEditText.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });

        mNewPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Show the highlighter only while the new password field has focus.
            if (hasFocus) {
                mNewPwdHighlighter.setVisibility(View.VISIBLE);
            } else {
                mNewPwdHighlighter.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Enables or disables the save button and dims it when disabled.
     */
    private void setSaveButtonEnable(boolean check) {
        // Half opacity is the visible cue for the disabled state; setEnabled alone only blocks the
        // click.
        mSaveButton.setEnabled(check);
        if (check) {
            mSaveButton.setAlpha(1.0f);
        } else {
            mSaveButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_show_hide_current:
                // The label's current text decides the state: when it reads the show string,
                // removing the transformation method displays the password as plain text and the
                // label flips to hide; otherwise masking is restored and the label goes back to
                // show.
                if (mShowHideCurrentPasswordText.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    mCurrentPasswordEditText.setTransformationMethod(null);
                    mShowHideCurrentPasswordText.setText(getString(R.string.hide));
                } else {
                    mCurrentPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    mShowHideCurrentPasswordText.setText(getString(R.string.show));
                }
                break;
            case R.id.change_password_show_hide_new:
                if (mShowHideNewPasswordText.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    mNewPasswordEditText.setTransformationMethod(null);
                    mShowHideNewPasswordText.setText(getString(R.string.hide));
                } else {
                    mNewPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    mShowHideNewPasswordText.setText(getString(R.string.show));
                }
                break;
            case R.id.change_password_forgot_password:
                // Checked before the recovery screen is built, so a tap while offline shows the
                // offline screen instead of navigating.
                if (!CommonUtils.isDeviceConnected()) {
                    mFragmentInteractionListener.showOfflineScreen();
                } else {
                    RecoverPasswordFragment recoverPasswordFragment = RecoverPasswordFragment.getInstance();
                    Bundle forgotPasswordArguments = new Bundle();
                    // The recovery screen receives the signed-in user's email under the
                    // ExistingUserEmailId key.
                    forgotPasswordArguments.putString("ExistingUserEmailId", User.getCurrentUser().getEmail());
                    recoverPasswordFragment.setArguments(forgotPasswordArguments);
                    mFragmentInteractionListener.loadNewFragment(recoverPasswordFragment, this);
                }
                break;
            case R.id.change_password_save_btn:
                // The keyboard is hidden first, so it is gone whether the request is sent or the
                // offline screen is shown.
                CommonUtils.hideKeyboardFrom(getActivity(), mRootView);
                // network is not available, do not proceed with offline request
                if (!CommonUtils.isDeviceConnected()) {
                    mFragmentInteractionListener.showOfflineScreen();
                } else {
                    makeChangePasswordRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends password update request.
     */
    private void makeChangePasswordRequest() {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        // Sends the values last copied by the text watchers; the request calls back into this
        // fragment, and the callbacks close the dialog shown on the next line.
        changePasswordRequest.changePassword(mCurrentPassword, mNewPassword, this);
        showProgressDialog();
    }

    @Override
    public void onChangePasswordSuccess() {
        hideProgressDialog();
        // The callback may arrive after the fragment has left its activity; the dialog is hidden
        // first, and the UI work is skipped in that case.
        if (getActivity() == null) {
            return;
        }

        Toast.makeText(getContext(), R.string.password_changed, Toast.LENGTH_SHORT).show();
        // On success the host navigates to the screen registered as UserSettingFragment.
        mFragmentInteractionListener.navigateToFragment("UserSettingFragment");
    }

    @Override
    public void onChangePasswordFailed(String errorMessage) {
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        // A toast appears only for a non-empty message: ChangePasswordRequest passes the HTTP
        // status code as text, such as "400", for rejected responses, and an empty string for
        // exceptions and network failures, so those show nothing.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getContext(), R.string.wsFailureMsg_change_password, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment leaves the foreground.
        CommonUtils.hideKeyboardFrom(getActivity(), mRootView);
    }

    @Override
    public String getFragmentTag() {
        return TAG_CHANGE_PASSWORD_FRAGMENT;
    }
}
