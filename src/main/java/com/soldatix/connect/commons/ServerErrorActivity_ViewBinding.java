/*
 * Assigns the toolbar, toolbar title and Retry button of ServerErrorActivity from the view
 * hierarchy by ID. unbind sets them to null and works only once.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ServerErrorActivity_ViewBinding implements Unbinder {
  private ServerErrorActivity target;

  public ServerErrorActivity_ViewBinding(ServerErrorActivity target) {
    // Searches from the window's decor view, so the content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ServerErrorActivity_ViewBinding(ServerErrorActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Throws, naming the field, if the ID is not found or the view's class differs.
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.server_error_retry, "field 'mRetryButton'", Button.class);
  }

  @Override
  public void unbind() {
    ServerErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the binding as released; a repeated unbind therefore throws.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRetryButton = null;
  }
}
