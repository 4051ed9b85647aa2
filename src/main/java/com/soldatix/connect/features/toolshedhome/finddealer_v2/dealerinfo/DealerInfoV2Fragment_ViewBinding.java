/*
 * Connects each view field of DealerInfoV2Fragment to a view in its inflated layout, and later
 * releases them. The constructor looks up every id under source and writes the result straight
 * into the fragment's fields. unbind must be called once, after the view is no longer used; it
 * drops the fragment reference and nulls the same fields.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class DealerInfoV2Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between binding and unbind. Null here marks the bindings as already
   * cleared.
   */
  private DealerInfoV2Fragment target;

  /**
   * Each lookup uses a "required" helper, so a missing id stops construction with an exception.
   * The quoted "field '...'" text names the field in that error message. Because the lookups run
   * in order, the first missing view is the one reported.
   */
  public DealerInfoV2Fragment_ViewBinding(DealerInfoV2Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view to the given class. A layout that uses a
    // different widget type for this id fails here instead of later in the fragment.
    target.mFavouriteImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_fav_image, "field 'mFavouriteImageView'", ImageView.class);
    target.mDealerTitle = Utils.findRequiredViewAsType(source, R.id.dealer_details_title, "field 'mDealerTitle'", TextView.class);
    target.mDealerPhone = Utils.findRequiredViewAsType(source, R.id.dealer_details_phone, "field 'mDealerPhone'", TextView.class);
    target.mDealerCallTextWithImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_call_text_with_image, "field 'mDealerCallTextWithImage'", TextView.class);
    target.mDealerDirectionsTextWithImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_directions_text_with_image, "field 'mDealerDirectionsTextWithImage'", TextView.class);
    target.mDealerWebSite = Utils.findRequiredViewAsType(source, R.id.dealer_details_website, "field 'mDealerWebSite'", TextView.class);
    target.mDealerEmail = Utils.findRequiredViewAsType(source, R.id.dealer_details_email, "field 'mDealerEmail'", TextView.class);
    // Rows and dividers are looked up with findRequiredView and kept as plain View, so any widget
    // type is accepted for these ids.
    target.mDealerPhoneRow = Utils.findRequiredView(source, R.id.row_phone, "field 'mDealerPhoneRow'");
    target.mDealerAddressRow = Utils.findRequiredView(source, R.id.row_address, "field 'mDealerAddressRow'");
    target.mDealerEmailRow = Utils.findRequiredView(source, R.id.row_email, "field 'mDealerEmailRow'");
    target.mDealerWebsiteRow = Utils.findRequiredView(source, R.id.row_website, "field 'mDealerWebsiteRow'");
    target.mSetFavouriteDealerView = Utils.findRequiredView(source, R.id.dealer_info_set_fav_dealer_layout, "field 'mSetFavouriteDealerView'");
    target.mSetFavoriteLabel = Utils.findRequiredViewAsType(source, R.id.dealer_info_set_fav_label, "field 'mSetFavoriteLabel'", TextView.class);
    target.mSetFavoriteStarIcon = Utils.findRequiredViewAsType(source, R.id.dealer_info_set_fav_star_icon, "field 'mSetFavoriteStarIcon'", ImageView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.dealer_details_address, "field 'mAddressText'", TextView.class);
    target.mAddressImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_address_imageView, "field 'mAddressImage'", ImageView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.dealer_info_description, "field 'mDescriptionText'", TextView.class);
    // The crown, service, rental and automover entries each bind two things: a container View
    // here, and a separate ImageView under a different id just below.
    target.mCrownView = Utils.findRequiredView(source, R.id.dealer_info_crown, "field 'mCrownView'");
    target.mServiceView = Utils.findRequiredView(source, R.id.dealer_info_service, "field 'mServiceView'");
    target.mRentalView = Utils.findRequiredView(source, R.id.dealer_info_rental, "field 'mRentalView'");
    target.mAutomoverView = Utils.findRequiredView(source, R.id.dealer_info_automover, "field 'mAutomoverView'");
    target.mCrownImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_crown, "field 'mCrownImageView'", ImageView.class);
    target.mServiceImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_service, "field 'mServiceImageView'", ImageView.class);
    target.mRentalImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_rental, "field 'mRentalImageView'", ImageView.class);
    target.mAutomoverImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_automover, "field 'mAutomoverImageView'", ImageView.class);
    // Opening hours use three ids: a container, a text view for the hours, and a separate text
    // view for when there is no information.
    target.mOpeningHoursView = Utils.findRequiredView(source, R.id.dealer_details_opening_hours_layout, "field 'mOpeningHoursView'");
    target.mOpeningHoursTextView = Utils.findRequiredViewAsType(source, R.id.dealer_details_opening_hours, "field 'mOpeningHoursTextView'", TextView.class);
    target.mOpeningHoursNoInfoTextView = Utils.findRequiredViewAsType(source, R.id.dealer_details_opening_hours_no_info, "field 'mOpeningHoursNoInfoTextView'", TextView.class);
    target.mDividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'mDividerPhone'");
    target.mDividerAddress = Utils.findRequiredView(source, R.id.divider_address, "field 'mDividerAddress'");
    target.mDividerEmail = Utils.findRequiredView(source, R.id.divider_email, "field 'mDividerEmail'");
    target.mDividerWebsite = Utils.findRequiredView(source, R.id.divider_website, "field 'mDividerWebsite'");
    // The distance layout is requested as a ViewGroup, so the id must name a container, not a
    // single widget.
    target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.dealer_details_distance_layout, "field 'mDistanceLayout'", ViewGroup.class);
    target.mDistanceText = Utils.findRequiredViewAsType(source, R.id.dealer_details_distance_text, "field 'mDistanceText'", TextView.class);
    target.mDealerImage = Utils.findRequiredViewAsType(source, R.id.dealer_info_dealer_img, "field 'mDealerImage'", ImageView.class);
    target.mFavDealerIcon = Utils.findRequiredViewAsType(source, R.id.fav_dealer_icon, "field 'mFavDealerIcon'", ImageView.class);
    target.mFavDealerIconLayout = Utils.findRequiredViewAsType(source, R.id.fav_dealer_icon_layout, "field 'mFavDealerIconLayout'", ViewGroup.class);
    target.mDotViewOne = Utils.findRequiredView(source, R.id.dotView_one, "field 'mDotViewOne'");
    // The scroll view is cast to ScrollView specifically, so any other scrolling container under
    // this id is rejected.
    target.mDealerDetailScrollView = Utils.findRequiredViewAsType(source, R.id.dealer_detail_scrollView, "field 'mDealerDetailScrollView'", ScrollView.class);
    // The toolbar parts are bound from this same source view, so the toolbar must be inside the
    // layout passed to the constructor.
    target.mDealerInfoToolbarLayout = Utils.findRequiredViewAsType(source, R.id.dealer_info_toolbar_layout, "field 'mDealerInfoToolbarLayout'", ViewGroup.class);
    target.mDealerInfoToolbarBackImg = Utils.findRequiredViewAsType(source, R.id.dealer_info_toolbar_navImg, "field 'mDealerInfoToolbarBackImg'", ImageView.class);
    target.mDealerInfoToolbarStarImg = Utils.findRequiredViewAsType(source, R.id.dealer_info_toolbar_starImage, "field 'mDealerInfoToolbarStarImg'", ImageView.class);
    target.mDealerInfoToolbarTitle = Utils.findRequiredViewAsType(source, R.id.dealer_info_toolbar_title, "field 'mDealerInfoToolbarTitle'", TextView.class);
    // The office phone row, its divider and its number text form a separate group from the main
    // phone row bound earlier.
    target.mDealerPhoneOfficeRow = Utils.findRequiredView(source, R.id.row_phoneOffice, "field 'mDealerPhoneOfficeRow'");
    target.mDividerPhoneOffice = Utils.findRequiredView(source, R.id.divider_phoneOffice, "field 'mDividerPhoneOffice'");
    target.mDealerPhoneOfficeNumber = Utils.findRequiredViewAsType(source, R.id.dealer_details_phoneOffice, "field 'mDealerPhoneOfficeNumber'", TextView.class);
  }

  /**
   * Fields are nulled in the same order they were bound. Any field added to the constructor must
   * also be cleared here, or the fragment keeps a view past unbind.
   */
  @Override
  public void unbind() {
    DealerInfoV2Fragment target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fields are nulled, so the state check already sees null on
    // any later call.
    this.target = null;

    target.mFavouriteImageView = null;
    target.mDealerTitle = null;
    target.mDealerPhone = null;
    target.mDealerCallTextWithImage = null;
    target.mDealerDirectionsTextWithImage = null;
    target.mDealerWebSite = null;
    target.mDealerEmail = null;
    target.mDealerPhoneRow = null;
    target.mDealerAddressRow = null;
    target.mDealerEmailRow = null;
    target.mDealerWebsiteRow = null;
    target.mSetFavouriteDealerView = null;
    target.mSetFavoriteLabel = null;
    target.mSetFavoriteStarIcon = null;
    target.mAddressText = null;
    target.mAddressImage = null;
    target.mDescriptionText = null;
    target.mCrownView = null;
    target.mServiceView = null;
    target.mRentalView = null;
    target.mAutomoverView = null;
    target.mCrownImageView = null;
    target.mServiceImageView = null;
    target.mRentalImageView = null;
    target.mAutomoverImageView = null;
    target.mOpeningHoursView = null;
    target.mOpeningHoursTextView = null;
    target.mOpeningHoursNoInfoTextView = null;
    target.mDividerPhone = null;
    target.mDividerAddress = null;
    target.mDividerEmail = null;
    target.mDividerWebsite = null;
    target.mDistanceLayout = null;
    target.mDistanceText = null;
    target.mDealerImage = null;
    target.mFavDealerIcon = null;
    target.mFavDealerIconLayout = null;
    target.mDotViewOne = null;
    target.mDealerDetailScrollView = null;
    target.mDealerInfoToolbarLayout = null;
    target.mDealerInfoToolbarBackImg = null;
    target.mDealerInfoToolbarStarImg = null;
    target.mDealerInfoToolbarTitle = null;
    target.mDealerPhoneOfficeRow = null;
    target.mDividerPhoneOffice = null;
    target.mDealerPhoneOfficeNumber = null;
  }
}
