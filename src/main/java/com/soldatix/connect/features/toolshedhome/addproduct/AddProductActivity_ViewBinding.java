/*
 * Connects AddProductActivity's four view fields to views found by id and clears them again on
 * unbind. Each lookup throws an exception when the id is missing or the view has another type, so
 * the activity's layout must contain all four.
 */
package com.soldatix.connect.features.toolshedhome.addproduct;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAddProductTabs = Utils.findRequiredViewAsType(source, R.id.add_product_tabs, "field 'mAddProductTabs'", TabLayout.class);
    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.add_product_tabs_pager, "field 'mTabsPager'", ViewPager.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAddProductTabs = null;
    target.mTabsPager = null;
    target.mFragmentContainer = null;
  }
}
