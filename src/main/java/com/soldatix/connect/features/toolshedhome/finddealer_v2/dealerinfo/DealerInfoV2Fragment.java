/*
 * Shows one dealer's details and lets the user call, email, open the website, get directions, see
 * opening hours and set or remove the dealer as favourite. On start it asks LocationProviderImpl
 * for a location; onLocationUpdate, or the permission and location-enable results when location is
 * refused, call getDealerInfo, and DealerInfoV2Request reports back through
 * onGetDealerInfoRequestSuccess, which fills the views. Favourite changes go through
 * SetFavouriteDealerRequest or RemoveFavouriteDealerRequest, whose callbacks update the star
 * views, post the dealer on the EventBus and refresh the preferred dealer. The host activity must
 * implement OnFragmentInteraction and CustomToolbarViewInterActor, and ToolbarViewChanger as well
 * when opened with the "ParentConsumableInfo" argument. A custom toolbar replaces the parent
 * toolbar once the scroll view passes 200dp.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.provider.LocationProvider;
import com.soldatix.connect.commons.provider.LocationProviderImpl;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2FragmentContainerActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ToolbarViewChanger;
import com.soldatix.connect.features.toolshedhome.productscreen.support.PreferredDealerRequest;
import com.soldatix.connect.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for its own requests, for network changes and for location updates, so
 * every asynchronous result lands in one of the callback methods below and changes views on this
 * fragment.
 */
