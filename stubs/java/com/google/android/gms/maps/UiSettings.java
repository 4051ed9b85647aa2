// Stand-in for Google Play services maps (UiSettings): which user interactions and buttons a map offers.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean mGesturesEnabled = true;
    /**
     * Stored only. This stub never shows a location button or toolbar.
     */
    boolean mMyLocationButtonEnabled = true;
    boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }
}
