/*
 * Binds the five view fields of a MergedAppBarLayout by id under the Butter Knife Unbinder
 * contract. The constructor looks each view up under a source view and checks its type, and
 * unbind() clears the same fields once.
 */
package com.soldatix.connect.external;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class MergedAppBarLayout_ViewBinding implements Unbinder {
  private MergedAppBarLayout target;

  public MergedAppBarLayout_ViewBinding(MergedAppBarLayout target) {
    // Uses the layout itself as the search root, since its children were inflated into it.
    this(target, target);
  }

  public MergedAppBarLayout_ViewBinding(MergedAppBarLayout target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or of the wrong type, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.expanded_toolbar, "field 'toolbar'", Toolbar.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.toolbar_fav_dealer_icon, "field 'imageView'", ImageView.class);
    target.toolbarBackground = Utils.findRequiredViewAsType(source, R.id.toolbar_background, "field 'toolbarBackground'", ViewGroup.class);
    target.toolbarTitleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    MergedAppBarLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeated call reaches the exception above.
    this.target = null;

    target.toolbar = null;
    target.background = null;
    target.imageView = null;
    target.toolbarBackground = null;
    target.toolbarTitleView = null;
  }
}
