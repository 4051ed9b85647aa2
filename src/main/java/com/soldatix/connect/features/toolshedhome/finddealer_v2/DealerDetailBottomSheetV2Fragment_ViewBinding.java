/*
 * Connects a DealerDetailBottomSheetV2Fragment to the views of its inflated layout. The
 * constructor looks up each view by resource id inside the given root view and writes it straight
 * into a field of the fragment, and unbind() later clears those same fields. The two must run in
 * that order, and unbind() only once, because the stored target reference is what records whether
 * the bindings are still live. Any view field added to the fragment needs both a lookup in the
 * constructor and a null assignment in unbind(), or the fragment keeps a view reference after
 * unbinding.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class DealerDetailBottomSheetV2Fragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. It is non-null from construction until unbind(), which
     * sets it back to null to mark the bindings as cleared.
     */
    private DealerDetailBottomSheetV2Fragment target;

    /**
     * Every lookup here is a required one. In ButterKnife, if an id is missing from source or the
     * view has the wrong type, an IllegalStateException is thrown that names the field from the
     * description string. The constructor then fails instead of leaving a field null.
     */
    public DealerDetailBottomSheetV2Fragment_ViewBinding(DealerDetailBottomSheetV2Fragment target, View source) {
        this.target = target;

        // The quoted third argument is only the label used in that error message. It should match
        // the field being assigned so that a failure points at the right field.
        target.mFavouriteImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_fav_image, "field 'mFavouriteImageView'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.dealer_scrollview, "field 'mScrollView'", ScrollView.class);
        target.mDealerTitle = Utils.findRequiredViewAsType(source, R.id.dealer_details_title, "field 'mDealerTitle'", TextView.class);
        target.mDealerPhone = Utils.findRequiredViewAsType(source, R.id.dealer_details_phone, "field 'mDealerPhone'", TextView.class);
        target.mDealerCallTextWithImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_call_text_with_image, "field 'mDealerCallTextWithImage'", TextView.class);
        target.mDealerDirectionsTextWithImage = Utils.findRequiredViewAsType(source, R.id.dealer_details_directions_text_with_image, "field 'mDealerDirectionsTextWithImage'", TextView.class);
        target.mDealerWebSite = Utils.findRequiredViewAsType(source, R.id.dealer_details_website, "field 'mDealerWebSite'", TextView.class);
        target.mDealerEmail = Utils.findRequiredViewAsType(source, R.id.dealer_details_email, "field 'mDealerEmail'", TextView.class);
        // findRequiredView returns a plain View with no cast. It is used for fields typed as View,
        // so the only check is that the view exists.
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
        // Crown, service, rental and automover each get a container view here and a separate
        // ImageView further down. The two are bound from different ids, dealer_info_* versus
        // dealer_details_*.
        target.mCrownView = Utils.findRequiredView(source, R.id.dealer_info_crown, "field 'mCrownView'");
        target.mServiceView = Utils.findRequiredView(source, R.id.dealer_info_service, "field 'mServiceView'");
        target.mRentalView = Utils.findRequiredView(source, R.id.dealer_info_rental, "field 'mRentalView'");
        target.mAutomoverView = Utils.findRequiredView(source, R.id.dealer_info_automover, "field 'mAutomoverView'");
        target.mCrownImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_crown, "field 'mCrownImageView'", ImageView.class);
        target.mServiceImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_service, "field 'mServiceImageView'", ImageView.class);
        target.mRentalImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_rental, "field 'mRentalImageView'", ImageView.class);
        target.mAutomoverImageView = Utils.findRequiredViewAsType(source, R.id.dealer_details_automover, "field 'mAutomoverImageView'", ImageView.class);
        target.mOpeningHoursView = Utils.findRequiredView(source, R.id.dealer_details_opening_hours_layout, "field 'mOpeningHoursView'");
        target.mOpeningHoursTextView = Utils.findRequiredViewAsType(source, R.id.dealer_details_opening_hours, "field 'mOpeningHoursTextView'", TextView.class);
        target.mOpeningHoursNoInfoTextView = Utils.findRequiredViewAsType(source, R.id.dealer_details_opening_hours_no_info, "field 'mOpeningHoursNoInfoTextView'", TextView.class);
        target.mDividerPhone = Utils.findRequiredView(source, R.id.divider_phone, "field 'mDividerPhone'");
        target.mDividerAddress = Utils.findRequiredView(source, R.id.divider_address, "field 'mDividerAddress'");
        target.mDividerEmail = Utils.findRequiredView(source, R.id.divider_email, "field 'mDividerEmail'");
        target.mDividerWebsite = Utils.findRequiredView(source, R.id.divider_website, "field 'mDividerWebsite'");
        // A ViewGroup-typed lookup accepts any container subclass in the layout, since the cast
        // only requires a ViewGroup.
        target.mFragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'mFragmentContent'", ViewGroup.class);
        target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.dealer_details_distance_layout, "field 'mDistanceLayout'", ViewGroup.class);
        target.mDistanceText = Utils.findRequiredViewAsType(source, R.id.dealer_details_distance_text, "field 'mDistanceText'", TextView.class);
        target.mDealerImage = Utils.findRequiredViewAsType(source, R.id.dealer_info_dealer_img, "field 'mDealerImage'", ImageView.class);
        target.mHandle = Utils.findRequiredView(source, R.id.dealer_info_bottomSheet_handle, "field 'mHandle'");
        target.mFavDealerIcon = Utils.findRequiredViewAsType(source, R.id.fav_dealer_icon, "field 'mFavDealerIcon'", ImageView.class);
        target.mFavDealerIconLayout = Utils.findRequiredViewAsType(source, R.id.fav_dealer_icon_layout, "field 'mFavDealerIconLayout'", ViewGroup.class);
        target.mDotViewOne = Utils.findRequiredView(source, R.id.dotView_one, "field 'mDotViewOne'");
        // The office phone row, its divider and its number use their own ids, separate from the
        // main phone row bound above.
        target.mDealerPhoneOfficeRow = Utils.findRequiredView(source, R.id.row_phoneOffice, "field 'mDealerPhoneOfficeRow'");
        target.mDividerPhoneOffice = Utils.findRequiredView(source, R.id.divider_phoneOffice, "field 'mDividerPhoneOffice'");
        target.mDealerPhoneOfficeNumber = Utils.findRequiredViewAsType(source, R.id.dealer_details_phoneOffice, "field 'mDealerPhoneOfficeNumber'", TextView.class);
        // This is the last lookup. If any earlier one throws, this line and the rest of the
        // constructor are never reached, so the later fields stay unset.
        target.mCloseDealerDetail = Utils.findRequiredViewAsType(source, R.id.close_dealer_detail_image, "field 'mCloseDealerDetail'", ImageView.class);
    }

    /**
     * Releases every view reference the constructor wrote into the fragment. A second call throws,
     * because target is already null.
     */
    @Override
    public void unbind() {
        // The target is copied to a local first so that this.target can be nulled before the
        // fields are cleared. Any later call then fails the check below.
        DealerDetailBottomSheetV2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is nulled here, one for one. The fragment must not
        // use these views after this point.
        target.mFavouriteImageView = null;
        target.mScrollView = null;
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
        target.mFragmentContent = null;
        target.mDistanceLayout = null;
        target.mDistanceText = null;
        target.mDealerImage = null;
        target.mHandle = null;
        target.mFavDealerIcon = null;
        target.mFavDealerIconLayout = null;
        target.mDotViewOne = null;
        target.mDealerPhoneOfficeRow = null;
        target.mDividerPhoneOffice = null;
        target.mDealerPhoneOfficeNumber = null;
        target.mCloseDealerDetail = null;
    }
}
