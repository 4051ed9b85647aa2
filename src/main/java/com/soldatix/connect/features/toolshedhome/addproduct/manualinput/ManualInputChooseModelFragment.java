/*
 * Shows the products of one category as a list and opens the manual input screen for the product
 * the user taps. The category arrives as a serialized argument that onCreate reads, and
 * onCreateView then builds the list from it, so the arguments must be set before the fragment is
 * created. A tap travels from the adapter's click callback to onProductClicked, which asks the
 * hosting activity to start the next activity.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.content.Intent;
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
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;

public class ManualInputChooseModelFragment extends BaseFragment implements
        ManualInputChooseModelAdapter.OnProductClickListener {

    /**
     * Bundle key shared with the type-choosing fragment, which stores the tapped category under it
     * before showing this fragment.
     */
    static final String KEY_CATEGORY_MODEL = "category_model";
    @BindView(R.id.manual_input_recycler_view) RecyclerView mProductsRecyclerView;
    @BindView(R.id.manual_input_header) TextView mHeaderText;

    private static final String TAG_MANUAL_INPUT_CHOOSE_MODEL_FRAGMENT = ManualInputChooseModelFragment.class.getSimpleName();
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private ManualInputProductData.ManualInputCategoryModel mCategoryModel;

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_INPUT_CHOOSE_MODEL_FRAGMENT;
    }

    public ManualInputChooseModelFragment() {
    }

    public static ManualInputChooseModelFragment getInstance() {
        return new ManualInputChooseModelFragment();
    }

    /**
     * Called when the instance is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException; the reference is used later to start the product activity.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        // Without arguments, as when the fragment is made only through getInstance, the category
        // stays null and is handed to the adapter as it is.
        if (getArguments() != null) {
            mCategoryModel =
                    (ManualInputProductData.ManualInputCategoryModel) getArguments().getSerializable(KEY_CATEGORY_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_manual_input_add_product, container, false);

        init();

        return mRootView;
    }

    private void init() {
        // Binding must come before any use of the views below, because the annotated fields stay
        // null until then.
        ButterKnife.bind(this, mRootView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Changes to the items do not change the list's own size, so the list can skip remeasuring
        // itself.
        mProductsRecyclerView.setHasFixedSize(true);
        mProductsRecyclerView.setLayoutManager(layoutManager);
        ManualInputChooseModelAdapter manualInputChooseModelAdapter
                = new ManualInputChooseModelAdapter(mCategoryModel, this);
        mProductsRecyclerView.setAdapter(manualInputChooseModelAdapter);

        mHeaderText.setText(R.string.addManually_choose_model);
    }

    @Override
    public void onProductClicked(ManualInputProductData.ManualInputProductModel productModel) {
        Intent intent = new Intent(getActivity(), ManualInputActivity.class);
        Bundle bundle = new Bundle();
        // The chosen product reaches ManualInputActivity under the literal key "ProductModel", so
        // the receiving side must read it with that same key.
        bundle.putSerializable("ProductModel", productModel);
        intent.putExtras(bundle);
        mFragmentInteractionListener.launchActivity(intent);
    }
}
