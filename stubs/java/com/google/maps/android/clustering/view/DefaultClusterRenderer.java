// Stand-in for android-maps-utils (DefaultClusterRenderer): puts one marker per cluster, or per item of a small cluster, on the map.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap mMap;
    private final Map<T, Marker> mItemMarkers = new HashMap<>();
    private final Map<Cluster<T>, Marker> mClusterMarkers = new HashMap<>();
    private final Map<Marker, Object> mMarkerOwners = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        mMap = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Empty here, so a cluster marker keeps the default icon unless a subclass sets one; the
     * library's default draws an icon showing the cluster size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= 4;
    }

    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Every marker is removed and added again at once, without animation, whereas the library
        // reuses markers and can animate the changes.
        for (Marker marker : mMarkerOwners.keySet()) marker.remove();
        mItemMarkers.clear();
        mClusterMarkers.clear();
        mMarkerOwners.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                Marker marker = mMap.addMarker(options);
                mClusterMarkers.put(cluster, marker);
                mMarkerOwners.put(marker, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    Marker marker = mMap.addMarker(options);
                    mItemMarkers.put(item, marker);
                    mMarkerOwners.put(marker, item);
                }
            }
        }
    }

    public Marker getMarker(T clusterItem) {
        return mItemMarkers.get(clusterItem);
    }

    public Marker getMarker(Cluster<T> cluster) {
        return mClusterMarkers.get(cluster);
    }

    @SuppressWarnings("unchecked")
    public T getClusterItem(Marker marker) {
        Object owner = mMarkerOwners.get(marker);
        return owner instanceof Cluster ? null : (T) owner;
    }

    @SuppressWarnings("unchecked")
    public Cluster<T> getCluster(Marker marker) {
        Object owner = mMarkerOwners.get(marker);
        return owner instanceof Cluster ? (Cluster<T>) owner : null;
    }
}
