/*
 * Lets the user pick an article number and type a serial number, then looks the product up through
 * FindProductBySerialNumberRequest with both values. Article numbers arrive in the arguments
 * Bundle from getInstance and are read in onCreate. With exactly one, it is filled in and the
 * picker is locked; otherwise a single-choice dialog is built for choosing one. Each serial edit
 * and each confirmed pick runs validateInputFields, which enables Continue only when an article is
 * shown and the serial has no special characters. Failures go to ManualInputErrorHandler as SERIAL
 * input.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.views.CustomSingleChoiceAlertDialog;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputErrorType;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.failurehandler.ManualInputErrorHandler;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest.FindProductBySerialNumberRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Enter product details with the help of Serial number.
 */
public class ManualInputSerialMiddleFragment extends ManualInputBaseFragment implements View.OnClickListener {

    public static final String TAG_MANUAL_IN_SERIAL_MIDDLE_FRAGMENT = "ManualInputSerialMiddleFragment";
    private View mRootView;
    @BindView(R.id.middle_serial_chooseProduct)
    public TextView mChooseProductText;
    @BindView(R.id.middle_serial_enterSerialNumber_editText)
    public EditText mSerialNumberEditText;
    @BindView(R.id.middle_serial_topLayout)
    public LinearLayout mTopLayout;
    @BindView(R.id.middle_serial_topDivider)
    public View mTopDivider;
    @BindView(R.id.middle_serial_continue_button)
    public Button mContinueButton;
    @BindView(R.id.middle_serial_error_text)
    TextView mErrorSerialNumberTextView;
    private CustomSingleChoiceAlertDialog mSingleChoiceDialog;
    /**
     * Read from the "ArticleNumbers" argument in onCreate; the key must match the one used in
     * getInstance.
     */
    private ArrayList<String> mArticleNumbers;
    /**
     * -1 means nothing is picked yet and is passed to the dialog as the initial choice; it is set
     * to 0 when a single article is preselected.
     */
    private int mSelectedIndex = -1;
    private Context mCtx;

    public static ManualInputSerialMiddleFragment getInstance(List<String> articleNumbers) {
        ManualInputSerialMiddleFragment fragment = new ManualInputSerialMiddleFragment();
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList takes that type.
        bundle.putStringArrayList("ArticleNumbers", new ArrayList<>(articleNumbers));
        fragment.setArguments(bundle);
        return fragment;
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
        mArticleNumbers = getArguments().getStringArrayList("ArticleNumbers");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_serial_middle, container, false);
        init();
        return mRootView;
    }

    private void init() {

        ButterKnife.bind(this, mRootView);
        mContinueButton.setOnClickListener(this);
        mChooseProductText.setOnClickListener(this);
        // Continue starts disabled and the error hidden, since no serial has been typed yet.
        setContinueButtonEnable(false);
        mErrorSerialNumberTextView.setVisibility(View.GONE);
        // A null or empty list also takes the dialog path, so only a list of exactly one skips the
        // picker.
        if ((mArticleNumbers != null) && (mArticleNumbers.size() == 1)) {
            updateChooseArticleUI();
        } else {
            setPickerDialog();
        }

        mSerialNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Not needed
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Not needed
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The article is read from the shown text, so empty text there counts as no
                // article chosen.
                validateInputFields(mChooseProductText.getText(), editable.toString());
            }
        });
    }

    private void validateInputFields(CharSequence articleNumber, CharSequence serialNumber) {

        boolean isSerialNumberValid = CommonUtils.isValidTextNoSpecialChars(serialNumber);

        setContinueButtonEnable(!TextUtils.isEmpty(articleNumber) && isSerialNumberValid);

        // The error shows only for non-empty text that fails the check, so clearing the field
        // removes the message; Continue follows the validator result alone.
        if (TextUtils.isEmpty(serialNumber) || isSerialNumberValid) {
            mErrorSerialNumberTextView.setVisibility(View.GONE);
            mSerialNumberEditText.setBackgroundResource(R.drawable.edit_text_bg);
        } else {
            mErrorSerialNumberTextView.setVisibility(View.VISIBLE);
            mSerialNumberEditText.setBackgroundResource(R.drawable.edit_text_error_bg);
        }
    }

    /**
     * Used when only one article exists: shows it, disables the text so it takes no clicks, hides
     * the divider, changes the background and records index 0. No dialog is built in this case.
     */
    private void updateChooseArticleUI() {
        mTopDivider.setVisibility(View.GONE);
        mTopLayout.setBackgroundColor(ContextCompat.getColor(mCtx, R.color.colorWhiteTwo));
        mChooseProductText.setText(mArticleNumbers.get(0));
        mChooseProductText.setEnabled(false);
        mSelectedIndex = 0;
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_SERIAL_MIDDLE_FRAGMENT;
    }

    @Override
    public void onClick(View view) {

        if (view == mContinueButton) {

            if (!CommonUtils.isDeviceConnected()) {
                mFragmentInteractionListener.showOfflineScreen();
            } else {
                CommonUtils.hideKeyboardFrom(mCtx, mRootView);
                showProgressDialog();
                // mId keeps the serial sent, and the article is taken from the shown text, so both
                // match what the user saw; mId is later passed to the error handler.
                mId = mSerialNumberEditText.getText().toString();
                //noinspection ConstantConditions
                new FindProductBySerialNumberRequest().findProduct(mId, mChooseProductText.getText().toString(), this);
            }

        } else if (view == mChooseProductText) {

            // An empty list shows a short toast instead of the dialog; the dialog opens with
            // mSelectedIndex preselected.
            if (!mArticleNumbers.isEmpty()) {
                mSingleChoiceDialog.getDialog(getContext(), mSelectedIndex).show();
            } else {
                Toast.makeText(getContext(), "No article numbers are there", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void setPickerDialog() {
        mSingleChoiceDialog = new CustomSingleChoiceAlertDialog.Builder(getString(R.string.choose))
                .positiveButton(getString(R.string.oM_confirm))
                .negativeButton(getString(R.string.cancel))
                .dataList(mArticleNumbers)
                .actionListener(new CustomSingleChoiceAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick(int index) {
                        // Negative indexes are ignored, leaving the current choice and text
                        // unchanged.
                        if (index >= 0) {
                            mSelectedIndex = index;
                            String articleNumber = mArticleNumbers.get(mSelectedIndex);
                            mChooseProductText.setText(articleNumber);
                            // Validation is rerun because a new article can enable Continue for a
                            // serial that was already typed.
                            validateInputFields(articleNumber, mSerialNumberEditText.getText());
                        }
                    }

                    @Override
                    public void onNegativeActionClick() {
                        //Not needed
                    }
                }).build();
    }

    @Override
    public void onFindProductRequestFail(ManualInputErrorType errorType) {
        // Skips the work when the fragment is no longer attached, since the response may arrive
        // late.
        if (getActivity() == null) return;
        hideProgressDialog();
        ManualInputErrorHandler.handleError(errorType, ManualInputProductData.ManualInputProductModel.InputType.SERIAL, mFragmentInteractionListener, this, mId);
    }

    /**
     * Half alpha shows the disabled state; full alpha when enabled.
     */
    private void setContinueButtonEnable(boolean enable) {
        mContinueButton.setEnabled(enable);
        if (enable) {
            mContinueButton.setAlpha(1.0F);
        } else {
            mContinueButton.setAlpha(0.5F);
        }
    }
}
