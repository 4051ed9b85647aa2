/*
 * Gathers the data a checkout step needs from one JSON object: the contact email and optional
 * phone, the shipping address, the available shipping methods, the cart and the overall price. The
 * cart goes through Cart.parseCartInfoJsonObject, which writes into the shared cart instance, so
 * parsing checkout data also updates the cart used elsewhere. The selected shipping method is
 * never parsed and is only set through its setter.
 */
package com.soldatix.connect.commons.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutDetails {

    private ShippingAddress mShippingAddress;
    private Cart mCart;
    private String mSelectedShippingMethod;

    private String mPhoneNo;


    private ArrayList<ShippingMethod> mShippingMethodList;
    private PriceModel mCheckoutPriceModel;
    private String mEmailAddress;

    /**
     * Starting with an empty address keeps getShippingAddress non-null when the JSON has no
     * "shippingAddress" key.
     */
    public CheckoutDetails() {
        mShippingAddress = new ShippingAddress();
    }

    public Cart getCart() {
        return mCart;
    }

    public void setCart(Cart cart) {
        mCart = cart;
    }

    public String getSelectedShippingMethod() {
        return mSelectedShippingMethod;
    }

    public void setSelectedShippingMethod(String selectedShippingMethod) {
        mSelectedShippingMethod = selectedShippingMethod;
    }

    public ShippingAddress getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        mShippingAddress = shippingAddress;
    }

    public ArrayList<ShippingMethod> getShippingMethod() {
        return mShippingMethodList;
    }

    public void setShippingMethod(ArrayList<ShippingMethod> shippingMethodList) {
        mShippingMethodList = shippingMethodList;
    }

    public PriceModel getCheckoutPriceModel() {
        return mCheckoutPriceModel;
    }

    public void setCheckoutPriceModel(PriceModel checkoutPriceModel) {
        mCheckoutPriceModel = checkoutPriceModel;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public String getPhoneNo() {
        return mPhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
    }

    public static CheckoutDetails parseCheckoutDetailsJsonObject(JSONObject checkoutDetailsObject) throws JSONException {
        final CheckoutDetails checkoutDetails = new CheckoutDetails();

        // "contactInformation" must exist, or getJSONObject throws JSONException before any field
        // is set. Inside it, the phone is optional and the email is required.
        if (checkoutDetailsObject.getJSONObject("contactInformation").has("mobilePhoneNumber")) {
            checkoutDetails.setPhoneNo(checkoutDetailsObject.getJSONObject("contactInformation").getString("mobilePhoneNumber"));
        }
        checkoutDetails.setEmailAddress(checkoutDetailsObject.getJSONObject("contactInformation").getString("emailAddress"));
        if (checkoutDetailsObject.has("shippingAddress")) {
            checkoutDetails.setShippingAddress(ShippingAddress.parseShippingAddressJSONObject(checkoutDetailsObject.getJSONObject("shippingAddress")));
        }

        // "shippingMethods" is required. An empty array gives an empty list, and each element is
        // parsed in order.
        final JSONArray shippingMethodJSONArray = checkoutDetailsObject.getJSONArray("shippingMethods");
        ArrayList<ShippingMethod> shippingMethodList = new ArrayList<>(0);
        for (int i = 0; i < shippingMethodJSONArray.length(); i++) {
            shippingMethodList.add(ShippingMethod.parseShippingMethodJSONObject(shippingMethodJSONArray.getJSONObject(i)));
        }
        checkoutDetails.setShippingMethod(shippingMethodList);
        // The Cart stored here is the shared instance, so mCart and getCartInstance() are the same
        // object until resetCart runs.
        checkoutDetails.setCart(Cart.parseCartInfoJsonObject(checkoutDetailsObject.getJSONObject("cart")));
        // The checkout total comes from the top-level "totalPrice", which is separate from the
        // "totalPrice" inside "cart".
        checkoutDetails.setCheckoutPriceModel(PriceModel.parsePriceModel(checkoutDetailsObject.getJSONObject("totalPrice")));

        return checkoutDetails;
    }
}
