/*
 * Wires the toolbar and update button of NewAppUpdateNotificationActivity to their fields by view
 * ID, and releases them again on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class NewAppUpdateNotificationActivity_ViewBinding implements Unbinder {
  private NewAppUpdateNotificationActivity target;

  public NewAppUpdateNotificationActivity_ViewBinding(
      NewAppUpdateNotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAppUpdateNotificationActivity_ViewBinding(
      NewAppUpdateNotificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is missing or the view has a
    // different class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppUpdateBtn = Utils.findRequiredViewAsType(source, R.id.app_update_btn, "field 'mAppUpdateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    NewAppUpdateNotificationActivity target = this.target;
    // A second unbind throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppUpdateBtn = null;
  }
}
