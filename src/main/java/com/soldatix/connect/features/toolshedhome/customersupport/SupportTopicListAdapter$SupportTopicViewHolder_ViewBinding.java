/*
 * Finds the topic row's label and radio image by id in the row view, assigns them to the holder
 * and clears both on unbind. A missing or wrongly typed view throws during construction, and a
 * second unbind throws because the target is nulled on the first.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SupportTopicListAdapter$SupportTopicViewHolder_ViewBinding implements Unbinder {
  private SupportTopicListAdapter.SupportTopicViewHolder target;

  public SupportTopicListAdapter$SupportTopicViewHolder_ViewBinding(SupportTopicListAdapter.SupportTopicViewHolder target,
      View source) {
    this.target = target;

    target.mOptionText = Utils.findRequiredViewAsType(source, R.id.option_text, "field 'mOptionText'", TextView.class);
    target.mOptionCheckImg = Utils.findRequiredViewAsType(source, R.id.option_checkImg, "field 'mOptionCheckImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportTopicListAdapter.SupportTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionText = null;
    target.mOptionCheckImg = null;
  }
}
