/*
 * Turns a charging update for one of the user's products into a message when the battery reads
 * exactly 80 or 100 percent. In the foreground the message goes to the given Snackbar. In the
 * background it becomes a notification only if the user enabled that level for the product in
 * BatterySettingsManager.
 */
package com.soldatix.connect.commons;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.settings.batterysetting.BatterySettingsManager;

public class BatteryChargeStatusHandler {

    public static void handleUpdate(ProductConnectionStatus productConnectionStatus,
                                    Snackbar snackbar, boolean isAppInForeGround) {
        // informs the user when a product's battery reaches 80% or 100%
        User user = User.getCurrentUser();
        // Products the current user doesn't own give null here, and the update is then dropped.
        Product product = user.getUserProduct(productConnectionStatus.getIprId());
        String dataType = productConnectionStatus.getDataType();
        if (product != null && dataType.equalsIgnoreCase("CHARGING")) // User has product and the message is a charging update
        {
            String batteryLevel = productConnectionStatus.getBatteryLevel();
            if (TextUtils.isEmpty(batteryLevel)) {
                return;
            }
            // A level that is not a plain integer throws NumberFormatException out of this method;
            // only exact values of 80 or 100 continue, so 79 or 99 show nothing.
            int currentLevel = Integer.parseInt(batteryLevel);
            if (currentLevel == 80 || currentLevel == 100) {
                Context context = SoldatixConnectApplication.getAppContext();
                String state = context.getString(R.string.battery_percent_charged);
                state = state.replace("$battery_product", product.getProductAlias());
                // Example: with the level "80", the whole phrase "$battery_level charged" becomes
                // "80%", so the word charged is consumed by the replacement, and the template must
                // contain that exact phrase for the level to appear.
                state = state.replace("$battery_level charged", batteryLevel + "%");
                if (isAppInForeGround) { // foreground update general listeners
                    snackbar.setDuration(Snackbar.LENGTH_LONG);
                    snackbar.setText(state);
                    snackbar.show();
                } else { // update background notifications
                    boolean isEnabled = false;
                    if (currentLevel == 80 &&
                            BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED80,
                                    product.getIPRId())) {
                        isEnabled = true;
                    } else if (currentLevel == 100 &&
                            BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED100,
                                    product.getIPRId())) {
                        isEnabled = true;
                    }
                    if (isEnabled) {
                        NotificationHelper.showChargingNotification(state, product);
                    }
                }
            }
        }
    }
}
