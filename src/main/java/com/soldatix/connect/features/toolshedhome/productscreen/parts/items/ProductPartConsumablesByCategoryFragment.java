/*
 * Shows the consumable items of one product category in a vertical list. onCreate reads the IprId,
 * CategoryType and CategoryName arguments and casts the host activity to its two listener types.
 * onCreateView inflates and binds the views and sets the screen title. onStart then either shows
 * the offline screen or shows a progress dialog and asks the helper to fetch the items. The helper
 * answers through onGetProductPartsRequestSuccess or onGetProductPartsRequestFail, which both hide
 * the dialog; on success the list is rebuilt. Tapping a row opens ConsumableInfoActivity for that
 * item.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.ConsumableItem;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

/**
 * ProductPartConsumablesByCategoryFragment is fragment class.
 * display product consumables
 */
public class ProductPartConsumablesByCategoryFragment extends BaseFragment implements
        ProductPartsConsumableInteractor, ProductPartItemsAdapter.OnItemViewClickListener {

    /**
     * Returned by getFragmentTag to identify this fragment.
     */
    private static final String TAG_PRODUCT_PART_ITEMS_FRAGMENT = "ProductPartConsumablesByCategoryFragment";

    @BindView(R.id.part_items_recycler_view)
    RecyclerView mProductPartsRecyclerView;

    @BindView(R.id.part_items_compatible_with_txt)
    TextView mProductPartsCompatibleWithTextView;

    /**
     * These three are set from the arguments in onCreate and stay null when the fragment has no
     * arguments; all later requests, titles and item screens use them.
     */
    private String mIprId;
    private String mCategoryType;
    private String mCategoryName;
    private ProductPartsConsumableHelper mHelper;
    /**
     * The host activity, cast in onCreate; it is used to show the offline screen and to set the
     * title.
     */
    private OnFragmentInteraction mFragmentInteractionListener;
    private ProductInfoProvider mProductInformationListener;
    private View mRootView;
    /**
     * Null until the first successful response, so onPartSelected only has data to read once the
     * list is shown.
     */
    private ProductPartItemsAdapter mProductPartItemsAdapter;

    public ProductPartConsumablesByCategoryFragment() {
        // required empty constructor
    }

    /**
     * The instance carries no arguments, so the ids read in onCreate stay null unless arguments
     * are set on it before it is created.
     */
    public static ProductPartConsumablesByCategoryFragment newInstance() {
        return new ProductPartConsumablesByCategoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create a helper object that manages the custom logic for this fragment.
        mHelper = new ProductPartsConsumableHelper(this);
        // A host activity that does not implement both interfaces makes these casts throw
        // ClassCastException when the fragment is created.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mProductInformationListener = (ProductInfoProvider) getActivity();
        if (getArguments() != null) {
            mIprId = getArguments().getString("IprId");
            mCategoryType = getArguments().getString("CategoryType");
            mCategoryName = getArguments().getString("CategoryName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_product_part_items, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen sends a new request rather than
        // reusing the last list.
        if (!CommonUtils.isDeviceConnected()) {
            // show no internet screen.
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            showProgressDialog();
            mHelper.onStart(mIprId, mCategoryType);
        }
    }

    /**
     * @param items list of items in category
     */
    private void setAdapter(List<ConsumableItem> items) {
        // A new adapter is built for each successful response, so a repeated request replaces the
        // list instead of appending to it.
        mProductPartItemsAdapter = new ProductPartItemsAdapter(this, items, mCategoryType);
        mProductPartsRecyclerView.setAdapter(mProductPartItemsAdapter);
    }

    private void init() {
        // Binding has to come first: the recycler view field is null until ButterKnife fills it.
        ButterKnife.bind(this, mRootView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mProductPartsRecyclerView.setHasFixedSize(true);
        mProductPartsRecyclerView.setLayoutManager(linearLayoutManager);
        setToolbarView();
    }

    private void setToolbarView() {
        mFragmentInteractionListener.setScreenTitle(mCategoryName);
    }

    @Override
    public void onPartSelected(int position) {
        // The position comes from the row's click listener and indexes the adapter's current list.
        showPartItemInfoFragment(mProductPartItemsAdapter.getItem(position));
    }

    @Override
    public void onGetProductPartsRequestSuccess(List<ConsumableItem> items) {
        // The result arrives after an asynchronous request, when the fragment may already be
        // detached; getString would then throw, so the callback stops here.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // The request only reports success with a non-empty list, so this check only guards
        // against a direct null call.
        if (items != null) {
            // The label and the product alias are joined directly, so any spacing has to come from
            // the string resource.
            mProductPartsCompatibleWithTextView.setText(getString(R.string.partTab_parts_compatible_with) +
                    mProductInformationListener.getProduct().getProductAlias()
            );
            setAdapter(items);
        }
    }

    private void showPartItemInfoFragment(ConsumableItem item) {
        Bundle bundle = new Bundle();
        // The item screen gets the tapped item's article number together with this screen's ids
        // and the consumables screen type.
        bundle.putString("ArticleNumber", item.getArticleNumber());
        bundle.putString("IprId", mIprId);
        bundle.putString("CategoryType", mCategoryType);
        bundle.putSerializable("ComScreenType", ConsumableInfoActivity.ScreenType.CONSUMABLES_INFO);
        Intent intent = new Intent(getContext(), ConsumableInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Passing 0 for both animations opens the next activity with no transition animation.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onGetProductPartsRequestFail() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any open soft keyboard when the screen loses focus.
        CommonUtils.hideKeyboardFrom(getContext(), mRootView);
    }

    @Override
    public String getFragmentTag() {
        return TAG_PRODUCT_PART_ITEMS_FRAGMENT;
    }
}
