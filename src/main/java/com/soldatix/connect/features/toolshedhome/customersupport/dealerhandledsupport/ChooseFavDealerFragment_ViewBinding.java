/*
 * Finds the dealer list RecyclerView and the continue Button by id in the fragment's root view,
 * assigns them to the fragment and nulls both on unbind. A missing or wrongly typed view throws
 * during construction, and a second unbind throws because the target is cleared on the first call.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ChooseFavDealerFragment_ViewBinding implements Unbinder {
  private ChooseFavDealerFragment target;

  public ChooseFavDealerFragment_ViewBinding(ChooseFavDealerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_fav_dealer_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContinueButton = Utils.findRequiredViewAsType(source, R.id.choose_fav_dealer_continue_button, "field 'mContinueButton'", Button.class);
  }

  @Override
  public void unbind() {
    ChooseFavDealerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContinueButton = null;
  }
}
