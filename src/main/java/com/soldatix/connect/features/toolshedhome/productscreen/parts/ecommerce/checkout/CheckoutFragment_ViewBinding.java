/*
 * Binds the checkout fragment's input fields, error texts, labels and button to views from an
 * inflated layout, and releases them again. The constructor looks up each view by resource id in
 * source and assigns it straight to the matching field of target, so those fields must stay
 * non-private and their types must match the layout. unbind clears target and then nulls every
 * field the constructor set, so the fragment stops holding the view hierarchy. The fields bound
 * here and the fields cleared in unbind must be changed together whenever a view is added or
 * removed.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CheckoutFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the binding as already released.
     */
    private CheckoutFragment target;

    /**
     * source is the root view searched for each id; only target is kept, source is not stored.
     */
    public CheckoutFragment_ViewBinding(CheckoutFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException whose message includes the quoted
        // field description when the id is absent from source or the view is not of the given
        // class, so a layout change surfaces here at bind time rather than as a null field later.
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.checkout_firstName_value, "field 'mFirstName'", EditText.class);
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.checkout_lastName_value, "field 'mLastName'", EditText.class);
        target.mStreetName = Utils.findRequiredViewAsType(source, R.id.checkout_streetName_value, "field 'mStreetName'", EditText.class);
        target.mHouseNo = Utils.findRequiredViewAsType(source, R.id.checkout_houseNo_value, "field 'mHouseNo'", EditText.class);
        target.mCity = Utils.findRequiredViewAsType(source, R.id.checkout_city_value, "field 'mCity'", EditText.class);
        target.mPostalCode = Utils.findRequiredViewAsType(source, R.id.checkout_postalCode_value, "field 'mPostalCode'", EditText.class);
        // The country field comes from an id ending in _txt but is typed as EditText, so the view
        // behind checkout_country_txt must be an EditText or binding fails.
        target.mCountry = Utils.findRequiredViewAsType(source, R.id.checkout_country_txt, "field 'mCountry'", EditText.class);
        target.mSaveAddressSwitchImg = Utils.findRequiredViewAsType(source, R.id.checkout_saveAddress_switch_img, "field 'mSaveAddressSwitchImg'", ImageView.class);
        target.mShippingMethodTxt = Utils.findRequiredViewAsType(source, R.id.checkout_shipping_method_txt, "field 'mShippingMethodTxt'", TextView.class);
        target.mShippingMethodPriceTxt = Utils.findRequiredViewAsType(source, R.id.checkout_shipping_method_priceTxt, "field 'mShippingMethodPriceTxt'", TextView.class);
        target.mPhoneNo = Utils.findRequiredViewAsType(source, R.id.checkout_phoneNo_txt, "field 'mPhoneNo'", EditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.checkout_contact_email_txt, "field 'mEmail'", EditText.class);
        target.mVatValueTxt = Utils.findRequiredViewAsType(source, R.id.checkout_vatCost_txt, "field 'mVatValueTxt'", TextView.class);
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.checkout_price_txt, "field 'mPriceText'", TextView.class);
        target.mGotoOrderSummaryBtn = Utils.findRequiredViewAsType(source, R.id.checkout_go_to_orderSummary_btn, "field 'mGotoOrderSummaryBtn'", Button.class);
        // Error texts are separate views from the inputs, one each for city, first name, last
        // name, postal code, street and house number.
        target.mErrorCityTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_city_text, "field 'mErrorCityTxt'", TextView.class);
        target.mErrorFirstNameTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_firstName_text, "field 'mErrorFirstNameTxt'", TextView.class);
        target.mErrorLastNameTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_lastName_text, "field 'mErrorLastNameTxt'", TextView.class);
        target.mErrorPostalCodeTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_postalCode_text, "field 'mErrorPostalCodeTxt'", TextView.class);
        target.mErrorStreetTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_street_text, "field 'mErrorStreetTxt'", TextView.class);
        target.mErrorHouseNoTxt = Utils.findRequiredViewAsType(source, R.id.checkout_error_houseNo_text, "field 'mErrorHouseNoTxt'", TextView.class);
        // Labels for the same six inputs use *_text or *_txt ids, distinct from the *_value ids of
        // the inputs.
        target.mFirstNameLabel = Utils.findRequiredViewAsType(source, R.id.checkout_firstName_text, "field 'mFirstNameLabel'", TextView.class);
        target.mLastNameLabel = Utils.findRequiredViewAsType(source, R.id.checkout_lastName_text, "field 'mLastNameLabel'", TextView.class);
        target.mHouseNoLabel = Utils.findRequiredViewAsType(source, R.id.checkout_houseNo_text, "field 'mHouseNoLabel'", TextView.class);
        target.mStreetLabel = Utils.findRequiredViewAsType(source, R.id.checkout_streetAddress_txt, "field 'mStreetLabel'", TextView.class);
        target.mCityLabel = Utils.findRequiredViewAsType(source, R.id.checkout_city_txt, "field 'mCityLabel'", TextView.class);
        target.mPostalCodeLabel = Utils.findRequiredViewAsType(source, R.id.checkout_postalCode_txt, "field 'mPostalCodeLabel'", TextView.class);
        target.mToggleSwitchTxt = Utils.findRequiredViewAsType(source, R.id.toggleSwitch_txt, "field 'mToggleSwitchTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckoutFragment t = target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so the binding no longer references the fragment once unbind
        // returns.
        target = null;

        t.mFirstName = null;
        t.mLastName = null;
        t.mStreetName = null;
        t.mHouseNo = null;
        t.mCity = null;
        t.mPostalCode = null;
        t.mCountry = null;
        t.mSaveAddressSwitchImg = null;
        t.mShippingMethodTxt = null;
        t.mShippingMethodPriceTxt = null;
        t.mPhoneNo = null;
        t.mEmail = null;
        t.mVatValueTxt = null;
        t.mPriceText = null;
        t.mGotoOrderSummaryBtn = null;
        t.mErrorCityTxt = null;
        t.mErrorFirstNameTxt = null;
        t.mErrorLastNameTxt = null;
        t.mErrorPostalCodeTxt = null;
        t.mErrorStreetTxt = null;
        t.mErrorHouseNoTxt = null;
        t.mFirstNameLabel = null;
        t.mLastNameLabel = null;
        t.mHouseNoLabel = null;
        t.mStreetLabel = null;
        t.mCityLabel = null;
        t.mPostalCodeLabel = null;
        t.mToggleSwitchTxt = null;
    }
}
