package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.header;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;

/**
 * Binds the header's ViewPager and TabLayout from the inflated view into the target fragment by
 * id, failing if either is missing or of another type. On unbind it clears both fields, and
 * calling unbind twice throws IllegalStateException.
 */
public class ManualInputCommonHeaderFragment_ViewBinding implements Unbinder {
  private ManualInputCommonHeaderFragment target;

  public ManualInputCommonHeaderFragment_ViewBinding(ManualInputCommonHeaderFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.header_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.header_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ManualInputCommonHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
