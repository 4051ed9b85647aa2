/*
 * Callback contract the overview helper uses to push results to the screen: the first card list,
 * status changes, the inputs for the connection label, and the result of the alarm details
 * request.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductStatus;

import java.util.List;

public interface ProductOverviewInteractor {
    void onProductStatusUpdate(ProductStatus productStatus);

    void initCardLayout(List<OverviewCard> overviewCards);

    /**
     * The helper passes the socket connection state as the server flag and the product's BLE
     * connection as the module flag.
     */
    void updateLastConnectedStatusOnUI(ProductConnectionStatus.ConnectionType lastConnectedStatus, boolean isConnectedToServer, boolean isConnectedToModule);

    void onGetAlarmDetailsSuccess(List<AlarmDetails> alarmDetailsList);

    void onGetAlarmDetailsFail();
}
