package com.soldatix.connect.features.toolshedhome.offlinegateway;

/**
 * A screen that shows the offline-gateway snack bar and decides whether it carries an action.
 */
public interface OfflineGatewaySupportedScreen {
    /**
     * True gives the offline snack bar an action. False shows it without one.
     */
    boolean shouldOfflineSnackBarShowAction();
}
