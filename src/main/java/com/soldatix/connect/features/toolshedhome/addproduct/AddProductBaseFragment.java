/*
 * Base for the add-product tab fragments; it decides how a chosen product gets added. Products
 * that support ownership open the ownership screen through the interaction listener, with the
 * product and add method carried in the arguments. All other products go straight to an add
 * request, after the subclass's pre-execute hook. mAddProductRequestListener receives the request
 * result; while it is null, AddProductRequest returns without sending anything.
 */
package com.soldatix.connect.features.toolshedhome.addproduct;

import android.os.Bundle;

import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productownership.ProductOwnershipFragment;

public abstract class AddProductBaseFragment extends BaseFragment {
    /**
     * Values passed as the add method, forwarded to the ownership screen and to the request's
     * analytics event.
     */
    public static final String ADD_PRODUCT_BY_BLUETOOTH = "bluetooth";
    public static final String ADD_PRODUCT_BY_QR = "qr";
    public static final String ADD_PRODUCT_BY_MANUAL_INPUT = "manual";
    protected AddProductRequest.AddProductRequestListener mAddProductRequestListener;


    protected abstract void onPreExecuteAddProductRequest();

    protected abstract OnFragmentInteraction getFragmentInteractionListener();

    public void handleAddProduct(Product productToAdd, String addProductMethod) {
        if (productToAdd.isSupportOwnership()) {
            showProductOwnershipFragment(productToAdd, addProductMethod);
        } else {
            doAddProductRequest(productToAdd, addProductMethod);
        }
    }

    private void showProductOwnershipFragment(Product productToAdd, String addProductMethod) {
        ProductOwnershipFragment productOwnershipFragment = ProductOwnershipFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_product", productToAdd);
        bundle.putBoolean("key_is_product_added_by_user", false);
        bundle.putString("key_add_product_method",addProductMethod);
        productOwnershipFragment.setArguments(bundle);
        // null means no fragment is handed over for detaching.
        getFragmentInteractionListener().loadNewFragment(productOwnershipFragment, null);
    }

    private void doAddProductRequest(Product productToAdd, String addProductMethod) {
        //Lets the subclass prepare its UI before the request starts
        onPreExecuteAddProductRequest();
        // Creates a new request for each call. Its owner flag keeps its default false, because
        // setIsAddAsOwner is not called.
        new AddProductRequest().addProduct(productToAdd,addProductMethod, mAddProductRequestListener);
    }

}
