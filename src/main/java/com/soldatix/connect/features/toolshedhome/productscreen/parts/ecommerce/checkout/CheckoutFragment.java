/*
 * Drives the checkout form of the shop flow. It loads checkout details through CheckoutHelper,
 * fills in the shipping address, contact, shipping method and price views, and checks the six
 * mandatory address fields before asking for an order summary. Results come back through the
 * CheckoutInteractor callbacks, and each one does nothing once the fragment has no activity.
 * mCheckoutDetails is the shared state: updateCheckoutDetails copies the form into it on stop,
 * detach, continue and caching, and setCheckoutDetails copies it back into the views on start.
 * Validation state lives only in the views, as the continue button's alpha and the visibility of
 * the error labels.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.entities.ShippingAddress;
import com.soldatix.connect.commons.entities.ShippingMethod;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.OnConsumableInfoFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart.CartFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary.OrderSummaryFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves as its own CheckoutInteractor, so the helper reports network results back here. It is
 * also the one click listener for the save-address switch image, its label text and the continue
 * button.
 */
public class CheckoutFragment extends BaseFragment implements CheckoutInteractor, View.OnClickListener {

    public static final String TAG_CHECKOUT_FRAGMENT = "CheckoutFragment";

    /**
     * Set to the host activity in onCreate. It is used to show the offline screen and to push the
     * order summary fragment.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * The same host activity, seen through a second interface. It reads the cached address JSON
     * from shared preferences and navigates to the cart.
     */
    private OnConsumableInfoFragmentInteraction mEcomFragmentInteractionListener;

    /**
     * Kept across view recreation, so the inflated form and everything typed into it survive when
     * the fragment comes back from the back stack.
     */
    private View mRootView;
    /**
     * Built in onCreate with this fragment as its interactor. Every request it makes answers
     * through the on...Success / on...Fail methods below.
     */
    private CheckoutHelper mHelper;
    private ToolbarViewChanger mToolbarViewChanger;

    /**
     * Stays null until the first successful fetch. onStart uses that null to decide between
     * requesting the details and re-filling the form from the copy it already holds.
     */
    private CheckoutDetails mCheckoutDetails;

    @BindView(R.id.checkout_shipping_method_txt)
    TextView mShippingMethodTxt;
    @BindView(R.id.checkout_shipping_method_priceTxt)
    TextView mShippingMethodPriceTxt;

    @BindView(R.id.checkout_contact_email_txt)
    EditText mEmail;
    @BindView(R.id.checkout_phoneNo_txt)
    EditText mPhoneNo;

    //price details
    @BindView(R.id.checkout_vatCost_txt)
    TextView mVatValueTxt;

    @BindView(R.id.checkout_price_txt)
    TextView mPriceText;

    //save address switch
    @BindView(R.id.checkout_saveAddress_switch_img)
    ImageView mSaveAddressSwitchImg;

    @BindView(R.id.toggleSwitch_txt)
    TextView mToggleSwitchTxt;

    //shipping address
    @BindView(R.id.checkout_firstName_value)
    EditText mFirstName;

    @BindView(R.id.checkout_houseNo_value)
    EditText mHouseNo;

    @BindView(R.id.checkout_postalCode_value)
    EditText mPostalCode;

    @BindView(R.id.checkout_streetName_value)
    EditText mStreetName;

    @BindView(R.id.checkout_city_value)
    EditText mCity;

    @BindView(R.id.checkout_country_txt)
    EditText mCountry;

    @BindView(R.id.checkout_lastName_value)
    EditText mLastName;

    //shipping address labels
    @BindView(R.id.checkout_firstName_text)
    TextView mFirstNameLabel;
    @BindView(R.id.checkout_lastName_text)
    TextView mLastNameLabel;
    @BindView(R.id.checkout_streetAddress_txt)
    TextView mStreetLabel;
    @BindView(R.id.checkout_houseNo_text)
    TextView mHouseNoLabel;
    @BindView(R.id.checkout_city_txt)
    TextView mCityLabel;
    @BindView(R.id.checkout_postalCode_txt)
    TextView mPostalCodeLabel;

