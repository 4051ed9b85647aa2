/*
 * Receives the outcome of the cart stock check: the error codes on success, or a failure signal.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import org.json.JSONArray;

interface OrderSummaryInteractor {
    void onCartCheckRequestSuccess(JSONArray errorCodesArray);

    void onCartCheckRequestFailure();
}
