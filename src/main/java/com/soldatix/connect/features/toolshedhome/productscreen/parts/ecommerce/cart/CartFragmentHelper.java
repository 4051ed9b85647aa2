/*
 * Sits between CartFragment and the three cart requests. It owns one instance of each request,
 * starts them on the fragment's behalf, and forwards every success or failure callback unchanged
 * to the CartFragmentInteractor given at construction. It also answers the stock check used before
 * checkout. Each request object is reused, and every start passes this helper as the listener.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ConsumableItem;

public class CartFragmentHelper implements
		CartDetailsRequest.GetCartRequestListener, CartItemUpdateRequest.ChangeCartItemQuantityRequestListener, CartItemDeleteRequest.DeleteCartRequestListener
{

	private final CartFragmentInteractor mFragmentInteractor;

	private CartDetailsRequest mCartDetailsRequest;
	private CartItemUpdateRequest mCartItemUpdateRequest;
	private CartItemDeleteRequest mCartItemRemoveRequest;

	public CartFragmentHelper(CartFragmentInteractor interactor)
	{
		mFragmentInteractor = interactor;
		mCartDetailsRequest = new CartDetailsRequest();
		mCartItemUpdateRequest = new CartItemUpdateRequest();
		mCartItemRemoveRequest = new CartItemDeleteRequest();
	}

	void requestCartScreenDetails()
	{
		mCartDetailsRequest.getCartItems(this);
	}

	@Override
	public void onGetCartDetailsRequestSuccess(Cart cart)
	{
		mFragmentInteractor.onGetCartDetailsRequestSuccess(cart);
	}

	@Override
	public void onGetCartDetailsRequestFail()
	{
		mFragmentInteractor.onGetCartDetailsRequestFail();
	}

	void requestUpdateCart(ConsumableItem consumableItem, int pickerValue)
	{
		// pickerValue is the new total quantity chosen in the picker, from 1 up to the item's
		// limit, not a difference from the old quantity.
		mCartItemUpdateRequest.putCartItems(this, consumableItem, pickerValue);
	}

	@Override
	public void onUpdateCartItemQuantityRequestSuccess(Cart cart)
	{
		mFragmentInteractor.onUpdateCartItemQuantityRequestSuccess(cart);
	}

	@Override
	public void onUpdateCartItemQuantityRequestFail()
	{
		mFragmentInteractor.onUpdateCartItemQuantityRequestFail();
	}

	void requestDeleteCartItem(String articleNumber)
	{
		mCartItemRemoveRequest.removeCartItems(this, articleNumber);
	}

	@Override
	public void onDeleteCartItemSuccess(Cart cart)
	{
		mFragmentInteractor.onDeleteCartItemSuccess(cart);
	}

	@Override
	public void onDeleteCartItemFail()
	{
		mFragmentInteractor.onDeleteCartItemFail();
	}

	/**
	 * Returns true at the first item whose stock status code equals the NOT_IN_STOCK enum name,
	 * ignoring case (e.g. "not_in_stock"). An empty cart returns false.
	 */
	public boolean isAnyItemOutOfStock(Cart cart)
	{
		for (ConsumableItem consumableItem : cart.getCartItemsList())
		{
			if (consumableItem.getStockStatus().getCode().equalsIgnoreCase(ConsumableItem.StockStatus.StockCodes.NOT_IN_STOCK.name()))
			{
				return true;
			}
		}
		return false;
	}
}
