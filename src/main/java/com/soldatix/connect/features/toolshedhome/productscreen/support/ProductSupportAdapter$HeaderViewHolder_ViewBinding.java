/*
 * Looks up each view of a support header row by resource ID in the given source view and stores
 * it, cast to its widget type, in the matching HeaderViewHolder field. unbind later nulls those
 * same fields. The constructor must run before the holder's fields are read. unbind works only
 * once: it clears target first, so a second call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductSupportAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null here means the bindings were already cleared.
   */
  private ProductSupportAdapter.HeaderViewHolder target;

  public ProductSupportAdapter$HeaderViewHolder_ViewBinding(ProductSupportAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from source or the view is not of the given
    // class, and the quoted field description names the field in that error.
    target.mStarImg = Utils.findRequiredViewAsType(source, R.id.support_star_img, "field 'mStarImg'", ImageView.class);
    target.mOrangeRightButton = Utils.findRequiredViewAsType(source, R.id.support_call_dealer_btn, "field 'mOrangeRightButton'", Button.class);
    target.mFavDealerName = Utils.findRequiredViewAsType(source, R.id.support_dealer_name_txt, "field 'mFavDealerName'", TextView.class);
    target.mDealer_info_layout = Utils.findRequiredViewAsType(source, R.id.support_dealer_info_layout, "field 'mDealer_info_layout'", RelativeLayout.class);
    target.mWhiteLeftBtn = Utils.findRequiredViewAsType(source, R.id.support_read_more_btn, "field 'mWhiteLeftBtn'", Button.class);
    target.mSuccessDealerTextLayout = Utils.findRequiredViewAsType(source, R.id.support_dealer_info_success_text_layout, "field 'mSuccessDealerTextLayout'", LinearLayout.class);
    target.mFailDealerTextLayout = Utils.findRequiredViewAsType(source, R.id.support_dealer_info_text_layout, "field 'mFailDealerTextLayout'", LinearLayout.class);
    target.mOpeningHoursText = Utils.findRequiredViewAsType(source, R.id.support_dealer_opening_hours_txt, "field 'mOpeningHoursText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductSupportAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeat call hit the check above instead
    // of touching the holder again.
    this.target = null;

    target.mStarImg = null;
    target.mOrangeRightButton = null;
    target.mFavDealerName = null;
    target.mDealer_info_layout = null;
    target.mWhiteLeftBtn = null;
    target.mSuccessDealerTextLayout = null;
    target.mFailDealerTextLayout = null;
    target.mOpeningHoursText = null;
  }
}
