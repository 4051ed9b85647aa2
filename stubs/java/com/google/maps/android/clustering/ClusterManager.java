// Stand-in for android-maps-utils (ClusterManager): groups items that lie close together at the map's zoom and hands the groups to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    /** Items closer than this many dp on screen share a cluster, as in the library's default algorithm. */
    private static final double MAX_DISTANCE_DP = 100;

    private final GoogleMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private DefaultClusterRenderer<T> mRenderer;
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mClusterItemClickListener;
    private float mClusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        mMap = map;
        mRenderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        mRenderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mClusterItemClickListener = listener;
    }

    public void clearItems() {
        mItems.clear();
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    /**
     * Clustering runs synchronously on the calling thread and renders at once, whereas the library
     * runs its algorithm on a background thread and updates the markers afterwards.
     */
    public void cluster() {
        mClusteredZoom = mMap.getCameraPosition().zoom;
        // World coordinates run 0..1; the span is MAX_DISTANCE_DP at the current whole zoom level.
        double halfSpan = MAX_DISTANCE_DP / Math.pow(2, (int) mClusteredZoom) / 256 / 2;
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        boolean[] taken = new boolean[mItems.size()];
        for (int i = 0; i < mItems.size(); i++) {
            if (taken[i]) continue;
            double[] center = point(mItems.get(i).getPosition());
            List<T> members = new ArrayList<>();
            // An item joins the first seed whose square holds it and never moves; the library's
            // default algorithm moves an item to a later cluster whose seed lies closer.
            for (int j = i; j < mItems.size(); j++) {
                double[] p = point(mItems.get(j).getPosition());
                if (!taken[j] && Math.abs(p[0] - center[0]) <= halfSpan && Math.abs(p[1] - center[1]) <= halfSpan) {
                    taken[j] = true;
                    members.add(mItems.get(j));
                }
            }
            clusters.add(new StaticCluster<>(mItems.get(i).getPosition(), members));
        }
        mRenderer.onClustersChanged(clusters);
    }

    private static double[] point(LatLng latLng) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latLng.latitude))));
        return new double[]{latLng.longitude / 360 + 0.5, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    @Override
    public void onCameraIdle() {
        if (mMap.getCameraPosition().zoom != mClusteredZoom) cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mRenderer.getClusterItem(marker);
        if (item != null) return mClusterItemClickListener != null && mClusterItemClickListener.onClusterItemClick(item);
        Cluster<T> cluster = mRenderer.getCluster(marker);
        return cluster != null && mClusterClickListener != null && mClusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng mCenter;
        private final List<T> mItems;

        StaticCluster(LatLng center, List<T> items) {
            mCenter = center;
            mItems = items;
        }

        @Override
        public LatLng getPosition() {
            return mCenter;
        }

        @Override
        public Collection<T> getItems() {
            return mItems;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StaticCluster && mCenter.equals(((StaticCluster<?>) o).mCenter)
                    && mItems.equals(((StaticCluster<?>) o).mItems);
        }

        @Override
        public int hashCode() {
            return mCenter.hashCode() + mItems.hashCode();
        }
    }
}
