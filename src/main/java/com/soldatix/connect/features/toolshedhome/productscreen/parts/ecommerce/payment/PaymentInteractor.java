package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment;

import com.soldatix.connect.commons.entities.PaymentInfo;

/**
 * An interface to communicate with {@link PaymentFragment}.
 *
 */
public interface PaymentInteractor {

    /**
     * Called with the parsed payment URL and form content.
     */
    void onPaymentInfoRequestSuccess(PaymentInfo paymentInfo);
    /**
     * Called when the request could not be built, sent or parsed.
     */
    void onPaymentInfoRequestFail();
}
