/*
 * Binds the name, distance, address and marker image views of a dealer-list row to the view
 * holder's fields and clears them again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LocateDealerListV2Adapter$ListViewHolder_ViewBinding implements Unbinder {
  private LocateDealerListV2Adapter.ListViewHolder target;

  /**
   * Each id must exist in the row layout and have the stated view type; the lookup checks both.
   */
  public LocateDealerListV2Adapter$ListViewHolder_ViewBinding(LocateDealerListV2Adapter.ListViewHolder target, View source) {
    this.target = target;

    target.mDealerName = Utils.findRequiredViewAsType(source, R.id.item_dealer_name, "field 'mDealerName'", TextView.class);
    target.mDealerDistance = Utils.findRequiredViewAsType(source, R.id.item_dealer_distance, "field 'mDealerDistance'", TextView.class);
    target.mDealerAddress = Utils.findRequiredViewAsType(source, R.id.item_dealer_address, "field 'mDealerAddress'", TextView.class);
    target.mLocateImage = Utils.findRequiredViewAsType(source, R.id.item_dealer_locate_img, "field 'mLocateImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocateDealerListV2Adapter.ListViewHolder target = this.target;
    // Unbinding twice throws, since the first unbind clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDealerName = null;
    target.mDealerDistance = null;
    target.mDealerAddress = null;
    target.mLocateImage = null;
  }
}
