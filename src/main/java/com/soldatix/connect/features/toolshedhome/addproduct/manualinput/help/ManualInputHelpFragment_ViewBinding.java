/*
 * Connects the five @BindView fields of ManualInputHelpFragment to views found by id in the
 * inflated help layout. These are the pager, the tab layout, the RecyclerView and the main and
 * no-data layouts. unbind sets them all back to null. ButterKnife.bind in the fragment's init
 * creates this class.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;

public class ManualInputHelpFragment_ViewBinding implements Unbinder {
  private ManualInputHelpFragment target;

  public ManualInputHelpFragment_ViewBinding(ManualInputHelpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different class,
    // so the layout must contain all five ids.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.help_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.help_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", LinearLayout.class);
    target.mNoDataAvailableLayout = Utils.findRequiredViewAsType(source, R.id.noDataAvailableLayout, "field 'mNoDataAvailableLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManualInputHelpFragment target = this.target;
    // This guard makes unbind single-use; after it, the fragment's view fields are null until it
    // is bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mMainLayout = null;
    target.mNoDataAvailableLayout = null;
  }
}
