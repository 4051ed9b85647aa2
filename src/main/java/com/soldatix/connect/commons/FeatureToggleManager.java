/*
 * Stores server-supplied feature flags in the app's shared preferences and reads them back. Only
 * USE_DYNAMIC_FOTA_INSTRUCTIONS is kept, and it persists across launches until init receives it
 * again.
 */
package com.soldatix.connect.commons;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeatureToggleManager {

    private static final String FEATURE_DYNAMIC_FOTA_INSTRUCTIONS = "USE_DYNAMIC_FOTA_INSTRUCTIONS";

    private static FeatureToggleManager mFeatureToggleManager;

    private FeatureToggleManager() {
    }

    public static FeatureToggleManager getInstance() {
        if (mFeatureToggleManager == null) {
            mFeatureToggleManager = new FeatureToggleManager();
        }

        return mFeatureToggleManager;
    }

    /**
     * Each element is expected to look like
     * {"feature":"USE_DYNAMIC_FOTA_INSTRUCTIONS","active":true}, which stores true, and other
     * feature names are ignored. The first element that is not an object or lacks a key stops the
     * loop, and values already written stay.
     */
    public void init(JSONArray featureArray) {

        SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppSharedPreferences();
        for (int i = 0; i < featureArray.length(); i++) {
            try {
                JSONObject rec = (JSONObject) featureArray.get(i);
                String feature = rec.getString("feature");
                boolean active = rec.getBoolean("active");
                if (FEATURE_DYNAMIC_FOTA_INSTRUCTIONS.equals(feature)) {
                    appSharedPreferences.edit().putBoolean(FEATURE_DYNAMIC_FOTA_INSTRUCTIONS, active).apply();
                }
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Returns false until init has stored a value.
     */
    public boolean isDynamicFotaInstructionsEnabled() {
        SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppSharedPreferences();
        return appSharedPreferences.getBoolean(FEATURE_DYNAMIC_FOTA_INSTRUCTIONS, false);
    }

}
