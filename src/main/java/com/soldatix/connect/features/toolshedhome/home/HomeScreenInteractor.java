/*
 * Callbacks that HomeScreenManager uses to push results into the home screen. These cover product
 * load and removal outcomes, live product and websocket status, the favorite dealer, the cart
 * count or shopping list, and the welcome text.
 */
package com.soldatix.connect.features.toolshedhome.home;

import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductStatus;

import java.util.List;

public interface HomeScreenInteractor {

    void showWelcomeMessage(String welcomeMessage);

    void onGetProductsRequestSuccess(List<Product> productList, boolean showProductAddedDialog);

    /**
     * Varargs are forwarded unchanged from the products request, so the array may be empty.
     */
    void onGetProductsRequestFail(int... errorCode);

    void onRemoveProductRequestSuccess(String iprId);

    /**
     * Receives the HTTP status as text for a non-successful reply, or an empty string for a
     * network failure.
     */
    void onRemoveProductRequestFailure(String errorCode);

    void onProductStatusUpdate(ProductStatus productStatus);

    void onConnectionStatusUpdate(boolean isConnected);

    void onGetFavDealerRequestSuccess(Dealer dealer);

    void onGetFavDealerRequestFailure();

    void onGetCartCountSuccess(Cart cart);

    void onGetCartCountFail();

    void onGetShoppingListSuccess();
}
