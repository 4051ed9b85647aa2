/*
 * Static helpers that decide how an overview card looks: whether it can be tapped, which
 * background follows from that, and whether a value string is worth showing. Clickability combines
 * the card's link, the product's stored connection status, the device's connectivity and the
 * card's offline flag.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.utils.CommonUtils;

class OverviewCardHelper {
    static void updateBgBasedOnConnectionStatus(View mainCardView, OverviewCard overviewCard) {
        if (isCardClickable(overviewCard)) {
            mainCardView.setBackgroundResource(R.drawable.bg_card_clickable);
        } else {
            mainCardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        }
    }

    static boolean isCardClickable(OverviewCard overviewCard) {
        // A card with a null or empty link is never clickable, whatever its connection state.
        if (TextUtils.isEmpty(overviewCard.getLink())) {
            return false;
        }
        boolean isProductConnected = false;
        ProductConnectionStatus connectionStatus = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(overviewCard.getIprId());
        // A missing status or a null data type leaves the result false.
        if (connectionStatus != null && connectionStatus.getDataType() != null) {
            boolean isDeviceConnected = CommonUtils.isDeviceConnected();
            String connectionStatusDataType = connectionStatus.getDataType();
            boolean isProductConnectedInOnlineMode = connectionStatusDataType.equalsIgnoreCase("CONNECTED") && isDeviceConnected;
            boolean isProductCharging = connectionStatusDataType.equalsIgnoreCase("CHARGING") && isDeviceConnected;
            boolean isProductConnectedInOfflineMode = connectionStatusDataType.equalsIgnoreCase("BT_CONNECTED");
            // && binds tighter than ||, so the offline flag only affects BT_CONNECTED. For
            // example, CHARGING with the device connected is clickable even when offline is
            // disabled. BT_CONNECTED is clickable only when getIsOfflineEnabled is true, but it
            // needs no device connection.
            if (isProductConnectedInOnlineMode || isProductCharging || isProductConnectedInOfflineMode && overviewCard.getIsOfflineEnabled()) {
                isProductConnected = true;
            }
        }
        return isProductConnected;
    }

    /**
     * This uses the same background mapping as above, but takes a flag the caller has already
     * worked out.
     */
    static void updateBgBasedOnClickable(View mainCardView, boolean isClickable) {
        if (isClickable) {
            mainCardView.setBackgroundResource(R.drawable.bg_card_clickable);
        } else {
            mainCardView.setBackgroundResource(R.drawable.bg_card_notclickable);
        }
    }

    static boolean isValidCardData(String cardData) {
        // null, "" and the placeholder "--" are all invalid, while a value such as "12" is valid.
        if (!TextUtils.isEmpty(cardData) && !cardData.equals("--")) {
            return true;
        }
        return false;
    }
}
