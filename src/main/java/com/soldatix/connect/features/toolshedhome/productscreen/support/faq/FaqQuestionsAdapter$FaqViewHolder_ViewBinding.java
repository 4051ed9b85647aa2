/*
 * Fills the mItemName text view of a FaqQuestionsAdapter view holder from its row view and clears
 * it on unbind; a second unbind throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class FaqQuestionsAdapter$FaqViewHolder_ViewBinding implements Unbinder {
  private FaqQuestionsAdapter.FaqViewHolder target;

  public FaqQuestionsAdapter$FaqViewHolder_ViewBinding(FaqQuestionsAdapter.FaqViewHolder target,
      View source) {
    this.target = target;

    // Fails, naming the field, when the row lacks item_faq_name_txt as a TextView.
    target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_faq_name_txt, "field 'mItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqQuestionsAdapter.FaqViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemName = null;
  }
}
