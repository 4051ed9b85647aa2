/*
 * Sits between the checkout screen and its three network requests. It creates one instance of each
 * request, starts them on demand, and forwards the details and order-summary results unchanged to
 * the CheckoutInteractor given at construction. The save-address update reports nothing back. It
 * also checks a cart for out-of-stock items.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout;

import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.CheckoutDetails;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.commons.entities.Order;

public class CheckoutHelper implements CheckoutDetailsRequest.GetCheckoutDetailsRequestListener, OrderSummaryRequest.OrderSummaryRequestListener {

    private final CheckoutInteractor mFragmentInteractor;
    private CheckoutDetailsRequest mCheckoutDetailsRequest;
    private OrderSummaryRequest mOrderSummaryRequest;
    private UpdateSaveAddressStatusRequest mUpdateSaveAddressStatusRequest;

    /**
     * Each request object is created once here and reused for every later call from this helper.
     */
    public CheckoutHelper(CheckoutInteractor fragmentInteractor) {
        mFragmentInteractor = fragmentInteractor;
        mCheckoutDetailsRequest = new CheckoutDetailsRequest();
        mOrderSummaryRequest = new OrderSummaryRequest();
        mUpdateSaveAddressStatusRequest = new UpdateSaveAddressStatusRequest();
    }

    public void requestCheckoutDetails() {
        mCheckoutDetailsRequest.getCheckoutDetails(this);
    }

    @Override
    public void onGetCheckoutDetailsRequestSuccess(CheckoutDetails checkoutDetails) {
        mFragmentInteractor.onGetCheckoutDetailsRequestSuccess(checkoutDetails);
    }

    @Override
    public void onGetCheckoutDetailsRequestFail() {
        mFragmentInteractor.onGetCheckoutDetailsRequestFail();
    }

    public void requestForOrderSummary(CheckoutDetails checkoutDetails) {
        mOrderSummaryRequest.postOrderSummaryRequest(this, checkoutDetails);
    }

    @Override
    public void onOrderSummaryRequestSuccess(Order order) {
        mFragmentInteractor.onOrderSummaryRequestSuccess(order);
    }

    @Override
    public void onOrderSummaryRequestFail() {
        mFragmentInteractor.onOrderSummaryRequestFail();
    }

    /**
     * Fire-and-forget: no listener is passed, and the interactor is never told whether the update
     * succeeded.
     */
    public void requestUpdateSaveAddress(CheckoutDetails checkoutDetails) {
        mUpdateSaveAddressStatusRequest.updateStatus(checkoutDetails);
    }

    /**
     * Returns true at the first item whose stock code equals the NOT_IN_STOCK constant name
     * ignoring case, so a code of "not_in_stock" matches. A null cart gives false, as does an
     * empty item list.
     */
    public boolean isAnyItemOutOfStock(Cart cart) {
        if (cart != null) {
            for (ConsumableItem consumableItem : cart.getCartItemsList()) {
                if (consumableItem.getStockStatus().getCode().equalsIgnoreCase(ConsumableItem.StockStatus.StockCodes.NOT_IN_STOCK.name())) {
                    return true;
                }
            }
        }
        return false;
    }
}
