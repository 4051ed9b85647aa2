/*
 * Connects the fragment's annotated view fields to views in its inflated layout and releases them
 * again. The constructor looks up each of the eight views by id in the given root and casts it to
 * the field's type, failing if one is missing or of another type. unbind sets the same fields to
 * null and drops the target. ButterKnife.bind(this, mRootView) in the fragment is what creates
 * this binding.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerdirection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class DealerDirectionV2Fragment_ViewBinding implements Unbinder {
  private DealerDirectionV2Fragment target;

  @UiThread
  public DealerDirectionV2Fragment_ViewBinding(DealerDirectionV2Fragment target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding broke.
    target.mShowOnGoogleMapButton = Utils.findRequiredViewAsType(source, R.id.dealer_direction_show_on_g_map, "field 'mShowOnGoogleMapButton'", Button.class);
    target.mDealerTitleTextView = Utils.findRequiredViewAsType(source, R.id.dealer_direction_title, "field 'mDealerTitleTextView'", TextView.class);
    target.mCrownImageView = Utils.findRequiredViewAsType(source, R.id.dealer_direction_crown, "field 'mCrownImageView'", ImageView.class);
    target.mServiceImageView = Utils.findRequiredViewAsType(source, R.id.dealer_direction_service, "field 'mServiceImageView'", ImageView.class);
    target.mRentalImageView = Utils.findRequiredViewAsType(source, R.id.dealer_direction_rental, "field 'mRentalImageView'", ImageView.class);
    target.mAutomoverImageView = Utils.findRequiredViewAsType(source, R.id.dealer_direction_automover, "field 'mAutomoverImageView'", ImageView.class);
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.dealer_direction_distance_layout, "field 'mDistanceLayout'", ViewGroup.class);
    target.mDistanceText = Utils.findRequiredViewAsType(source, R.id.dealer_direction_distance_text, "field 'mDistanceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerDirectionV2Fragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail with IllegalStateException
    // instead of silently nulling them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowOnGoogleMapButton = null;
    target.mDealerTitleTextView = null;
    target.mCrownImageView = null;
    target.mServiceImageView = null;
    target.mRentalImageView = null;
    target.mAutomoverImageView = null;
    target.mDistanceLayout = null;
    target.mDistanceText = null;
  }
}
