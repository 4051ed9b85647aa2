package com.soldatix.connect.commons.provider;

import android.location.Location;

/**
 * Receives the device locations found by {@link LocationProviderImpl}.
 */
public interface LocationProvider {
    /**
     * Called on the main thread with the newest location of each result.
     */
    void onLocationUpdate(Location location);
}
