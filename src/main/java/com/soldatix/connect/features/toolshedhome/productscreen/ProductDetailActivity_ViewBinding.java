/*
 * Finds the layout, toolbar, tab layout, fragment container, tab pager and shadow view of a
 * ProductDetailActivity, sets them on its fields, and nulls them again on unbind. The one-argument
 * constructor searches the activity window's decor view, so it must run after the content view is
 * set. Each lookup throws if the id is missing or the view has a different type. unbind can run
 * only once; a second call throws IllegalStateException because target has been cleared.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mLayout'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProductDetailsTabs = Utils.findRequiredViewAsType(source, R.id.product_details_tabs, "field 'mProductDetailsTabs'", TabLayout.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContainer'", RelativeLayout.class);
    target.mTabsPager = Utils.findRequiredViewAsType(source, R.id.product_tabs_pager, "field 'mTabsPager'", ViewPager.class);
    // The shadow is bound as a plain View, so its type is not checked.
    target.mShadowView = Utils.findRequiredView(source, R.id.product_tabs_shadow, "field 'mShadowView'");
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mToolbar = null;
    target.mProductDetailsTabs = null;
    target.mFragmentContainer = null;
    target.mTabsPager = null;
    target.mShadowView = null;
  }
}
