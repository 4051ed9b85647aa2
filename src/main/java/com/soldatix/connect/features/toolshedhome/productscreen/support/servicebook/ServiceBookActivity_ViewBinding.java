/*
 * Binds the activity's toolbar field to the view with id toolbar and sets it back to null on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ServiceBookActivity_ViewBinding implements Unbinder {
  private ServiceBookActivity target;

  public ServiceBookActivity_ViewBinding(ServiceBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceBookActivity_ViewBinding(ServiceBookActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ServiceBookActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
