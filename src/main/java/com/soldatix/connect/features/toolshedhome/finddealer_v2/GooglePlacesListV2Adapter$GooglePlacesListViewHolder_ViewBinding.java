/*
 * Binds the two text views of a place-list row to the view holder's fields and clears them again
 * on unbind.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class GooglePlacesListV2Adapter$GooglePlacesListViewHolder_ViewBinding implements Unbinder {
  private GooglePlacesListV2Adapter.GooglePlacesListViewHolder target;

  /**
   * Looks up each view by id in the row and requires it to be a TextView, so both ids must exist
   * in the layout.
   */
  public GooglePlacesListV2Adapter$GooglePlacesListViewHolder_ViewBinding(GooglePlacesListV2Adapter.GooglePlacesListViewHolder target,
      View source) {
    this.target = target;

    target.mPlaceName = Utils.findRequiredViewAsType(source, R.id.item_place_name, "field 'mPlaceName'", TextView.class);
    target.mPlaceAddress = Utils.findRequiredViewAsType(source, R.id.item_place_address, "field 'mPlaceAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    GooglePlacesListV2Adapter.GooglePlacesListViewHolder target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceName = null;
    target.mPlaceAddress = null;
  }
}
