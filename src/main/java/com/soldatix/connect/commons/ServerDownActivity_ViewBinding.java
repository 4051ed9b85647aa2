/*
 * Connects the toolbar, toolbar title and Retry button of ServerDownActivity to its fields by ID.
 * unbind clears those fields and throws if called a second time.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ServerDownActivity_ViewBinding implements Unbinder {
  private ServerDownActivity target;

  public ServerDownActivity_ViewBinding(ServerDownActivity target) {
    // Uses the activity's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServerDownActivity_ViewBinding(ServerDownActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // A missing ID or a view of another class makes this throw, with the field name in the
    // message.
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.server_down_retry, "field 'mRetryButton'", Button.class);
  }

  @Override
  public void unbind() {
    ServerDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so any later unbind call fails fast.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRetryButton = null;
  }
}
