/*
 * Links the base fragment's annotated fields to views in the inflated layout and clears them
 * again. The constructor looks up the progress bar, the no storage layout and the ask again button
 * by id, failing if one is absent or of the wrong type; unbind nulls those fields.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class BaseOperatorManualsFragment_ViewBinding implements Unbinder {
  private BaseOperatorManualsFragment target;

  public BaseOperatorManualsFragment_ViewBinding(BaseOperatorManualsFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.operator_manual_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoStorageLayout = Utils.findRequiredView(source, R.id.manual_no_storage_layout, "field 'mNoStorageLayout'");
    target.mAskMeAgainButton = Utils.findRequiredViewAsType(source, R.id.no_storage_btn_askMeAgain, "field 'mAskMeAgainButton'", Button.class);
  }

  @Override
  public void unbind() {
    BaseOperatorManualsFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNoStorageLayout = null;
    target.mAskMeAgainButton = null;
  }
}
