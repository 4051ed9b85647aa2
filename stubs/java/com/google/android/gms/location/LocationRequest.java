// Stand-in for play-services-location (LocationRequest): how often and how precisely location updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private long mInterval = 3600000;
    private long mFastestInterval = 600000;
    private int mPriority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        // This leaves the fastest interval alone; the library derives interval / 6 unless one was
        // set explicitly.
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Unlike the library, which rejects unknown values, this accepts any int.
        mPriority = priority;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }

    public int getPriority() {
        return mPriority;
    }
}
