// Stand-in for play-services-location: the fused location provider's work done by android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

final class LocationUpdates {
    private final LocationManager mManager;
    private final Map<Object, LocationListener> mListeners = new HashMap<>();

    LocationUpdates(Context context) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The most recent last-known fix of any provider, or null. */
    Location getLastLocation() {
        Location best = null;
        for (String provider : mManager.getAllProviders()) {
            Location location = mManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** Registers (or re-registers) the updates for key on the providers the request's priority calls for. */
    void request(Object key, LocationRequest request, LocationListener listener, Looper looper) {
        remove(key);
        mListeners.put(key, listener);
        int priority = request.getPriority();
        for (String provider : mManager.getAllProviders()) {
            boolean passive = LocationManager.PASSIVE_PROVIDER.equals(provider);
            // Balanced priority also takes GPS here, just like high accuracy.
            boolean wanted = priority == LocationRequest.PRIORITY_NO_POWER ? passive
                    : priority == LocationRequest.PRIORITY_LOW_POWER ? LocationManager.NETWORK_PROVIDER.equals(provider) : !passive;
            // Fixes are not fused: each provider delivers separately at the interval, and the
            // fastest interval is never used.
            if (wanted) mManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
        }
    }

    void remove(Object key) {
        LocationListener listener = mListeners.remove(key);
        if (listener != null) mManager.removeUpdates(listener);
    }
}
