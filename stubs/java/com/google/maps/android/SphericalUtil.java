// Stand-in for android-maps-utils (SphericalUtil): great-circle distance on a spherical Earth.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

public final class SphericalUtil {
    private static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {
    }

    /** Distance in meters, by the haversine formula. */
    public static double computeDistanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
        return 2 * Math.asin(Math.sqrt(Math.min(1, h))) * EARTH_RADIUS;
    }

    private static double hav(double x) {
        double sin = Math.sin(x / 2);
        return sin * sin;
    }
}