    //error list
    @BindView(R.id.checkout_error_houseNo_text)
    TextView mErrorHouseNoTxt;
    @BindView(R.id.checkout_error_city_text)
    TextView mErrorCityTxt;
    @BindView(R.id.checkout_error_firstName_text)
    TextView mErrorFirstNameTxt;
    @BindView(R.id.checkout_error_lastName_text)
    TextView mErrorLastNameTxt;
    @BindView(R.id.checkout_error_postalCode_text)
    TextView mErrorPostalCodeTxt;
    @BindView(R.id.checkout_error_street_text)
    TextView mErrorStreetTxt;

    //goto order summary button
    @BindView(R.id.checkout_go_to_orderSummary_btn)
    Button mGotoOrderSummaryBtn;

    /**
     * Mirrors the image shown on the save-address switch. updateCheckoutDetails writes it into the
     * shipping address as its saved flag.
     */
    private boolean isSaveAddress;

    //link fields and error labels /map
    private LinkedHashMap<EditText, TextView> mFieldsErrorMap;

    @Override
    public String getFragmentTag() {
        return TAG_CHECKOUT_FRAGMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement all three interfaces. Any one that is missing makes its
        // cast throw ClassCastException when the fragment is created.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mEcomFragmentInteractionListener = (OnConsumableInfoFragmentInteraction) getActivity();
        mToolbarViewChanger = (ToolbarViewChanger) getActivity();
        mHelper = new CheckoutHelper(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and wiring the listeners happen only the first time. Doing them again
        // would add a second TextWatcher to each field. The toolbar is still restyled on every
        // call, because the activity's toolbar is shared between screens.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_checkout_new, container, false);
            ButterKnife.bind(this, mRootView);
            init();
        }
        setToolbarView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the fragment becomes visible.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ECOMMERCE-CHECKOUT");
    }

    private void init() {
        // The map must be built before the listeners are attached, because every focus and text
        // listener walks it.
        setFieldsErrorMap();
        setViewListeners();
    }

    /**
     * maps the field with error
     */
    private void setFieldsErrorMap() {
        // LinkedHashMap keeps insertion order. The order below (first name, last name, street,
        // house number, postal code, city) is what checkPrevFieldsForError and
        // removeErrorMessagesForBelowFields treat as "above" and "below". Phone, email and country
        // are not in the map, so they are never mandatory.
        mFieldsErrorMap = new LinkedHashMap<>();
        mFieldsErrorMap.put(mFirstName, mErrorFirstNameTxt);
        mFieldsErrorMap.put(mLastName, mErrorLastNameTxt);
        mFieldsErrorMap.put(mStreetName, mErrorStreetTxt);
        mFieldsErrorMap.put(mHouseNo, mErrorHouseNoTxt);
        mFieldsErrorMap.put(mPostalCode, mErrorPostalCodeTxt);
        mFieldsErrorMap.put(mCity, mErrorCityTxt);
    }

    private void setViewListeners() {
        mSaveAddressSwitchImg.setOnClickListener(this);
        mToggleSwitchTxt.setOnClickListener(this);
        mGotoOrderSummaryBtn.setOnClickListener(this);
        setEditTextsListeners();
    }

