/*
 * Binds the activity's toolbar field to the view with id toolbar, and clears it again on unbind.
 * The lookup is required, so a missing view fails at bind time rather than leaving the field null.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LocateDealerV2FragmentContainerActivity_ViewBinding implements Unbinder {

  private LocateDealerV2FragmentContainerActivity target;

  public LocateDealerV2FragmentContainerActivity_ViewBinding(
      LocateDealerV2FragmentContainerActivity target) {
    // Searches the activity's whole window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LocateDealerV2FragmentContainerActivity_ViewBinding(
      LocateDealerV2FragmentContainerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
        Toolbar.class);
  }

  @Override public void unbind() {
    LocateDealerV2FragmentContainerActivity target = this.target;
    // A second unbind throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
