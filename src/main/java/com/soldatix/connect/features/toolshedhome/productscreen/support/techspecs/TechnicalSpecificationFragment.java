/*
 * Shows the current product's technical specification categories as a vertical list in the support
 * area. The host activity supplies the product through ProductInfoProvider. The view is built from
 * that product in onCreateView. Each resume logs an analytics event with the model number and
 * marks the screen as current.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.techspecs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.TechStatCategoryAdapter;

public class  TechnicalSpecificationFragment extends BaseFragment implements NetworkChangeListener {

    @BindView(R.id.techSpecs_recyclerView)
    RecyclerView mTechStatContainerRecyclerView;
    /**
     * Set in init during onCreateView, so it is already in place when onResume reads it for
     * analytics.
     */
    private Product mProduct;
    private ProductInfoProvider mProductInfoInteractionListener;

    @Override
    public String getFragmentTag() {
        // Returns the simple class name "TechnicalSpecificationFragment"; the hosts shown use
        // getFragmentTag as both the fragment manager tag and the stack entry.
        return TechnicalSpecificationFragment.class.getSimpleName();
    }

    public static TechnicalSpecificationFragment newInstance() {
        return new TechnicalSpecificationFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement ProductInfoProvider, otherwise this cast throws
        // ClassCastException.
        mProductInfoInteractionListener = (ProductInfoProvider) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_technical_specification, container, false);
        ButterKnife.bind(this, root);
        init();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendTechSpecAnalyticsEvent();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "TECHNICAL-SPECIFICATIONS");
    }

    private void init() {
        mProduct = mProductInfoInteractionListener.getProduct();
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mTechStatContainerRecyclerView.setHasFixedSize(true);
        mTechStatContainerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TechStatCategoryAdapter categoryAdapter = new TechStatCategoryAdapter(mProduct.getTechStatCategoryList());
        // Both flags are set before the adapter is attached, so the first bind already sees them.
        categoryAdapter.setIsConnectableProduct(mProduct.isConnectableProduct());
        categoryAdapter.setIsShowingInSupport(true);
        mTechStatContainerRecyclerView.setAdapter(categoryAdapter);
    }

    private void sendTechSpecAnalyticsEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("model_id", mProduct.getModelNumber());
        AnalyticsManager.getInstance().sendEvent("view_tech_spec", bundle);
    }

    @Override
    public void onNetworkChange(boolean isNetworkAvailable) {

    }

}
