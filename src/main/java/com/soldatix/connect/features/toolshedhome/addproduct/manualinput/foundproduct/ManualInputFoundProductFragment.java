/*
 * Shows one product found by manual input, with its image and model number, and lets the user add
 * it to their account. The Product comes in through the arguments Bundle and is read in onCreate,
 * and the view is filled in onResume. A tap on the add button checks connectivity and whether the
 * current user already owns the product, then hands the product to the inherited handleAddProduct.
 * The outcome returns through the AddProductRequestListener callbacks, which close the progress
 * dialog and either go to the home screen or re-enable the button.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.foundproduct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductBaseFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.OnManualInputFragmentInteraction;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class ManualInputFoundProductFragment extends AddProductBaseFragment implements View.OnClickListener, AddProductRequest.AddProductRequestListener {

    private static final String TAG_MANUAL_IN_FOUND_PRODUCT_FRAGMENT = ManualInputFoundProductFragment.class.getSimpleName();

    private OnManualInputFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private Product mProduct;

    @BindView(R.id.found_prod_image)
    ImageView mProductImage;

    @BindView(R.id.found_prod_name_text)
    TextView mProductNameText;

    @BindView(R.id.found_prod_add_button)
    Button mButton;

    public static ManualInputFoundProductFragment getInstance(Product product) {

        ManualInputFoundProductFragment fragment = new ManualInputFoundProductFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("Product", product);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInteractionListener = (OnManualInputFragmentInteraction) getActivity();
        mProduct = (Product) getArguments().getSerializable("Product");
        // Registers this fragment in the inherited listener field so that the add-product
        // callbacks below reach it.
        mAddProductRequestListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_found_product, container, false);

        init();

        return mRootView;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);

        mButton.setOnClickListener(this);

        mFragmentInteractionListener.showOpaqueToolBarWithTitle(getString(R.string.addByBt_found_product));
    }

    @Override
    public void onResume() {
        super.onResume();

        updateUI();
    }

    /**
     * Runs on every resume, so the image is reloaded each time. fit() sizes the image to the
     * ImageView's measured bounds, and centerInside() scales it to fit inside them without
     * cropping.
     */
    private void updateUI() {
        Picasso.with(SoldatixConnectApplication.getAppContext())
                .load(mProduct.getImageUrlExternal())
                .fit()
                .centerInside()
                .into(mProductImage);

        mProductNameText.setText(mProduct.getModelNumber());
    }

    @Override
    public String getFragmentTag() {
        return TAG_MANUAL_IN_FOUND_PRODUCT_FRAGMENT;
    }

    @Override
    public void onClick(View view) {

        if (view == mButton) {

            // Only add the product if the device is online
            if (CommonUtils.isDeviceConnected()) {

                // Ownership is checked by the product's IPR id. An already owned product only gets
                // a snackbar, and no request is made.
                if (!User.getCurrentUser().isUserProduct(mProduct.getIPRId())) {
                    addProduct(mProduct);
                } else {
                    showUserAlreadyHasProduct();
                }

            } else {
                mFragmentInteractionListener.showOfflineScreen();
            }
        }
    }

    private void addProduct(Product product) {
        handleAddProduct(product, "manual");
    }

    private void showUserAlreadyHasProduct() {
        Snackbar.make(mRootView, getString(R.string.product_already_added), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onAddProductRequestSuccess() {

        // The response can arrive after the fragment has left its activity; returning early avoids
        // touching the dialog and the listener then.
        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();

        mFragmentInteractionListener.redirectToHomeScreen();
    }

    @Override
    public void onAddProductRequestFail(String error) {

        // Re-enabled before the activity check, undoing the disable in
        // onPreExecuteAddProductRequest so the user can retry.
        mButton.setEnabled(true);

        if (getActivity() == null) {
            return;
        }

        hideProgressDialog();

        // Shows a fixed failure message rather than the error text itself, and shows nothing when
        // the error is null or empty.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getContext(), R.string.wsFailureMsg_add_product, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected OnFragmentInteraction getFragmentInteractionListener() {
        return mFragmentInteractionListener;
    }

    @Override
    protected void onPreExecuteAddProductRequest() {
        // Disabling the button keeps a second tap from starting another request while this one is
        // in flight.
        mButton.setEnabled(false);

        showProgressDialog();
    }
}
