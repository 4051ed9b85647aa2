/*
 * Builds the text and button actions for the product ownership screen, and runs the add, claim and
 * cancel ownership requests for one product. init must run first: it stores the product and add
 * method and picks one of two screen-data builders by whether the product is already added. The
 * request methods read mProduct, which only init sets. Each request gets this view model as its
 * listener, and the callbacks turn the outcome into a status on one of three LiveData objects that
 * the screen observes through the getters at the end.
 */
package com.soldatix.connect.features.toolshedhome.productownership;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ProductOwnershipData;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductRequest;

public class ProductOwnershipViewModel extends ViewModel implements AddProductRequest.AddProductRequestListener, ClaimOwnershipRequest.ClaimOwnershipListener, CancelOwnershipRequest.CancelOwnershipListener {

    /**
     * Each holds the latest status of one request type. A later result replaces the earlier one,
     * and an observer that registers afterwards still receives the last value.
     */
    private MutableLiveData<AddProductRequest.AddProductStatus> mAddProductResponse = new MutableLiveData<>();
    private MutableLiveData<ClaimOwnershipRequest.ClaimOwnershipStatus> mClaimOwnershipResponse = new MutableLiveData<>();
    private MutableLiveData<CancelOwnershipRequest.CancelOwnershipStatus> mCancelOwnershipResponse = new MutableLiveData<>();
    /**
     * Built once by init and returned as-is by getScreenData; it is null until init runs.
     */
    private ProductOwnershipData mProductOwnershipData;
    private Product mProduct;
    /**
     * Passed unchanged to addProduct on every add request.
     */
    private String mAddProductMethod;

    public void init(boolean isAddedProduct, Product product, String addProductMethod) {

        mProduct = product;
        mAddProductMethod = addProductMethod;
        // Already-added products offer registering or cancelling ownership; products not yet added
        // offer adding with or without ownership.
        if (isAddedProduct) {
            // If in toolshed
            mProductOwnershipData = getScreenDataForAlreadyAddedProduct(mProduct);
        } else {
            // If not in toolshed
            mProductOwnershipData = getScreenDataForNotAddedProduct(mProduct);
        }

    }

    ProductOwnershipData getScreenData() {
        return mProductOwnershipData;
    }

    // API requests
    public void doAddProductRequest(boolean isAddAsOwner) {

        AddProductRequest request = new AddProductRequest();
        // The owner flag is set on the request before addProduct starts it with this view model as
        // listener.
        request.setIsAddAsOwner(isAddAsOwner);
        request.addProduct(mProduct, mAddProductMethod, this);
    }

    public void doClaimOwnershipRequest() {

        ClaimOwnershipRequest request = new ClaimOwnershipRequest();
        // Uses the IPR id of the product stored by init; the outcome comes back through
        // onClaimOwnershipSuccess or onClaimOwnershipFailure.
        request.claimOwnership(mProduct.getIPRId(), this);
    }

    public void doCancelOwnershipRequest() {

        CancelOwnershipRequest request = new CancelOwnershipRequest();
        // Same pattern as the claim request; the result arrives in onCancelOwnershipSuccess or
        // onCancelOwnershipFailure.
        request.cancelOwnership(mProduct.getIPRId(), this);
    }

    /**
     * For a product that is not yet added. If another user owns it, a single button adds it
     * without ownership and no link is shown. Otherwise a yes button adds it as owner and a no
     * link adds it without an owner. Any value a branch does not set stays an empty string or
     * NONE.
     */
    private ProductOwnershipData getScreenDataForNotAddedProduct(Product product) {

        ProductOwnershipData productOwnershipData = new ProductOwnershipData();
        String title1 = "";
        String title2 = "";
        String desc1 = "";
        String desc2 = "";
        String buttonText = "";
        String linkText = "";
        ProductOwnershipData.ActionType buttonAction = ProductOwnershipData.ActionType.NONE;
        ProductOwnershipData.ActionType linkAction = ProductOwnershipData.ActionType.NONE;

        // Strings come from the application context, so building screen data does not need an
        // activity.
        Resources resources = SoldatixConnectApplication.getAppContext().getResources();

        title1 = resources.getString(R.string.ownership_about_product_ownership);

        if (product.hasOtherOwner()) {
            title2 = resources.getString(R.string.ownership_someone_else_owns_this_product);
            buttonText = resources.getString(R.string.addByBt_add_product);
            desc2 = resources.getString(R.string.ownership_product_owned_by_another_add_info);
            buttonAction = ProductOwnershipData.ActionType.ADD_PRODUCT_WITHOUT_OWNER;

        } else {
            title2 = resources.getString(R.string.ownership_register_ownership);
            buttonText = resources.getString(R.string.yes);
            linkText = resources.getString(R.string.no);
            desc2 = resources.getString(R.string.ownership_register_as_owner_of_this_product);
            buttonAction = ProductOwnershipData.ActionType.ADD_PRODUCT_AS_OWNER;
            linkAction = ProductOwnershipData.ActionType.ADD_PRODUCT_WITHOUT_OWNER;

        }

        // desc1 is the same in both branches: the theft-deterrence text formatted with the
        // product's model number.
        desc1 = String.format(resources.getString(R.string.ownership_product_enhanced_theft_deterrence), product.getModelNumber());

        productOwnershipData.setTitle1(title1);
        productOwnershipData.setTitle2(title2);
        productOwnershipData.setDesc1(desc1);
        productOwnershipData.setDesc2(desc2);
        productOwnershipData.setButtonText(buttonText);
        productOwnershipData.setLinkText(linkText);
        productOwnershipData.setButtonAction(buttonAction);
        productOwnershipData.setLinkAction(linkAction);

        return productOwnershipData;
    }

