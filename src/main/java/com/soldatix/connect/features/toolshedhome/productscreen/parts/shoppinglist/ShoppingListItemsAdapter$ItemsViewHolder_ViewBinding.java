/*
 * Fills the row holder's view fields by looking up each id in the inflated row, and clears them
 * again on unbind. The constructor does every lookup at once, so the row layout must contain every
 * id, and unbind may run only once per binding.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ShoppingListItemsAdapter$ItemsViewHolder_ViewBinding implements Unbinder {
  private ShoppingListItemsAdapter.ItemsViewHolder target;

  public ShoppingListItemsAdapter$ItemsViewHolder_ViewBinding(
      ShoppingListItemsAdapter.ItemsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // is not the ImageView or TextView asked for.
    target.mItemImg = Utils.findRequiredViewAsType(source, R.id.shopping_list_item_consumable_img, "field 'mItemImg'", ImageView.class);
    target.mOptionImg = Utils.findRequiredViewAsType(source, R.id.shopping_list_item_option_img, "field 'mOptionImg'", ImageView.class);
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.shopping_list_item_name, "field 'mItemName'", TextView.class);
    target.mItemQuantityTxt = Utils.findRequiredViewAsType(source, R.id.shopping_list_item_quantity_txt, "field 'mItemQuantityTxt'", TextView.class);
    target.mItemArticleNumber = Utils.findRequiredViewAsType(source, R.id.shopping_list_item_articleNumber, "field 'mItemArticleNumber'", TextView.class);
    target.mItemInfoLayout = Utils.findRequiredView(source, R.id.shopping_list_item_info_layout, "field 'mItemInfoLayout'");
  }

  @Override
  public void unbind() {
    ShoppingListItemsAdapter.ItemsViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemImg = null;
    target.mOptionImg = null;
    target.mItemName = null;
    target.mItemQuantityTxt = null;
    target.mItemArticleNumber = null;
    target.mItemInfoLayout = null;
  }
}
