/*
 * Finds the product row's label, checkbox and image by their ids in the row view and assigns them
 * to the holder's fields, then clears them on unbind. If a view is missing or has the wrong type,
 * Utils.findRequiredViewAsType throws during construction, and the quoted string names the field
 * in that error.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SupportProductListAdapter$SupportProductViewHolder_ViewBinding implements Unbinder {
  private SupportProductListAdapter.SupportProductViewHolder target;

  public SupportProductListAdapter$SupportProductViewHolder_ViewBinding(
      SupportProductListAdapter.SupportProductViewHolder target, View source) {
    this.target = target;

    target.mOptionText = Utils.findRequiredViewAsType(source, R.id.support_product_option_text, "field 'mOptionText'", TextView.class);
    target.mOptionCheckImg = Utils.findRequiredViewAsType(source, R.id.support_product_option_checkImg, "field 'mOptionCheckImg'", CheckBox.class);
    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.support_product_option_img, "field 'mProductImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportProductListAdapter.SupportProductViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so unbind works only once and a second
    // call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionText = null;
    target.mOptionCheckImg = null;
    target.mProductImg = null;
  }
}
