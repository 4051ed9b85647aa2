/*
 * Shows two result sections for a typed search: dealers supplied by the host activity and place
 * suggestions from Google autocomplete, each with its own RecyclerView and fallback message. An
 * initial layout stays visible until a non-null dealer list or a non-empty place list arrives;
 * after that, a success layout holding both sections replaces it. The host activity must implement
 * BottomSheetFragmentUserInteractionListener. It supplies the first dealer list and receives the
 * dealers the user selects and, after a details lookup, the places. New data comes in through
 * updateDealerListWithSearchResults, updateGooglePlacesList and onQueryRequestFail, while onStart
 * replays the stored lists into any RecyclerView that has no adapter yet.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GoogleAutoCompletePlace;

import java.util.ArrayList;

public class LocateDealerSearchV2ByQueryListV2Fragment extends LocateDealerSearchV2BaseFragment
    implements LocateDealerListV2Adapter.OnItemViewClickListener,
    GooglePlacesListV2Adapter.GooglePlaceItemViewClickListener {

    public static final String TAG_LOCATE_DEALER_SEARCH_BY_QUERY_LIST_FRAGMENT = "LocateDealerSearchV2ByQueryListV2Fragment";
    public static final String KEY_DEALER_LIST = "DealerList";

    @BindView(R.id.dealer_search_by_query_recyclerView)
    RecyclerView mDealerRecyclerView;
    @BindView(R.id.locateDealer_header_txt)
    TextView mDealerListHeaderText;
    @BindView(R.id.locateDealer_list_initial_layout)
    ViewGroup mDealerListInitialLayout;
    @BindView(R.id.locateDealer_list_success_layout)
    ViewGroup mDealerListSuccessLayout;
    @BindView(R.id.locateDealer_no_dealer_txt)
    TextView mNoDealerText;
    @BindView(R.id.dealer_search_by_google_recyclerView)
    RecyclerView mGooglePlacesRecyclerView;
    @BindView(R.id.locate_dealer_no_google_places_text)
    TextView mNoGooglePlacesFoundText;
    @BindView(R.id.list_divider)
    View mListDivider;

    /**
     * Kept in step with what the dealer adapter shows, so onItemClicked indexes the same list; it
     * becomes null when a null list is pushed in.
     */
    private ArrayList<Dealer> mDealerList;
    /**
     * Null until updateGooglePlacesList is first called; after that it holds the last list passed
     * in, whether empty or not.
     */
    private ArrayList<GoogleAutoCompletePlace> mGooglePlaceList;
    private LocateDealerListV2Adapter mLocateDealerListAdapter;
    private GooglePlacesListV2Adapter mGooglePlacesListV2Adapter;
    private View mRootView;
    private BottomSheetFragmentUserInteractionListener mBottomSheetFragmentUserInteractionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // The cast throws ClassCastException if the host activity does not implement the listener.
        mBottomSheetFragmentUserInteractionListener = (BottomSheetFragmentUserInteractionListener) getActivity();
        mDealerList = mBottomSheetFragmentUserInteractionListener.getDealerList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_locate_dealer_search_by_query_results, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true treats the replay as a query result, so an empty stored list reads as "no
        // results" rather than as a fetch failure.
        if (mDealerRecyclerView.getAdapter() == null) {
            updateDealerListWithSearchResults(mDealerList, true);
        }

        if (mGooglePlacesRecyclerView.getAdapter() == null) {
            // The places section is filled only once the initial layout has been replaced; on a
            // first start with a dealer list, mGooglePlaceList is still null, so the section shows
            // the unable-to-fetch text.
            if (mDealerListInitialLayout.getVisibility() != View.VISIBLE) {
                updateGooglePlacesList(mGooglePlaceList);
            }
        }
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mDealerRecyclerView.setLayoutManager(layoutManager);
        mDealerRecyclerView.setHasFixedSize(false);

        // Each RecyclerView needs its own layout manager, because one LinearLayoutManager cannot
        // be attached to two RecyclerViews.
        layoutManager = new LinearLayoutManager(getContext());
        mGooglePlacesRecyclerView.setLayoutManager(layoutManager);
        mGooglePlacesRecyclerView.setHasFixedSize(false);
    }

    @Override
    public void onItemClicked(int position) {
        mBottomSheetFragmentUserInteractionListener.onDealerSelected(mDealerList.get(position));
    }

    @Override
    void updateDealerListWithSearchResults(ArrayList<Dealer> dealerList, boolean isSearchByQueryResult) {
        // Stored before the null check, so a null list also clears the stored one and a later
        // start replays null.
        mDealerList = dealerList;
        if (dealerList != null) {
            mDealerListSuccessLayout.setVisibility(View.VISIBLE);
            mDealerListInitialLayout.setVisibility(View.GONE);
            // Only a null list brings back the initial layout; an empty list still shows the
            // success layout, with the empty message set by updateDealerAdapterWithData.
            updateDealerAdapterWithData(dealerList, isSearchByQueryResult);
        } else {
            mDealerListInitialLayout.setVisibility(View.VISIBLE);
            mDealerListSuccessLayout.setVisibility(View.GONE);
        }
    }

    public void updateDealerAdapterWithData(ArrayList<Dealer> dealerList, boolean isSearchByQueryResult) {
        // A null list leaves the dealer views and the stored list as they are.
        if (dealerList != null) {
            if (!dealerList.isEmpty()) {
                mDealerList = dealerList;
                if (mLocateDealerListAdapter == null) {
                    //size is set to 50 for query fragment
                    mLocateDealerListAdapter = new LocateDealerListV2Adapter(this, dealerList, 50);
                    mDealerRecyclerView.setAdapter(mLocateDealerListAdapter);
                } else {
                    mLocateDealerListAdapter.updateItemsList(dealerList);
                }
                mNoDealerText.setVisibility(View.GONE);
                mDealerRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // The flag picks the message: true means the search ran and found nothing, false
                // means the data could not be fetched.
                if (isSearchByQueryResult) {
                    mNoDealerText.setText(getString(R.string.no_search_results_found));
                } else {
                    mNoDealerText.setText(getString(R.string.locateDealer_unable_to_fetch_info));
                }
                mNoDealerText.setVisibility(View.VISIBLE);
                mDealerRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    public void updateGooglePlacesList(ArrayList<GoogleAutoCompletePlace> googleAutoCompletePlaces) {
        mGooglePlaceList = googleAutoCompletePlaces;
        // Null and empty are told apart: empty means nothing matched, null means fetching failed,
        // and neither case changes which layout is shown.
        if (googleAutoCompletePlaces != null) {
            if (!googleAutoCompletePlaces.isEmpty()) {
                mDealerListSuccessLayout.setVisibility(View.VISIBLE);
                mDealerListInitialLayout.setVisibility(View.GONE);
                // A new adapter is built for each non-empty list rather than updating the previous
                // one.
                mGooglePlacesListV2Adapter = new GooglePlacesListV2Adapter(mGooglePlaceList, this);
                mNoGooglePlacesFoundText.setVisibility(View.GONE);
                mGooglePlacesRecyclerView.setVisibility(View.VISIBLE);
                mGooglePlacesRecyclerView.setAdapter(mGooglePlacesListV2Adapter);
            } else {
                mGooglePlacesRecyclerView.setVisibility(View.GONE);
                mNoGooglePlacesFoundText.setText(getString(R.string.no_search_results_found));
                mNoGooglePlacesFoundText.setVisibility(View.VISIBLE);
            }
        } else {
            mGooglePlacesRecyclerView.setVisibility(View.GONE);
            mNoGooglePlacesFoundText.setText(getString(R.string.locateDealer_unable_to_fetch_info));
            mNoGooglePlacesFoundText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGooglePlaceItemClicked(int position) {
        GoogleAutoCompletePlace place = mGooglePlaceList.get(position);
        GetGooglePlaceDetailsRequest request = new GetGooglePlaceDetailsRequest();
        // The details request gets the place id and a callback; a null result is ignored, so the
        // tap then has no effect.
        request.getDetailsForPlace(place.getId(), detailedPlace -> {
            if (detailedPlace != null) {
                mBottomSheetFragmentUserInteractionListener.onGooglePlaceItemClicked(detailedPlace);
            }
        });
    }

    /**
     * Only the dealer section changes; the two layouts and the places section stay as they were.
     */
    public void onQueryRequestFail() {
        mNoDealerText.setText(getString(R.string.locateDealer_unable_to_fetch_info));
        mNoDealerText.setVisibility(View.VISIBLE);
        mDealerRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentTag() {
        return TAG_LOCATE_DEALER_SEARCH_BY_QUERY_LIST_FRAGMENT;
    }

}
