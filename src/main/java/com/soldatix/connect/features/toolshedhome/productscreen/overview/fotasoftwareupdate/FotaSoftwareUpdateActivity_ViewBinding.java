/*
 * Links the activity's toolbar field to the toolbar view and clears it again. The one-argument
 * constructor searches the activity's window decor view. unbind nulls mToolbar, and a second call
 * throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class FotaSoftwareUpdateActivity_ViewBinding implements Unbinder {
  private FotaSoftwareUpdateActivity target;

  public FotaSoftwareUpdateActivity_ViewBinding(FotaSoftwareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FotaSoftwareUpdateActivity_ViewBinding(FotaSoftwareUpdateActivity target, View source) {
    this.target = target;

    // This throws if no view with the toolbar id exists or if that view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FotaSoftwareUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