public class DealerInfoV2Fragment extends BaseFragment implements View.OnClickListener,
        DealerInfoV2Request.DealerInfoRequestListener, SetFavouriteDealerRequest.SetFavouriteDealerRequestListener,
        RemoveFavouriteDealerRequest.RemoveFavouriteDealerRequestListener, NetworkChangeListener, LocationProvider {

    /**
     * Returned by getFragmentTag, so the hosting code can find this fragment by the same string.
     */
    public static final String TAG_DEALER_INFO_FRAGMENT = "DealerInfoV2Fragment";

    @BindView(R.id.dealer_details_phone) TextView mDealerPhone;
    @BindView(R.id.dealer_details_title) TextView mDealerTitle;
    @BindView(R.id.dealer_details_website) TextView mDealerWebSite;
    @BindView(R.id.dealer_details_email) TextView mDealerEmail;
    @BindView(R.id.dealer_details_fav_image) ImageView mFavouriteImageView;
    @BindView(R.id.dealer_details_opening_hours) TextView mOpeningHoursTextView;
    @BindView(R.id.dealer_details_opening_hours_no_info) TextView mOpeningHoursNoInfoTextView;
    @BindView(R.id.dealer_details_opening_hours_layout) View mOpeningHoursView;
    @BindView(R.id.dealer_details_distance_text) TextView mDistanceText;
    @BindView(R.id.dealer_details_service) ImageView mServiceImageView;
    @BindView(R.id.dealer_details_rental) ImageView mRentalImageView;
    @BindView(R.id.dealer_details_automover) ImageView mAutomoverImageView;
    @BindView(R.id.dealer_details_crown) ImageView mCrownImageView;
    @BindView(R.id.dealer_details_call_text_with_image) TextView mDealerCallTextWithImage;

    @BindView(R.id.dotView_one) View mDotViewOne;

    @BindView(R.id.dealer_details_address_imageView) ImageView mAddressImage;
    @BindView(R.id.dealer_details_address) TextView mAddressText;
    @BindView(R.id.dealer_details_directions_text_with_image) TextView mDealerDirectionsTextWithImage;

    @BindView(R.id.dealer_details_phoneOffice) TextView mDealerPhoneOfficeNumber;

    @BindView(R.id.dealer_info_set_fav_star_icon) ImageView mSetFavoriteStarIcon;
    @BindView(R.id.dealer_info_set_fav_label) TextView mSetFavoriteLabel;

    @BindView(R.id.dealer_info_dealer_img) ImageView mDealerImage;
    @BindView(R.id.dealer_info_set_fav_dealer_layout) View mSetFavouriteDealerView;

    @BindView(R.id.row_website) View mDealerWebsiteRow;
    @BindView(R.id.row_phone) View mDealerPhoneRow;
    @BindView(R.id.row_phoneOffice) View mDealerPhoneOfficeRow;
    @BindView(R.id.row_email) View mDealerEmailRow;
    @BindView(R.id.row_address) View mDealerAddressRow;

    @BindView(R.id.dealer_info_crown) View mCrownView;
    @BindView(R.id.dealer_info_service) View mServiceView;
    @BindView(R.id.dealer_info_rental) View mRentalView;
    @BindView(R.id.dealer_info_automover) View mAutomoverView;
    @BindView(R.id.dealer_info_description) TextView mDescriptionText;

    @BindView(R.id.dealer_details_distance_layout) ViewGroup mDistanceLayout;
    @BindView(R.id.fav_dealer_icon) ImageView mFavDealerIcon;
    @BindView(R.id.fav_dealer_icon_layout) ViewGroup mFavDealerIconLayout;

    @BindView(R.id.divider_email) View mDividerEmail;
    @BindView(R.id.divider_website) View mDividerWebsite;
    @BindView(R.id.divider_address) View mDividerAddress;
    @BindView(R.id.divider_phone) View mDividerPhone;
    @BindView(R.id.divider_phoneOffice) View mDividerPhoneOffice;

    @BindView(R.id.dealer_info_toolbar_layout) ViewGroup mDealerInfoToolbarLayout;
    @BindView(R.id.dealer_detail_scrollView) ScrollView mDealerDetailScrollView;
    @BindView(R.id.dealer_info_toolbar_title) TextView mDealerInfoToolbarTitle;
    @BindView(R.id.dealer_info_toolbar_navImg) ImageView mDealerInfoToolbarBackImg;
    @BindView(R.id.dealer_info_toolbar_starImage) ImageView mDealerInfoToolbarStarImg;

    /**
     * Created once in init and added to the scroll view's observer in every onCreateView;
     * onDestroyView removes it so registrations never pile up.
     */
    private ViewTreeObserver.OnScrollChangedListener mDealerInfoViewScrollChangeListener;
    private Context mContext;
    /**
     * Kept across view destruction so a recreated view reuses the inflated, bound and filled
     * layout instead of inflating again.
     */
    private View mRootView;
    private String mDealerId;
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * Mirrors the last state passed to updateFavouriteDealerOnUI; it starts from the
     * "IsFavouriteDealer" argument before any fetch.
     */
    private boolean mIsFavouriteDealer;
    /**
     * True only when the caller put "ParentConsumableInfo" in the arguments; it switches the
     * toolbar handling to ToolbarViewChanger and skips invalidating the options menu on network
     * changes.
     */
    private boolean mIsParentConsumableInfo;
    /**
     * Stays null until the "DealerDetails" argument or a successful fetch provides a dealer;
     * onClick ignores every tap while it is null.
     */
    private Dealer mDealerDetails;
    private ToolbarViewChanger mToolbarViewChanger;
    private LocationProviderImpl mLocationProviderImpl;

    private CustomToolbarViewInterActor mCustomToolbarInteractor;

    /**
     * Stores only the dealer id and the favourite flag; the "ParentConsumableInfo" and
     * "DealerDetails" arguments are not set here, so onCreate reads them as false and null for
     * fragments built this way.
     */
    public static DealerInfoV2Fragment getInstance(String dealerId, boolean isFavouriteDealer) {
        DealerInfoV2Fragment fragment = new DealerInfoV2Fragment();
        Bundle args = new Bundle();
        args.putString("DealerId", dealerId);
        args.putBoolean("IsFavouriteDealer", isFavouriteDealer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for dialer launches and drawable lookups done from click handlers and request
        // callbacks.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Passed to BaseFragment so that it treats the commerce-type menu item as unsupported on
        // this screen.
        setIsCommerceTypeMenuItemSupported(false);
        if (getArguments() != null) {
            mDealerId = getArguments().getString("DealerId");
            mIsFavouriteDealer = getArguments().getBoolean("IsFavouriteDealer",
                    false);
            mIsParentConsumableInfo = getArguments().getBoolean("ParentConsumableInfo",
                    false);

            // A dealer passed here can be acted on by taps before the fetch completes; the fetch
            // result replaces it.
            mDealerDetails = (Dealer) getArguments().getSerializable("DealerDetails");
        }
        // Both casts throw ClassCastException when the host activity does not implement these
        // interfaces, so any new host must implement OnFragmentInteraction and
        // CustomToolbarViewInterActor.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mCustomToolbarInteractor = (CustomToolbarViewInterActor) getActivity();
        // This fragment is passed as the LocationProvider, so location results arrive in
        // onLocationUpdate.
        mLocationProviderImpl = new LocationProviderImpl(this, getActivity());
        // Logged once per fragment creation, only when opened as the favourite dealer.
        if (mIsFavouriteDealer) AnalyticsManager.getInstance().sendEvent("view_favorite_dealer", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and init run only for the first view; later calls reuse mRootView
        // with its listeners and texts already set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dealer_info_v2, container, false);
            ButterKnife.bind(this, mRootView);
            init();
        }
        // Runs on every view creation, because the activity toolbar may have been changed by
        // another screen while this view was gone.
        setToolbarView();
        mDealerDetailScrollView.getViewTreeObserver().addOnScrollChangedListener(mDealerInfoViewScrollChangeListener);
        return mRootView;
    }

    @Override
    public void onStart() {
        // Starts the fetch chain: a location update reaches onLocationUpdate, which requests the
        // dealer info. The progress dialog shown next is hidden by the success or fail callback.
        mLocationProviderImpl.getLocationUpdates(false);
        showProgressDialog();
        // Only HomeActivity gets its options menu rebuilt here.
        if (getActivity() instanceof HomeActivity) {
            getActivity().invalidateOptionsMenu();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports "DEALER-INFO" as the current screen on every resume.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "DEALER-INFO");
    }

    /**
     * A null latLng requests the dealer without a position; the permission-denied and
     * location-cancelled paths use that.
     */
    private void getDealerInfo(LatLng latLng) {
        DealerInfoV2Request dealerInfoRequest = new DealerInfoV2Request(mDealerId, latLng);
        dealerInfoRequest.getDealerInfo(this);
    }

    private void init() {
        // The whole layout stays hidden until updateDealerDetailsOnUI has a dealer to show, so
        // empty rows never flash on screen.
        mRootView.setVisibility(View.GONE);
        mSetFavouriteDealerView.setOnClickListener(this);
        mFavouriteImageView.setOnClickListener(this);

        mDealerWebsiteRow.setOnClickListener(this);
        mDealerPhoneRow.setOnClickListener(this);
        mDealerPhoneOfficeRow.setOnClickListener(this);
        mDealerEmailRow.setOnClickListener(this);
        mDealerAddressRow.setOnClickListener(this);
        mOpeningHoursView.setOnClickListener(this);
        mDealerCallTextWithImage.setOnClickListener(this);
        mDealerDirectionsTextWithImage.setOnClickListener(this);

        // Clears the layout's placeholder texts before any data arrives.
        mDealerTitle.setText("");
        mDealerPhone.setText("");
        mDealerPhoneOfficeNumber.setText("");
        mAddressText.setText("");

        mFavouriteImageView.setVisibility(View.GONE);
        mSetFavouriteDealerView.setVisibility(View.GONE);

        // Called while mDealerDetails may still be null; that method returns before its
        // distance-dot step in that case.
        updateFavouriteDealerOnUI(mIsFavouriteDealer);
        // Applies the enabled or greyed-out look for the current connectivity before the first
        // network-change event.
        onNetworkChange(CommonUtils.isDeviceConnected());
        // Example: with a 200dp threshold converted by getPixelsFromDp, a scroll beyond that many
        // pixels shows the custom toolbar and hides the parent one; scrolling back to the
        // threshold or above it restores the parent toolbar and hides the custom one.
        mDealerInfoViewScrollChangeListener = () -> {
            if (mDealerDetailScrollView.getScrollY() > CommonUtils.getPixelsFromDp(200)) {
                showCustomToolbarView();
                mCustomToolbarInteractor.setVisibilityOfParentToolbar(false);
            } else {
                mCustomToolbarInteractor.setVisibilityOfParentToolbar(true);
                mDealerInfoToolbarLayout.setVisibility(View.INVISIBLE);
            }
        };
        //custom toolbar
        mDealerInfoToolbarBackImg.setOnClickListener(this);
        mDealerInfoToolbarStarImg.setOnClickListener(this);
    }

    /**
     * Changes visibility only from INVISIBLE, so repeated scroll events above the threshold do no
     * further work.
     */
    private void showCustomToolbarView() {
        if (mDealerInfoToolbarLayout.getVisibility() == View.INVISIBLE) {
            mDealerInfoToolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the consumable-info parent the activity toolbar becomes transparent with a white empty
     * title and white navigation icon, and the fragment frame gets a zero top margin; otherwise
     * only home-up and an empty title are set through OnFragmentInteraction.
     */
    private void setToolbarView() {
        if (mIsParentConsumableInfo) {
            mToolbarViewChanger = (ToolbarViewChanger) getActivity();
            mToolbarViewChanger.setCommerceIconVisibility(false);
            mToolbarViewChanger.setScreenTitleWithColor("", getResources().getColor(R.color.white));
            mToolbarViewChanger.setNavImageColor(R.color.white);
            mToolbarViewChanger.setToolbarColor(R.color.colorTransparent);
            mToolbarViewChanger.setFragmentFrameMarginTop(0);

        } else {
            mFragmentInteractionListener.setHomeUpEnable(true);
            mFragmentInteractionListener.setScreenTitle("");
        }
    }

    /**
     * Two independent chains run: the first handles the detail rows and favourite buttons, the
     * second the custom toolbar's back and star icons, which no branch of the first chain matches.
     */
    @Override
    public void onClick(View view) {
        if (mDealerDetails == null) return;
        // The phone row and the call button both dial the main number; an empty number does
        // nothing, matching the greyed call button set in updateDealerDetailsOnUI.
        if (view == mDealerPhoneRow || view == mDealerCallTextWithImage) {
            if (!TextUtils.isEmpty(mDealerDetails.getPhoneNumber())) {
                CommonUtils.launchDialerWithNumber(mDealerDetails.getPhoneNumber(), mContext);
            }
        } else if (view == mDealerPhoneOfficeRow) {
            if (!TextUtils.isEmpty(mDealerDetails.getPhoneOfficeNumber())) {
                CommonUtils.launchDialerWithNumber(mDealerDetails.getPhoneOfficeNumber(), mContext);
            }
        } else if (view == mDealerWebsiteRow) {
            // Website and email use the text shown in the views, which updateDealerDetailsOnUI
            // copied from the dealer.
            CommonUtils.openUrlInBrowser(getActivity(), mDealerWebSite.getText().toString());
        } else if (view == mDealerEmailRow) {
            CommonUtils.sendEmail(getActivity(), mDealerEmail.getText().toString());
        } else if (view == mOpeningHoursView && mOpeningHoursTextView.getVisibility() == View.VISIBLE) {
            showOpeningHoursFragment();
        } else if (!CommonUtils.isDeviceConnected()) {
            // Offline the address and favourite rows do nothing; the toolbar chain below still runs.
        } else if (view == mDealerAddressRow || view == mDealerDirectionsTextWithImage) {
            // In-app directions need both the permission and device location; otherwise the
            // external map is opened with the dealer as destination.
            if (CommonUtils.isLocationPermissionGranted() && CommonUtils.isDeviceLocationEnabled()) {
                showDealerDirectionFragment();
            } else {
                showGoogleMap();
            }
        } else if (view == mSetFavouriteDealerView) {
            callSetFavouriteDealerRequest();
        } else if (view == mFavouriteImageView) {
            callRemoveFavouriteDealerRequest();
        }
        // Makes the parent toolbar visible again before going back, since the scroll listener may
        // have hidden it.
        if (view == mDealerInfoToolbarBackImg) {
            mCustomToolbarInteractor.setVisibilityOfParentToolbar(true);
            getActivity().onBackPressed();
        } else if (view == mDealerInfoToolbarStarImg) {
            // The star toggles by the dealer's own favourite flag, not by mIsFavouriteDealer.
            if (mDealerDetails.isFavouriteDealer()) {
                callRemoveFavouriteDealerRequest();
            } else {
                callSetFavouriteDealerRequest();
            }
        }
    }

    /**
     * LocateDealerV2FragmentContainerActivity picks the screen from the "FragmentToLaunch" string;
     * the dealer travels as a Serializable extra.
     */
    private void showOpeningHoursFragment() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), LocateDealerV2FragmentContainerActivity.class);
        bundle.putString("FragmentToLaunch", "OpeningHoursFragment");
        bundle.putSerializable("DealerDetails", mDealerDetails);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same container activity as the opening-hours screen, with a different "FragmentToLaunch"
     * value.
     */
    private void showDealerDirectionFragment() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), LocateDealerV2FragmentContainerActivity.class);
        bundle.putString("FragmentToLaunch", "DealerDirectionV2Fragment");
        bundle.putSerializable("DealerDetails", mDealerDetails);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Offline, the host shows its offline screen and no request is sent. Online, the result
     * arrives in onSetFavouriteDealerRequestSuccess or onSetFavouriteDealerRequestFail, both of
     * which hide the progress dialog shown here.
     */
    public void callSetFavouriteDealerRequest() {
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
            return;
        } else {
            SetFavouriteDealerRequest setFavouriteDealerRequest = new SetFavouriteDealerRequest(mDealerId);
            setFavouriteDealerRequest.setFavouriteDealer(this);
            showProgressDialog();
        }
    }

    @Override
    public void onGetDealerInfoRequestSuccess(Dealer dealerInfo) {
        // A null activity means the fragment is no longer attached, so no views are touched.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // The fetched dealer always replaces the shown one, including a dealer passed in through
        // the "DealerDetails" argument and the result of an earlier fetch.
        mDealerDetails = dealerInfo;
        updateDealerDetailsOnUI(mDealerDetails);
        // The favourite state shown always follows the fetched dealer, even if it differs from the
        // "IsFavouriteDealer" argument.
        updateFavouriteDealerOnUI(mDealerDetails.isFavouriteDealer());
    }

    /**
     * Subscribers receive the Dealer object itself, with its favourite flag already updated by the
     * caller.
     */
    private void sendSetOrRemoveFavoriteDealerEvent(Dealer dealer) {
        EventBus.getDefault().post(dealer);
    }

    /**
     * Each optional field hides its row and divider when empty and shows them otherwise, so the
     * method can be called again with another dealer and leaves no stale rows.
     */
    private void updateDealerDetailsOnUI(Dealer dealer) {
        mDealerDetails = dealer;
        mRootView.setVisibility(View.VISIBLE);
        mDealerTitle.setText(dealer.getName());
        mDealerPhone.setText(dealer.getPhoneNumber());
        mAddressText.setText(getFormattedAddress(dealer));
        mDealerWebSite.setText(dealer.getWebsite());
        mDealerEmail.setText(dealer.getEmail());
        mDealerPhoneOfficeNumber.setText(dealer.getPhoneOfficeNumber());

        // Exactly one of the hours text and the no-info text is visible; onClick uses that
        // visibility to decide whether hours can be opened.
        if (!TextUtils.isEmpty(dealer.getDealerOpeningHours())) {
            mOpeningHoursTextView.setVisibility(View.VISIBLE);
            mOpeningHoursTextView.setText(dealer.getDealerOpeningHours());
            mOpeningHoursNoInfoTextView.setVisibility(View.GONE);
        } else {
            mOpeningHoursNoInfoTextView.setVisibility(View.VISIBLE);
            mOpeningHoursTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dealer.getServiceInfo())) {
            mDescriptionText.setText(dealer.getServiceInfo());
        } else {
            mDescriptionText.setText(getResources().getString(R.string.dealerDetail_contact_dealer));
        }

        // Without a main phone number the call button stays visible but turns grey with a grey
        // icon; with one it uses the accent colour and orange icon.
        if (TextUtils.isEmpty(dealer.getPhoneNumber())) {
            mDealerPhoneRow.setVisibility(View.GONE);
            mDividerPhone.setVisibility(View.GONE);
            mDealerCallTextWithImage.setTextColor(getResources().getColor(R.color.colorDisabledUi));
            mDealerCallTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                    R.drawable.ic_call_grey), null, null, null);
        } else {
            mDealerPhoneRow.setVisibility(View.VISIBLE);
            mDividerPhone.setVisibility(View.VISIBLE);
            mDealerCallTextWithImage.setTextColor(getResources().getColor(R.color.colorAccent));
            mDealerCallTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,
                    R.drawable.ic_call_orange), null, null, null);
        }

        if (TextUtils.isEmpty(dealer.getPhoneOfficeNumber())) {
            mDealerPhoneOfficeRow.setVisibility(View.GONE);
            mDividerPhoneOffice.setVisibility(View.GONE);
        } else {
            mDealerPhoneOfficeRow.setVisibility(View.VISIBLE);
            mDividerPhoneOffice.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dealer.getEmail())) {
            mDealerEmailRow.setVisibility(View.GONE);
            mDividerEmail.setVisibility(View.GONE);
        } else {
            mDealerEmailRow.setVisibility(View.VISIBLE);
            mDividerEmail.setVisibility(View.VISIBLE);

        }

        if (TextUtils.isEmpty(dealer.getWebsite())) {
            mDealerWebsiteRow.setVisibility(View.GONE);
            mDividerWebsite.setVisibility(View.GONE);
        } else {
            mDealerWebsiteRow.setVisibility(View.VISIBLE);
            mDividerWebsite.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dealer.getAddress())) {
            mDealerAddressRow.setVisibility(View.GONE);
            mDividerAddress.setVisibility(View.GONE);
        } else {
            mDealerAddressRow.setVisibility(View.VISIBLE);
            mDividerAddress.setVisibility(View.VISIBLE);
        }

        // The dot between distance and favourite badge copies the badge layout's visibility.
        // Example: distance "2 km" with the badge GONE gives a GONE dot; with the badge VISIBLE
        // the dot is VISIBLE.
        if (!TextUtils.isEmpty(dealer.getDistanceWithUnit())) {
            mDistanceLayout.setVisibility(View.VISIBLE);
            mDistanceText.setText(dealer.getDistanceWithUnit());
            mDotViewOne.setVisibility(mFavDealerIconLayout.getVisibility());
        } else {
            mDistanceLayout.setVisibility(View.GONE);
            mDotViewOne.setVisibility(View.GONE);
        }
        updateDealerImages(dealer);
        // The custom toolbar title uses the dealer name so it is ready when scrolling reveals that
        // toolbar.
        mDealerInfoToolbarTitle.setText(mDealerDetails.getName());
    }

    /**
     * Each badge shows only when its flag is true; the rental icon follows isAuthorized.
     */
    private void updateDealerImages(Dealer dealer) {
        if (!dealer.isCrownDealer()) {
            mCrownImageView.setVisibility(View.GONE);
        } else {
            mCrownImageView.setVisibility(View.VISIBLE);
        }
        if (!dealer.isProvidesService()) {
            mServiceImageView.setVisibility(View.GONE);
        } else {
            mServiceImageView.setVisibility(View.VISIBLE);
        }
        if (!dealer.isAuthorized()) {
            mRentalImageView.setVisibility(View.GONE);
        } else {
            mRentalImageView.setVisibility(View.VISIBLE);
        }
        if (!dealer.isAutomover()) {
            mAutomoverImageView.setVisibility(View.GONE);
        } else {
            mAutomoverImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Favourite shows the badge and the remove button; otherwise the set-favourite button shows.
     * The toolbar star switches between its filled and empty drawable.
     */
    private void updateFavouriteDealerOnUI(boolean isFavouriteDealer) {
        mIsFavouriteDealer = isFavouriteDealer;
        if (isFavouriteDealer) {
            mFavDealerIconLayout.setVisibility(View.VISIBLE);
            mFavouriteImageView.setVisibility(View.VISIBLE);
            mSetFavouriteDealerView.setVisibility(View.GONE);
            mDealerInfoToolbarStarImg.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_favorite_dealer_true_orange));
        } else {
            mFavDealerIconLayout.setVisibility(View.GONE);
            mFavouriteImageView.setVisibility(View.GONE);
            mSetFavouriteDealerView.setVisibility(View.VISIBLE);
            mDealerInfoToolbarStarImg.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_favorite_dealer_false_orange));
        }
        // Without a dealer there is no distance to check, so the dot is left as it is.
        if (mDealerDetails == null) {
            return;
        }
        // Same rule as in updateDealerDetailsOnUI: the dot needs both the badge and a non-empty
        // distance.
        mDotViewOne.setVisibility(mFavDealerIconLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(
                mDealerDetails.getDistanceWithUnit()) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Empty parts are skipped. Example: address "A", zip "Z", city "C" and no state give "A\nZ C "
     * with a trailing space.
     */
    private String getFormattedAddress(Dealer dealer) {
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(dealer.getAddress())) {
            addressBuilder.append(dealer.getAddress() + "\n");
        }
        if (!TextUtils.isEmpty(dealer.getZipCode())) {
            addressBuilder.append(dealer.getZipCode() + " ");
        }
        if (!TextUtils.isEmpty(dealer.getCity())) {
            addressBuilder.append(dealer.getCity() + " ");
        }
        if (!TextUtils.isEmpty(dealer.getState())) {
            addressBuilder.append(dealer.getState());
        }
        return addressBuilder.toString();
    }

    @Override
    public void onGetDealerInfoRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
    }

    /**
     * Works on mDealerDetails, which onClick's null guard ensures is set for taps that start this
     * request.
     */
    @Override
    public void onSetFavouriteDealerRequestSuccess() {
        if (getActivity() == null) {
            return;
        }
        sendFavoriteDealerSetAnanlytics();
        hideProgressDialog();
        showSnackBar(true);
        // The dealer stores its favourite flag as a string, so "true" is written rather than a
        // boolean.
        mDealerDetails.setFavouriteDealer(String.valueOf(true));
        updateFavouriteDealerOnUI(true);
        // Requests a new location, which leads through onLocationUpdate to a dealer re-fetch, and
        // also requests the preferred dealer.
        prefetchDealerInfo(true);
        sendSetOrRemoveFavoriteDealerEvent(mDealerDetails);
    }

    private void sendFavoriteDealerSetAnanlytics() {
        Bundle bundle = new Bundle();
        bundle.putString("dealer_id", mDealerDetails.getDealerID());
        bundle.putString("dealer_name", mDealerDetails.getName());
        AnalyticsManager.getInstance().sendEvent("favorite_dealer_added", bundle);
    }

    private void sendFavoriteDealerRemovedAnanlytics() {
        Bundle bundle = new Bundle();
        bundle.putString("dealer_id", mDealerDetails.getDealerID());
        bundle.putString("dealer_name", mDealerDetails.getName());
        AnalyticsManager.getInstance().sendEvent("favorite_dealer_removed", bundle);
    }

    /**
     * The OK action has an empty listener; tapping it only dismisses the snackbar.
     */
    private void showSnackBar(boolean isFavourite) {
        int message;
        if (isFavourite) message = R.string.wsSuccessMsg_add_favorite_dealer;
        else message = R.string.wsSuccessMsg_remove_favorite_dealer;
        Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG).setAction(getString(R.string.ok).toUpperCase(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Works like callSetFavouriteDealerRequest, but the request takes no dealer id and its result
     * arrives in the remove callbacks.
     */
    public void callRemoveFavouriteDealerRequest() {
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
            return;
        } else {
            RemoveFavouriteDealerRequest removeFavouriteDealerRequest = new RemoveFavouriteDealerRequest();
            removeFavouriteDealerRequest.removeFavouriteDealer(this);
            showProgressDialog();
        }
    }

    @Override
    public void onSetFavouriteDealerRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Resets the buttons to the not-favourite state after a failed set.
        updateFavouriteDealerOnUI(false);
    }

    @Override
    public void onRemoveFavouriteDealerRequestSuccess() {
        if (getActivity() == null) {
            return;
        }
        sendFavoriteDealerRemovedAnanlytics();
        hideProgressDialog();
        showSnackBar(false);
        mDealerDetails.setFavouriteDealer(String.valueOf(false));
        updateFavouriteDealerOnUI(false);
        // With false no new location is requested, so only the preferred-dealer request is made
        // and the dealer is not re-fetched.
        prefetchDealerInfo(false);
        sendSetOrRemoveFavoriteDealerEvent(mDealerDetails);
        mDealerInfoToolbarStarImg.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.ic_favorite_dealer_false_orange));
    }

    /**
     * Only a set triggers a location request and therefore a dealer re-fetch; both cases refresh
     * the preferred dealer.
     */
    private void prefetchDealerInfo(boolean isFavouriteSet) {
        if (isFavouriteSet) {
            mLocationProviderImpl.getLocationUpdates(false);
        }
        getFavDealer();
    }

    private void getFavDealer() {
        PreferredDealerRequest preferredDealerRequest = new PreferredDealerRequest();
        // Passes null as the listener, so this fragment receives no result from this request.
        preferredDealerRequest.getPreferredDealer(null);

    }

    @Override
    public void onRemoveFavouriteDealerRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // Shows a failure toast and leaves the favourite views as they were.
        Toast.makeText(getContext(), R.string.wsFailureMsg_remove_favorite_dealer, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only changes how the favourite, address and directions controls look; onClick checks
     * connectivity again on each tap.
     */
    @Override
    public void onNetworkChange(boolean isConnected) {
        if (isConnected) {
            mFavouriteImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            mFavouriteImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            mAddressText.setAlpha(1.0F);
            mAddressImage.setAlpha(1.0F);
            mSetFavouriteDealerView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            mSetFavoriteLabel.setTextColor(getResources().getColor(R.color.colorDarkGreyBrown));
            mSetFavoriteStarIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            mDealerDirectionsTextWithImage.setTextColor(getResources().getColor(R.color.colorAccent));
            mDealerDirectionsTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_direction_orange),
                    null, null, null);
            mDealerInfoToolbarStarImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        } else {
            mFavouriteImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSetFavDisabled)));
            mFavouriteImageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            mAddressText.setAlpha(0.4F);
            mAddressImage.setAlpha(0.4F);
            mSetFavouriteDealerView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSetFavDisabled)));
            mSetFavoriteLabel.setTextColor(getResources().getColor(R.color.colorWhite));
            mSetFavoriteStarIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorWhite)));
            mDealerDirectionsTextWithImage.setTextColor(getResources().getColor(R.color.colorDisabledUi));
            mDealerDirectionsTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_direction_grey),
                    null, null, null);
            mDealerInfoToolbarStarImg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSetFavDisabled)));
        }
        // With the consumable-info parent the options menu is left as it is.
        if (!mIsParentConsumableInfo) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_DEALER_INFO_FRAGMENT;
    }

    /**
     * Removes the scroll listener that onCreateView adds, so the next view creation does not
     * register it a second time.
     */
    @Override
    public void onDestroyView() {
        Log.d("DestroyView", "DealerInfoDestroyView");
        mDealerDetailScrollView.getViewTreeObserver().removeOnScrollChangedListener(mDealerInfoViewScrollChangeListener);
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity; the scroll listener and the toolbar back tap use it to
     * show or hide the parent toolbar.
     */
    public interface CustomToolbarViewInterActor {
        void setVisibilityOfParentToolbar(boolean isVisible);
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Stops updates first, so one location request leads to one dealer fetch.
        mLocationProviderImpl.stopLocationUpdates();
        getDealerInfo(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Puts the dealer coordinates in the maps URL's daddr parameter, e.g. 1.5 and 2.5 give
     * "1.5,2.5", and opens it with ACTION_VIEW.
     */
    private void showGoogleMap() {
        double latitude = mDealerDetails.getLatitude();
        double longitude = mDealerDetails.getLongitude();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
        getActivity().startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates whenever the fragment is not visible; onStart requests them
        // again.
        mLocationProviderImpl.stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 34: location permission request
        if (requestCode == 34) {
            // Anything other than one granted result, including an empty result array, falls back
            // to fetching the dealer without a location.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationProviderImpl.getLocationUpdates(false);
            } else {
                getDealerInfo(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: location enable request
        if (requestCode == 1) {
            // Other result codes do nothing here.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.d("okhttp", "onActivityResult: RESULT_OK");
                    mLocationProviderImpl.getLocationUpdates(false);
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d("okhttp", "onActivityResult: RESULT_CANCELLED");
                    getDealerInfo(null);
                    break;
            }
        }
    }
}
