/*
 * Binds the offline screen's views. The constructor looks up four required views by id and assigns
 * them to the activity's fields, and unbind clears them. findRequiredViewAsType throws if a view
 * is missing or has the wrong type.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class SoldatixConnectOfflineActivity_ViewBinding implements Unbinder {
  private SoldatixConnectOfflineActivity target;

  public SoldatixConnectOfflineActivity_ViewBinding(SoldatixConnectOfflineActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SoldatixConnectOfflineActivity_ViewBinding(SoldatixConnectOfflineActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfflineMessage = Utils.findRequiredViewAsType(source, R.id.offline_message, "field 'mOfflineMessage'", TextView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mGotoTextView = Utils.findRequiredViewAsType(source, R.id.offline_gotoLabel, "field 'mGotoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SoldatixConnectOfflineActivity target = this.target;
    // A second unbind throws IllegalStateException, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfflineMessage = null;
    target.mToolbarTitle = null;
    target.mGotoTextView = null;
  }
}
