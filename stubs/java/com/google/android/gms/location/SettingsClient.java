// Stand-in for play-services-location (SettingsClient): checks with LocationManager that the providers a request needs are on.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context mContext;

    SettingsClient(Context context) {
        mContext = context;
    }

    /** Fails with a ResolvableApiException that opens the location settings when a needed provider is off. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest locationRequest : request.mRequests) {
            int priority = locationRequest.getPriority();
            boolean met = priority == LocationRequest.PRIORITY_NO_POWER
                    || (priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? gps : gps || network);
            if (!met) {
                // Resolving opens the system location settings screen instead of the library's
                // in-place dialog that asks to turn location on.
                PendingIntent settings = PendingIntent.getActivity(mContext, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", settings)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
