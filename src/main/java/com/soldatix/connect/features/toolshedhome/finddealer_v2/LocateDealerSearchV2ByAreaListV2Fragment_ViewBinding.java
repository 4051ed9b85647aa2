/*
 * Assigns the area list fragment's three views to its fields by id from the inflated layout, and
 * sets them back to null on unbind. Each lookup fails with an exception naming the field if the id
 * is missing from the layout or the view has another type.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LocateDealerSearchV2ByAreaListV2Fragment_ViewBinding implements Unbinder {
  private LocateDealerSearchV2ByAreaListV2Fragment target;

  public LocateDealerSearchV2ByAreaListV2Fragment_ViewBinding(LocateDealerSearchV2ByAreaListV2Fragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.locateDealer_search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDealerText = Utils.findRequiredViewAsType(source, R.id.locateDealer_area_no_dealer_txt, "field 'mNoDealerText'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.locateDealer_search_nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LocateDealerSearchV2ByAreaListV2Fragment target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoDealerText = null;
    target.mNestedScrollView = null;
  }
}
