/*
 * Fills the eight view fields of a ChooseFavDealerListAdapter.ViewHolder from an inflated row and
 * later clears them. The constructor looks up each id inside the source view and casts the result
 * to the field's widget type. unbind releases those views and may run only once per binding
 * instance.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ChooseFavDealerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseFavDealerListAdapter.ViewHolder target;

  public ChooseFavDealerListAdapter$ViewHolder_ViewBinding(ChooseFavDealerListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the matching widget type. A
    // missing or mismatched view makes the lookup throw, so the layout ids and the ViewHolder
    // fields must stay in step.
    target.mDealerTitle = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_title, "field 'mDealerTitle'", TextView.class);
    target.mDealerDistance = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_distance, "field 'mDealerDistance'", TextView.class);
    target.mDealerCrownImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_crown, "field 'mDealerCrownImage'", ImageView.class);
    target.mDealerServiceImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_service, "field 'mDealerServiceImage'", ImageView.class);
    target.mDealerFavoriteImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_fav, "field 'mDealerFavoriteImage'", ImageView.class);
    target.mDealerRentalImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_rental, "field 'mDealerRentalImage'", ImageView.class);
    target.mDealerAutomoverImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_automover, "field 'mDealerAutomoverImage'", ImageView.class);
    target.mRadioImageView = Utils.findRequiredViewAsType(source, R.id.item_dealer_search_radioImage, "field 'mRadioImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseFavDealerListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, which marks this binding as spent
    // while the holder itself may still be in use.
    this.target = null;

    target.mDealerTitle = null;
    target.mDealerDistance = null;
    target.mDealerCrownImage = null;
    target.mDealerServiceImage = null;
    target.mDealerFavoriteImage = null;
    target.mDealerRentalImage = null;
    target.mDealerAutomoverImage = null;
    target.mRadioImageView = null;
  }
}
