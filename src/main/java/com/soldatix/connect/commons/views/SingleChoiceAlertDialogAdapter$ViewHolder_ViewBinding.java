/*
 * Binds the image and text views of a SingleChoiceAlertDialogAdapter row holder by id, failing if
 * either is missing or of another type, and clears them again on unbind.
 */
package com.soldatix.connect.commons.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SingleChoiceAlertDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAlertDialogAdapter.ViewHolder target;

  public SingleChoiceAlertDialogAdapter$ViewHolder_ViewBinding(
      SingleChoiceAlertDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_single_dialog_image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_single_dialog_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceAlertDialogAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
