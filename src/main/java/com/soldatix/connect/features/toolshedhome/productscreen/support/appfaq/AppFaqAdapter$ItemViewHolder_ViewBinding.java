/*
 * Wires a question row's name TextView into its holder and clears it again on unbind; a second
 * unbind throws because the first call drops the target reference.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AppFaqAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AppFaqAdapter.ItemViewHolder target;

  public AppFaqAdapter$ItemViewHolder_ViewBinding(AppFaqAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if that view is not a TextView.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_app_faq_name_txt, "field 'mItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    AppFaqAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
  }
}
