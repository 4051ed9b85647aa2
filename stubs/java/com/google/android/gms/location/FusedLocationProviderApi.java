// Stand-in for play-services-location (FusedLocationProviderApi): location updates through a connected GoogleApiClient.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Only the update calls exist here; the library's interface also has getLastLocation.
 */
public interface FusedLocationProviderApi {
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
