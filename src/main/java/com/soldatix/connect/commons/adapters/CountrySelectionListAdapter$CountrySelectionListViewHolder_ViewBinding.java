/*
 * Wires a country row holder's text and check-image fields to views found by id inside the row,
 * and clears them again on unbind. The constructor fills both fields, and unbind may run only once
 * per binding.
 */
package com.soldatix.connect.commons.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CountrySelectionListAdapter$CountrySelectionListViewHolder_ViewBinding implements Unbinder {
  private CountrySelectionListAdapter.CountrySelectionListViewHolder target;

  @UiThread
  public CountrySelectionListAdapter$CountrySelectionListViewHolder_ViewBinding(
      CountrySelectionListAdapter.CountrySelectionListViewHolder target, View source) {
    this.target = target;

    // The "Required" lookup throws rather than returning null when the id is absent or the view
    // has another type, so a row layout lacking either view fails here.
    target.mOptionText = Utils.findRequiredViewAsType(source, R.id.option_text, "field 'mOptionText'", TextView.class);
    target.mOptionCheckImg = Utils.findRequiredViewAsType(source, R.id.option_checkImg, "field 'mOptionCheckImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySelectionListAdapter.CountrySelectionListViewHolder target = this.target;
    // Clearing target on the first call is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionText = null;
    target.mOptionCheckImg = null;
  }
}
