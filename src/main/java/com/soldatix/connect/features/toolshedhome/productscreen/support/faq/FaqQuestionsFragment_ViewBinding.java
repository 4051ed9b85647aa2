/*
 * Assigns the fragment's mRecyclerView from the inflated root by id and clears it on unbind, which
 * throws IllegalStateException on a second call.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * This class is use for view binding for FaqQuestionsFragment
 */
public class FaqQuestionsFragment_ViewBinding implements Unbinder {
  private FaqQuestionsFragment target;

  public FaqQuestionsFragment_ViewBinding(FaqQuestionsFragment target, View source) {
    this.target = target;

    // A required lookup that fails, naming the field, if the id is missing or not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.faq_questions_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
