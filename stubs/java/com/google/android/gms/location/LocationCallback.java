// Stand-in for play-services-location (LocationCallback): told of new locations by FusedLocationProviderClient.
package com.google.android.gms.location;

/**
 * Has no onLocationAvailability here, unlike the library's LocationCallback.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
