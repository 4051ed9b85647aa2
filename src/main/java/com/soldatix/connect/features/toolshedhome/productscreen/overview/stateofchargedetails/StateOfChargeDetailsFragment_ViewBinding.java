/*
 * Connects StateOfChargeDetailsFragment's six bound view fields to views found by id under the
 * inflated root, and nulls them all again on unbind. The recycler view, two text views and two
 * image views are looked up with their expected types. The main layout is only required to exist
 * as a View. A missing id or wrong type throws during binding, and unbind throws
 * IllegalStateException if called a second time.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class StateOfChargeDetailsFragment_ViewBinding implements Unbinder {
  private StateOfChargeDetailsFragment target;

  public StateOfChargeDetailsFragment_ViewBinding(StateOfChargeDetailsFragment target,
      View source) {
    this.target = target;

    target.mCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.soc_details_recycler_view, "field 'mCardRecyclerView'", RecyclerView.class);
    target.mLeftModelTextView = Utils.findRequiredViewAsType(source, R.id.soc_details_prod_model_left, "field 'mLeftModelTextView'", TextView.class);
    target.mRightModelTextView = Utils.findRequiredViewAsType(source, R.id.soc_details_prod_model_right, "field 'mRightModelTextView'", TextView.class);
    target.mLeftProdImage = Utils.findRequiredViewAsType(source, R.id.soc_details_prod_img_left, "field 'mLeftProdImage'", ImageView.class);
    target.mRightProdImage = Utils.findRequiredViewAsType(source, R.id.soc_details_prod_img_right, "field 'mRightProdImage'", ImageView.class);
    // No type check is needed here since the field is declared as View.
    target.mMainLayout = Utils.findRequiredView(source, R.id.soc_details_main_layout, "field 'mMainLayout'");
  }

  @Override
  public void unbind() {
    StateOfChargeDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardRecyclerView = null;
    target.mLeftModelTextView = null;
    target.mRightModelTextView = null;
    target.mLeftProdImage = null;
    target.mRightProdImage = null;
    target.mMainLayout = null;
  }
}
