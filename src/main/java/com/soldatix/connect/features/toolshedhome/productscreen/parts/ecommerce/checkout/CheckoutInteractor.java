/*
 * Callbacks through which CheckoutHelper hands the checkout-details and order-summary results,
 * success or failure, to its owner.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.Order;

public interface CheckoutInteractor {

    void onOrderSummaryRequestSuccess(Order order);

    void onOrderSummaryRequestFail();

    void onGetCheckoutDetailsRequestSuccess(CheckoutDetails checkoutDetails);

    void onGetCheckoutDetailsRequestFail();
}
