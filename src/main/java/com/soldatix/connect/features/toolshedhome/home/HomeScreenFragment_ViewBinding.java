/*
 * Looks up ten home-screen views by resource id inside the given root view and stores them in the
 * fragment's fields, then clears those fields again in unbind(). Each lookup goes through
 * Butterknife's Utils, which throws when the id is missing, and the quoted field name ends up in
 * that error message. unbind() nulls the target first, so it works exactly once per binding.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  private HomeScreenFragment target;

  /**
   * The views must exist under source when this runs. For the typed lookups, a view of the wrong
   * class also throws instead of being assigned.
   */
  public HomeScreenFragment_ViewBinding(HomeScreenFragment target, View source) {
    this.target = target;

    // mBottomSheet is bound as a plain View with no cast, so any view type under this id is
    // accepted.
    target.mBottomSheet = Utils.findRequiredView(source, R.id.home_bottom_sheet, "field 'mBottomSheet'");
    target.mRemoveProductDoneBtn = Utils.findRequiredViewAsType(source, R.id.home_bottom_sheet_done_btn, "field 'mRemoveProductDoneBtn'", Button.class);
    target.mWelcomeTextView = Utils.findRequiredViewAsType(source, R.id.home_welcome_text, "field 'mWelcomeTextView'", TextView.class);
    target.mDemoVersionAppTextView = Utils.findRequiredViewAsType(source, R.id.home_demo_version_text, "field 'mDemoVersionAppTextView'", TextView.class);
    target.mDemoTextView = Utils.findRequiredViewAsType(source, R.id.home_demo_text, "field 'mDemoTextView'", TextView.class);
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.mAddProductBtn = Utils.findRequiredViewAsType(source, R.id.home_fab, "field 'mAddProductBtn'", Button.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.home_no_data_text, "field 'mNoDataText'", TextView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.home_transitions_container, "field 'mParentLayout'", RelativeLayout.class);
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'mHomeLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeScreenFragment target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomSheet = null;
    target.mRemoveProductDoneBtn = null;
    target.mWelcomeTextView = null;
    target.mDemoVersionAppTextView = null;
    target.mDemoTextView = null;
    target.mHomeRecyclerView = null;
    target.mAddProductBtn = null;
    target.mNoDataText = null;
    target.mParentLayout = null;
    target.mHomeLayout = null;
  }
}
