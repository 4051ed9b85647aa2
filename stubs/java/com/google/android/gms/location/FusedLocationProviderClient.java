// Stand-in for play-services-location (FusedLocationProviderClient): last location and updates, read from LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final LocationUpdates mUpdates;

    FusedLocationProviderClient(Context context) {
        mUpdates = new LocationUpdates(context);
    }

    public Task<Location> getLastLocation() {
        try {
            // This picks the newest last-known fix across LocationManager providers; the library
            // returns the fused provider's own last location.
            return Tasks.forResult(mUpdates.getLastLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            mUpdates.request(callback, request,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))),
                    looper != null ? looper : Looper.myLooper());
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        mUpdates.remove(callback);
        return Tasks.forResult(null);
    }
}
