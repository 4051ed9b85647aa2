/*
 * Looks up the toolbar by id and assigns it to UserSetupActivity.mToolbar; unbind clears that
 * field and refuses a second call. The one-argument constructor searches the activity's decor
 * view.
 */
package com.soldatix.connect.features.toolshedhome.usersetup;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class UserSetupActivity_ViewBinding implements Unbinder {
  private UserSetupActivity target;

  public UserSetupActivity_ViewBinding(UserSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSetupActivity_ViewBinding(UserSetupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or is not a Toolbar, and names the quoted
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UserSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
