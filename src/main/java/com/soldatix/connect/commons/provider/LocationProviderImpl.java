/*
 * getLocationUpdates checks the fine-location permission first; without it, the method only asks
 * for the permission and returns, so the caller must call again once it is granted. With the
 * permission, it builds a location request, has the settings client check it, and on success
 * registers mLocationCallback on the main looper; a resolvable settings failure opens the system
 * resolution instead. Each result hands its last location to the listener until
 * stopLocationUpdates removes that same callback.
 */
package com.soldatix.connect.commons.provider;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Requests fused location updates for a {@link LocationProvider}. Asks for the location permission
 * (request code 34) and for enabling location in the settings (request code 1) when needed; a
 * Fragment listener gets those results in its own onRequestPermissionsResult/onActivityResult.
 */
public class LocationProviderImpl {

    private static final String TAG = LocationProviderImpl.class.getSimpleName();
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Requested every 10 seconds; updates may arrive as often as every 5 seconds.
     */
    private static final long UPDATE_INTERVAL_MS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_MS = 5000;

    private final LocationProvider mListener;
    private final Activity mActivity;
    private final FusedLocationProviderClient mFusedLocationClient;
    /**
     * One callback instance serves both registration and removal, because removeLocationUpdates
     * needs the same object.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Results without a location are ignored.
            if (locationResult != null && locationResult.getLastLocation() != null) {
                mListener.onLocationUpdate(locationResult.getLastLocation());
            }
        }
    };

    public LocationProviderImpl(LocationProvider listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    public void getLocationUpdates() {
        // Defaults to high accuracy.
        getLocationUpdates(true);
    }

    /**
     * @param highAccuracy true for GPS accuracy, false for balanced (about city block) accuracy.
     */
    public void getLocationUpdates(boolean highAccuracy) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            // Asking through the Fragment sends the result to its onRequestPermissionsResult
            // instead of the activity's.
            if (mListener instanceof Fragment) {
                ((Fragment) mListener).requestPermissions(permissions, REQUEST_PERMISSIONS_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_PERMISSIONS_REQUEST_CODE);
            }
            // Nothing here retries after the permission is granted.
            return;
        }
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(UPDATE_INTERVAL_MS)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL_MS)
                .setPriority(highAccuracy ? LocationRequest.PRIORITY_HIGH_ACCURACY
                        : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).build();
        // The settings check is asynchronous; updates start only from its success listener.
        LocationServices.getSettingsClient(mActivity).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(response -> requestLocationUpdates(locationRequest))
                .addOnFailureListener(this::resolveLocationSettings);
    }

    @SuppressWarnings("MissingPermission")
    private void requestLocationUpdates(LocationRequest locationRequest) {
        // getLocationUpdates checks the permission before this runs; callbacks are delivered on
        // the main thread.
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
    }

    private void resolveLocationSettings(Exception exception) {
        // Failures that offer no resolution are only logged.
        if (!(exception instanceof ResolvableApiException)) {
            Log.e(TAG, "Location settings cannot be resolved: " + exception);
            return;
        }
        ResolvableApiException resolvable = (ResolvableApiException) exception;
        try {
            // A Fragment listener starts the resolution itself, so the settings result reaches its
            // onActivityResult.
            if (mListener instanceof Fragment) {
                ((Fragment) mListener).startIntentSenderForResult(resolvable.getResolution().getIntentSender(),
                        REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
            } else {
                resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS);
            }
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, e.toString());
        }
    }

    public void stopLocationUpdates() {
        // Stops updates for mLocationCallback, the instance registered in requestLocationUpdates.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
}
