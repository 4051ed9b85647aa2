/*
 * Assigns the host activity's toolbar, bottom sheets, refresh controls and favourite-dealer detail
 * views to its fields by id, and clears them all on unbind. The one-argument constructor searches
 * from the window's decor view, which covers every view in the window; the two-argument
 * constructor accepts any root view. A missing id, or a view of the wrong class for a typed
 * lookup, makes the constructor fail with an exception naming the field.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LocateDealerV2Activity_ViewBinding implements Unbinder {
  private LocateDealerV2Activity target;

  public LocateDealerV2Activity_ViewBinding(LocateDealerV2Activity target) {
    // The decor view is the root of the whole window, so toolbar, content and bottom sheet ids can
    // all be found from it; the content view must already be set, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LocateDealerV2Activity_ViewBinding(LocateDealerV2Activity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.locate_dealer_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCancelImg = Utils.findRequiredViewAsType(source, R.id.dealer_toolbar_navImg, "field 'mCancelImg'", ImageView.class);
    // mAppBarLayout, mDefaultBottomSheet, mDealerDetailBottomSheet and
    // mDealerDetailBottomSheetShadow are looked up as plain View with no type check, so the layout
    // may use any view class for them.
    target.mAppBarLayout = Utils.findRequiredView(source, R.id.appbarlayout, "field 'mAppBarLayout'");
    target.mDefaultBottomSheet = Utils.findRequiredView(source, R.id.locateDealer_searchResult_bottomSheet, "field 'mDefaultBottomSheet'");
    target.mRefreshListLayout = Utils.findRequiredViewAsType(source, R.id.locateDealer_refreshList_layout, "field 'mRefreshListLayout'", ViewGroup.class);
    target.mRefreshListLabel = Utils.findRequiredViewAsType(source, R.id.locateDealer_refreshList_text, "field 'mRefreshListLabel'", TextView.class);
    target.mRefreshListImage = Utils.findRequiredViewAsType(source, R.id.locateDealer_refreshList_image, "field 'mRefreshListImage'", ImageView.class);
    target.mDealerImg = Utils.findRequiredViewAsType(source, R.id.img_pager_item, "field 'mDealerImg'", ImageView.class);
    target.mParentCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'mParentCoordinatorLayout'", CoordinatorLayout.class);
    target.mDealerDetailBottomSheet = Utils.findRequiredView(source, R.id.dealer_detail_bottom_sheet, "field 'mDealerDetailBottomSheet'");
    target.mFavDealerMainLayout = Utils.findRequiredViewAsType(source, R.id.fav_dealer_layout, "field 'mFavDealerMainLayout'", ViewGroup.class);
    target.mFavDealerLayout = Utils.findRequiredViewAsType(source, R.id.dealer_info_set_fav_dealer_layout, "field 'mFavDealerLayout'", ViewGroup.class);
    target.mFavDealerStarImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_fav_image, "field 'mFavDealerStarImage'", ImageView.class);
    target.mDealerTitle = Utils.findRequiredViewAsType(source, R.id.dealer_details_title, "field 'mDealerTitle'", TextView.class);
    target.mSetFavLabel = Utils.findRequiredViewAsType(source, R.id.dealer_info_set_fav_label, "field 'mSetFavLabel'", TextView.class);
    target.mFavStarIconInLayout = Utils.findRequiredViewAsType(source, R.id.dealer_info_set_fav_star_icon, "field 'mFavStarIconInLayout'", ImageView.class);
    target.mDealerDetailBottomSheetShadow = Utils.findRequiredView(source, R.id.dealer_detail_bottom_sheet_shadow, "field 'mDealerDetailBottomSheetShadow'");
  }

  @Override
  public void unbind() {
    LocateDealerV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws above instead of clearing
    // twice.
    this.target = null;

    // From here on, every bound field of the activity is null, so the activity must not touch
    // these views until a new binding is made.
    target.mToolBar = null;
    target.mCancelImg = null;
    target.mAppBarLayout = null;
    target.mDefaultBottomSheet = null;
    target.mRefreshListLayout = null;
    target.mRefreshListLabel = null;
    target.mRefreshListImage = null;
    target.mDealerImg = null;
    target.mParentCoordinatorLayout = null;
    target.mDealerDetailBottomSheet = null;
    target.mFavDealerMainLayout = null;
    target.mFavDealerLayout = null;
    target.mFavDealerStarImage = null;
    target.mDealerTitle = null;
    target.mSetFavLabel = null;
    target.mFavStarIconInLayout = null;
    target.mDealerDetailBottomSheetShadow = null;
  }
}
