/*
 * Shows the dealer list supplied by the host activity in a RecyclerView nested inside a
 * NestedScrollView, and shows a "no results" message instead when the list is empty. The host
 * activity must implement BottomSheetFragmentUserInteractionListener. onCreate takes the first
 * list from it, and taps on a row go back to it through onDealerSelected. The adapter is created
 * when the first non-empty list arrives, and later lists are pushed into that same adapter.
 * Scrolling the outer view to its bottom calls showMoreItems on the adapter, so paging follows the
 * scroll view's position rather than the RecyclerView's own scrolling.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.Dealer;

import java.util.ArrayList;

public class LocateDealerSearchV2ByAreaListV2Fragment extends LocateDealerSearchV2BaseFragment
        implements LocateDealerListV2Adapter.OnItemViewClickListener {

    public static final String TAG_LOCATE_DEALER_SEARCH_LIST_FRAGMENT = "LocateDealerSearchV2ByAreaListV2Fragment";
    public static final String KEY_DEALER_LIST = "DealerList";

    @BindView(R.id.locateDealer_search_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.locateDealer_area_no_dealer_txt)
    TextView mNoDealerText;
    @BindView(R.id.locateDealer_search_nestedScrollView)
    NestedScrollView mNestedScrollView;

    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the list the adapter was last given, so a click position from the adapter indexes the
     * same rows the user sees.
     */
    private ArrayList<Dealer> mDealerList;
    private LocateDealerListV2Adapter mLocateDealerListAdapter;
    private View mRootView;
    private OnFragmentInteraction mFragmentInteractionListener;
    private BottomSheetFragmentUserInteractionListener mBottomSheetFragmentUserInteractionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // The cast throws ClassCastException if the host activity does not implement the listener,
        // so this fragment only works inside such an activity.
        mBottomSheetFragmentUserInteractionListener = (BottomSheetFragmentUserInteractionListener) getActivity();
        mDealerList = mBottomSheetFragmentUserInteractionListener.getDealerList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_locate_dealer_search_results, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter stays null until a non-empty list arrives, so an empty list is applied again
        // on every start, while a list already shown is left as it is.
        if (mRecyclerView.getAdapter()==null) {
            updateDealerListWithSearchResults(mDealerList,true);
        }
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        addNestedScrollViewScrollListener();
    }

    private void addNestedScrollViewScrollListener() {
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
            // The distance the outer view can scroll before the end of the list comes into view;
            // e.g. a 3000 px list inside a 1200 px scroll view gives 1800.
            int height = mRecyclerView.getMeasuredHeight() - v.getMeasuredHeight();

            // Only a downward scroll that reaches that distance counts; scrolling back up never
            // asks for more rows.
            if (scrollY >= height && scrollY > oldScrollY) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                // e.g. 6 rows on screen starting at position 14 gives 20, so with 20 items loaded
                // the last row is visible and more are requested.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    mLocateDealerListAdapter.showMoreItems();
                }
            }
        });
    }

    @Override
    public void onItemClicked(int position) {
        mBottomSheetFragmentUserInteractionListener.onDealerSelected(mDealerList.get(position));
    }

    @Override
    void updateDealerListWithSearchResults(ArrayList<Dealer> dealerList, boolean isSearchByAreaResult) {
        // A null list leaves both the stored list and the views untouched.
        if (dealerList!=null) {
            mDealerList = dealerList;
            if (!mDealerList.isEmpty()) {
                if (mLocateDealerListAdapter==null) {
                    mLocateDealerListAdapter = new LocateDealerListV2Adapter(this, mDealerList);
                    mRecyclerView.setAdapter(mLocateDealerListAdapter);
                }
                else {
                    // The existing adapter takes the new list and its page count is reset, so
                    // paging starts again from the first page for the new results.
                    mLocateDealerListAdapter.updateItemsList(dealerList);
                    mLocateDealerListAdapter.resetPageCount();
                }

                mRecyclerView.setVisibility(View.VISIBLE);
                mNoDealerText.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoDealerText.setText(R.string.no_search_results_found);
                mNoDealerText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG_LOCATE_DEALER_SEARCH_LIST_FRAGMENT;
    }
}
