// Stand-in for Google Play services maps (GoogleMap): keeps camera, markers and lines, turns drags and taps into the map's callbacks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final float mDensity;
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mIdle = this::cameraIdle;
    private LatLng mTarget = new LatLng(0, 0);
    private float mZoom = MIN_ZOOM;
    private MapStyleOptions mStyle;
    private boolean mMyLocationEnabled;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;
    private OnCameraIdleListener mCameraIdleListener;
    private OnCameraMoveStartedListener mCameraMoveStartedListener;

    GoogleMap(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mView = new MapView(context);
    }

    View getView() {
        return mView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom);
    }

    public Projection getProjection() {
        return new Projection(mTarget, mZoom, mDensity, mView.getWidth(), mView.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        // This jumps at once, like moveCamera; the library animates the camera and reports idle
        // only after the animation ends.
        changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    private void changeCamera(CameraUpdate update, int reason) {
        LatLng target = update.mTarget;
        double zoom = update.mZoom;
        if (update.mBounds != null) {
            int width = mView.getWidth(), height = mView.getHeight();
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            LatLngBounds bounds = update.mBounds;
            double world = 256 * mDensity;
            double west = Projection.worldX(bounds.southwest.longitude, world);
            double dx = (Projection.worldX(bounds.northeast.longitude, world) - west + world) % world;
            double north = Projection.worldY(bounds.northeast.latitude, world);
            double dy = Projection.worldY(bounds.southwest.latitude, world) - north;
            zoom = Math.min(log2(Math.max(1, width - 2 * update.mPadding) / dx),
                    log2(Math.max(1, height - 2 * update.mPadding) / dy));
            target = Projection.fromWorld(west + dx / 2, north + dy / 2, world);
        }
        if (mCameraMoveStartedListener != null) mCameraMoveStartedListener.onCameraMoveStarted(reason);
        mTarget = target;
        mZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        scheduleIdle();
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private void cameraIdle() {
        if (mCameraIdleListener != null) mCameraIdleListener.onCameraIdle();
    }

    private void scheduleIdle() {
        mHandler.removeCallbacks(mIdle);
        mHandler.post(mIdle);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, mMarkers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // This only stores the flag: no location dot or button appears, and there is no permission
        // check throwing SecurityException as in the library.
        mMyLocationEnabled = enabled;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        try {
            if (style != null) new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        mStyle = style;
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mCameraMoveStartedListener = listener;
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        float half = 24 * mDensity;
        Marker hit = null;
        // A marker's image stands above its point; the topmost marker under the finger wins.
        for (Marker marker : mMarkers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            // The hit box is fixed, 48 dp wide and reaching from 48 dp above the point to 6 dp
            // below it, whatever the marker's icon or anchor; the library uses the icon's own
            // bounds.
            if (Math.abs(x - point.x) <= half && y <= point.y + half / 4 && y >= point.y - 2 * half
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(hit)) {
                // This only centres the marker and jumps without animation; by default the library
                // also opens the marker's info window.
                changeCamera(CameraUpdateFactory.newLatLngZoom(hit.getPosition(), mZoom),
                        OnCameraMoveStartedListener.REASON_API_ANIMATION);
            }
        } else if (mMapClickListener != null) {
            mMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private void pan(float dx, float dy) {
        double world = 256 * mDensity * Math.pow(2, mZoom);
        double x = Projection.worldX(mTarget.longitude, world) + dx;
        double y = Math.max(0, Math.min(world, Projection.worldY(mTarget.latitude, world) + dy));
        mTarget = Projection.fromWorld(x, y, world);
    }

    /**
     * This view draws nothing: tiles, markers and lines are kept only as data, while the library
     * renders them.
     */
    private final class MapView extends View {
        private final int mTouchSlop;
        private float mDownX, mDownY, mLastX, mLastY;
        private boolean mDragging;

        MapView(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Only one-finger drags and taps are handled; pinch, double-tap zoom, fling, rotate and
         * tilt do nothing here, unlike the library.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = x;
                    mDownY = mLastY = y;
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mDragging && mUiSettings.mGesturesEnabled && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                        mDragging = true;
                        mHandler.removeCallbacks(mIdle);
                        if (mCameraMoveStartedListener != null) {
                            mCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                        }
                    }
                    if (mDragging) pan(mLastX - x, mLastY - y);
                    mLastX = x;
                    mLastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        scheduleIdle();
                    } else {
                        performClick();
                        tap(x, y);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) scheduleIdle();
                    return true;
                default:
                    return false;
            }
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }
}
