/*
 * First step of adding a product by hand: fetches all product groups from the server, lists them,
 * then opens the model-choosing fragment for the tapped category. Each onStart either shows the
 * offline screen or shows a progress dialog and sends the request. The adapter is set only when
 * the success callback arrives, so the list stays empty until then. Both callbacks return early
 * when the fragment is no longer attached to an activity, because the resources and views they use
 * would not be available.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.utils.CommonUtils;

public class ManualInputChooseTypeFragment extends BaseFragment implements
        ManualInputChooseTypeAdapter.OnProductClickListener, GetManualInputProductsRequest
        .GetManualInputProductsRequestListener {

    @BindView(R.id.manual_input_recycler_view) RecyclerView mProductsRecyclerView;
    @BindView(R.id.manual_input_header) TextView mHeaderText;
    private static final String TAG_MANUAL_INPUT_ADD_PRODUCT_FRAGMENT =
            ManualInputChooseTypeFragment.class.getSimpleName();
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_INPUT_ADD_PRODUCT_FRAGMENT;
    }

    public ManualInputChooseTypeFragment() {
    }

    public static ManualInputChooseTypeFragment getInstance() {
        return new ManualInputChooseTypeFragment();
    }

    /**
     * Called when the instance is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must implement OnFragmentInteraction, or this cast throws; the reference is
        // needed for the offline screen and for moving to the next fragment.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so coming back to this screen fetches the groups again and
        // replaces the adapter.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            showProgressDialog();
            GetManualInputProductsRequest getManualInputProducts = new
                    GetManualInputProductsRequest();
            // The result comes back through this fragment's own listener methods below.
            getManualInputProducts.getManualInputProducts
                    (ManualInputChooseTypeFragment.this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_manual_input_add_product, container, false);

        init();

        return mRootView;
    }

    private void init() {
        // No adapter is set here; it is created when the server response arrives.
        ButterKnife.bind(this, mRootView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mProductsRecyclerView.setHasFixedSize(true);
        mProductsRecyclerView.setLayoutManager(layoutManager);

        // The layout is shared with the model-choosing fragment, so only this header text tells
        // the two screens apart.
        mHeaderText.setText(R.string.addManually_choose_type);
    }

    @Override
    public void onProductClicked(ManualInputProductData.ManualInputCategoryModel
                                     categoryModel) {
        ManualInputChooseModelFragment manualInputChooseModelFragment =
                ManualInputChooseModelFragment.getInstance();
        Bundle bundle = new Bundle();
        // The category goes under the key that the next fragment reads in its onCreate.
        bundle.putSerializable(ManualInputChooseModelFragment.KEY_CATEGORY_MODEL, categoryModel);
        manualInputChooseModelFragment.setArguments(bundle);
        mFragmentInteractionListener.loadNewFragment(manualInputChooseModelFragment, null);
    }

    @Override
    public void onGetManualInputProductsRequestSuccess(ManualInputProductData manualInputProducts) {
        // The response may arrive after the user has left the screen; with no activity the result
        // is dropped.
        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();
        ManualInputChooseTypeAdapter manualInputChooseTypeAdapter = new
                ManualInputChooseTypeAdapter(manualInputProducts.getManualInputGroupModels(), ManualInputChooseTypeFragment.this);
        mProductsRecyclerView.setAdapter(manualInputChooseTypeAdapter);
    }

    @Override
    public void onGetManualInputProductsRequestFail() {
        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();
        // The list keeps what it showed before, which is empty on a first failure; restarting the
        // screen sends the request again.
        Snackbar.make(mRootView, this.getString(R.string.addManually_unable_to_get_products), Snackbar.LENGTH_SHORT).show();
    }
}
