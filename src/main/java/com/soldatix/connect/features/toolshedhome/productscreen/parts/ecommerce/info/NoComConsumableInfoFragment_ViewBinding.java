/*
 * Connects each view field of NoComConsumableInfoFragment to a view found by id in the inflated
 * layout, and clears those fields again. The constructor looks up every id under the given source
 * view and casts it to the field's type, using ButterKnife's findRequiredViewAsType, which fails
 * when a view is absent or has the wrong type. unbind sets every field back to null and may be
 * called once only.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class NoComConsumableInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound; null afterwards marks the bindings as cleared.
   */
  private NoComConsumableInfoFragment target;

  public NoComConsumableInfoFragment_ViewBinding(NoComConsumableInfoFragment target, View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup reports which field could not be bound.
    target.mConsumableImg = Utils.findRequiredViewAsType(source, R.id.consumable_info_img, "field 'mConsumableImg'", ImageView.class);
    target.mConsumableNameTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_nameTxt, "field 'mConsumableNameTxt'", TextView.class);
    target.mCostTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_costTxt, "field 'mCostTxt'", TextView.class);
    target.mArticleNo = Utils.findRequiredViewAsType(source, R.id.consumable_info_article_no, "field 'mArticleNo'", TextView.class);
    target.mConsumableInfoTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_text, "field 'mConsumableInfoTxt'", TextView.class);
    target.mConsumableInfoCallDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_callDealerBtn, "field 'mConsumableInfoCallDealerBtn'", Button.class);
    target.mFindDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_findDealerBtn, "field 'mFindDealerBtn'", Button.class);
    target.mOpenDealerButton = Utils.findRequiredViewAsType(source, R.id.consumable_info_openDealerBtn, "field 'mOpenDealerButton'", Button.class);
    target.mPriceType = Utils.findRequiredViewAsType(source, R.id.consumable_info_priceType_txt, "field 'mPriceType'", TextView.class);
  }

  @Override
  public void unbind() {
    NoComConsumableInfoFragment target = this.target;
    // A second unbind throws here, since the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above already sees this binding as
    // cleared.
    this.target = null;

    // Clearing each field stops the fragment from holding views of a layout it no longer shows.
    target.mConsumableImg = null;
    target.mConsumableNameTxt = null;
    target.mCostTxt = null;
    target.mArticleNo = null;
    target.mConsumableInfoTxt = null;
    target.mConsumableInfoCallDealerBtn = null;
    target.mFindDealerBtn = null;
    target.mOpenDealerButton = null;
    target.mPriceType = null;
  }
}
