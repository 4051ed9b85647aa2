/*
 * Callbacks through which CartFragmentHelper reports the outcome of fetching the cart, changing a
 * quantity or deleting an item; each success carries the cart the server returned.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import com.soldatix.connect.commons.entities.Cart;

public interface CartFragmentInteractor
{
	void onGetCartDetailsRequestSuccess(Cart cart);

	void onGetCartDetailsRequestFail();

	void onUpdateCartItemQuantityRequestSuccess(Cart cart);

	void onUpdateCartItemQuantityRequestFail();

	void onDeleteCartItemSuccess(Cart cart);

	void onDeleteCartItemFail();
}
