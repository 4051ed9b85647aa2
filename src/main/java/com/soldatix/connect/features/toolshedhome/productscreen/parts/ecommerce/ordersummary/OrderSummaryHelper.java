/*
 * Supports the order summary screen by formatting the shipping address and running the cart stock
 * check. A check is started with requestCheckCartForOutOfStock, and the request's success and
 * failure callbacks are passed straight to the interactor given at construction.
 * parseCartCheckErrorJsonArray turns the returned error codes into a list of strings.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import com.soldatix.connect.commons.entities.Order;
import com.soldatix.connect.commons.entities.ShippingAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderSummaryHelper implements CartCheckRequest.OnCartCheckRequestListener {
    private final OrderSummaryInteractor mFragmentInteractor;
    private CartCheckRequest mCartCheckRequest = new CartCheckRequest();

    OrderSummaryHelper(OrderSummaryInteractor interactor) {
        this.mFragmentInteractor = interactor;
    }

    /**
     * Builds four lines: first and last name, street and house number, zip and city, then country.
     * A null part prints as the text null, and a null address throws.
     */
    String getFormattedShippingAddress(Order order) {
        ShippingAddress address = order.getShippingAddress();
        return address.getFirstName() + " "  + address.getLastName() + "\n" +
                address.getStreetName() + " " + address.getHouseNo() + "\n" +
                address.getZipCode() + " " + address.getCity() + "\n" + address.getCountry();
    }


    public void requestCheckCartForOutOfStock() {
        mCartCheckRequest.checkCartForError(this);
    }

    @Override
    public void onCartCheckRequestSuccess(JSONArray errorCodesArray) {
        mFragmentInteractor.onCartCheckRequestSuccess(errorCodesArray);
    }

    List<String> parseCartCheckErrorJsonArray(JSONArray errorCodesArray) throws JSONException {
        List<String> errorCodeList = new ArrayList<>();
        for (int index = 0; index < errorCodesArray.length(); index++) {
            // Each element must be a string; any other value makes the cast throw.
            errorCodeList.add((String) errorCodesArray.get(index));
        }
        return errorCodeList;
    }

    @Override
    public void onCartCheckRequestFailure() {
        mFragmentInteractor.onCartCheckRequestFailure();
    }
}
