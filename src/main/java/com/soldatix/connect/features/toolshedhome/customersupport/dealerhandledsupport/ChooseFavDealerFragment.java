/*
 * Gets the device location, fetches nearby dealers for it, shows up to five sorted by distance and
 * sets the one the user picks as favourite. onCreateView builds the views and the location
 * provider once, and onResume starts location updates. The first fix in onLocationUpdate triggers
 * the dealer request, whose success callback fills the list and reveals the continue button.
 * Tapping continue sends the favourite request, and its success stores the dealer on the current
 * user, records analytics and goes back. onPause stops location updates, and onStart fetches
 * dealers again when a location is already known.
 */
package com.soldatix.connect.features.toolshedhome.customersupport.dealerhandledsupport;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.provider.LocationProvider;
import com.soldatix.connect.commons.provider.LocationProviderImpl;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.DealerSortingComparator;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerhandledsupport.FindDealerByAreaV2RequestForCustomerSupport;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.SetFavouriteDealerRequest;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick a favourite dealer among the nearest dealers to the current location.
 */
public class ChooseFavDealerFragment extends BaseFragment implements View.OnClickListener,
        SetFavouriteDealerRequest.SetFavouriteDealerRequestListener, LocationProvider,
        FindDealerByAreaV2RequestForCustomerSupport.DealerInfoRequestListener {

    public static final String TAG_CHOOSE_FAV_DEALER_FRAGMENT = "ChooseFavDealerFragment";

    @BindView(R.id.choose_fav_dealer_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.choose_fav_dealer_continue_button)
    public Button mContinueButton;

    /**
     * Taken from the hosting activity in onCreate; the cast throws ClassCastException if that
     * activity does not implement OnFragmentInteraction.
     */
    private OnFragmentInteraction mFragmentInteractionListener;

    /**
     * Kept after the view is destroyed, so onCreateView returns the same view, bindings and
     * adapter instead of inflating again.
     */
    private View mRootView;

    private LocationProviderImpl mLocationProviderImpl;

    //List will have same order of options which will be presented to user as list view
    private ArrayList<Dealer> mDealersList = new ArrayList<>();

    private ChooseFavDealerListAdapter mDealerListAdapter;

    /**
     * Set when the user cancels the location settings request, so the next onResume skips asking
     * for location once.
     */
    private boolean mIsCancelledByUser;

    /**
     * The first location fix. It stays null until onLocationUpdate runs, and once it is set later
     * updates are ignored.
     */
    private LatLng mCurrentLatLng;

    /**
     * The dealer sent in the favourite request, kept so the success callback can record analytics
     * and store it on the current user.
     */
    private Dealer mDealerToBeFavorite;

    private boolean mIsFavoriteDealerSet;

    public static ChooseFavDealerFragment getInstance() {
        return new ChooseFavDealerFragment();
    }

    public ChooseFavDealerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating, binding and init run only on the first call. A later call returns the same
        // root, so the list and the location provider carry over.
        if (mRootView == null) {
            // Inflate the layout for this fragment
            mRootView = inflater.inflate(R.layout.fragment_choose_fav_dealer, container, false);
            ButterKnife.bind(this, mRootView);
            init();
        }

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else if (mCurrentLatLng != null) {
            getDealersByLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips exactly one resume after a cancelled settings request, then resets so later
        // resumes ask for location again.
        if (mIsCancelledByUser) {
            mIsCancelledByUser = false;
            return;
        }
        mLocationProviderImpl.getLocationUpdates();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mContinueButton.setOnClickListener(this);

        mDealerListAdapter = new ChooseFavDealerListAdapter(mDealersList);
        mRecyclerView.setAdapter(mDealerListAdapter);

        // The continue button's container stays hidden until a non-empty dealer result arrives,
        // since the empty-result path returns before revealing it.
        View parentView = (View) mContinueButton.getParent();
        parentView.setVisibility(View.GONE);

        // Created here, so onResume and onPause depend on onCreateView having run first.
        mLocationProviderImpl = new LocationProviderImpl(this, getActivity());
    }

    private void sortDealerListAndRefreshAdapter() {
        // The fragment's own list is sorted before it is passed to the adapter, so adapter
        // positions match mDealersList indices, which onClick relies on.
        Collections.sort(mDealersList, new DealerSortingComparator.SortByDistance());
        mDealerListAdapter.updateItemsList(mDealersList);
    }

    @Override
    public void onClick(View v) {
        // The adapter's selected position indexes mDealersList directly. For example, with dealers
        // sorted at 1.2, 3.4 and 5.0 km and the second row selected, position 1 picks the 3.4 km
        // dealer.
        int lPosition = mDealerListAdapter.getSelectedPosition();
        mDealerToBeFavorite = mDealersList.get(lPosition);
        callSetFavouriteDealerRequest(mDealerToBeFavorite);
    }

    private void callSetFavouriteDealerRequest(Dealer selectedDealerInfo) {
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            // The progress dialog stays up until one of the two favourite-request callbacks hides
            // it.
            new SetFavouriteDealerRequest(selectedDealerInfo.getDealerID()).setFavouriteDealer(this);
            showProgressDialog();
        }

    }

    @Override
    public void onGetDealerLocationRequestSuccess(ArrayList<Dealer> mDealersList) {
        // Returns early when detached, so getString and the Snackbar are never used without an
        // activity.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        if (mDealersList.isEmpty()) {
            Snackbar.make(mRootView, getString(R.string.locateDealer_no_dealer_available),
                    Snackbar.LENGTH_LONG).show();
            return;
        }

        // Keeps the first five dealers in the order received and only then sorts them by distance.
        // For example, eight results become entries 0 to 4, copied into a new list because subList
        // is a view of the original.
        if (mDealersList.size() > 5) {
            List<Dealer> l = mDealersList.subList(0, 5);
            this.mDealersList = new ArrayList<>(l);
        } else {
            this.mDealersList = mDealersList;
        }

        final View parent = (View) mContinueButton.getParent();
        parent.setVisibility(View.VISIBLE);
        sortDealerListAndRefreshAdapter();

    }

    @Override
    public void onGetDealerLocationRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        Snackbar.make(mRootView,
                getString(R.string.wsFailureMsg_unable_to_process_request),
                Snackbar.LENGTH_LONG).show();
    }

    private void getDealersByLocation() {
        // Uses the coordinates of the first fix and reports back through
        // onGetDealerLocationRequestSuccess or onGetDealerLocationRequestFail.
        new FindDealerByAreaV2RequestForCustomerSupport(mCurrentLatLng).getDealersInfoByArea(this);
        showProgressDialog();
    }

    @Override
    public String getFragmentTag() {
        return TAG_CHOOSE_FAV_DEALER_FRAGMENT;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The user dismissed the location settings request; don't ask again on resume
        if (Activity.RESULT_CANCELED == resultCode && 1 == requestCode) {
            mIsCancelledByUser = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            CommonUtils.hideKeyboardFrom(getActivity(), mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onSetFavouriteDealerRequestSuccess() {
        hideProgressDialog();
        sendFavoriteDealerSetAnalytics(mDealerToBeFavorite);

        // The dealer is stored on the user and the flag is set before going back, so
        // isFavoriteDealerSet reports true from this point on.
        User.getCurrentUser().setFavDealer(mDealerToBeFavorite);
        mIsFavoriteDealerSet = true;
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSetFavouriteDealerRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with getLocationUpdates in onResume, so updates stop while the fragment is paused.
        mLocationProviderImpl.stopLocationUpdates();
    }

    public boolean isFavoriteDealerSet() {
        return mIsFavoriteDealerSet;
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Only the first fix is used. It starts the first dealer request and is reused by onStart
        // afterwards.
        if (mCurrentLatLng != null) {
            return;
        }
        mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            getDealersByLocation();
        }
    }

    private void sendFavoriteDealerSetAnalytics(Dealer dealer) {
        Bundle bundle = new Bundle();
        // Sends the dealer's id and name with the favorite_dealer_added event.
        bundle.putString("dealer_id", dealer.getDealerID());
        bundle.putString("dealer_name", dealer.getName());
        AnalyticsManager.getInstance().sendEvent("favorite_dealer_added", bundle);
    }
}
