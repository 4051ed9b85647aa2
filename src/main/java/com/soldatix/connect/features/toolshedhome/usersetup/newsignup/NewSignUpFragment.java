/*
 * Collects a new account's first and last name, email, password, country and marketing consent,
 * and submits them through NewSignUpManager, which reports back through the NewSignUpInteractor
 * callbacks this fragment implements. onCreate builds the manager and reads an optional pre-filled
 * email. When online, onStart asks the manager for the supported countries and the consent type
 * id. A successful country load enables the country picker and the create button. Pressing create
 * checks every field, builds a NewUserForm and sends it. The registration callbacks then open the
 * verify-email or email-exists screen, or show an error. Per-field errors are shown on focus
 * changes by walking an ordered map of each field to its error label.
 */
package com.soldatix.connect.features.toolshedhome.usersetup.newsignup;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Country;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.usersetup.entity.NewUserForm;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewSignUpFragment extends BaseFragment implements NewSignUpInteractor, View.OnClickListener, NetworkChangeListener {

    /**
     * Used as the log tag in formatAgreeToPpAndTouTextView and returned by getFragmentTag.
     */
    public final static String TAG_NEW_SIGN_UP_FRAGMENT = "NewSignupFragment";

    @BindView(R.id.newSignup_firstname_value_highlighter)
    View mFirstNameHighlighter;
    @BindView(R.id.newSignup_lastname_value)
    EditText mLastName;
    @BindView(R.id.newSignup_agreeToToU_checkBox)
    CheckBox mCheckBox;
    @BindView(R.id.newSignup_country_textView)
    TextView mCountryTextView;
    @BindView(R.id.newSignup_error_firstname)
    TextView mFirstNameErrorText;
    @BindView(R.id.newSignup_createAccount_btn)
    Button mCreateAccountButton;
    @BindView(R.id.newSignup_firstname_value)
    EditText mFirstName;
    @BindView(R.id.newSignup_lastname_value_highlighter)
    View mLastNameHighlighter;
    @BindView(R.id.newSignup_email_edit_text_highlighter)
    View mEmailHighlighter;
    /**
     * Created in onCreate with this fragment as its callback target, before any view exists; later
     * code asks it for countries, contracts, the user country and the consent type id.
     */
    private NewSignUpManager mNewSignUpManager;
    @BindView(R.id.newSignup_error_password_text)
    TextView mErrorPasswordTextView;
    /**
     * Read from the "ExistingUserEmailId" argument. It pre-fills the email field, and when it is
     * empty onStart skips its network requests.
     */
    private String mExistingEmailID;
    @BindView(R.id.newSignup_error_lastname)
    TextView mLastNameErrorText;
    @BindView(R.id.newSignup_email_label)
    TextView mEmailLabel;
    /**
     * The insertion order is first name, last name, email, password. validateFields depends on
     * this order to decide which fields count as "above" the focused one.
     */
    private LinkedHashMap<EditText, TextView> mFieldsErrorMap;
    @BindView(R.id.newSignup_lastname_label)
    TextView mLastNameLabel;
    @BindView(R.id.newSignup_password_edit_text_highlighter)
    View mPasswordHighlighter;
    @BindView(R.id.newSignup_password_label)
    TextView mPasswordLabel;
    @BindView(R.id.newSignup_password_edit_text)
    EditText mPasswordEditText;
    @BindView(R.id.newSignup_password_show_hide)
    TextView mShowHideTextView;
    @BindView(R.id.newSignup_firstname_label)
    TextView mFirstNameLabel;

    /**
     * Inflated once and reused on later onCreateView calls, so init runs only once. updateLabels
     * appends an asterisk, so running it again would add a second one to each label.
     */
    private View mRootView;

    @BindView(R.id.newSignup_readPpAndToU)
    TextView mAgreeToPpAndTouTextView;

    @BindView(R.id.newSignup_error_email_text)
    TextView mErrorEmailTextView;

    @BindView(R.id.newSignup_email_edit_text)
    EditText mEmailEditText;

    /**
     * Taken from the host activity in onCreate. It sets the title and the home-up button and loads
     * the next fragments.
     */
    private OnFragmentInteraction mFragmentInteractionListener;

    public static NewSignUpFragment getInstance() {
        return new NewSignUpFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity implements
        // OnFragmentInteraction.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mNewSignUpManager = new NewSignUpManager(this);
        if (getArguments() != null) {
            mExistingEmailID = getArguments().getString("ExistingUserEmailId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_new_signup, container, false);
            init();
        }
        // Runs on every onCreateView, not only on the first inflate, so the title is restored when
        // the cached view is shown again.
        mFragmentInteractionListener.setScreenTitle(getString(R.string.signUp));
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Offline, nothing is requested here. onNetworkChange makes the same requests when the
        // connection returns.
        if (CommonUtils.isDeviceConnected()) {
            if (TextUtils.isEmpty(mExistingEmailID)) {
                // Email is empty so we cannot proceed
                return;
            }
            mNewSignUpManager.getSupportedCountries();
            mNewSignUpManager.requestConsentTypeId();
            // The progress dialog is hidden by callbacks such as onGetLatestContractsSuccess and
            // the failure callbacks. onGetSupportedCountryRequestSuccess does not hide it.
            showProgressDialog();
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the fragment leaves the screen, so it does not stay open
        // over the next screen.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "SIGNUP-CREATE-ACCOUNT");
    }

    private void init() {
        // Must run first, because every @BindView field is null until binding, and each later step
        // in init touches those views.
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setHomeUpEnable(true);
        mErrorEmailTextView.setVisibility(View.GONE);
        mErrorPasswordTextView.setVisibility(View.GONE);
        setViewListeners();
        // The country selector and the create button start disabled. Only
        // onGetSupportedCountryRequestSuccess enables both, so nothing can be submitted before a
        // country is available.
        enableDisableCountrySelection(false);
        formatAgreeToPpAndTouTextView();
        initErrorFieldsMap();
        updateLabels();
        updateExistingEmailId();
        setCreateAccountButtonEnable(false);
    }

    private void updateExistingEmailId() {
        if (!TextUtils.isEmpty(mExistingEmailID)) {
            mEmailEditText.setText(mExistingEmailID);
        }
    }

    private void updateLabels() {
        // Appending marks the four fields as required. Because append adds to the current label
        // text, calling this twice would give "**".
        mFirstNameLabel.append("*");
        mLastNameLabel.append("*");
        mEmailLabel.append("*");
        mPasswordLabel.append("*");
    }

    private void initErrorFieldsMap() {
        mFieldsErrorMap = new LinkedHashMap<>();
        mFieldsErrorMap.put(mFirstName, mFirstNameErrorText);
        mFieldsErrorMap.put(mLastName, mLastNameErrorText);
        mFieldsErrorMap.put(mEmailEditText, mErrorEmailTextView);
        mFieldsErrorMap.put(mPasswordEditText, mErrorPasswordTextView);
    }

    /**
     * Chooses the validator for the given field: a text check for the names, an email check and a
     * registration password check. Any view not in the map is reported invalid.
     */
    private boolean isFieldTextValid(EditText editText) {
        if (editText == mFirstName) {
            return CommonUtils.isValidText(mFirstName.getText().toString());
        } else if (editText == mLastName) {
            return CommonUtils.isValidText(mLastName.getText().toString());
        } else if (editText == mEmailEditText) {
            return CommonUtils.isValidEmail(mEmailEditText.getText());
        } else if (editText == mPasswordEditText) {
            return CommonUtils.isValidPasswordForRegistration(mPasswordEditText.getText());
        } else {
            return false;
        }
    }

    // Validates the fields above the focused one; the focused field and those below it are cleared.
    // With no focused field, every field is validated.
    private void validateFields(EditText editTextInFocus) {
        // Set once the focused field is reached, so that it and every later field in map order are
        // cleared instead of checked.
        boolean focusedFieldReached = false;
        boolean showAll = false;
        // With no focused field, the password field stands in only so that getId below never runs
        // on null. Setting showAll makes the condition true for every entry.
        if (editTextInFocus == null) {
            editTextInFocus = mPasswordEditText;
            showAll = true;
        }
        for (Map.Entry<EditText, TextView> entry : mFieldsErrorMap.entrySet()) {
            // Because && binds tighter than ||, this reads (not the focused field and focus not
            // reached yet) or showAll. Example with focus on email: first name and last name are
            // checked, email is cleared and sets the flag, and password is cleared too.
            if (editTextInFocus.getId() != entry.getKey().getId() && !focusedFieldReached || showAll) {
                if (!isFieldTextValid(entry.getKey())) {
                    entry.getValue().setVisibility(View.VISIBLE);
                    entry.getKey().setBackgroundResource(R.drawable.edit_text_error_bg);
                } else {
                    entry.getValue().setVisibility(View.GONE);
                    entry.getKey().setBackgroundResource(R.drawable.edit_text_bg);
                }
            } else {
                entry.getValue().setVisibility(View.GONE);
                entry.getKey().setBackgroundResource(R.drawable.edit_text_bg);
                focusedFieldReached = true;
            }
        }
    }

    /**
     * Colours the privacy-policy and terms titles inside the agreement sentence and makes them
     * tappable. If a translated sentence does not contain a title, indexOf returns -1. setSpan
     * then throws IndexOutOfBoundsException, which is caught and logged, and the sentence stays as
     * the layout set it.
     */
    private void formatAgreeToPpAndTouTextView() {
        String upperString = getString(R.string.newSignUp_accept_policy_and_terms);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(upperString);
        try {
            String pp = getString(R.string.privacyPolicy_title);
            String tou = getString(R.string.terms_of_use);
            int pp_index = upperString.indexOf(pp);
            int tou_index = upperString.indexOf(tou);
            // Each span covers [index, index + title length). For example, a title at index 10
            // with length 14 spans characters 10 to 23.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), pp_index, pp_index + pp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), tou_index, tou_index + tou.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showPrivacyPolicy();
                }
            }, pp_index, pp_index + pp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Only the terms link checks connectivity before opening. The privacy-policy
                    // link opens without this check.
                    if (!CommonUtils.isDeviceConnected()) {
                        showInternetNotAvailableDialog();
                    } else {
                        showTermsOfUse();
                    }
                }
            }, tou_index, tou_index + tou.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAgreeToPpAndTouTextView.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
            // neither link would respond.
            mAgreeToPpAndTouTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            Log.e(TAG_NEW_SIGN_UP_FRAGMENT, e.getMessage());
        }
    }

    private void showPrivacyPolicy() {
        // If the manager has no privacy-policy contract, the tap is ignored. Otherwise its URL
        // opens in the external browser.
        if (mNewSignUpManager.getPrivacyPolicyContract() == null) {
            // Error case, we cannot load
            return;
        }
        String urlPPWithLocale = mNewSignUpManager.getPrivacyPolicyContract().getUrl();
        CommonUtils.openUrlInBrowser(getActivity(), urlPPWithLocale);
    }

    private void showTermsOfUse() {
        // Unlike the privacy policy, the terms open inside the app in a new fragment that receives
        // the contract URL under the "URL" argument.
        if (mNewSignUpManager.getTermsOfUseContract() == null) {
            // Error case, we cannot load
            return;
        }
        String urlTOUWithLocale = mNewSignUpManager.getTermsOfUseContract().getUrl();
        TermsOfUseNewSignUpFragment fragment = TermsOfUseNewSignUpFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString("URL", urlTOUWithLocale);
        fragment.setArguments(arguments);
        mFragmentInteractionListener.loadNewFragment(fragment, this);
    }

    private void setViewListeners() {
        mShowHideTextView.setOnClickListener(this);
        mCreateAccountButton.setOnClickListener(this);
        mCountryTextView.setOnClickListener(this);
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Picks which message the password error label will show, but keeps it hidden
                // while typing. For example, "ab c" selects the spaces message and "abc" selects
                // the minimum-length message. validateFields shows the label later.
                if (editable.toString().contains(" ")) {
                    mErrorPasswordTextView.setText(R.string.password_cant_contain_spaces);
                } else {
                    mErrorPasswordTextView.setText(R.string.password_min_characters);
                }
                mErrorPasswordTextView.setVisibility(View.GONE);
                mPasswordEditText.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mPasswordEditText.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mPasswordHighlighter.setVisibility(View.INVISIBLE);
            } else {
                mPasswordHighlighter.setVisibility(View.VISIBLE);
                // Gaining focus on password checks the three fields above it and clears the
                // password's own error.
                validateFields(mPasswordEditText);
            }
        });

        mEmailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String trimmedEmailString = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(trimmedEmailString)) {
                    mEmailEditText.setText(trimmedEmailString);
                    mEmailEditText.setSelection(trimmedEmailString.length());
                }
                mErrorEmailTextView.setVisibility(View.GONE);
                mEmailEditText.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mEmailEditText.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                mEmailHighlighter.setVisibility(View.INVISIBLE);
            } else {
                mEmailHighlighter.setVisibility(View.VISIBLE);
                validateFields(mEmailEditText);
            }

        });

        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mFirstNameErrorText.setVisibility(View.GONE);
                mFirstName.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mFirstName.setOnFocusChangeListener((view, isFocusOn) -> {
            if (isFocusOn) {
                mFirstNameHighlighter.setVisibility(View.VISIBLE);
                // First name is first in map order, so focusing it clears every error label and
                // field background.
                validateFields(mFirstName);
            } else {
                mFirstNameHighlighter.setVisibility(View.INVISIBLE);
            }
        });
        mLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mLastNameErrorText.setVisibility(View.GONE);
                mLastName.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mLastName.setOnFocusChangeListener((view, isFocusOn) -> {
            if (isFocusOn) {
                mLastNameHighlighter.setVisibility(View.VISIBLE);
                // Focusing last name checks only first name, and clears last name and the fields
                // below it.
                validateFields(mLastName);
            } else {
                mLastNameHighlighter.setVisibility(View.INVISIBLE);
            }
        });
    }

    private boolean isInputValidationSuccessful() {
        // Uses the same validators as isFieldTextValid, starting with the password. The &&
        // short-circuits, so checking stops at the first invalid field.
        return CommonUtils.isValidPasswordForRegistration(mPasswordEditText.getText())
                && CommonUtils.isValidEmail(mEmailEditText.getText().toString())
                && CommonUtils.isValidText(mFirstName.getText().toString())
                && CommonUtils.isValidText(mLastName.getText().toString());
    }

    @Override
    public void onClick(View view) {
        // Only the country text, create button and show/hide toggle register this listener, in
        // setViewListeners.
        switch (view.getId()) {
            case R.id.newSignup_country_textView:
                showCountrySelectionPopup();
                break;
            case R.id.newSignup_createAccount_btn:
                // Input is checked before connectivity. Invalid input therefore shows every field
                // error and the input dialog even when offline.
                if (isInputValidationSuccessful()) {
                    if (!CommonUtils.isDeviceConnected()) {
                        showInternetNotAvailableDialog();
                        return;
                    }
                    makeRequestForCreateAccount();
                } else {
                    validateFields(null);
                    showInputErrorDialog();
                }
                break;
            case R.id.newSignup_password_show_hide:
                // The state is read from the toggle's own label, compared case-insensitively. A
                // null transformation shows the password as plain text. Re-adding
                // PasswordTransformationMethod masks it again.
                if (mShowHideTextView.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                    mPasswordEditText.setTransformationMethod(null);
                    mShowHideTextView.setText(getString(R.string.hide));
                } else {
                    mPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    mShowHideTextView.setText(getString(R.string.show));
                }
                break;
        }
    }

    private void showInputErrorDialog() {
        AlertDialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.newSignUp_could_not_create_account),
                getString(R.string.newSignUp_check_input),
                getString(R.string.ok), "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // do nothing
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // do nothing
                    }
                });
        alertDialog.show();
    }


    private void makeRequestForCreateAccount() {
        // Disabled so a second tap cannot send a second request. onRegistrationFailed re-enables
        // it, and on success the fragment navigates away. The alpha is not changed here.
        mCreateAccountButton.setEnabled(false);
        mNewSignUpManager.callCreateAccountRequest(getUserForm());
        showProgressDialog();
    }

    private NewUserForm getUserForm() {
        NewUserForm userFormInstance = NewUserForm.getNewUserFormInstance();
        userFormInstance.setEmail(mEmailEditText.getText().toString());
        userFormInstance.setPassword(mPasswordEditText.getText().toString());
        userFormInstance.setFirstName(mFirstName.getText().toString());
        userFormInstance.setLastName(mLastName.getText().toString());
        userFormInstance.setContractList(mNewSignUpManager.getDownloadedContractList());
        // Dereferences the manager's user country. Submission is reachable only after the create
        // button was enabled by a successful country load.
        userFormInstance.setCountry(mNewSignUpManager.getUserCountry().getCountryCode());
        // Consent comes from the checkbox. It is not part of isInputValidationSuccessful, so an
        // account can be created without it.
        userFormInstance.setHasConsent(mCheckBox.isChecked());
        userFormInstance.setConsentTypeId(mNewSignUpManager.getConsentTypeIdForEmailMarketing());
        return userFormInstance;
    }

    private void showCountrySelectionPopup() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater countryChooserPopupLayoutInflator = getActivity()
                .getLayoutInflater();
        View dialogView = countryChooserPopupLayoutInflator.inflate(R.layout.number_picker_dialog, null);
        TextView smallTitle = (TextView) dialogView.findViewById(R.id.np_dialog_title_small);
        TextView bigTitle = (TextView) dialogView.findViewById(R.id.np_dialog_title_big);
        TextView okText = (TextView) dialogView.findViewById(R.id.np_dialog_ok_text);
        TextView cancelText = (TextView) dialogView.findViewById(R.id.np_dialog_cancel_text);
        smallTitle.setVisibility(View.GONE);
        bigTitle.setText(getContext().getString(R.string.newEcom_country));
        dialogBuilder.setView(dialogView);

        final NumberPicker numberPicker = (NumberPicker) dialogView.findViewById(R.id.dialog_number_picker);
        final String[] displayedValues = mNewSignUpManager.getStringArrayOfCountries();

        // The picker indices 0 to length − 1 map directly to the manager's country array. For
        // example, 5 countries give values 0–4, and the current selection comes from
        // getSelectedCountryIndex.
        numberPicker.setMaxValue(displayedValues.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(displayedValues);
        numberPicker.setValue(mNewSignUpManager.getSelectedCountryIndex());
        // Blocking descendant focus stops the picker's internal edit field from taking focus and
        // opening the keyboard.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The dialog cannot be cancelled, so it closes only through the OK or Cancel text.
        dialogBuilder.setCancelable(false);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        okText.setOnClickListener((view) -> {
            dialog.dismiss();
            // The picker value is the chosen index into displayedValues. It is handed to the
            // manager, and the label is refreshed from the manager's user country.
            int pos = numberPicker.getValue();
            mNewSignUpManager.selectUserCountry(pos);
            populateUserCountry();
            showProgressDialog();
        });
        cancelText.setOnClickListener((view) -> dialog.dismiss());
    }

    private void showInternetNotAvailableDialog() {
        AlertDialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false, getString(R.string.err_you_are_offline),
                getString(R.string.no_internet_connection_msg),
                getString(R.string.dismiss), "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // do nothing
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // do nothing
                    }
                });
        alertDialog.show();
    }

    private void showVerifyEmailFragment() {
        VerifyEmailNewSignUpFragment verifyEmailFragment = VerifyEmailNewSignUpFragment.getInstance();
        Bundle args = new Bundle();
        // The email and password are passed to the verify-email screen as the arguments "Email"
        // and "Password".
        args.putString("Email", mEmailEditText.getText().toString());
        args.putString("Password", mPasswordEditText.getText().toString());
        verifyEmailFragment.setArguments(args);
        mFragmentInteractionListener.loadNewFragment(verifyEmailFragment, this);
    }

    private void showEmailExistsFragment() {
        EmailExistsNewSignUpFragment emailExistsNewSignUpFragment = EmailExistsNewSignUpFragment.getInstance();
        Bundle args = new Bundle();
        // Uses the same "ExistingUserEmailId" key that onCreate reads, so that screen receives the
        // email that was rejected.
        args.putString("ExistingUserEmailId", mEmailEditText.getText().toString());
        emailExistsNewSignUpFragment.setArguments(args);
        mFragmentInteractionListener.loadNewFragment(emailExistsNewSignUpFragment, this);
    }

    @Override
    public void onGetSupportedCountryRequestSuccess(List<Country> countryList) {
        enableDisableCountrySelection(true);
        populateUserCountry();
        setCreateAccountButtonEnable(true);
    }

    private void populateUserCountry() {
        mCountryTextView.setText(mNewSignUpManager.getUserCountry().getCountryName());
    }

    @Override
    public void onGetSupportedCountryRequestFailure(boolean shouldShowRetryDialog) {
        // A null activity means the fragment is detached, so all UI work is skipped.
        if (getActivity() == null) return;
        hideProgressDialog();
        // The retry dialog appears only when the manager asks for it. Either way, the country
        // picker and the create button end up disabled.
        if (shouldShowRetryDialog) {
            showFailedToLoadCountryDialog();
        }
        enableDisableCountrySelection(false);
        setCreateAccountButtonEnable(false);
    }

    private void enableDisableCountrySelection(boolean shouldEnable) {
        mCountryTextView.setEnabled(shouldEnable);
    }

    private void showFailedToLoadCountryDialog() {
        AlertDialog alertDialog = AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.newSignUp_unable_to_load_country_list),
                "",
                getString(R.string.oM_retry), getString(R.string.cancel), new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                        // Retry repeats only the country request, not the consent type id request
                        // made in onStart.
                        mNewSignUpManager.getSupportedCountries();
                        showProgressDialog();
                    }

                    @Override
                    public void onNegativeActionClick() {
                        // do nothing
                    }
                });
        alertDialog.show();
    }

    /**
     * Besides the enabled state, opacity gives a visible cue: 1.0 when enabled, 0.5 when disabled.
     */
    private void setCreateAccountButtonEnable(boolean isEnabled) {
        mCreateAccountButton.setEnabled(isEnabled);
        if (isEnabled) {
            mCreateAccountButton.setAlpha(1.0f);
        } else {
            mCreateAccountButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onGetLatestContractsSuccess(ArrayList<Contract> contractsList) {
        // Success only hides the progress dialog; the contract list itself is taken from the
        // manager later in getUserForm.
        if (getActivity() == null) return;
        hideProgressDialog();
    }

    @Override
    public void onGetLatestContractsFailure() {
        if (getActivity() == null) return;
        hideProgressDialog();
        Snackbar.make(mRootView, R.string.wsFailureMsg_contracts, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRegistrationSuccessful(String msg) {
        // The analytics event is sent before navigation, and only while the fragment is still
        // attached.
        if (getActivity() != null) {
            hideProgressDialog();
            AnalyticsManager.getInstance().sendEvent("user_created", null);
            showVerifyEmailFragment();
        }
    }

    @Override
    public void onRegistrationFailed(NewSignUpManager.RegistrationFailureReason failureReason) {
        if (getActivity() == null) return;
        hideProgressDialog();
        // The button is re-enabled for every reason, so the user can submit again. A reason not
        // matched below only hides the progress dialog and re-enables the button.
        mCreateAccountButton.setEnabled(true);
        if (failureReason == NewSignUpManager.RegistrationFailureReason.USER_ALREADY_EXISTS) {
            showEmailExistsFragment();
        } else if (failureReason == NewSignUpManager.RegistrationFailureReason.EMAIL_DOMAIN_BLOCKED) {
            Snackbar.make(mRootView, R.string.newSignUp_does_not_allow_email_address, Snackbar.LENGTH_LONG).show();
        } else if (failureReason == NewSignUpManager.RegistrationFailureReason.OTHERS) {
            showInputErrorDialog();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Repeats the onStart requests when the connection returns, without the empty-email check
        // that onStart makes. Losing the connection shows the offline dialog.
        if (isConnected) {
            mNewSignUpManager.getSupportedCountries();
            mNewSignUpManager.requestConsentTypeId();
            showProgressDialog();
        } else {
            showInternetNotAvailableDialog();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_NEW_SIGN_UP_FRAGMENT;
    }
}
