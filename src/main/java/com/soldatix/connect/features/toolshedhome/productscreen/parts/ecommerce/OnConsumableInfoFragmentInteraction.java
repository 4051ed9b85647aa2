/*
 * Callbacks that commerce fragments call on their host to read, write and clear cached ecommerce
 * prefs, leave the flow, and check whether the host was restarted.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce;

import com.soldatix.connect.base.OnFragmentInteraction;

public interface OnConsumableInfoFragmentInteraction extends OnFragmentInteraction{
    String getSharedPrefValueForKey(String keyToQuery);

    void saveInEcomPrefs(String key, String value);

    void clearEcomPrefs();

    void closeEcommerce();

    void goBackToHomeScreen();

    boolean isActivityRestoredFromBackground();

    void onPaymentCancelled();
}
