/*
 * Binds CartFragment's six annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The fragment's ButterKnife.bind call in onCreateView
 * leads here. findRequiredViewAsType fails if a view is missing or has the wrong type, and its
 * message names the field.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CartFragment_ViewBinding implements Unbinder
{
	private CartFragment target;

	public CartFragment_ViewBinding(CartFragment target, View source)
	{
		this.target = target;

		target.mCartItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_items_recyclerView, "field 'mCartItemsRecyclerView'", RecyclerView.class);
		target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.cart_empty_layout, "field 'mEmptyLayout'", ViewGroup.class);
		target.mCheckoutBtn = Utils.findRequiredViewAsType(source, R.id.cart_go_to_checkout_btn, "field 'mCheckoutBtn'", Button.class);
		target.mTotalLabel = Utils.findRequiredViewAsType(source, R.id.cart_total_labelTxt, "field 'mTotalLabel'", TextView.class);
		target.mCartTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.cart_price_txt, "field 'mCartTotalPriceTxt'", TextView.class);
		target.mVatPriceTxt = Utils.findRequiredViewAsType(source, R.id.cart_vatCost_txt, "field 'mVatPriceTxt'", TextView.class);
	}

	@Override
	public void unbind()
	{
		CartFragment target = this.target;
		// Unbinding is allowed only once; a second call throws because target was already cleared.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target before the fields means any later unbind fails fast instead of nulling
		// the fields again.
		this.target = null;

		target.mCartItemsRecyclerView = null;
		target.mEmptyLayout = null;
		target.mCheckoutBtn = null;
		target.mTotalLabel = null;
		target.mCartTotalPriceTxt = null;
		target.mVatPriceTxt = null;
	}
}
