/*
 * Connects the fragment and the network request. onStart creates a new request for the given iprId
 * and categoryType and registers itself as that request's listener. The two callbacks pass the
 * result unchanged to the interactor given to the constructor. Each onStart call builds a separate
 * request object.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import com.soldatix.connect.commons.entities.ConsumableItem;

import java.util.List;

/**
 * ProductPartsConsumableHelper is helper class.
 * Trigger request to get consumable category information.
 */
public class ProductPartsConsumableHelper implements ProductPartConsumablesByCategoryRequest.PartsConsumablesByCategoryRequestListener {

    private final ProductPartsConsumableInteractor mFragmentInteractor;

    public ProductPartsConsumableHelper(ProductPartsConsumableInteractor fragmentInteractor) {
        mFragmentInteractor = fragmentInteractor;
    }

    /**
     * Called from the fragment's onStart with the ids read from its arguments.
     */
    public void onStart(String iprId, String categoryType) {
        requestProductParts(iprId, categoryType);
    }

    private void requestProductParts(String iprId, String categoryType) {
        ProductPartConsumablesByCategoryRequest productPartItemsRequest = new ProductPartConsumablesByCategoryRequest(iprId, categoryType);
        productPartItemsRequest.getPartsConsumablesByCategory(this);
    }

    @Override
    public void onGetProductPartsRequestSuccess(List<ConsumableItem> items) {
        // The items are handed on as received, which is always a non-empty list.
        mFragmentInteractor.onGetProductPartsRequestSuccess(items);
    }

    @Override
    public void onGetProductPartsRequestFail() {
        mFragmentInteractor.onGetProductPartsRequestFail();
    }
}