    /**
     * set the editText listeners
     */
    private void setEditTextsListeners() {
        // Each address field follows the same pattern. Gaining focus flags empty fields above it
        // and clears the markers below it. Typing resets only its background, so its error label
        // stays until focus returns to it. Every edit then recomputes the continue button's alpha.
        mFirstName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mFirstName);
                mFirstName.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFirstName.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including those made by setText in setCheckoutDetails and
                // setUIFromPrefs. A form filled in from the server or from preferences is
                // therefore re-checked at once.
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        mLastName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mLastName);
                mLastName.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLastName.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        mStreetName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mStreetName);
                mStreetName.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mStreetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStreetName.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        mHouseNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mHouseNo);
                mHouseNo.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mHouseNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHouseNo.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        mCity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mCity);
                mCity.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCity.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        mPostalCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mPostalCode);
                mPostalCode.setBackgroundResource(R.drawable.edit_text_bg);
            }
        });
        mPostalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPostalCode.setBackgroundResource(R.drawable.edit_text_bg);
            }

            @Override
            public void afterTextChanged(Editable s) {
                toggleViewEnableDisable(mGotoOrderSummaryBtn, canContinueToNextScreen());
            }
        });

        // Phone is not a key in the map, so the loop in checkPrevFieldsForError never finds a
        // match. Every empty mandatory field is flagged, and no markers are cleared. Phone has no
        // TextWatcher and no background reset.
        mPhoneNo.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkPrevFieldsForError(mPhoneNo);
            }
        });
    }

    /**
     * checks if all mandatory fields are filled
     */
    private boolean canContinueToNextScreen() {
        // Every mapped field must be non-empty. Fields that only contain spaces count as filled,
        // because TextUtils.isEmpty checks length only.
        for (Map.Entry<EditText, TextView> entry : mFieldsErrorMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey().getText().toString())) {
                return false;
            }
        }
        // A minimum length, not a format check. "1234" fails, while "12345" or "ABCDE" passes.
        return mPostalCode.getText().toString().length() >= 5;
    }

    /**
     * shows error message for unfilled fields
     */
    private void showErrorForMandatoryFields() {
        // Catches a postal code that is present but shorter than 5 characters, which the emptiness
        // loop below would miss. An empty postal code is flagged by both checks, with the same
        // result.
        if (mPostalCode.getText().toString().length() < 5) {
            mErrorPostalCodeTxt.setVisibility(View.VISIBLE);
            mPostalCode.setBackgroundResource(R.drawable.edit_text_error_bg);
        }
        for (Map.Entry<EditText, TextView> entry : mFieldsErrorMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey().getText().toString())) {
                entry.getValue().setVisibility(View.VISIBLE);
                entry.getKey().setBackgroundResource(R.drawable.edit_text_error_bg);
            }
        }
    }

    /**
     * checks if previous fields have error
     */
    private void checkPrevFieldsForError(EditText editText) {
        // Walks the fields in map order up to the focused one. Empty fields before it get the
        // error background and label, and the focused field's own label is hidden. Fields after it
        // are left to removeErrorMessagesForBelowFields.
        for (Map.Entry<EditText, TextView> entry : mFieldsErrorMap.entrySet()) {
            if (editText.getId() == entry.getKey().getId()) {
                entry.getValue().setVisibility(View.GONE);
                break;
            } else if (TextUtils.isEmpty(entry.getKey().getText())) {
                entry.getKey().setBackgroundResource(R.drawable.edit_text_error_bg);
                entry.getValue().setVisibility(View.VISIBLE);
            }
        }
        // The loop above only tests for emptiness. A short postal code is therefore flagged here,
        // and only when focus moves to city, the field that follows it in the map.
        if (editText.getId() == mCity.getId() && mPostalCode.getText().toString().length() < 5) {
            mErrorPostalCodeTxt.setVisibility(View.VISIBLE);
            mPostalCode.setBackgroundResource(R.drawable.edit_text_error_bg);
        }
        removeErrorMessagesForBelowFields(editText);
    }

    /**
     * remove the error messages from the fields which are below the current field
     *
     * @param currentEditText current selected editText
     */
    private void removeErrorMessagesForBelowFields(EditText currentEditText) {
        // Stays false for any field that is not in the map, such as phone. In that case nothing is
        // cleared.
        boolean shouldMakeBelowGone = false;
        for (Map.Entry<EditText, TextView> entry : mFieldsErrorMap.entrySet()) {
            if (currentEditText.getId() == entry.getKey().getId()) {
                shouldMakeBelowGone = true;
                continue;
            }
            if (shouldMakeBelowGone) {
                entry.getValue().setVisibility(View.GONE);
                entry.getKey().setBackgroundResource(R.drawable.edit_text_bg);
            }
        }
    }

    /**
     * sets the particular toolbar view state
     */
    private void setToolbarView() {
        // Gives the shared activity toolbar the checkout look: white title and navigation icon on
        // the primary colour, with the shop icon hidden.
        mToolbarViewChanger.setScreenTitleWithColor(getString(R.string.newEcom_checkout), getResources().getColor(R.color.colorWhite));
        mToolbarViewChanger.setCommerceIconVisibility(false);
        mToolbarViewChanger.setNavImageColor(R.color.colorWhite);
        mToolbarViewChanger.setToolbarColor(R.color.colorPrimary);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Offline with no details loaded shows the offline screen and sends no request. Once
        // details exist, onStart only re-fills the form from them, so a return from the order
        // summary does not fetch again.
        if (mCheckoutDetails == null) {
            if (CommonUtils.isDeviceConnected()) {
                showProgressDialogNoDelay();
                mHelper.requestCheckoutDetails();
            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        } else {
            setCheckoutDetails();
        }
    }

    /**
     * set checkout details success listener
     *
     * @param checkoutDetails checkout details
     */
    @Override
    public void onGetCheckoutDetailsRequestSuccess(CheckoutDetails checkoutDetails) {
        // A response that arrives after the fragment has left its activity is dropped. Its views
        // and getString would no longer be usable.
        if (getActivity() != null) {
            hideProgressDialog();
            mCheckoutDetails = checkoutDetails;
            setCheckoutDetails();
            // When the server address is not marked as saved, an address cached as Gson JSON under
            // "ShippingAddress" replaces the street, house number, city, postal code and country
            // that setCheckoutDetails just filled in. Names, email and phone keep the server
            // values.
            if(!mCheckoutDetails.getShippingAddress().isSaved()) {
                Gson gson = new Gson();
                String savedAddress = mEcomFragmentInteractionListener.getSharedPrefValueForKey("ShippingAddress");
                if (!TextUtils.isEmpty(savedAddress)) {
                    ShippingAddress address = gson.fromJson(savedAddress, ShippingAddress.class);
                    setUIFromPrefs(address);
                }
            }
            // The stock check runs on every successful load. It offers the cart before the user
            // fills in the form.
            if (mCheckoutDetails != null && mHelper.isAnyItemOutOfStock(mCheckoutDetails.getCart())) {
                showOutOfStockDialog();
            }
        }
    }

    /**
     * populates the values from prefs
     * @param address shipping address from prefs
     */
    private void setUIFromPrefs(ShippingAddress address){
        // Empty values are skipped so they do not erase the server values already in the fields.
        // Country is written unconditionally, even when empty.
        if(!TextUtils.isEmpty(address.getStreetName())) {
            mStreetName.setText(address.getStreetName());
        }
        if(!TextUtils.isEmpty(address.getHouseNo())) {
            mHouseNo.setText(address.getHouseNo());
        }
        if(!TextUtils.isEmpty(address.getCity())) {
            mCity.setText(address.getCity());
        }
        if(!TextUtils.isEmpty(address.getZipCode())) {
            mPostalCode.setText(address.getZipCode());
        }
        mCountry.setText(address.getCountry());
    }

    /**
     * set the checkout details
     */
    private void setCheckoutDetails() {
        // Empty server values do not overwrite the fields. Text typed before a re-fill is
        // therefore kept for fields the server left blank. The save-address image and
        // isSaveAddress are set together so the two stay in step.
        if (mCheckoutDetails.getShippingAddress() != null) {
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getFirstName())) {
                mFirstName.setText(mCheckoutDetails.getShippingAddress().getFirstName());
            }
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getLastName())) {
                mLastName.setText(mCheckoutDetails.getShippingAddress().getLastName());
            }
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getStreetName())) {
                mStreetName.setText(mCheckoutDetails.getShippingAddress().getStreetName());
            }
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getHouseNo())) {
                mHouseNo.setText(mCheckoutDetails.getShippingAddress().getHouseNo());
            }
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getCity())) {
                mCity.setText(mCheckoutDetails.getShippingAddress().getCity());
            }
            if(!TextUtils.isEmpty(mCheckoutDetails.getShippingAddress().getZipCode())) {
                mPostalCode.setText(mCheckoutDetails.getShippingAddress().getZipCode());
            }
            mCountry.setText(mCheckoutDetails.getShippingAddress().getCountry());

            if (mCheckoutDetails.getShippingAddress().isSaved()) {
                mSaveAddressSwitchImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_toogle_true));
                isSaveAddress = true;
            } else {
                isSaveAddress = false;
                mSaveAddressSwitchImg.setImageDrawable(getContext().getDrawable(R.drawable.ic_toogle_false));
            }
        }

        // Only the first shipping method is shown, and updateCheckoutDetails also sends the first
        // one's code as the selection. An empty list throws IndexOutOfBoundsException here.
        mShippingMethodTxt.setText(mCheckoutDetails.getShippingMethod().get(0).getName());
        mShippingMethodPriceTxt.setText(mCheckoutDetails.getShippingMethod().get(0).getPriceModel().getTotalPrice());

        mEmail.setText(mCheckoutDetails.getEmailAddress());
        mPhoneNo.setText(mCheckoutDetails.getPhoneNo());

        // VAT and total are shown as the strings the server supplied. No price is computed on the
        // device.
        mVatValueTxt.setText(mCheckoutDetails.getCheckoutPriceModel().getVat());
        mPriceText.setText(mCheckoutDetails.getCheckoutPriceModel().getTotalPrice());
    }

    /**
     * toggles the view based on the condition passed
     *
     * @param view         enabling or disabling view
     * @param isFirstState the toggle condition
     */
    private void toggleViewEnableDisable(View view, boolean isFirstState) {
        // The button is never actually disabled. Alpha 1 means the form is complete and 0.7 means
        // it is not, and onClick reads this alpha back as its only completeness flag.
        if (isFirstState) {
            view.setAlpha(1f);
        } else {
            view.setAlpha(0.7f);
        }
    }

    /**
     * set checkout details failure listener
     */
    @Override
    public void onGetCheckoutDetailsRequestFail() {
        if (getActivity() != null) {
            hideProgressDialog();
            // The failure leaves mCheckoutDetails null, so the next onStart requests the details
            // again.
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.newEcom_unable_to_get_checkout_details), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.checkout_saveAddress_switch_img:
            case R.id.toggleSwitch_txt:
                toggleSaveAddress();
                break;

            case R.id.checkout_go_to_orderSummary_btn:
                // The exact comparison holds because toggleViewEnableDisable only ever sets 1f or
                // 0.7f. Any other alpha is treated as incomplete.
                if (mGotoOrderSummaryBtn.getAlpha() == 1.0f) {
                    // The form is copied into the details before sending, so the request carries
                    // the address, phone and shipping method as typed.
                    updateCheckoutDetails(mCheckoutDetails);
                    if (CommonUtils.isDeviceConnected() == true) {
                        mHelper.requestForOrderSummary(mCheckoutDetails);
                        showProgressDialog();
                        // Blocks repeat taps while the request is in flight. Both order-summary
                        // callbacks make the button clickable again. The offline branch never
                        // blocks it.
                        mGotoOrderSummaryBtn.setClickable(false);
                    } else {
                        mFragmentInteractionListener.showOfflineScreen();
                    }
                } else {
                    // Incomplete form: the dialog explains the problem, and
                    // showErrorForMandatoryFields marks every empty field and a short postal code
                    // at once, whatever field has focus.
                    showAlertForEmptyFields();
                    showErrorForMandatoryFields();
                }
                break;
        }
    }

    /**
     * shows alert dialog for empty fields
     */
    private void showAlertForEmptyFields() {

        // A single-button informational dialog. The negative label is empty and both actions do
        // nothing, so closing it only dismisses it.
        AlertDialogManager.getCustomAlertDialog(getContext(), true,
                getString(R.string.requiredFieldsMissing_fill_required_fields),
                getString(R.string.requiredFieldsMissing_fill_required_fields_shipping_address),
                getString(R.string.ok).toUpperCase(),
                "", new AlertDialogManager.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveActionClick() {
                    }

                    @Override
                    public void onNegativeActionClick() {
                    }
                }).show();
    }

    /**
     * updates the checkout details and settings selected
     *
     * @param checkoutDetails checkout details
     */
    private void updateCheckoutDetails(CheckoutDetails checkoutDetails) {
        // Does nothing before the details have loaded. The address object returned by the server
        // is changed in place. Only the first name has its leading spaces removed, and the email
        // field is not copied back.
        if (checkoutDetails != null) {
            ShippingAddress shippingAddress = checkoutDetails.getShippingAddress();
            checkoutDetails.setPhoneNo(mPhoneNo.getText().toString());
            // Records the first listed method's code, matching the one shown in
            // setCheckoutDetails.
            checkoutDetails.setSelectedShippingMethod(mCheckoutDetails.getShippingMethod().get(0).getCode());
            shippingAddress.setStreetName(mStreetName.getText().toString());
            shippingAddress.setFirstName(CommonUtils.trimLeadingSpaces(mFirstName.getText().toString()));
            shippingAddress.setLastName(mLastName.getText().toString());
            shippingAddress.setCity(mCity.getText().toString());
            shippingAddress.setZipCode(mPostalCode.getText().toString());
            shippingAddress.setIsSaved(isSaveAddress);
            shippingAddress.setHouseNo(mHouseNo.getText().toString());
            shippingAddress.setCountry(mCountry.getText().toString());

            mCheckoutDetails.setShippingAddress(shippingAddress);
        }
    }

    /**
     * toggles the save address settings
     */
    private void toggleSaveAddress() {

        Drawable drawable;

        // The new image is picked from the old state before the flag flips. With isSaveAddress
        // true, the image becomes ic_toogle_false and the flag becomes false.
        drawable = isSaveAddress ? getContext().getDrawable(R.drawable.ic_toogle_false) : getContext().getDrawable(R.drawable.ic_toogle_true);
        mSaveAddressSwitchImg.setImageDrawable(drawable);
        isSaveAddress = !isSaveAddress;

        // A message appears only when saving is turned off. Turning it on is silent.
        if (!isSaveAddress)
            Toast.makeText(getContext(), getString(R.string.newEcom_your_address_removed), Toast.LENGTH_LONG).show();
    }

    /**
     * set the order summary success listener
     *
     * @param order order summary details
     */
    @Override
    public void onOrderSummaryRequestSuccess(Order order) {

        if (getActivity() != null) {
            mGotoOrderSummaryBtn.setClickable(true);
            hideProgressDialog();
            // Stock is checked again on the order the server returns, because availability may
            // have changed since the details loaded. A null order skips the check and goes
            // straight to the summary.
            if (order != null && mHelper.isAnyItemOutOfStock(order.getCart())) {
                showOutOfStockDialog();
            } else {
                showOrderSummaryFragment(order);
            }
        }
    }

    /**
     * displays the order summary screen
     * @param order Order details
     */
    private void showOrderSummaryFragment(Order order) {
        // Passes the shipping method code and phone number stored by updateCheckoutDetails just
        // before the request.
        OrderSummaryFragment mFragment = OrderSummaryFragment.newInstance(order, mCheckoutDetails.getSelectedShippingMethod(), mCheckoutDetails.getPhoneNo());
        // This fragment is passed as the one being replaced, so it stays alive with its cached
        // root view and details for when the user returns.
        mFragmentInteractionListener.loadNewFragment(mFragment, this);
    }

    /**
     * set order summary failure listener
     */
    @Override
    public void onOrderSummaryRequestFail() {
        if (getActivity() != null) {
            mGotoOrderSummaryBtn.setClickable(true);
            hideProgressDialog();
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.newEcom_unable_to_get_order_summary), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open soft keyboard so it does not stay on top of the next screen.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }

    @Override
    public void onDetach() {
        // The form is copied into the details first, so the save-address request sends the final
        // state of the address and its saved flag.
        updateCheckoutDetails(mCheckoutDetails);
        mHelper.requestUpdateSaveAddress(mCheckoutDetails);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        Log.d("lifecycle", "CheckoutFragment on Attach");
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        // Syncing on stop lets onStart rebuild the form from mCheckoutDetails when the fragment is
        // shown again.
        updateCheckoutDetails(mCheckoutDetails);
        super.onStop();
    }

    /**
     * update the shipping address
     */
    public ShippingAddress getShippingAddressToCache(){
        // Returns null until checkout details have loaded. Otherwise it syncs the form first, so
        // the address returned reflects what is currently on screen.
        ShippingAddress address = null;

        if (mCheckoutDetails != null) {
            updateCheckoutDetails(mCheckoutDetails);
            address = mCheckoutDetails.getShippingAddress();
        }
        return address;
    }

    /**
     * displays the dialog stating that some items in the cart are out of stock
     */
    private void showOutOfStockDialog() {
        // The positive action opens the cart by its tag. Cancel just closes the dialog and leaves
        // the user on checkout.
        AlertDialogManager.getCustomAlertDialog(getContext(), false,
                getString(R.string.newEcom_not_in_stock),
                getString(R.string.newEcom_items_in_cart_out_of_stock),
                getString(R.string.newEcom_go_to_cart),
                getString(R.string.cancel), new AlertDialogManager.OnAlertDialogActionListener() {

                    @Override
                    public void onPositiveActionClick() {
                        mEcomFragmentInteractionListener.navigateToFragment(CartFragment.TAG_CART_FRAGMENT);
                    }

                    @Override
                    public void onNegativeActionClick() {

                    }
                }).show();
    }
}
