/*
 * Fills the view fields of a CartItemsAdapter.CartItemsViewHolder from its item layout and later
 * clears them. The constructor looks up each of the ten views by id in the given source view and
 * assigns each one to the matching holder field. unbind sets all of them back to null and drops
 * its reference to the holder, so each binding is used once, in that order.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CartItemsAdapter$CartItemsViewHolder_ViewBinding implements Unbinder {
  private CartItemsAdapter.CartItemsViewHolder target;

  @UiThread
  public CartItemsAdapter$CartItemsViewHolder_ViewBinding(CartItemsAdapter.CartItemsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view is not of the given type, so the layout ids and field types must stay in step with
    // these calls.
    target.mCartItemImg = Utils.findRequiredViewAsType(source, R.id.cart_item_consumable_img, "field 'mCartItemImg'", ImageView.class);
    target.mOptionImg = Utils.findRequiredViewAsType(source, R.id.cart_item_option_img, "field 'mOptionImg'", ImageView.class);
    target.mCartItemName = Utils.findRequiredViewAsType(source, R.id.cart_item_name, "field 'mCartItemName'", TextView.class);
    target.mQuantityTxt = Utils.findRequiredViewAsType(source, R.id.cart_item_quantity_txt, "field 'mQuantityTxt'", TextView.class);
    target.mItemRateTxt = Utils.findRequiredViewAsType(source, R.id.cart_itemRate_txt, "field 'mItemRateTxt'", TextView.class);
    target.mCartItemTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.cart_itemPrice_txt, "field 'mCartItemTotalPriceTxt'", TextView.class);
    target.mRemoveItemButton = Utils.findRequiredViewAsType(source, R.id.cart_item_removeBtn, "field 'mRemoveItemButton'", Button.class);
    target.mNotInStockLayout = Utils.findRequiredViewAsType(source, R.id.cart_item_not_inStock_layout, "field 'mNotInStockLayout'", ViewGroup.class);
    target.mNotInStockText = Utils.findRequiredViewAsType(source, R.id.cart_item_not_inStock_txt, "field 'mNotInStockText'", TextView.class);
    target.mCartItemInfoLayout = Utils.findRequiredViewAsType(source, R.id.cart_item_info_layout, "field 'mCartItemInfoLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartItemsAdapter.CartItemsViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice. Clearing
    // this.target on the next line is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCartItemImg = null;
    target.mOptionImg = null;
    target.mCartItemName = null;
    target.mQuantityTxt = null;
    target.mItemRateTxt = null;
    target.mCartItemTotalPriceTxt = null;
    target.mRemoveItemButton = null;
    target.mNotInStockLayout = null;
    target.mNotInStockText = null;
    target.mCartItemInfoLayout = null;
  }
}
