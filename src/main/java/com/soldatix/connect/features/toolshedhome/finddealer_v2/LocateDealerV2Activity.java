/*
 * Coordinates a full-screen Google map, a list sheet and a dealer detail sheet. Area mode requests
 * the dealers inside the visible bounds once both map and first location fix exist, and again from
 * the refresh bar after panning. Query mode sends a dealer query and a Google place query
 * together, and text changes fetch autocomplete suggestions. Responses belonging to the other mode
 * are dropped by checking mIsQueryMode. Selecting a dealer hides the list and half-expands the
 * detail sheet, whose states switch between search toolbar and merged dealer toolbar. Back unwinds
 * the dealer, then query mode, then the screen.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.provider.LocationProvider;
import com.soldatix.connect.commons.provider.LocationProviderImpl;
import com.soldatix.connect.external.MergedAppBarLayout;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GoogleAutoCompletePlace;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Stack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dealer map: dealers of the visible area or of a typed search in the list sheet, and the selected
 * dealer in the detail sheet, which turns the toolbar into the dealer's when fully expanded.
 */
public class LocateDealerV2Activity extends BaseActivity implements BottomSheetFragmentUserInteractionListener,
        MapHelper.MapUserEventHandler, MergedAppBarLayout.OnMergedAppBarInteractionListener, OnMapReadyCallback,
        LocationProvider, FindDealerByAreaV2Request.DealerInfoRequestListener,
        FindDealerByQueryV2Request.DealerInfoRequestListener,
        FindGoogleLocationByQueryV2Request.FindGoogleLocationByQueryV2RequestListener,
        GoogleAutocompleteRequest.GoogleAutocompleteRequestListener {

    /**
     * Title size in sp, converted to pixels and passed to the detail fragment on each sheet state
     * change.
     */
    private static final int DEALER_TITLE_SIZE_SP = 22;

    @BindView(R.id.locate_dealer_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.dealer_toolbar_navImg)
    ImageView mCancelImg;
    @BindView(R.id.appbarlayout)
    View mAppBarLayout;
    @BindView(R.id.locateDealer_searchResult_bottomSheet)
    View mDefaultBottomSheet;
    @BindView(R.id.locateDealer_refreshList_layout)
    ViewGroup mRefreshListLayout;
    @BindView(R.id.locateDealer_refreshList_text)
    TextView mRefreshListLabel;
    @BindView(R.id.locateDealer_refreshList_image)
    ImageView mRefreshListImage;
    @BindView(R.id.img_pager_item)
    ImageView mDealerImg;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout mParentCoordinatorLayout;
    @BindView(R.id.dealer_detail_bottom_sheet)
    View mDealerDetailBottomSheet;
    @BindView(R.id.fav_dealer_layout)
    ViewGroup mFavDealerMainLayout;
    @BindView(R.id.dealer_info_set_fav_dealer_layout)
    ViewGroup mFavDealerLayout;
    @BindView(R.id.dealer_details_fav_image)
    ImageView mFavDealerStarImage;
    @BindView(R.id.dealer_details_title)
    TextView mDealerTitle;
    @BindView(R.id.dealer_info_set_fav_label)
    TextView mSetFavLabel;
    @BindView(R.id.dealer_info_set_fav_star_icon)
    ImageView mFavStarIconInLayout;
    @BindView(R.id.dealer_detail_bottom_sheet_shadow)
    View mDealerDetailBottomSheetShadow;

    private MapHelper mMapHelper;
    private LocationProviderImpl mLocationProviderImpl;
    /**
     * First location fix only; later updates are ignored, and null means no fix yet.
     */
    private Location mCurrentLocation;
    /**
     * Dealers of the latest accepted area or query response; list fragments read them through
     * getDealerList, and they are redrawn with place results when those arrive.
     */
    private ArrayList<Dealer> mDealerList;
    /**
     * Places from the latest Google location query, cleared whenever query mode is entered or
     * left.
     */
    private ArrayList<GooglePlace> mGooglePlaces;
    /**
     * Non-null while a dealer is shown in the detail sheet; back, map taps and the sheet callbacks
     * branch on it.
     */
    private Dealer mSelectedDealer;
    /**
     * True from the search field's first focus or submit until leaveQueryMode; decides which
     * request responses are applied.
     */
    private boolean mIsQueryMode;
    /**
     * Last submitted query, repeated by the refresh bar while in query mode.
     */
    private String mSearchQuery;
    private SearchView mSearchView;
    /**
     * Current list fragment, replaced on each mode switch; callers check its subtype before
     * calling query-only methods.
     */
    private LocateDealerSearchV2BaseFragment mSearchListFragment;
    private DealerDetailBottomSheetV2Fragment mDealerDetailFragment;
    private BottomSheetBehavior<View> mDealerSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        removeFragmentsIfThereAreAny();
        mFragmentStack = new Stack<>();
        mMapHelper = new MapHelper(this);
        mLocationProviderImpl = new LocationProviderImpl(this, this);

        // The map fills the screen behind the toolbar and the sheets.
        FrameLayout mapContainer = new FrameLayout(this);
        mapContainer.setId(View.generateViewId());
        mParentCoordinatorLayout.addView(mapContainer, 0, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SupportMapFragment mapFragment = new SupportMapFragment();
        mDealerDetailFragment = new DealerDetailBottomSheetV2Fragment();
        // commitNow attaches both fragments synchronously, so the detail fragment exists before
        // the sheet and toolbar setup below calls into it.
        getSupportFragmentManager().beginTransaction()
                .add(mapContainer.getId(), mapFragment)
                .add(R.id.dealer_detail_bottom_sheet, mDealerDetailFragment, mDealerDetailFragment.getFragmentTag())
                .commitNow();
        // The map loads asynchronously; onMapReady can run before or after the first location fix.
        mapFragment.getMapAsync(this);

        mDealerSheetBehavior = BottomSheetBehavior.from(mDealerDetailBottomSheet);
        // Not fitted to its content, so the sheet has a half-expanded anchor state.
        mDealerSheetBehavior.setFitToContents(false);
        mDealerSheetBehavior.setHideable(true);
        // Starts hidden; the sheet callback ignores state changes while no dealer is selected.
        mDealerSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mDealerSheetBehavior.addBottomSheetCallback(mDealerSheetCallback);
        mDealerDetailBottomSheetShadow.setVisibility(View.GONE);

        getMergedAppBar().setMergedAppBarInteractionListener(this);
        // Only one of these two controls is visible at a time (see updateFavouriteControls): the
        // layout sets the favourite and the star removes it.
        mFavDealerLayout.setOnClickListener(v -> mDealerDetailFragment.callSetFavouriteDealerRequest());
        mFavDealerStarImage.setOnClickListener(v -> mDealerDetailFragment.callRemoveFavouriteDealerRequest());
        showInitialToolbar();
        mRefreshListLayout.setVisibility(View.GONE);
        // Tapping the refresh bar repeats the search for the panned map.
        mRefreshListLayout.setOnClickListener(v -> refreshSearchForVisibleArea());
        mCancelImg.setOnClickListener(v -> onBackPressed());
        addSearchView();
        // The screen opens in area mode.
        showSearchListFragment(new LocateDealerSearchV2ByAreaListV2Fragment());
        // Updates stop again after the first fix in onLocationUpdate.
        mLocationProviderImpl.getLocationUpdates();
    }

    private void addSearchView() {
        mSearchView = new SearchView(this);
        mSearchView.setIconifiedByDefault(false);
        // Focus alone switches to query mode, before anything is typed.
        mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                enterQueryMode();
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit is ignored; otherwise query mode is ensured in case the field
                // never gained focus.
                if (!TextUtils.isEmpty(query)) {
                    enterQueryMode();
                    searchDealersByQuery(query, false);
                }
                // Returning true tells SearchView the submit was handled, so it performs no
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change in query mode fetches suggestions. The reset to "" in
                // leaveQueryMode sends nothing, because the text is empty and the flag is already
                // false.
                if (mIsQueryMode && !TextUtils.isEmpty(newText)) {
                    new GoogleAutocompleteRequest().getAutoCompletePlaces(newText, LocateDealerV2Activity.this);
                }
                return true;
            }
        });
        mToolBar.addView(mSearchView);
        // The screen, not the search field, takes the first focus (and the focus the field gives up),
        // so that only the user's tap on the field enters the search mode.
        mParentCoordinatorLayout.setFocusableInTouchMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(this, "LOCATE-DEALER");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant restarts location updates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationProviderImpl.getLocationUpdates();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location was switched on from the settings dialog.
        if (resultCode == RESULT_OK && mCurrentLocation == null) {
            // Only needed while no fix has arrived, since later fixes are ignored.
            mLocationProviderImpl.getLocationUpdates();
        }
    }

    @Override
    protected void onDestroy() {
        // Called even if the first fix already stopped the updates.
        mLocationProviderImpl.stopLocationUpdates();
        super.onDestroy();
    }

    private MergedAppBarLayout getMergedAppBar() {
        return (MergedAppBarLayout) mAppBarLayout;
    }

    private void showSearchListFragment(LocateDealerSearchV2BaseFragment fragment) {
        mSearchListFragment = fragment;
        // commitNow makes the new fragment current at once, so results arriving right after reach
        // it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.locateDealer_searchResult_bottomSheet, fragment, fragment.getFragmentTag())
                .commitNow();
    }

    private LatLng getCurrentLatLng() {
        // Null until the first fix; the request classes receive it as is.
        return mCurrentLocation == null ? null : new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // MapHelper gets the map first, because showDealersAroundCurrentLocation reads the bounds
        // through it.
        mMapHelper.onMapReady(googleMap);
        showDealersAroundCurrentLocation();
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Stopped after the first fix; the null check still ignores any further update that
        // arrives.
        mLocationProviderImpl.stopLocationUpdates();
        if (mCurrentLocation == null) {
            mCurrentLocation = location;
            showDealersAroundCurrentLocation();
        }
    }

    /**
     * Needs both the map and the first location fix, so it runs from whichever arrives last.
     */
    private void showDealersAroundCurrentLocation() {
        // A null top-left corner from MapHelper is treated as the map not being ready yet.
        if (mCurrentLocation == null || mMapHelper.getTopLeftLatLong() == null) {
            return;
        }
        // MapHelper gets the fix before the area search reads its bounds.
        mMapHelper.onLocationUpdate(mCurrentLocation);
        searchVisibleArea(false);
    }

    private void searchVisibleArea(boolean isMapMovedByUser) {
        LatLng topLeft = mMapHelper.getTopLeftLatLong();
        if (topLeft == null) {
            return;
        }
        // isMapMovedByUser comes back in the success callback, where its negation becomes the list
        // fragment's second argument.
        new FindDealerByAreaV2Request(getCurrentLatLng(), topLeft, mMapHelper.getBottomRightLatLong(),
                isMapMovedByUser, this).getDealersInfoByArea();
        // Hidden again in both the success and the failure callback.
        showProgressDialog();
    }

    private void searchDealersByQuery(String query, boolean isMapMovedByUser) {
        mSearchQuery = query;
        mMapHelper.setCurrentMapState(MapHelper.MapState.QUERY_RESULTS);
        LatLng topLeft = mMapHelper.getTopLeftLatLong();
        LatLng bottomRight = mMapHelper.getBottomRightLatLong();
        // The bounds count as a filter only when the user moved the map and MapHelper has bounds;
        // a fresh submit sends false.
        new FindDealerByQueryV2Request(query, getCurrentLatLng(), topLeft, bottomRight, isMapMovedByUser && topLeft != null, this)
                .getDealersInfoByQuery();
        // The dealer and place queries run in parallel, and each updates the map when it returns.
        new FindGoogleLocationByQueryV2Request().getGoogleLocationByQuery(query, mMapHelper.getCenterLatLong(), topLeft,
                mMapHelper.getTopRightLatLong(), isMapMovedByUser && topLeft != null, this);
        showProgressDialog();
        // Losing focus here does not change mode, since mIsQueryMode is already true.
        mSearchView.clearFocus();
        CommonUtils.hideKeyboardFrom(this, mSearchView);
    }

    private void refreshSearchForVisibleArea() {
        mRefreshListLayout.setVisibility(View.GONE);
        // Repeats the last query for the panned map, or searches the area when no query was
        // submitted.
        if (mIsQueryMode && !TextUtils.isEmpty(mSearchQuery)) {
            searchDealersByQuery(mSearchQuery, true);
        } else {
            searchVisibleArea(true);
        }
    }

    private void enterQueryMode() {
        // Repeated focus gains keep the current query list and results.
        if (mIsQueryMode) {
            return;
        }
        // A dealer shown in the detail sheet is closed first so the list sheet becomes visible
        // again.
        if (mSelectedDealer != null) {
            showPreviousState();
        }
        mIsQueryMode = true;
        // Area results are dropped so the query fragment starts without them.
        mDealerList = null;
        mGooglePlaces = null;
        mRefreshListLayout.setVisibility(View.GONE);
        mMapHelper.clearMap(true);
        mMapHelper.setCurrentMapState(MapHelper.MapState.QUERY_RESULTS);
        showSearchListFragment(new LocateDealerSearchV2ByQueryListV2Fragment());
    }

    private void leaveQueryMode() {
        // Starts no search by itself; back searches the area afterwards, and a chosen place
        // searches once MapHelper has centered on it.
        mIsQueryMode = false;
        mSearchQuery = null;
        mGooglePlaces = null;
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        CommonUtils.hideKeyboardFrom(this, mSearchView);
        mMapHelper.clearGoogleLocationMarker();
        mMapHelper.setCurrentMapState(MapHelper.MapState.NONE);
        showSearchListFragment(new LocateDealerSearchV2ByAreaListV2Fragment());
    }

    private void showDealerDetails(Dealer dealer) {
        CommonUtils.hideKeyboardFrom(this, mParentCoordinatorLayout);
        // The previous dealer's marker is reset before mSelectedDealer is replaced.
        mMapHelper.resetSelectedDealerMarkerOnMap();
        mSelectedDealer = dealer;
        mRefreshListLayout.setVisibility(View.GONE);
        mMapHelper.updateSingleDealerOnMap(dealer);
        mDealerDetailFragment.initializeUIInBottomSheet(dealer);
        mDefaultBottomSheet.setVisibility(View.GONE);
        mDealerDetailBottomSheetShadow.setVisibility(View.VISIBLE);
        // Opens at the half-expanded anchor, whose state callback then updates the fragment and
        // the toolbar.
        mDealerSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    }

    private void showInitialToolbar() {
        // Shows the search toolbar and hides the merged dealer bar, the dealer image and both
        // favourite controls.
        mAppBarLayout.setVisibility(View.GONE);
        mToolBar.setVisibility(View.VISIBLE);
        mDealerImg.setVisibility(View.GONE);
        mFavDealerMainLayout.setVisibility(View.GONE);
        mFavDealerLayout.setVisibility(View.GONE);
        mFavDealerStarImage.setVisibility(View.GONE);
        if (!getMergedAppBar().isInitialToolbar()) {
            getMergedAppBar().resetToolbarViews();
        }
        // The close control is touched only once the detail fragment has a view.
        if (mDealerDetailFragment.getView() != null) {
            mDealerDetailFragment.setCloseDealerVisibility(View.VISIBLE);
        }
    }

    private void showExpandedToolbar() {
        // Needs mSelectedDealer; reached only from STATE_EXPANDED, which the sheet callback skips
        // while no dealer is selected.
        getMergedAppBar().setExpandedToolbarViews(mSelectedDealer);
        getMergedAppBar().updateToolbarViewsOnNetworkChange(CommonUtils.isDeviceConnected());
        mAppBarLayout.setVisibility(View.VISIBLE);
        mToolBar.setVisibility(View.GONE);
        mDealerImg.setVisibility(View.VISIBLE);
        mFavDealerMainLayout.setVisibility(View.VISIBLE);
        mDealerTitle.setText(mSelectedDealer.getName());
        updateFavouriteControls();
        mDealerDetailFragment.setCloseDealerVisibility(View.GONE);
    }

    private void updateFavouriteControls() {
        // Exactly one of the star (remove) and the set-favourite layout (set) is visible, matching
        // the dealer's current flag.
        boolean isFavourite = mSelectedDealer.isFavouriteDealer();
        mFavDealerStarImage.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
        mFavDealerLayout.setVisibility(isFavourite ? View.GONE : View.VISIBLE);
    }

    private final BottomSheetBehavior.BottomSheetCallback mDealerSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Hiding the sheet from showPreviousState also lands here after mSelectedDealer was
            // cleared, so it returns without running showPreviousState again.
            if (mSelectedDealer == null) {
                return;
            }
            float titleSize = CommonUtils.getPixelsFromSp(DEALER_TITLE_SIZE_SP);
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    mDealerDetailFragment.onBottomSheetStateCollapsed();
                    showInitialToolbar();
                    break;
                case BottomSheetBehavior.STATE_HALF_EXPANDED:
                    mDealerDetailFragment.onBottomSheetStateAnchorPoint(titleSize);
                    showInitialToolbar();
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    mDealerDetailFragment.onBottomSheetStateExpanded(titleSize);
                    showExpandedToolbar();
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    // A swipe that hides the sheet restores the list, as back would.
                    showPreviousState();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Offsets between 0 (collapsed) and the half-expanded ratio mean the sheet is being
            // dragged below its anchor: with a ratio of 0.5, 0.3 triggers and 0.7 does not.
            if (mSelectedDealer != null && slideOffset > 0 && slideOffset < mDealerSheetBehavior.getHalfExpandedRatio()) {
                mDealerDetailFragment.onBottomSheetDraggingBelowAnchorPoint();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Dealer dealer) {
        // Posted by the detail fragment after the favourite dealer was set or removed.
        if (mSelectedDealer == null) {
            return;
        }
        // The marker is updated in any sheet state; the toolbar icons are refreshed only while the
        // expanded toolbar is showing.
        mMapHelper.updateFavoriteStatusOnMapForSelectedDealer(dealer);
        if (mDealerSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            getMergedAppBar().setExpandedToolbarViews(mSelectedDealer);
            updateFavouriteControls();
        }
    }

    @Override
    public ArrayList<Dealer> getDealerList() {
        // Returns the shared list reference, null before the first result and after entering query
        // mode.
        return mDealerList;
    }

    @Override
    public void onDealerSelected(Dealer dealer) {
        showDealerDetails(dealer);
    }

    @Override
    public void onGooglePlaceItemClicked(GooglePlace selectedGooglePlace) {
        // Query mode ends first, so the area results that follow the centering are accepted.
        leaveQueryMode();
        // Dealers around the place are searched once the map is centered on it.
        mMapHelper.updateSelectedLocationOnMap(selectedGooglePlace);
    }

    @Override
    public void showPreviousState() {
        mSelectedDealer = null;
        mMapHelper.resetSelectedDealerMarkerOnMap();
        // The map returns to query results or to no state, depending on the mode still active.
        mMapHelper.setCurrentMapState(mIsQueryMode ? MapHelper.MapState.QUERY_RESULTS : MapHelper.MapState.NONE);
        mDealerSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mDealerDetailBottomSheetShadow.setVisibility(View.GONE);
        showInitialToolbar();
        mDefaultBottomSheet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapMovedByUser(LatLng topLeft, LatLng bottomRight) {
        // Panning while a dealer is shown offers no refresh.
        if (mSelectedDealer == null) {
            mRefreshListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectedLocationCenteredOnMap(GooglePlace locationObject) {
        // Searches the area around a place picked from the suggestions, after MapHelper has
        // centered on it.
        searchVisibleArea(false);
    }

    @Override
    public void onSelectedDealerCenteredOnMap(Dealer selectedDealer) {
    }

    @Override
    public void onMapClick() {
        // A map tap closes the dealer details; otherwise it does nothing.
        if (mSelectedDealer != null) {
            showPreviousState();
        }
    }

    @Override
    public void onMergedAppBarNavigationClickListener() {
        // The anchor state's callback restores the search toolbar.
        mDealerSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    }

    @Override
    public void onMergedAppBarFavDealerIconClickListener() {
        // Same toggle as the two toolbar controls wired in init, chosen from the dealer's current
        // flag.
        if (mSelectedDealer.isFavouriteDealer()) {
            mDealerDetailFragment.callRemoveFavouriteDealerRequest();
        } else {
            mDealerDetailFragment.callSetFavouriteDealerRequest();
        }
    }

    @Override
    public void onGetDealerByAreaRequestSuccess(ArrayList<Dealer> dealerList, boolean isMapMovedByUser) {
        hideProgressDialog();
        // An area response arriving after query mode began is discarded, apart from hiding the
        // dialog.
        if (mIsQueryMode) {
            return;
        }
        mDealerList = dealerList;
        mMapHelper.updateMarkersOnMap(dealerList, null, null);
        // Passes true for searches not started from the refresh bar.
        mSearchListFragment.updateDealerListWithSearchResults(dealerList, !isMapMovedByUser);
    }

    @Override
    public void onGetDealerByAreaRequestFail() {
        hideProgressDialog();
        // A failure keeps the previous list and markers.
        Snackbar.make(mParentCoordinatorLayout, R.string.locateDealer_unable_to_fetch_info, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onGetDealerSearchByQueryRequestSuccess(ArrayList<Dealer> dealerList, boolean isEnvelopeRequired) {
        hideProgressDialog();
        // A query response arriving after query mode ended is discarded.
        if (!mIsQueryMode) {
            return;
        }
        mDealerList = dealerList;
        // An empty place list keeps the place markers already shown.
        mMapHelper.updateMarkersOnMap(dealerList, null, new ArrayList<>());
        mSearchListFragment.updateDealerListWithSearchResults(dealerList, true);
    }

    @Override
    public void onGetDealerSearchByQueryRequestFail(boolean isEnvelopeRequired) {
        hideProgressDialog();
        // Only the query list fragment shows a failure state; if another fragment is current, the
        // failure is ignored.
        if (mSearchListFragment instanceof LocateDealerSearchV2ByQueryListV2Fragment) {
            ((LocateDealerSearchV2ByQueryListV2Fragment) mSearchListFragment).onQueryRequestFail();
        }
    }

    @Override
    public void onGoogleLocationRequestSuccess(ArrayList<GooglePlace> googlePlacesList, boolean isMapMovedByUser) {
        // Place results arriving after query mode ended are dropped.
        if (!mIsQueryMode) {
            return;
        }
        mGooglePlaces = googlePlacesList;
        // Old place markers are cleared before the new places and the current dealers are drawn
        // together.
        mMapHelper.clearGoogleLocationMarker();
        mMapHelper.updateMarkersOnMap(mDealerList, null, mGooglePlaces);
    }

    @Override
    public void onGoogleLocationRequestFail(boolean isMapMovedByUser) {
    }

    @Override
    public void onGoogleAutocompleteFinished(ArrayList<GoogleAutoCompletePlace> placesList) {
        // Suggestions go only to the query list fragment; any arriving after query mode ended are
        // discarded.
        if (mSearchListFragment instanceof LocateDealerSearchV2ByQueryListV2Fragment) {
            ((LocateDealerSearchV2ByQueryListV2Fragment) mSearchListFragment).updateGooglePlacesList(placesList);
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level: dealer details first, then query mode with a fresh area search,
        // then the screen.
        if (mSelectedDealer != null) {
            showPreviousState();
        } else if (mIsQueryMode) {
            leaveQueryMode();
            searchVisibleArea(false);
        } else {
            finish();
        }
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isConnected) {
        getMergedAppBar().updateToolbarViewsOnNetworkChange(isConnected);
        // The detail fragment is told only once its view exists.
        if (mDealerDetailFragment.getView() != null) {
            mDealerDetailFragment.onNetworkChange(isConnected);
        }
    }

    @Override
    protected void shouldShowOfflineScreen() {
        showOfflineScreen();
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_locate_dealer_v2;
    }

    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment fragmentToDetach) {
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        // Starts the activity without a transition animation.
        overridePendingTransition(0, 0);
    }
}
