/*
 * Looks up the four text views of an order row by id, stores them in the holder's fields and nulls
 * them on unbind; a second unbind throws IllegalStateException because the first one clears
 * target.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ordersummary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class OrderItemsAdapter$OrderItemsViewHolder_ViewBinding implements Unbinder {
  private OrderItemsAdapter.OrderItemsViewHolder target;

  public OrderItemsAdapter$OrderItemsViewHolder_ViewBinding(
      OrderItemsAdapter.OrderItemsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or is not a TextView, so a
    // layout change must keep all four ids.
    target.mOrderItemName = Utils.findRequiredViewAsType(source, R.id.order_item_name, "field 'mOrderItemName'", TextView.class);
    target.mQuantityTxt = Utils.findRequiredViewAsType(source, R.id.order_item_quantity_txt, "field 'mQuantityTxt'", TextView.class);
    target.mItemRateTxt = Utils.findRequiredViewAsType(source, R.id.order_itemRate_txt, "field 'mItemRateTxt'", TextView.class);
    target.mOrderItemTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_itemPrice_txt, "field 'mOrderItemTotalPriceTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderItemsAdapter.OrderItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderItemName = null;
    target.mQuantityTxt = null;
    target.mItemRateTxt = null;
    target.mOrderItemTotalPriceTxt = null;
  }
}
