/*
 * Shows one dealer's details in a bottom sheet and turns taps on its rows into dialer, browser,
 * email, map or direction screens. The host fills it through initializeUIInBottomSheet and then
 * calls the on*-state methods as the sheet collapses, reaches its anchor point or expands;
 * mDealerDetails is the shared state that every click and update reads. Setting or removing the
 * favourite runs through request objects whose callbacks update the badge, show a snackbar, log
 * analytics, refetch data and post the changed Dealer on the default EventBus. onNetworkChange
 * restyles the controls that depend on a connection.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Request;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.RemoveFavouriteDealerRequest;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.SetFavouriteDealerRequest;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.PreferredDealerRequest;
import com.soldatix.connect.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener and as the listener for the dealer-info, set-favourite and
 * remove-favourite requests, so each network result lands in one of the on*Request* callbacks
 * below.
 */
public class DealerDetailBottomSheetV2Fragment extends BaseFragment implements View.OnClickListener, DealerInfoV2Request.DealerInfoRequestListener,
        SetFavouriteDealerRequest.SetFavouriteDealerRequestListener, RemoveFavouriteDealerRequest.RemoveFavouriteDealerRequestListener, NetworkChangeListener {

    /**
     * The views below are bound by ButterKnife.bind in onCreateView and hold Java's default null
     * until then, so the host must not call into this fragment before its view exists.
     */
    @BindView(R.id.dealer_details_title)
    TextView mDealerTitle;

    @BindView(R.id.dealer_details_phone)
    TextView mDealerPhone;

    @BindView(R.id.dealer_details_website)
    TextView mDealerWebSite;

    @BindView(R.id.row_website)
    View mDealerWebsiteRow;

    @BindView(R.id.row_phone)
    View mDealerPhoneRow;

    @BindView(R.id.divider_phone)
    View mDividerPhone;

    @BindView(R.id.row_phoneOffice)
    View mDealerPhoneOfficeRow;

    @BindView(R.id.divider_phoneOffice)
    View mDividerPhoneOffice;

    @BindView(R.id.row_email)
    View mDealerEmailRow;

    @BindView(R.id.divider_email)
    View mDividerEmail;

    @BindView(R.id.divider_website)
    View mDividerWebsite;

    @BindView(R.id.row_address)
    View mDealerAddressRow;

    @BindView(R.id.divider_address)
    View mDividerAddress;

    @BindView(R.id.dealer_info_bottomSheet_handle)
    View mHandle;

    @BindView(R.id.dealer_details_email)
    TextView mDealerEmail;

    @BindView(R.id.dealer_details_phoneOffice)
    TextView mDealerPhoneOfficeNumber;

    @BindView(R.id.dealer_details_address)
    TextView mAddressText;

    @BindView(R.id.dealer_details_address_imageView)
    ImageView mAddressImage;

    //Favourite Dealer view
    @BindView(R.id.dealer_info_set_fav_dealer_layout)
    View mSetFavouriteDealerView;

    @BindView(R.id.dealer_info_set_fav_star_icon)
    ImageView mSetFavoriteStarIcon;

    @BindView(R.id.dealer_info_set_fav_label)
    TextView mSetFavoriteLabel;

    @BindView(R.id.fav_dealer_icon)
    ImageView mFavDealerIcon;

    @BindView(R.id.fav_dealer_icon_layout)
    ViewGroup mFavDealerIconLayout;

    @BindView(R.id.dealer_details_opening_hours_layout)
    View mOpeningHoursView;

    @BindView(R.id.dealer_details_opening_hours)
    TextView mOpeningHoursTextView;

    @BindView(R.id.dealer_details_opening_hours_no_info)
    TextView mOpeningHoursNoInfoTextView;

    @BindView(R.id.fragment_content)
    ViewGroup mFragmentContent;

    /**
     * Tapping this image removes the favourite, while mSetFavouriteDealerView sets it; every
     * favourite-UI update in this class leaves both GONE.
     */
    @BindView(R.id.dealer_details_fav_image)
    ImageView mFavouriteImageView;

    @BindView(R.id.dealer_details_distance_layout)
    ViewGroup mDistanceLayout;

    @BindView(R.id.dealer_details_distance_text)
    TextView mDistanceText;

    /**
     * This dot is visible only when the dealer is a favourite and also has a non-empty distance
     * text.
     */
    @BindView(R.id.dotView_one)
    View mDotViewOne;

    @BindView(R.id.dealer_details_call_text_with_image)
    TextView mDealerCallTextWithImage;

    @BindView(R.id.dealer_details_directions_text_with_image)
    TextView mDealerDirectionsTextWithImage;

    @BindView(R.id.dealer_scrollview)
    ScrollView mScrollView;

    @BindView(R.id.dealer_info_dealer_img)
    ImageView mDealerImage;

    @BindView(R.id.dealer_info_description)
    TextView mDescriptionText;

    @BindView(R.id.dealer_info_automover)
    View mAutomoverView;

    @BindView(R.id.dealer_info_crown)
    View mCrownView;

    @BindView(R.id.dealer_info_service)
    View mServiceView;

    @BindView(R.id.dealer_info_rental)
    View mRentalView;

    @BindView(R.id.dealer_details_crown)
    ImageView mCrownImageView;

    @BindView(R.id.dealer_details_service)
    ImageView mServiceImageView;

    @BindView(R.id.dealer_details_rental)
    ImageView mRentalImageView;

    @BindView(R.id.dealer_details_automover)
    ImageView mAutomoverImageView;

    @BindView(R.id.close_dealer_detail_image)
    ImageView mCloseDealerDetail;

    /**
     * Inflated once and then reused, so a recreated fragment view returns the same hierarchy with
     * its bindings and listeners intact.
     */
    private View mRootView;
    /**
     * Starts as the id from the arguments and is replaced by the id of the Dealer passed to
     * initializeUIInBottomSheet; the info and set-favourite requests use it.
     */
    private String mDealerId;

    private static final String TAG_DEALER_INFO_FRAGMENT = "DealerDetailBottomSheetV2Fragment";
    /**
     * Seeded from the arguments, then overwritten whenever the favourite badge is refreshed.
     */
    private boolean mIsFavouriteDealer;
    /**
     * Current dealer; null until the host or the info request supplies one, and onClick ignores
     * every tap while it is null.
     */
    private Dealer mDealerDetails;
    /**
     * Captured in onAttach and used as the context for launching the dialer.
     */
    private Context mCtx;
    /**
     * The host activity, cast in onCreate; the close button calls showPreviousState on it.
     */
    private BottomSheetFragmentUserInteractionListener mBottomSheetFragmentUserInteractionListener;

    /**
     * Stores the id and favourite flag under the keys "DealerId" and "IsFavouriteDealer", which
     * onCreate reads back; renaming either side breaks the other.
     */
    public static DealerDetailBottomSheetV2Fragment getInstance(String dealerId, boolean isFavouriteDealer) {
        DealerDetailBottomSheetV2Fragment dealerInformationFragment = new DealerDetailBottomSheetV2Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("DealerId", dealerId);
        arguments.putBoolean("IsFavouriteDealer", isFavouriteDealer);
        dealerInformationFragment.setArguments(arguments);
        return dealerInformationFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mDealerId stays null and the favourite flag stays false.
        if (getArguments() != null) {
            mDealerId = getArguments().getString("DealerId");
            mIsFavouriteDealer = getArguments().getBoolean("IsFavouriteDealer", false);
        }
        if (getActivity() instanceof HomeActivity) {
            setHasOptionsMenu(true);
        }
        // The host activity must implement BottomSheetFragmentUserInteractionListener, or this
        // cast throws ClassCastException when the fragment is created.
        mBottomSheetFragmentUserInteractionListener = (BottomSheetFragmentUserInteractionListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null check makes inflation, binding and init run once per fragment instance, even
        // when onCreateView is called again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dealer_detail_v2, container, false);
            ButterKnife.bind(this, mRootView);
            init();
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        // Makes the root visible before the fragment starts, reversing the GONE set in init, so
        // the sheet shows even before dealer details are filled in.
        mRootView.setVisibility(View.VISIBLE);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the dialer or the browser logs the screen again.
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "DEALER-INFO");
    }

    @Override
    public String getFragmentTag() {
        return TAG_DEALER_INFO_FRAGMENT;
    }

    /**
     * Asks the fused location client for the cached last location and then requests dealer info
     * with those coordinates; a null location still sends the request, just without coordinates.
     * Only a success listener is registered, so if the location task fails no request is sent.
     */
    private void getDealerInfoFromLastKnownLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(SoldatixConnectApplication.getAppContext());
        Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        locationTask.addOnSuccessListener(location -> {
            if (location != null) {
                getDealerInfo(new LatLng(location.getLatitude(), location.getLongitude()));
            } else {
                getDealerInfo(null);
            }
        });
    }

    /**
     * Builds a one-shot info request for mDealerId; the result comes back through
     * onGetDealerInfoRequestSuccess or onGetDealerInfoRequestFail.
     */
    private void getDealerInfo(LatLng lastKnownCoordinates) {
        DealerInfoV2Request dealerInfoV2Request = new DealerInfoV2Request(mDealerId, lastKnownCoordinates);
        dealerInfoV2Request.getDealerInfo(this);
    }

    /**
     * Registers this fragment for every tappable row and button, blanks the text fields, hides
     * both favourite controls and styles the controls for the current connectivity before any data
     * arrives.
     */
    private void init() {
        // Keeps the sheet hidden while it has no content; onStart and the update methods make it
        // visible again.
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
        mCloseDealerDetail.setOnClickListener(this);

        mDealerTitle.setText("");
        mDealerPhone.setText("");

        mDealerPhoneOfficeNumber.setText("");
        mAddressText.setText("");
        mFavouriteImageView.setVisibility(View.GONE);
        mSetFavouriteDealerView.setVisibility(View.GONE);
        // Applies the same enabled or disabled styling that later network callbacks apply.
        boolean isConnected = CommonUtils.isDeviceConnected();
        onNetworkChange(isConnected);

    }

    /**
     * Actions fall into two groups: dialing, website, email, opening hours and close work offline,
     * while directions and the two favourite buttons are reached only after the connectivity check
     * in the final branch.
     */
    @Override
    public void onClick(View v) {
        // Every action below reads dealer fields, so taps are ignored until a dealer is set.
        if (mDealerDetails == null) {
            return;
        }
        if (v == mDealerPhoneRow || v == mDealerCallTextWithImage) {
            if (!TextUtils.isEmpty(mDealerDetails.getPhoneNumber())) {
                CommonUtils.launchDialerWithNumber(mDealerDetails.getPhoneNumber(), mCtx);
            }
        } else if (v == mDealerPhoneOfficeRow) {
            if (!TextUtils.isEmpty(mDealerDetails.getPhoneOfficeNumber())) {
                CommonUtils.launchDialerWithNumber(mDealerDetails.getPhoneOfficeNumber(), mCtx);
            }
        } else if (v == mDealerWebsiteRow) {
            // The website and email actions read the displayed text, which updateDealerDetailsOnUI
            // copied from the dealer.
            CommonUtils.openUrlInBrowser(getActivity(), mDealerWebSite.getText().toString());
        } else if (v == mDealerEmailRow) {
            CommonUtils.sendEmail(getActivity(), mDealerEmail.getText().toString());
        } else if(v == mOpeningHoursView){
            // The opening-hours screen opens only when real hours are displayed; while the no-info
            // text is shown the tap does nothing.
            if(mOpeningHoursTextView.getVisibility() == View.VISIBLE){
                showOpeningHoursFragment();
            }
        }  else if (v == mCloseDealerDetail) {
            mBottomSheetFragmentUserInteractionListener.showPreviousState();
        } else {
            if (!CommonUtils.isDeviceConnected()) {
                return;
            }
            // With location permission granted and device location on, the in-app direction screen
            // opens; otherwise, for example when permission is denied, the external map route is
            // used.
            if (v == mDealerAddressRow || v == mDealerDirectionsTextWithImage) {
                if(CommonUtils.isLocationPermissionGranted() &&
                        CommonUtils.isDeviceLocationEnabled()){
                    showDealerDirectionFragment();
                }else {
                    showGoogleMap();
                }
            } else if (v == mSetFavouriteDealerView) {
                callSetFavouriteDealerRequest();
            } else if (v == mFavouriteImageView) {
                callRemoveFavouriteDealerRequest();
            }
        }
    }

    /**
     * Builds a maps URL with the dealer as the destination, so latitude 52.5 and longitude 13.4
     * give daddr=52.5,13.4, and hands it to any app that handles ACTION_VIEW.
     */
    private void showGoogleMap() {
        double latitude = mDealerDetails.getLatitude();
        double longitude = mDealerDetails.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude));
        getActivity().startActivity(intent);
    }

    /**
     * Both launchers open the same container activity, choosing the screen by the
     * "FragmentToLaunch" string and passing the whole Dealer as a Serializable extra; these names
     * must match what that activity reads.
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
     * Same container launch as showOpeningHoursFragment, selecting the direction screen instead.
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
     * Sends the request and shows a progress dialog only when online, so offline taps do nothing;
     * either set-favourite callback hides the dialog again.
     */
    void callSetFavouriteDealerRequest() {
        if (CommonUtils.isDeviceConnected()) {
            SetFavouriteDealerRequest setFavouriteDealerRequest = new SetFavouriteDealerRequest(mDealerId);
            setFavouriteDealerRequest.setFavouriteDealer(this);
            showProgressDialog();
        }
    }

    @Override
    public void onGetDealerInfoRequestSuccess(Dealer dealer) {
        hideProgressDialog();
        // Only the first dealer received is applied; while mDealerDetails is already set, later
        // responses, including those started by prefetchDealerInfo, are not applied to the UI.
        if (mDealerDetails == null) {
            mDealerDetails = dealer;
            updateDealerDetailsOnUI(mDealerDetails);
            updateFavouriteDealerOnUI(mDealerDetails.isFavouriteDealer());
        }

    }

    /**
     * Posts the Dealer object itself on the default EventBus, so subscribers to Dealer events see
     * its new favourite flag.
     */
    private void sendSetOrRemoveFavoriteDealerEvent(Dealer dealer){
        EventBus.getDefault().post(dealer);
    }

    /**
     * Copies each dealer field into its view and hides any contact row, together with its divider,
     * whose value is empty; the call button stays visible but turns grey when there is no phone
     * number. It must run after the view is bound.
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

        // Empty opening hours swap in the no-info text, which also turns off the opening-hours tap
        // in onClick.
        if(!TextUtils.isEmpty(dealer.getDealerOpeningHours())){
            mOpeningHoursTextView.setVisibility(View.VISIBLE);
            mOpeningHoursTextView.setText(dealer.getDealerOpeningHours());
            mOpeningHoursNoInfoTextView.setVisibility(View.GONE);
        }else {
            mOpeningHoursNoInfoTextView.setVisibility(View.VISIBLE);
            mOpeningHoursTextView.setVisibility(View.GONE);
        }

        // Without service info the fixed contact-the-dealer string from resources is shown
        // instead.
        if(!TextUtils.isEmpty(dealer.getServiceInfo())){
            mDescriptionText.setText(dealer.getServiceInfo());
        }else {
            mDescriptionText.setText(R.string.dealerDetail_contact_dealer);
        }

        if (TextUtils.isEmpty(dealer.getPhoneNumber())) {
            mDealerPhoneRow.setVisibility(View.GONE);
            mDividerPhone.setVisibility(View.GONE);
            mDealerCallTextWithImage.setTextColor(getResources().getColor(R.color.colorDisabledUi));
            mDealerCallTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_call_grey),null,null,null);
        } else {
            mDealerPhoneRow.setVisibility(View.VISIBLE);
            mDividerPhone.setVisibility(View.VISIBLE);
            mDealerCallTextWithImage.setTextColor(getResources().getColor(R.color.colorAccent));
            mDealerCallTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_call_orange),null,null,null);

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

        // The address row depends on the street field alone, so a dealer with only a city or zip
        // code gets no address row even though getFormattedAddress would produce text.
        if (TextUtils.isEmpty(dealer.getAddress())) {
            mDealerAddressRow.setVisibility(View.GONE);
            mDividerAddress.setVisibility(View.GONE);
        } else {
            mDealerAddressRow.setVisibility(View.VISIBLE);
            mDividerAddress.setVisibility(View.VISIBLE);
        }

        // Here the dot follows the dealer's own favourite flag; updateFavouriteDealerOnUI later
        // recomputes it from its parameter.
        if(!TextUtils.isEmpty(dealer.getDistanceWithUnit())){
            mDistanceLayout.setVisibility(View.VISIBLE);
            mDistanceText.setText(dealer.getDistanceWithUnit());
            mDotViewOne.setVisibility(mDealerDetails.isFavouriteDealer() ? View.VISIBLE : View.GONE);
        }else {
            mDistanceLayout.setVisibility(View.GONE);
            mDotViewOne.setVisibility(View.GONE);
        }

        updateDealerImages(dealer);
    }

    /**
     * Each badge is shown exactly when its dealer flag is true; the rental badge follows
     * isAuthorized.
     */
    private void updateDealerImages(Dealer dealer){
        if(!dealer.isCrownDealer()){
            mCrownImageView.setVisibility(View.GONE);
        }else {
            mCrownImageView.setVisibility(View.VISIBLE);
        }
        if(!dealer.isProvidesService()){
            mServiceImageView.setVisibility(View.GONE);
        }else {
            mServiceImageView.setVisibility(View.VISIBLE);
        }
        if(!dealer.isAuthorized()){
            mRentalImageView.setVisibility(View.GONE);
        }else {
            mRentalImageView.setVisibility(View.VISIBLE);
        }
        if(!dealer.isAutomover()){
            mAutomoverImageView.setVisibility(View.GONE);
        }else {
            mAutomoverImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the flag and shows or hides the favourite badge to match; both the add and the remove
     * favourite controls end up hidden in either case.
     */
    private void updateFavouriteDealerOnUI(boolean isFavouriteDealer) {
        mIsFavouriteDealer = isFavouriteDealer;
        //If dealer is marked as Favourite Dealer then Fav Dealer icon is shown along Dealer title
        if (mIsFavouriteDealer) {
            mFavDealerIconLayout.setVisibility(View.VISIBLE);
            // The badge was made visible on the previous line, so the first test is always true
            // and the dot depends only on the dealer having a distance text.
            mDotViewOne.setVisibility((mFavDealerIconLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mDealerDetails.getDistanceWithUnit())) ? View.VISIBLE : View.GONE);
            mFavouriteImageView.setVisibility(View.GONE);
            mSetFavouriteDealerView.setVisibility(View.GONE);
        } else {
            mDotViewOne.setVisibility(View.GONE);
            mFavDealerIconLayout.setVisibility(View.GONE);
            mFavouriteImageView.setVisibility(View.GONE);
            mSetFavouriteDealerView.setVisibility(View.GONE);
        }

    }

    /**
     * Joins street, zip code, city and state, skipping empty parts: street "Main St 1", zip
     * "1234", city "Town" and no state give "Main St 1\n1234 Town " with a trailing space, and all
     * parts empty give an empty string.
     */
    private String getFormattedAddress(Dealer dealer) {
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(dealer.getAddress())) {
            address.append(dealer.getAddress() + "\n");
        }
        if (!TextUtils.isEmpty(dealer.getZipCode())) {
            address.append(dealer.getZipCode() + " ");
        }
        if (!TextUtils.isEmpty(dealer.getCity())) {
            address.append(dealer.getCity() + " ");
        }
        if (!TextUtils.isEmpty(dealer.getState())) {
            address.append(dealer.getState());
        }
        return address.toString();
    }

    /**
     * Returns early once the fragment has no activity; otherwise the dialog is hidden and the UI
     * keeps whatever it already showed.
     */
    @Override
    public void onGetDealerInfoRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
    }

    /**
     * Analytics and user feedback come first, then the local Dealer is marked favourite, the badge
     * is updated, fresh data is requested and the changed Dealer is broadcast; the analytics and
     * the broadcast read mDealerDetails, so it must be set.
     */
    @Override
    public void onSetFavouriteDealerRequestSuccess() {
        if (getActivity() == null) {
            return;
        }
        sendFavoriteDealerSetAnanlytics();
        hideProgressDialog();
        showSnackBar(true);
        // The flag is stored as the string "true", matching the "false" used on removal.
        mDealerDetails.setFavouriteDealer("true");
        //Updating Favourite Dealer UI
        updateFavouriteDealerOnUI(true);
        prefetchDealerInfo(true);
        sendSetOrRemoveFavoriteDealerEvent(mDealerDetails);
    }

    /**
     * Logs favorite_dealer_added with the dealer id and name taken from mDealerDetails.
     */
    private void sendFavoriteDealerSetAnanlytics() {
        Bundle bundle = new Bundle();

        bundle.putString("dealer_id", mDealerDetails.getDealerID());
        bundle.putString("dealer_name", mDealerDetails.getName());
        AnalyticsManager.getInstance().sendEvent("favorite_dealer_added", bundle);
    }
    /**
     * Same payload as the add event, sent under favorite_dealer_removed.
     */
    private void sendFavoriteDealerRemovedAnanlytics() {
        Bundle bundle = new Bundle();

        bundle.putString("dealer_id", mDealerDetails.getDealerID());
        bundle.putString("dealer_name", mDealerDetails.getName());
        AnalyticsManager.getInstance().sendEvent("favorite_dealer_removed", bundle);
    }

    /**
     * Picks the add or remove success text; the OK action has an empty handler, so tapping it only
     * dismisses the long snackbar.
     */
    private void showSnackBar(boolean isFavDealerSet) {
        int message;
        if (isFavDealerSet) {
            message = R.string.wsSuccessMsg_add_favorite_dealer;
        } else {
            message = R.string.wsSuccessMsg_remove_favorite_dealer;
        }
        final Snackbar snackbar = Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.ok).toUpperCase(), view -> { })
                .show();
    }

    /**
     * Unlike the set request, no dealer id is passed here; as with it, nothing happens offline,
     * and either remove callback hides the dialog.
     */
    void callRemoveFavouriteDealerRequest() {
        if (CommonUtils.isDeviceConnected()) {
            RemoveFavouriteDealerRequest removeFavouriteDealerRequest = new RemoveFavouriteDealerRequest();
            removeFavouriteDealerRequest.removeFavouriteDealer(this);
            showProgressDialog();
        }
    }

    /**
     * A failed set request resets the badge to the non-favourite state without any message, unlike
     * a failed removal.
     */
    @Override
    public void onSetFavouriteDealerRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        updateFavouriteDealerOnUI(false);
    }

    /**
     * Mirrors the set-success path with the removal message, the "false" flag and no
     * location-based refetch.
     */
    @Override
    public void onRemoveFavouriteDealerRequestSuccess() {
        if (getActivity() == null) {
            return;
        }
        sendFavoriteDealerRemovedAnanlytics();
        hideProgressDialog();
        showSnackBar(false);
        mDealerDetails.setFavouriteDealer("false");
        //Updating Favourite Dealer UI
        updateFavouriteDealerOnUI(false);
        prefetchDealerInfo(false);
        sendSetOrRemoveFavoriteDealerEvent(mDealerDetails);
    }

    /**
     * After a favourite is set, dealer info is requested again with the last known location; in
     * both cases the preferred dealer is fetched.
     */
    private void prefetchDealerInfo(boolean favorite){
        if(favorite){
            getDealerInfoFromLastKnownLocation();
        }
        getFavDealer();
    }

    /**
     * Passes null where the other requests in this class pass this fragment as the listener.
     */
    private void getFavDealer(){
        PreferredDealerRequest preferredDealerRequest = new PreferredDealerRequest();
        preferredDealerRequest.getPreferredDealer(null);
    }


    /**
     * Only a failed removal shows a toast; the badge stays as it was.
     */
    @Override
    public void onRemoveFavouriteDealerRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        Toast.makeText(getContext(), R.string.wsFailureMsg_remove_favorite_dealer, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only restyles views: online uses the accent and white tints, offline greys them and fades
     * the address to 40% alpha. onClick makes its own connectivity check, so this styling does not
     * block taps.
     */
    @Override
    public void onNetworkChange(boolean status) {
        if (status) {
            mFavouriteImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorWhite)));
            mFavouriteImageView.setImageTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorAccent)));
            mAddressText.setAlpha(1.0f);
            mAddressImage.setAlpha(1.0f);
            mSetFavouriteDealerView.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorWhite)));
            mSetFavoriteLabel.setTextColor(getResources().
                    getColor(R.color.colorDarkGreyBrown));
            mSetFavoriteStarIcon.setImageTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorAccent)));
            mDealerDirectionsTextWithImage.setTextColor(getResources().
                    getColor(R.color.colorAccent));
            mDealerDirectionsTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_direction_orange),null,null,null);
        } else {
            mFavouriteImageView.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorSetFavDisabled)));
            mFavouriteImageView.setImageTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorWhite)));
            mAddressText.setAlpha(0.4f);
            mAddressImage.setAlpha(0.4f);
            mSetFavouriteDealerView.setBackgroundTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorSetFavDisabled)));
            mSetFavoriteLabel.setTextColor(getResources().
                    getColor(R.color.colorWhite));
            mSetFavoriteStarIcon.setImageTintList(ColorStateList.valueOf(getResources().
                    getColor(R.color.colorWhite)));
            mDealerDirectionsTextWithImage.setTextColor(getResources().
                    getColor(R.color.colorDisabledUi));
            mDealerDirectionsTextWithImage.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_direction_grey),null,null,null);

        }
    }

    /**
     * Entry point for the host: installs the dealer, takes its id for later requests, hides the
     * dealer image and sets an 18sp title before filling the fields. The view must already exist,
     * because this touches mRootView and the bound views directly.
     */
    void initializeUIInBottomSheet(Dealer dealerDetails) {
        this.mDealerDetails = dealerDetails;
        mDealerId = dealerDetails.getDealerID();
        mRootView.setVisibility(View.VISIBLE);
        mDealerImage.setVisibility(View.GONE);
        mDealerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        updateDealerDetailsOnUI(mDealerDetails);
        initializeFavDealerUIInBottomSheet(mDealerDetails.isFavouriteDealer());
    }

    /**
     * Shows the drag handle and the favourite badge from the flag and hides both favourite
     * controls; unlike updateFavouriteDealerOnUI it leaves the dot as updateDealerDetailsOnUI set
     * it.
     */
    private void initializeFavDealerUIInBottomSheet(boolean isFavouriteDealer) {
        mIsFavouriteDealer = isFavouriteDealer;
        mSetFavouriteDealerView.setVisibility(View.GONE);
        mFavouriteImageView.setVisibility(View.GONE);
        mHandle.setVisibility(View.VISIBLE);
        if (mIsFavouriteDealer) {
            mFavDealerIconLayout.setVisibility(View.VISIBLE);
        } else {
            mFavDealerIconLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The collapsed state restores the 18sp title and the handle and reads the badge from
     * mDealerDetails, so a dealer must already be installed.
     */
    void onBottomSheetStateCollapsed() {
        if (mDealerDetails.isFavouriteDealer()) {
            mFavDealerIconLayout.setVisibility(View.VISIBLE);
        } else {
            mFavDealerIconLayout.setVisibility(View.GONE);
        }
        mSetFavouriteDealerView.setVisibility(View.GONE);
        mDealerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        mDealerTitle.setVisibility(View.VISIBLE);
        mFavouriteImageView.setVisibility(View.GONE);
        mHandle.setVisibility(View.VISIBLE);
    }

    /**
     * The title is made INVISIBLE rather than GONE, so its space is kept and the rows below do not
     * shift while dragging.
     */
    void onBottomSheetDraggingBelowAnchorPoint() {
        mDealerTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * At the anchor point the handle is hidden but keeps its space, and the title size is the
     * host-supplied value run through CommonUtils.getSpFromPx.
     */
    void onBottomSheetStateAnchorPoint(float sp) {
        mHandle.setVisibility(View.INVISIBLE);
        mFavouriteImageView.setVisibility(View.GONE);
        mSetFavouriteDealerView.setVisibility(View.GONE);
        mDealerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getSpFromPx(sp));
        mDealerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The expanded state only resizes and shows the title; the handle and the favourite controls
     * keep whatever the previous state call left.
     */
    void onBottomSheetStateExpanded(float sp) {
        mDealerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getSpFromPx(sp));
        mDealerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the host show or hide the close button with a View visibility constant.
     */
    void setCloseDealerVisibility(int visibility){
        mCloseDealerDetail.setVisibility(visibility);
    }
}
