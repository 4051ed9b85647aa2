/*
 * Lets the user type a HID, validates it on every edit, and sends a product lookup through
 * FindProductByHidRequest once the text passes. Each edit updates a character counter and runs
 * validateInputField, which picks one HidErrorType. handleHidError then resets the field to the
 * error look, disables Continue, and applies that case. Continue checks connectivity, stores the
 * text in mId and starts the request with this fragment as callback. A failure comes back to
 * onFindProductRequestFail, which hands it to ManualInputErrorHandler as HID input.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.middle;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.failurehandler.ManualInputErrorHandler;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest.FindProductByHidRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.validator.InputDataValidator;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;

public class ManualInputHidMiddleFragment extends ManualInputBaseFragment implements View.OnClickListener {

    private static final String TAG_MANUAL_IN_HID_MIDDLE_FRAGMENT = "ManualInputHidMiddleFragment";
    private View mRootView;
    @BindView(R.id.middle_hid_enterHid_editText)
    public EditText mHidEditText;
    @BindView(R.id.middle_hid_continue_button)
    public Button mContinueButton;
    @BindView(R.id.middle_hid_text_counter)
    public TextView mHidTextCounter;
    @BindView(R.id.middle_hid_error_text)
    TextView mErrorHidTextView;
    /**
     * Context kept from onAttach, used for colors and for hiding the keyboard.
     */
    private Context mCtx;
    /**
     * Appended to the current length, so 7 characters show "7 / 26"; 26 matches the maximum
     * checked in validateInputField.
     */
    private static final String COUNTER_SUFFIX = " / 26";

    public static ManualInputHidMiddleFragment getInstance() {
        return new ManualInputHidMiddleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_hid_middle, container, false);
        init();
        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mContinueButton.setOnClickListener(this);

        mHidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Not needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Not needed
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Built from editable.length(), so the counter also shows lengths past the limit,
                // such as "27 / 26".
                String text = editable.length() + COUNTER_SUFFIX;
                mHidTextCounter.setText(text);
                validateInputField(editable);
            }
        });

        // Sets the starting state before any typing: normal background, error text hidden,
        // Continue disabled; the counter text is only set on the first edit.
        handleHidError(HidErrorType.EMPTY);
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_HID_MIDDLE_FRAGMENT;
    }

    /**
     * Checks run in order and the first match decides the state: empty, then longer than 26, then
     * special characters, then shorter than 25. For example, 27 characters containing a special
     * character report OVERFLOW_CHARS, not INVALID_CHARS. Also, 24 valid characters give EMPTY,
     * and only 25 or 26 valid characters give NO_ERROR.
     */
    private void validateInputField(CharSequence cs) {

        if (TextUtils.isEmpty(cs)) {
            handleHidError(HidErrorType.EMPTY);
            return;
        }

        if (cs.length() > 26) {
            handleHidError(HidErrorType.OVERFLOW_CHARS);
            return;
        }

        if (!CommonUtils.isValidTextNoSpecialChars(cs)) {
            handleHidError(HidErrorType.INVALID_CHARS);
            return;
        }

        // Too short to be a HID yet: no error shown, continue stays disabled
        if (cs.length() < 25) {
            handleHidError(HidErrorType.EMPTY);
            return;
        }

        handleHidError(HidErrorType.NO_ERROR);
    }

    @SuppressWarnings("SameParameterValue")
    private boolean isValidCheckSumOfHid(CharSequence cs) {
        String hid = cs.toString();
        return InputDataValidator.isValidChecksumOfHid(hid);
    }

    /**
     * Every call first applies the error defaults: hint-colored counter, visible error text, error
     * background and Continue disabled. The switch only overrides them, so EMPTY and NO_ERROR must
     * restore the normal background and hide the text, and only NO_ERROR enables Continue.
     */
    private void handleHidError(HidErrorType hidErrorType) {
        mHidTextCounter.setTextColor(ContextCompat.getColor(mCtx, R.color.colorHintText));
        mErrorHidTextView.setVisibility(View.VISIBLE);
        mHidEditText.setBackgroundResource(R.drawable.edit_text_error_bg);
        setContinueButtonEnable(false);

        switch (hidErrorType) {
            case OVERFLOW_CHARS:
                // Only overflow turns the counter red; the other cases keep the hint color set
                // above.
                mHidTextCounter.setTextColor(ContextCompat.getColor(mCtx, R.color.colorRedErrorText));
                mErrorHidTextView.setText(R.string.addManually_too_many_characters);
                break;
            case INVALID_CHARS:
                mErrorHidTextView.setText(R.string.addManually_invalid_characters);
                break;
            case INVALID_CHECKSUM:
                mErrorHidTextView.setText(R.string.addManually_incorrect_characters);
                break;
            case EMPTY:
                mHidEditText.setBackgroundResource(R.drawable.edit_text_bg);
                mErrorHidTextView.setVisibility(View.GONE);
                break;
            case NO_ERROR:
                mHidEditText.setBackgroundResource(R.drawable.edit_text_bg);
                mErrorHidTextView.setVisibility(View.GONE);
                setContinueButtonEnable(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        if (view == mContinueButton) {

            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
            } else {
                CommonUtils.hideKeyboardFrom(mCtx, mRootView);
                showProgressDialog();
                // mId keeps the exact text sent, so the failure handler later receives the same
                // value.
                mId = mHidEditText.getText().toString();
                new FindProductByHidRequest().findProduct(mId, this);
            }
        }
    }

    @Override
    public void onFindProductRequestFail(ManualInputErrorType errorType) {
        // The result can arrive after the fragment has left its activity; returning early then
        // avoids touching the dialog and the listener.
        if (getActivity() == null) return;
        hideProgressDialog();
        ManualInputErrorHandler.handleError(errorType, ManualInputProductData.ManualInputProductModel.InputType.HID, mFragmentInteractionListener, this, mId);
    }

    /**
     * Half alpha marks the disabled state visually; enabling restores full opacity.
     */
    private void setContinueButtonEnable(boolean enable) {
        mContinueButton.setEnabled(enable);
        if (enable) {
            mContinueButton.setAlpha(1.0F);
        } else {
            mContinueButton.setAlpha(0.5F);
        }
    }

    /**
     * EMPTY is also used for text that is too short, meaning no message is shown but Continue
     * stays disabled.
     */
    public enum HidErrorType {
        INVALID_CHARS, OVERFLOW_CHARS, INVALID_CHECKSUM, EMPTY, NO_ERROR
    }
}
