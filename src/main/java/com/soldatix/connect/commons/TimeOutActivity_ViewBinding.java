/*
 * Fills the toolbar, toolbar title and Retry button fields of TimeOutActivity by looking up their
 * IDs. unbind resets them to null and may be called just once.
 */
package com.soldatix.connect.commons;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class TimeOutActivity_ViewBinding implements Unbinder {
  private TimeOutActivity target;

  public TimeOutActivity_ViewBinding(TimeOutActivity target) {
    // The decor view is the root of the window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimeOutActivity_ViewBinding(TimeOutActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Throws, quoting the field name, if the ID is missing or the view has another class.
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.timeout_retry, "field 'mRetryButton'", Button.class);
  }

  @Override
  public void unbind() {
    TimeOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any further unbind throws an IllegalStateException.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRetryButton = null;
  }
}
