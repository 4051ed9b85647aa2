package com.soldatix.connect.features.toolshedhome.productscreen.parts.items;

import com.soldatix.connect.commons.entities.ConsumableItem;

import java.util.List;

/**
 * ProductPartsConsumableInteractor receives the result of the consumables by category request.
 */
public interface ProductPartsConsumableInteractor {

    /**
     * Called on the main handler with a non-empty list.
     */
    void onGetProductPartsRequestSuccess(List<ConsumableItem> items);

    void onGetProductPartsRequestFail();
}
