// Stand-in for play-services-location (LocationSettingsResponse): the result of a successful settings check.
package com.google.android.gms.location;

/**
 * Carries no LocationSettingsStates here, unlike the library's response.
 */
public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
