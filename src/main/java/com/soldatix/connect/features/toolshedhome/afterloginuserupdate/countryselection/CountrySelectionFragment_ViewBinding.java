/*
 * Links CountrySelectionFragment's RecyclerView field to the country_recycler_view view in the
 * inflated layout, and clears that field again on unbind.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate.countryselection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CountrySelectionFragment_ViewBinding implements Unbinder {

  private CountrySelectionFragment target;

  public CountrySelectionFragment_ViewBinding(CountrySelectionFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, and names the field in the message.
    target.mCountryListView = Utils.findRequiredViewAsType(source, R.id.country_recycler_view, "field 'mCountryListView'", RecyclerView.class);
  }

  @Override public void unbind() {
    CountrySelectionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryListView = null;
  }

}
