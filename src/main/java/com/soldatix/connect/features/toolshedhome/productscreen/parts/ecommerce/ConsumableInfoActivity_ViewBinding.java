/*
 * Finds the five views that ConsumableInfoActivity declares with @BindView inside a root view and
 * assigns them to its fields, then clears those fields on unbind. ButterKnife.bind(this) in the
 * activity is what brings these fields to life.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ConsumableInfoActivity_ViewBinding implements Unbinder {
  private ConsumableInfoActivity target;

  public ConsumableInfoActivity_ViewBinding(ConsumableInfoActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableInfoActivity_ViewBinding(ConsumableInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the named field in the message, if the id is missing or the view
    // has another type.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.com_toolbar, "field 'mToolbarLayout'", ViewGroup.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.com_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mBackNavImg = Utils.findRequiredViewAsType(source, R.id.com_toolbar_navImg, "field 'mBackNavImg'", ImageView.class);
    target.mOptionImg = Utils.findRequiredViewAsType(source, R.id.com_toolbar_optionImg, "field 'mOptionImg'", ImageView.class);
    target.mComContentFrame = Utils.findRequiredViewAsType(source, R.id.com_content_frame, "field 'mComContentFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ConsumableInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mToolbarLayout = null;
    target.mToolbarTitle = null;
    target.mBackNavImg = null;
    target.mOptionImg = null;
    target.mComContentFrame = null;
  }
}
