/*
 * Bundles the parts of an order summary: the cart, the shipping address and method, the price
 * totals and a terms-of-use link. parseOrderSummaryJsonObject fills all five from one response and
 * hands each nested object to that type's own parser.
 */
package com.soldatix.connect.commons.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {
    private Cart mCart;
    private ShippingAddress mShippingAddress;
    private PriceModel mPriceModel;
    private String mTermsOfUseUrl;
    private ShippingMethod mShippingMethod;

    public ShippingMethod getShippingMethod() {
        return mShippingMethod;
    }

    public void setShippingMethod(ShippingMethod shippingMethod) {
        this.mShippingMethod = shippingMethod;
    }

    public ShippingAddress getShippingAddress() {
        return mShippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.mShippingAddress = shippingAddress;
    }

    public Cart getCart() {
        return mCart;
    }

    public void setCart(Cart cart) {
        this.mCart = cart;
    }

    public PriceModel getPriceModel() {
        return mPriceModel;
    }

    public void setPriceModel(PriceModel priceModel) {
        this.mPriceModel = priceModel;
    }

    public String getTermsOfUseUrl() {
        return mTermsOfUseUrl;
    }

    public void setTermsOfUseUrl(String termsOfUserUrl) {
        this.mTermsOfUseUrl = termsOfUserUrl;
    }

    /**
     * All five keys are required. A missing one makes getJSONObject or getString throw
     * JSONException, and no partial Order is returned. The nested parsers run in the order shown,
     * so a failure in a later one discards the earlier results.
     */
    public static Order parseOrderSummaryJsonObject(JSONObject jsonObject) throws JSONException {
        Order order = new Order();
        order.setShippingAddress(ShippingAddress.parseShippingAddressJSONObject(jsonObject.getJSONObject("shippingAddress")));
        order.setCart(Cart.parseCartInfoJsonObject(jsonObject.getJSONObject("cart")));
        order.setPriceModel(PriceModel.parsePriceModel(jsonObject.getJSONObject("totalPrice")));
        // The terms link arrives wrapped in an object, as in {"termsOfUseUrl":{"url":"..."}}, and
        // only its url string is kept.
        JSONObject termsOfUserUrl = jsonObject.getJSONObject("termsOfUseUrl");
        order.setTermsOfUseUrl(termsOfUserUrl.getString("url"));
        order.setShippingMethod(ShippingMethod.parseShippingMethodJSONObject(jsonObject.getJSONObject("shippingMethod")));
        return order;
    }
}
