/*
 * Connects each view field of ShoppingListConsumableInfoFragment to a view found by id in the
 * inflated layout, and clears those fields again. The constructor looks up every id under the
 * given source view and casts it to the field's type, using ButterKnife's findRequiredViewAsType,
 * which fails when a view is absent or has the wrong type. unbind nulls every field it set and may
 * be called only once, throwing on a second call.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ShoppingListConsumableInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound; null afterwards marks the bindings as cleared.
   */
  private ShoppingListConsumableInfoFragment target;

  public ShoppingListConsumableInfoFragment_ViewBinding(ShoppingListConsumableInfoFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup reports which field could not be bound.
    target.mConsumableImg = Utils.findRequiredViewAsType(source, R.id.consumable_info_img, "field 'mConsumableImg'", ImageView.class);
    target.mConsumableNameTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_nameTxt, "field 'mConsumableNameTxt'", TextView.class);
    // Cast to ViewGroup, so the add action may be any container layout as long as it carries this
    // id.
    target.mAddToShoppingListLayout = Utils.findRequiredViewAsType(source, R.id.consumable_info_addToShoppingList_layout, "field 'mAddToShoppingListLayout'", ViewGroup.class);
    target.mConsumableArticleNoTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_article_no, "field 'mConsumableArticleNoTxt'", TextView.class);
    target.mConsumableInfoTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_text, "field 'mConsumableInfoTxt'", TextView.class);
    target.mCallDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_callDealerTxt, "field 'mCallDealerTxt'", TextView.class);
    target.mFindDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_findDealerTxt, "field 'mFindDealerTxt'", TextView.class);
    target.mOpenDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_openDealerTxt, "field 'mOpenDealerTxt'", TextView.class);
    target.mFindDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_findDealerBtn, "field 'mFindDealerBtn'", Button.class);
    target.mCallDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_callDealerBtn, "field 'mCallDealerBtn'", Button.class);
    target.mOpenDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_openDealerBtn, "field 'mOpenDealerBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ShoppingListConsumableInfoFragment target = this.target;
    // A second unbind throws here, since the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above already sees this binding as
    // cleared.
    this.target = null;

    // Clearing each field stops the fragment from holding views of a layout it no longer shows.
    target.mConsumableImg = null;
    target.mConsumableNameTxt = null;
    target.mAddToShoppingListLayout = null;
    target.mConsumableArticleNoTxt = null;
    target.mConsumableInfoTxt = null;
    target.mCallDealerTxt = null;
    target.mFindDealerTxt = null;
    target.mOpenDealerTxt = null;
    target.mFindDealerBtn = null;
    target.mCallDealerBtn = null;
    target.mOpenDealerBtn = null;
  }
}
