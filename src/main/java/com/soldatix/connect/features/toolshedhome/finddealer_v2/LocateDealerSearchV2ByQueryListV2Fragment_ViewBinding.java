/*
 * Assigns the query list fragment's eight views to its fields by id, and unbind sets each of them
 * back to null so the fragment holds no views once its layout is gone. A lookup fails with an
 * exception naming the field if an id is absent from the layout or, for typed lookups, if the view
 * is of another class.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LocateDealerSearchV2ByQueryListV2Fragment_ViewBinding implements Unbinder {
  private LocateDealerSearchV2ByQueryListV2Fragment target;

  public LocateDealerSearchV2ByQueryListV2Fragment_ViewBinding(LocateDealerSearchV2ByQueryListV2Fragment target,
      View source) {
    this.target = target;

    target.mDealerRecyclerView = Utils.findRequiredViewAsType(source, R.id.dealer_search_by_query_recyclerView, "field 'mDealerRecyclerView'", RecyclerView.class);
    target.mDealerListHeaderText = Utils.findRequiredViewAsType(source, R.id.locateDealer_header_txt, "field 'mDealerListHeaderText'", TextView.class);
    target.mDealerListInitialLayout = Utils.findRequiredViewAsType(source, R.id.locateDealer_list_initial_layout, "field 'mDealerListInitialLayout'", ViewGroup.class);
    target.mDealerListSuccessLayout = Utils.findRequiredViewAsType(source, R.id.locateDealer_list_success_layout, "field 'mDealerListSuccessLayout'", ViewGroup.class);
    target.mNoDealerText = Utils.findRequiredViewAsType(source, R.id.locateDealer_no_dealer_txt, "field 'mNoDealerText'", TextView.class);
    target.mGooglePlacesRecyclerView = Utils.findRequiredViewAsType(source, R.id.dealer_search_by_google_recyclerView, "field 'mGooglePlacesRecyclerView'", RecyclerView.class);
    target.mNoGooglePlacesFoundText = Utils.findRequiredViewAsType(source, R.id.locate_dealer_no_google_places_text, "field 'mNoGooglePlacesFoundText'", TextView.class);
    // The divider is looked up without a type check, so any view class with this id is accepted.
    target.mListDivider = Utils.findRequiredView(source, R.id.list_divider, "field 'mListDivider'");
  }

  @Override
  public void unbind() {
    LocateDealerSearchV2ByQueryListV2Fragment target = this.target;
    // Clearing target before the fields means a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each field is null until the fragment binds again, so the views must not be used
    // in between.
    target.mDealerRecyclerView = null;
    target.mDealerListHeaderText = null;
    target.mDealerListInitialLayout = null;
    target.mDealerListSuccessLayout = null;
    target.mNoDealerText = null;
    target.mGooglePlacesRecyclerView = null;
    target.mNoGooglePlacesFoundText = null;
    target.mListDivider = null;
  }
}
