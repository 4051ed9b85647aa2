// Stand-in for Google Play services maps (Projection): converts between screen pixels and LatLng on the Web Mercator map.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double mWorldSize, mCenterX, mCenterY;
    private final int mWidth, mHeight;

    /**
     * Bearing and tilt are never taken into account, so the visible region is always an
     * axis-aligned rectangle, whereas the library's projection follows the camera's bearing and
     * tilt.
     */
    Projection(LatLng target, float zoom, float density, int width, int height) {
        mWorldSize = 256 * density * Math.pow(2, zoom);
        mCenterX = worldX(target.longitude, mWorldSize);
        mCenterY = worldY(target.latitude, mWorldSize);
        mWidth = width;
        mHeight = height;
    }

    static double worldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    static double worldY(double latitude, double worldSize) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static LatLng fromWorld(double x, double y, double worldSize) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, x / worldSize * 360 - 180);
    }

    public LatLng fromScreenLocation(Point point) {
        return fromWorld(mCenterX + point.x - mWidth / 2.0, mCenterY + point.y - mHeight / 2.0, mWorldSize);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude, mWorldSize) - mCenterX;
        // Take the copy of the world nearest to the camera.
        dx -= Math.rint(dx / mWorldSize) * mWorldSize;
        double dy = worldY(location.latitude, mWorldSize) - mCenterY;
        return new Point((int) Math.round(dx + mWidth / 2.0), (int) Math.round(dy + mHeight / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(mWidth, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, mHeight));
        LatLng nearRight = fromScreenLocation(new Point(mWidth, mHeight));
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
