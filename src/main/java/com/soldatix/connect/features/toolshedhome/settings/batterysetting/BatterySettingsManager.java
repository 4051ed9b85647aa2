/*
 * Reads, writes and removes per-product boolean flags for the two battery charge notifications in
 * the app-wide SharedPreferences. All three methods build the key the same way, so a flag saved by
 * one is the one read or removed by the others.
 */
package com.soldatix.connect.features.toolshedhome.settings.batterysetting;

import android.content.SharedPreferences;

import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;

import java.util.ArrayList;

public class BatterySettingsManager {

    private static final String PREF_KEY_PREFIX = "BatterySettings";

    public enum NotificationType
    {
        CHARGED80,
        CHARGED100
    }

    public static boolean getNotificationPreference(NotificationType notificationType, String iprId)
    {
        SharedPreferences sharedPrefs = SoldatixConnectApplication.getAppSharedPreferences();
        // The key joins the prefix, the id and the enum name, so iprId "A1" with CHARGED80 gives
        // "BatterySettingsA1CHARGED80". An absent key counts as enabled.
        return sharedPrefs.getBoolean(PREF_KEY_PREFIX + iprId + notificationType.toString(), true);
    }

    public static void saveNotificationPreference(NotificationType notificationType, String iprId, boolean isEnable)
    {
        SharedPreferences sharedPrefs = SoldatixConnectApplication.getAppSharedPreferences();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // following get returns the new value.
        editor.putBoolean(PREF_KEY_PREFIX + iprId + notificationType.toString(), isEnable).apply();
    }

    /**
     * Removes both flags for each battery product of the current user, so every product falls back
     * to the enabled default.
     */
    public static void clearNotificationPreference(){

        User user = User.getCurrentUser();
        ArrayList<Product> batteryProducts = user.getUserBatteryProducts();
        if (!batteryProducts.isEmpty()){
            for(int index = 0; index < batteryProducts.size(); index++){

                String ipr = batteryProducts.get(index).getIPRId();
                // commit() writes synchronously, with one editor per removed key.
                SoldatixConnectApplication.getAppSharedPreferences().edit().remove(PREF_KEY_PREFIX + ipr + NotificationType.CHARGED80.toString()).commit();
                SoldatixConnectApplication.getAppSharedPreferences().edit().remove(PREF_KEY_PREFIX + ipr + NotificationType.CHARGED100.toString()).commit();
            }
        }
    }
}