    /**
     * For an already-added product, with the checks in this order. If the user owns it, only a
     * cancel-ownership link is shown. If someone else owns it, only info text is shown and both
     * actions stay NONE. If nobody owns it, a yes button registers the user as owner and there is
     * no link. If isUserOwner and hasOtherOwner were both true, the first branch wins.
     */
    private ProductOwnershipData getScreenDataForAlreadyAddedProduct(Product product) {

        ProductOwnershipData productOwnershipData = new ProductOwnershipData();
        String title1 = "";
        String title2 = "";
        String desc1 = "";
        String desc2 = "";
        String buttonText = "";
        String linkText = "";
        ProductOwnershipData.ActionType buttonAction = ProductOwnershipData.ActionType.NONE;
        ProductOwnershipData.ActionType linkAction = ProductOwnershipData.ActionType.NONE;

        Resources resources = SoldatixConnectApplication.getAppContext().getResources();

        // Get title
        title1 = resources.getString(R.string.ownership_about_product_ownership);

        if (product.isUserOwner()) {
            title2 = resources.getString(R.string.ownership_you_current_owner);
            linkText = resources.getString(R.string.ownership_cancel_my_ownership);
            linkAction = ProductOwnershipData.ActionType.CANCEL_OWNERSHIP;

        } else if (product.hasOtherOwner()) {
            title2 = resources.getString(R.string.ownership_someone_else_owns_this_product);
            desc2 = resources.getString(R.string.ownership_product_owned_by_another_info);
        } else {
            title2 = resources.getString(R.string.ownership_register_ownership);
            buttonText = resources.getString(R.string.yes);
            desc2 = resources.getString(R.string.ownership_register_as_owner_of_this_product);
            buttonAction = ProductOwnershipData.ActionType.REGISTER_PRODUCT_AS_OWNER;
        }

        desc1 = String.format(resources.getString(R.string.ownership_product_enhanced_theft_deterrence), product.getModelNumber());

        productOwnershipData.setTitle1(title1);
        productOwnershipData.setTitle2(title2);
        productOwnershipData.setDesc1(desc1);
        productOwnershipData.setDesc2(desc2);
        productOwnershipData.setButtonText(buttonText);
        productOwnershipData.setLinkText(linkText);
        productOwnershipData.setButtonAction(buttonAction);
        productOwnershipData.setLinkAction(linkAction);

        return productOwnershipData;
    }

    @Override
    public void onAddProductRequestSuccess() {

        // LiveData.setValue must be called on the main thread, so these callbacks have to arrive
        // there.
        mAddProductResponse.setValue(AddProductRequest.AddProductStatus.SUCCESS);
    }

    @Override
    public void onAddProductRequestFail(String message) {

        // The message is ignored; every add failure becomes FAILURE.
        mAddProductResponse.setValue(AddProductRequest.AddProductStatus.FAILURE);
    }

    @Override
    public void onClaimOwnershipSuccess() {

        mClaimOwnershipResponse.setValue(ClaimOwnershipRequest.ClaimOwnershipStatus.SUCCESS);
    }

    @Override
    public void onClaimOwnershipFailure(String errorCode) {

        // Only the exact code "400" means already claimed. A null or empty code, or any other code
        // such as "500", gives ERR_OTHER; the isEmpty check keeps equals from running on null.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("400")) {
            mClaimOwnershipResponse.setValue(ClaimOwnershipRequest.ClaimOwnershipStatus.ERR_ALREADY_CLAIMED);
        } else {
            mClaimOwnershipResponse.setValue(ClaimOwnershipRequest.ClaimOwnershipStatus.ERR_OTHER);
        }
    }

    @Override
    public void onCancelOwnershipSuccess() {

        mCancelOwnershipResponse.setValue(CancelOwnershipRequest.CancelOwnershipStatus.SUCCESS);
    }

    @Override
    public void onCancelOwnershipFailure(String errorMessage) {

        // The error message is dropped; every cancel failure maps to FAILURE.
        mCancelOwnershipResponse.setValue(CancelOwnershipRequest.CancelOwnershipStatus.FAILURE);
    }

    /**
     * The fields are exposed as read-only LiveData, so only this class can set values.
     */
    public LiveData<AddProductRequest.AddProductStatus> getAddProductLiveData() {
        return mAddProductResponse;
    }

    public LiveData<ClaimOwnershipRequest.ClaimOwnershipStatus> getClaimOwnershipLiveData() {
        return mClaimOwnershipResponse;
    }

    public LiveData<CancelOwnershipRequest.CancelOwnershipStatus> getCancelOwnershipLiveData() {
        return mCancelOwnershipResponse;
    }
}
