// Stand-in for Google Play services maps (Marker): a marker placed on a map; remove() takes it off again.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mMapMarkers;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private final float mZIndex;
    private final String mTitle;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position in MarkerOptions");
        mMapMarkers = mapMarkers;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
        mZIndex = options.getZIndex();
        mTitle = options.getTitle();
        mapMarkers.add(this);
    }

    public void remove() {
        mMapMarkers.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        mPosition = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public String getTitle() {
        return mTitle;
    }
}
