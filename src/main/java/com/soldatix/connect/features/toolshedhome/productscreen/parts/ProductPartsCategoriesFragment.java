/*
 * Lists a product's parts categories and opens the matching parts screen when one is tapped. Each
 * onStart asks ProductPartsCategoriesRequest for the host product's categories and shows a
 * progress dialog; either callback hides it, and success installs a new adapter. A tap comes back
 * from the adapter to onPartSelected, which opens ConsumableInfoActivity or the category list
 * fragment. Network changes toggle the rows' disabled overlay, and scroll events can be forwarded
 * so the host sets its elevation.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.ConsumableCategory;
import com.soldatix.connect.features.toolshedhome.productscreen.OnUiInteractionListener;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.items.ProductPartConsumablesByCategoryFragment;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

/**
 * Fragment class to show Product Parts
 */
public class ProductPartsCategoriesFragment extends BaseFragment
        implements ProductPartsAdapter.OnItemViewClickListener,
        ProductPartsCategoriesRequest.ProductPartsCategoriesRequestListener,
        NetworkChangeListener {

    private static final String TAG_PRODUCT_PART_FRAGMENT =  "ProductPartsCategoriesFragment";

    private ProductPartsAdapter mProductPartsAdapter;
    @BindView(R.id.parts_recycler_view) RecyclerView mProductPartsRecyclerView;

    private OnFragmentInteraction mFragmentInteractionListener;
    private ProductInfoProvider mProductInfoProvider;
    private OnUiInteractionListener mOnUiInteractionListener;
    private String mIprId;

    // Fragment Instance
    public static ProductPartsCategoriesFragment getInstance() {
        return new ProductPartsCategoriesFragment();
    }

    /**
     * Get the host activity's interaction interfaces
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement all three interfaces, or these casts throw
        // ClassCastException when the fragment is created.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mProductInfoProvider = (ProductInfoProvider) getActivity();
        mOnUiInteractionListener = (OnUiInteractionListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_product_parts, container, false);
        ButterKnife.bind(this, fragmentView);

        init();

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read on every start, so returning to the fragment sends a new request for the host's
        // current product.
        mIprId = mProductInfoProvider.getProduct().getIPRId();

        new ProductPartsCategoriesRequest(mIprId).getProductPartsCategories(this);
        showProgressDialog();
    }

    /**
     * set adapter with list of data
     */
    private void setAdapter(List<ConsumableCategory> mConsumableCategoryList) {
        // A new adapter is built for each successful load, so its disabled flag is read again from
        // current connectivity rather than carried over.
        mProductPartsAdapter = new ProductPartsAdapter(mConsumableCategoryList, this);
        mProductPartsRecyclerView.setAdapter(mProductPartsAdapter);
    }

    /**
     * Set layout manager for recycler view
     */
    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mProductPartsRecyclerView.setHasFixedSize(true);
        mProductPartsRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onPartSelected(int partSelected) {

        // Taps do nothing while the device reports no connection. Connectivity is checked at tap
        // time, not taken from the adapter's flag.
        if (!CommonUtils.isDeviceConnected())
            return;

        Log.d("okhttp", String.valueOf(CommonUtils.isDeviceConnected()));
        ConsumableCategory consumableCategory = mProductPartsAdapter.getItem(partSelected);

        // A non-empty single article number opens that article's detail activity directly; null or
        // empty opens the list fragment for the whole category.
        if (!TextUtils.isEmpty(consumableCategory.getSingleConsumableArticleNumber())) {
            showPartItemInfoFragment(consumableCategory);
        } else {
            showPartItemsFragment(consumableCategory);
        }
    }

    private void showPartItemsFragment(ConsumableCategory category) {

        ProductPartConsumablesByCategoryFragment mProductPartsFragment = ProductPartConsumablesByCategoryFragment.newInstance();
        Bundle bundle = new Bundle();
        // The argument keys are plain strings, so the receiving screen must read the same names.
        // mIprId is the value from the last onStart.
        bundle.putString("CategoryType", category.getCategoryType());
        bundle.putString("IprId", mIprId);
        bundle.putString("CategoryName", category.getCategoryName());
        mProductPartsFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(mProductPartsFragment, null);
    }

    private void showPartItemInfoFragment(ConsumableCategory category) {

        Bundle bundle = new Bundle();
        bundle.putString("ArticleNumber", category.getSingleConsumableArticleNumber());
        bundle.putString("IprId", mIprId);
        bundle.putString("CategoryType", category.getCategoryType());
        bundle.putSerializable("ComScreenType", ConsumableInfoActivity.ScreenType.CONSUMABLES_INFO);

        Intent intent = new Intent(getContext(), ConsumableInfoActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
        // Zero for both animation resources makes the new activity appear without a transition
        // animation.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public String getFragmentTag() {
        return TAG_PRODUCT_PART_FRAGMENT;
    }

    @Override
    public void onGetProductPartsRequestSuccess(List<ConsumableCategory> categoryList) {
        // A null activity means the fragment was detached while the request ran, so it returns
        // before touching the dialog or the views.
        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();
        if (categoryList != null) {
            setAdapter(categoryList);
        }
    }

    @Override
    public void onGetProductPartsRequestFail() {
        // Any existing list is left in place, so a failed load on a later start keeps showing the
        // previous categories.
        hideProgressDialog();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Before the first successful load there is no adapter, so network changes are dropped;
        // the next adapter reads connectivity itself.
        if (mProductPartsAdapter != null) {
            mProductPartsAdapter.setIsPartsDisabled(!isConnected);
            mProductPartsAdapter.notifyDataSetChanged();
        }
    }

    ///////////////// SCROLL CHANGE LISTENER \\\\\\\\\\\\\\\\\\
    private RecyclerView.OnScrollListener mScrollChangeListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positive dy means the list moved toward its end. For example dy 12 turns elevation
            // on, while dy -5 or 0 turns it off, so it drops as soon as the user scrolls back.
            mOnUiInteractionListener.setElevation(dy > 0);
        }
    };

    public void listenForScrollChange(boolean listen) {
        // Null before onCreateView binds the view and after the binding is cleared, so calls
        // outside that window do nothing.
        if (mProductPartsRecyclerView == null) {
            return;
        }

        if (listen) {
            mProductPartsRecyclerView.addOnScrollListener(mScrollChangeListener);
        } else {
            mProductPartsRecyclerView.removeOnScrollListener(mScrollChangeListener);
        }
    }
}
