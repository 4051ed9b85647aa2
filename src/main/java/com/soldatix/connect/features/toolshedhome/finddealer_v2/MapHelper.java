/*
 * Drives a Google Map that shows dealers as clustered markers plus plain place markers, and
 * reports map events back to a MapUserEventHandler. onMapReady wires the map, a ClusterManager and
 * the DealerRenderer together and has to run before the methods that touch them; callers then push
 * data through updateMarkersOnMap and select through updateSingleDealerOnMap or
 * updateSelectedLocationOnMap. The MapState set along the way decides how markers are drawn and
 * which callback onCameraIdle fires. A move-started listener records why the camera moved and
 * locks gestures during programmatic moves, and onCameraIdle unlocks them and reports either the
 * user's new viewport or the centred selection.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;
import static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.provider.LocationProvider;
import com.soldatix.connect.commons.provider.LocationProviderImpl;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.entity.GooglePlace;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;

public class MapHelper implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        LocationProvider, GoogleMap.OnCameraIdleListener,
        ClusterManager.OnClusterClickListener<Dealer>,
        ClusterManager.OnClusterItemClickListener<Dealer> {
    public static final String TAG = "MapHelper";
    /**
     * Zoom used when centring on the device location or on a selected place.
     */
    public static final float ZOOM_LEVEL_CITY = 10.0f;
    public static final float ZOOM_LEVEL_REGION = 12.5f;
    /**
     * Closer zoom used when centring on a single selected dealer.
     */
    private static final float ZOOM_LEVEL_STREETS_VISIBLE = 13.5f;

    private GoogleMap mMap;
    private LatLng mCurrentLatLng;
    private final MapUserEventHandler mMapUserEventHandler;
    private LocationProviderImpl mLocationProviderImpl;

    /**
     * Being static, the selected dealer, selected cluster and favourite dealer are shared by every
     * MapHelper instance and are readable and writable from the static nested DealerRenderer,
     * which uses them to pick marker icons.
     */
    private static Dealer mSelectedDealerOnMap;
    private static Dealer mFavoriteDealer;
    private GooglePlace mSelectedLocationOnMap;
    /**
     * Set by the renderer when it draws a cluster holding the selected dealer, so
     * resetSelectedDealerMarkerOnMap can restore that cluster's icon.
     */
    private static Cluster<Dealer> mSelectedClusterOnMap;

    private Marker mSelectedLocationMarker;
    private ClusterManager<Dealer> mClusterManager;
    private DealerRenderer mClusterRenderer;
    private boolean mIsFindDealerByLocation;
    /**
     * Place markers added by addGooglePlaceMarker, kept so clearGoogleLocationMarker can remove
     * them from the map.
     */
    private ArrayList<Marker> mGooglePlaceMarkerList;
    /**
     * Stays null until updateMarkersOnMap runs; showMarkersOnMap skips dealer drawing while it is
     * null or empty.
     */
    private ArrayList<Dealer> mDealersList;
    private ArrayList<GooglePlace> mGooglePlacesShownOnMap;

    private MapState mMapState = MapState.NONE;
    /**
     * Holds -1 until the first camera move starts; afterwards it holds the reason code of the most
     * recent move.
     */
    private int mCameraMoveReason = -1;
    /**
     * False while the camera is moving; onMapClick uses it to drop taps made during a move.
     */
    private boolean mIsCameraIdle;

    MapHelper(final MapUserEventHandler mapUserEventHandler) {
        mMapUserEventHandler = mapUserEventHandler;
        mGooglePlaceMarkerList = new ArrayList<>(0);

    }

    /**
     * Marks the last move as programmatic, so isCameraMovedByUser turns false and showMarkersOnMap
     * will animate to the bounds again.
     */
    void resetMapCameraMoveReason() {
        mCameraMoveReason = REASON_DEVELOPER_ANIMATION;
    }

    void removeSelectedDealerMarker() {
        resetSelectedDealerMarkerOnMap();
    }


    boolean isCameraMovedByUser() {
        return mCameraMoveReason == REASON_GESTURE;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        return true;
    }

    @Override
    public void onCameraIdle() {
        // Camera has settled: gestures locked by the move-started listener are re-enabled and the
        // cluster manager reclusters for the new zoom before any callback fires.
        mIsCameraIdle = true;
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mClusterManager.onCameraIdle();
        // A user drag reports the new viewport corners; a programmatic move instead reports the
        // dealer or place that was just centred, chosen by the current MapState. Other states fire
        // no callback.
        if (mCameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mMapUserEventHandler.onMapMovedByUser(getTopLeftLatLong(), getBottomRightLatLong());
        } else if (mMapState == MapState.SELECTED_DEALER) {
            mMapUserEventHandler.onSelectedDealerCenteredOnMap(mSelectedDealerOnMap);
        } else if (mMapState == MapState.SELECTED_LOCATION) {
            mMapUserEventHandler.onSelectedLocationCenteredOnMap(mSelectedLocationOnMap);
        }
    }



    /**
     * Must run before updateMarkersOnMap, onCameraIdle and the selection methods, as they use
     * mMap, mClusterManager and mClusterRenderer without null checks.
     */
    void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mClusterManager = new ClusterManager<>(SoldatixConnectApplication.getAppContext(), mMap);
        mClusterRenderer = new DealerRenderer(SoldatixConnectApplication.getAppContext(), mMap, mClusterManager);
        mClusterManager.setRenderer(mClusterRenderer);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        // The cluster manager receives raw marker taps and turns them into onClusterClick or
        // onClusterItemClick calls on this helper.
        mMap.setOnMarkerClickListener(mClusterManager);
        CommonUtils.setSoldatixMapStyle(googleMap);
        mMap.setOnMapClickListener(this);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnCameraMoveStartedListener(reason-> {
            mIsCameraIdle = false;
            mCameraMoveReason = reason;
            // Programmatic moves disable all gestures until onCameraIdle, so a user cannot
            // interrupt an animation; drags leave gestures on.
            if (reason != REASON_GESTURE)
                mMap.getUiSettings()
                        .setAllGesturesEnabled(false);
        });
        // Runs after mMap is assigned because the async location callback animates mMap.
        animateToLastKnownLocation();
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        if (mIsCameraIdle) {
            mMapUserEventHandler.onMapClick();
        }
    }


    @Override
    public void onLocationUpdate(final Location location) {
        // Moves the camera without animation and turns on the my-location layer, which the Maps
        // API only allows once location permission is granted.
        mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        updateMapForCurrentLocation(mCurrentLatLng);
    }

    void updateMarkersOnMap(final ArrayList<Dealer> dealerList,
                                   final Dealer selectedDealer,
                                   final ArrayList<GooglePlace> googlePlaceList) {
        // Clears and reclusters at once so stale dealer markers vanish before the new lists are
        // stored and redrawn for the current state.
        mClusterManager.clearItems();
        mClusterManager.cluster();
        mGooglePlacesShownOnMap = googlePlaceList;
        mDealersList = dealerList;
        mSelectedDealerOnMap = selectedDealer;
        showMarkersOnMap(mMapState);
    }

    /**
     * remove google place markers from the map
     */
    void clearGoogleLocationMarker() {
        // After the loop the list is cleared, so a later call does not try to remove the same
        // markers again.
        if (!mGooglePlaceMarkerList.isEmpty()) {
            for (final Marker marker : mGooglePlaceMarkerList) {
                marker.remove();
            }
        }
        if (mSelectedLocationMarker != null) {
            mSelectedLocationMarker.remove();
            mSelectedLocationMarker = null;
        }
        mGooglePlaceMarkerList.clear();
    }

    void clearDealerMarkers() {
        mClusterManager.clearItems();
    }

    /**
     * Adds specified google place as marker on the map
     * @param googlePlace  location object, which would be added as marker
     *
     */
    private void addGooglePlaceMarker(final GooglePlace googlePlace) {
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(googlePlace.getLocationLatLong());
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locations_circle));
        // Float.MIN_VALUE is the smallest positive float, not the most negative, so this z-index
        // sits just above the default of zero.
        markerOptions.zIndex(Float.MIN_VALUE);
        final Marker marker = mMap.addMarker(markerOptions);
        mGooglePlaceMarkerList.add(marker);
    }

    ArrayList<Dealer> getDealersListShownOnMap() {
        return mDealersList;
    }

    /**
     * Show google place and dealer marker on the map.
     */
    private void showMarkersOnMap(final MapState mapState) {
        // Without a map nothing can be drawn; the stored lists are still used on the next call.
        if (mMap == null) {
            return;
        }
        // The bounds gather every dealer position and, in QUERY_RESULTS, every place position, so
        // the camera can frame all of them at once.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mDealersList != null && !mDealersList.isEmpty()) {
            mClusterManager.clearItems();
            for (int i = 0; i < mDealersList.size(); i++) {
                final Dealer dealer = mDealersList.get(i);
                final double latitude =  dealer.getLatitude();
                final double longitude = dealer.getLongitude();
                builder.include(new LatLng(latitude, longitude));
            }
            // The switch reads the mapState parameter while the place block below reads the field;
            // the one shown caller passes the field, so both agree.
            switch (mapState) {
                case NONE:
                    mClusterManager.addItems(mDealersList);
                    mClusterManager.cluster();
                    // In NONE the camera frames all dealers unless the user has just dragged the
                    // map, so their chosen viewport is kept.
                    if (mCameraMoveReason != REASON_GESTURE) {
                        animateCameraToBounds(builder);
                    }
                    break;
                case SELECTED_DEALER:
                    // With a dealer selected, place markers are removed and only dealer markers
                    // are drawn.
                    clearGoogleLocationMarker();
                    mClusterManager.addItems(mDealersList);
                    mClusterManager.cluster();
                    break;
                case SELECTED_LOCATION:
                    mClusterManager.addItems(mDealersList);
                    mClusterManager.cluster();
                    break;
                case QUERY_RESULTS:
                    mClusterManager.addItems(mDealersList);
                    mClusterManager.cluster();
                    break;
                default:
                    break;
            }
        }
        // Place markers and their positions are only added in QUERY_RESULTS; a null place list
        // removes existing ones, while an empty list leaves them as they are.
        if (mMapState == MapState.QUERY_RESULTS) {
            if (mGooglePlacesShownOnMap == null) {
                clearGoogleLocationMarker();
            } else if (!mGooglePlacesShownOnMap.isEmpty()) {
                for (int i = 0; i < mGooglePlacesShownOnMap.size(); i++) {
                    addGooglePlaceMarker(mGooglePlacesShownOnMap.get(i));
                    builder.include(mGooglePlacesShownOnMap.get(i).getLocationLatLong());
                }
            }
            // Skips the animation before any camera move has happened (-1) and after a user drag.
            if(mCameraMoveReason!=-1 && mCameraMoveReason!=REASON_GESTURE)
            animateCameraToBounds(builder);
        }
    }

    /**
     * Frames the gathered bounds with padding of 20% of screen width; on a 1080 px wide screen
     * that is 216 px on each side.
     */
    private void animateCameraToBounds(LatLngBounds.Builder builder) {
        final LatLngBounds latLngBounds;
        try {
            // Throws IllegalStateException when nothing was included, for example QUERY_RESULTS
            // with no dealers and no places.
            latLngBounds = builder.build();
            final int padding = (int) (SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics().widthPixels * 0.20);
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
        } catch (IllegalStateException e){
            // Ignore: building bounds without any included point throws
        }
    }

    /**
     * Restores the normal icons of the selected dealer and of the cluster it sat in, then forgets
     * both selections so later renders stop highlighting them.
     */
    void resetSelectedDealerMarkerOnMap() {
        if (mSelectedDealerOnMap == null) {
            return;
        }
        // The renderer's getMarker gives null when the dealer has no marker of its own, for
        // example when it is folded into a cluster; the setIcon below then throws and is ignored.
        Marker previouslySelectedMarker = mClusterRenderer.getMarker(mSelectedDealerOnMap);
        if (mSelectedClusterOnMap != null) {
            Marker previouslySelectedClusterMarker = mClusterRenderer.getMarker(mSelectedClusterOnMap);
            if (previouslySelectedClusterMarker != null) {
                mClusterRenderer.updateSelectedClusterMarker(previouslySelectedClusterMarker, mSelectedClusterOnMap.getSize(), true);
            }
        }
        try {
            // A favourite keeps its favourite icon after deselection; other dealers go back to the
            // large default icon.
            if (!mSelectedDealerOnMap.isFavouriteDealer()) {
                previouslySelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_marker_large));
            } else {
                previouslySelectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_marker_favorite));
            }
        } catch (final Exception e) {
            // Ignore, Custom Marker may not visible in this case
        }
        mSelectedDealerOnMap = null;
        mSelectedClusterOnMap = null;
    }

    /**
     * Expects mDealersList and mSelectedDealerOnMap to be set. Copies the given dealer's favourite
     * flag onto the matching list entry and sets every other entry to "false", so at most one
     * dealer stays a favourite.
     */
    void updateFavoriteStatusOnMapForSelectedDealer(final Dealer dealer) {
        for (final Dealer existingDealer : mDealersList) {
            if (existingDealer.getDealerID().equals(dealer.getDealerID())) {
                existingDealer.setFavouriteDealer(String.valueOf(dealer.isFavouriteDealer()));
                if (mSelectedDealerOnMap.getDealerID().equals(existingDealer.getDealerID())) {
                    mSelectedDealerOnMap.setFavouriteDealer(String.valueOf(dealer.isFavouriteDealer()));
                }
            } else {
                existingDealer.setFavouriteDealer("false");
            }
        }
        // The earlier favourite's marker goes back to the plain icon before the selected marker is
        // restyled.
        if (mFavoriteDealer != null) {
            Marker previouslyFavoriteMarker = mClusterRenderer.getMarker(mFavoriteDealer);
            try{
                previouslyFavoriteMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_marker_large));
            } catch (Exception e){
                 // Ignore, Custom Marker may not visible in this case
            }
        }
        Marker markerSelected = mClusterRenderer.getMarker(mSelectedDealerOnMap);
        try {
            // If the selected dealer is now a favourite its marker shows the favourite icon and it
            // becomes mFavoriteDealer; otherwise it shows the selected icon.
            if (!mSelectedDealerOnMap.isFavouriteDealer()) {
                markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_marker));
            } else {
                markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_marker_favorite));
                mFavoriteDealer = mSelectedDealerOnMap;
            }
        } catch (final Exception e) {
            // Ignore, Custom Marker may not visible in this case
        }
    }

    /**
     * Updates current map to display current location of the user
     * @param currentLatLng latLng object representing user's current location
     */
    private void updateMapForCurrentLocation(final LatLng currentLatLng) {
        mCurrentLatLng = currentLatLng;
        // The location is stored even when the map is not ready yet.
        if (mMap == null || mCurrentLatLng == null) {
            return;
        }
        mMap.setMyLocationEnabled(true);                       // shows the 'my location' layer
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLng, ZOOM_LEVEL_CITY));
    }

    /**
     * returns left top corner lat and long of the given Map view
     *
     * @return lat long
     */
    LatLng getTopLeftLatLong() {
        if (mMap != null) {
            final VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            // farLeft is the top-left corner of the visible area when the map is not tilted.
            return vr.farLeft;
        }
        return null;
    }

    /**
     * returns right lower corner lat and long of the given Map view
     *
     * @return lat long
     */
    LatLng getBottomRightLatLong() {
        if (mMap != null) {
            final VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            // nearRight is the bottom-right corner of the visible area when the map is not tilted.
            return vr.nearRight;
        }
        return null;
    }

    /**
     * returns top right corner lat and long of the given Map view
     *
     * @return lat long
     */
    LatLng getTopRightLatLong() {
        if (mMap != null) {
            final VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            return vr.farRight;
        }
        return null;
    }

    /**
     * returns center lat and long of the given Map view
     *
     * @return lat long
     */
    LatLng getCenterLatLong() {
        if (mMap != null) {
            final VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            // Centre of the bounding box that encloses the visible region.
            return vr.latLngBounds.getCenter();
        }
        return null;
    }



    /**
     * Displays a single dealer location on the map
     *
     * @param dealer to be plotted on the map
     */
    void updateSingleDealerOnMap(final Dealer dealer) {
        if (mMap != null) {
            // State is set first so the onCameraIdle after the animation reports
            // onSelectedDealerCenteredOnMap for this dealer.
            setCurrentMapState(MapState.SELECTED_DEALER);
            double latitude = dealer.getLatitude();
            double longitude = dealer.getLongitude();
            final LatLng dealerLatLng = new LatLng(latitude, longitude);
            mSelectedDealerOnMap = dealer;
            // A null marker, when the dealer sits inside a cluster, makes setIcon throw; the error
            // is logged and the reclustering below lets the renderer highlight the cluster.
            Marker markerSelected = mClusterRenderer.getMarker(dealer);
            try {
                if (dealer.isFavouriteDealer()) {
                    markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locate_marker_favorite));
                } else {
                    markerSelected.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_marker));
                }
            } catch (final Exception e) {
                Log.e(TAG, e.toString());
            }
            mClusterManager.cluster();
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dealerLatLng, ZOOM_LEVEL_STREETS_VISIBLE));
        }
    }

    /**
     * Displays a single location on the map
     *
     * @param locationObject to be plotted on the map
     */
    void updateSelectedLocationOnMap(GooglePlace locationObject) {
        // Replaces all markers with one marker for the place and zooms to it at city level; the
        // state is set first so onCameraIdle reports onSelectedLocationCenteredOnMap.
        if (mMap != null) {
            setCurrentMapState(MapState.SELECTED_LOCATION);
            clearMap(true);
            final LatLng locationLatLng = locationObject.getLocationLatLong();
            // Assigned after clearMap, which nulls mSelectedLocationOnMap; doing it before would
            // lose the selection.
            mSelectedLocationOnMap = locationObject;
            addLocationMarker(locationLatLng, true);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, ZOOM_LEVEL_CITY));
        }
    }

    /**
     * Adds a marker for the specified locationLatLng object on the map
     *
     * @param locationLatLng LatLn object of the location which would be added to the map as marker
     * @param isSelected     currently unused
     */
    private void addLocationMarker(final LatLng locationLatLng, final boolean isSelected) {
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(locationLatLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_locations_circle));
        mSelectedLocationMarker = mMap.addMarker(markerOptions);
    }

    /**
     * Removes dealer markers from the map and clears the current selection
     *
     * @param removeGooglePlaceMarker if set to true, existing google location markers are removed from the
     *                                map as well
     */
    void clearMap(final boolean removeGooglePlaceMarker) {
        // Removes dealer items and forgets both selections but keeps the MapState.
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        if (removeGooglePlaceMarker) {
            clearGoogleLocationMarker();
            if (mSelectedLocationMarker != null) {
                mSelectedLocationMarker.remove();
            }
        }
        mSelectedDealerOnMap = null;
        mSelectedLocationOnMap = null;
    }

    MapState getCurrentMapState() {
        return mMapState;
    }

    void setCurrentMapState(MapState mCurrentMapState) {
        this.mMapState = mCurrentMapState;
    }

    /**
     * Centers current map to the device's last known location, if available
     */
    void animateToLastKnownLocation() {

        final FusedLocationProviderClient geoClient = LocationServices.getFusedLocationProviderClient(SoldatixConnectApplication.getAppContext());
        // The last known location arrives later on a listener; when it is null the camera stays
        // where it is.
        geoClient.getLastLocation().addOnSuccessListener(location -> {
            // GPS location can be null if GPS is switched off
            if (location != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), MapHelper.ZOOM_LEVEL_CITY));
            }
        });
    }

    @Override
    public boolean onClusterClick(Cluster<Dealer> cluster) {
        // Frames every dealer in the tapped cluster with padding of 5% of screen width (54 px on a
        // 1080 px screen); returning true stops the default tap handling.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        try {
            final int padding = (int) (SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics().widthPixels * 0.05);
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return true;
    }

    @Override
    public boolean onClusterItemClick(Dealer dealer) {
        // Tapping the dealer that is already selected is ignored; IDs are compared ignoring case.
        if (mSelectedDealerOnMap != null && dealer != null && mSelectedDealerOnMap.getDealerID().equalsIgnoreCase(dealer.getDealerID())) {
            return true;
        }

        // Passes the list entry equal to the tapped dealer to the handler, so later changes to it
        // show up in mDealersList.
        int index = mDealersList.indexOf(dealer);
        mMapUserEventHandler.onDealerSelected(mDealersList.get(index));
        return true;
    }
    

    /**
     * Draws dealer markers and cluster bubbles: single dealers come from an IconGenerator around a
     * bare ImageView, clusters from one around the inflated cluster layout whose image and text
     * views are restyled before each icon is made.
     */
    public static class DealerRenderer extends DefaultClusterRenderer<Dealer> {
        private final IconGenerator mIconGenerator;
        private final IconGenerator mClusterIconGenerator;
        private final ImageView mImageView;
        private final TextView mClusterTextView;
        private ImageView mClusterImageView;
        private Context mContext;

        DealerRenderer(Context context, GoogleMap map, ClusterManager<Dealer> clusterManager) {
            super(context, map, clusterManager);
            mContext = context;
            mIconGenerator = new IconGenerator(context);
            mClusterIconGenerator = new IconGenerator(context);
            View clusterView = LayoutInflater.from(mContext).inflate(R.layout.cluster_layout, null, false);
            mClusterIconGenerator.setContentView(clusterView);
            mClusterImageView = clusterView.findViewById(R.id.image);
            mClusterTextView = clusterView.findViewById(R.id.amu_text);
            mImageView = new ImageView(context);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mIconGenerator.setContentView(mImageView);
        }

        @Override
        protected void onBeforeClusterItemRendered(Dealer item, MarkerOptions markerOptions) {
            // Favourite wins over selection: a favourite dealer keeps the favourite icon even when
            // selected, and drawing it records it as mFavoriteDealer. Each marker's title is the
            // dealer ID.
            if (item.isFavouriteDealer()) {
                mIconGenerator.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_locate_marker_favorite));
                mFavoriteDealer = item;
            } else if (mSelectedDealerOnMap != null && mSelectedDealerOnMap.getDealerID().equalsIgnoreCase(item.getDealerID())) {
                mIconGenerator.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_selected_marker));
            } else {
                mIconGenerator.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_locate_marker_large));
            }
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon())).title(item.getDealerID());
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<Dealer> cluster, MarkerOptions markerOptions) {
            // A cluster holding the selected dealer is drawn with the selected image and white
            // count text and recorded as mSelectedClusterOnMap.
            if (mSelectedDealerOnMap != null && cluster.getItems().contains(mSelectedDealerOnMap)) {
                mSelectedClusterOnMap = cluster;
                mClusterImageView.setImageResource(R.drawable.ic_selected_marker);
                mClusterTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            } else {
                mClusterImageView.setImageResource(R.drawable.locate_marker_map_cluster);
                mClusterTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDarkGreyBrown));
            }
            int clusterSize = cluster.getSize();
            // Clearing the generator background leaves only the layout's image behind the count.
            mClusterIconGenerator.setBackground(null);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterTextToDisplay(clusterSize))));

        }

        private CharSequence getClusterTextToDisplay(final int clusterSize) {
            // Counts above 99 are capped: 42 shows as "42", 150 shows as "99+".
            return clusterSize > 99? "99+": String.valueOf(clusterSize);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Groups of up to five dealers are drawn as single markers; six or more become one
            // cluster bubble.
            return cluster.getSize() > 5;
        }

        /**
         * Regenerates the count icon for an existing cluster marker and sets it in place, without
         * reclustering; a size of 120 shows "99+".
         */
        void updateSelectedClusterMarker(Marker oldMarker, int size, boolean isMarkerDeselected) {
            if (isMarkerDeselected) {
                mClusterImageView.setImageResource(R.drawable.locate_marker_map_cluster);
                mClusterTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDarkGreyBrown));
            } else {
                mClusterImageView.setImageResource(R.drawable.ic_selected_marker);
                mClusterTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            mClusterImageView.setImageResource(R.drawable.locate_marker_map_cluster);
            mClusterTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDarkGreyBrown));

            mClusterIconGenerator.setBackground(null);
            oldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(getClusterTextToDisplay(size))));
        }
    }

    /**
     * NONE is the starting state and frames all dealers; QUERY_RESULTS also draws place markers;
     * the two SELECTED states decide which callback onCameraIdle sends.
     */
    public enum MapState {
        SELECTED_DEALER,
        SELECTED_LOCATION,
        QUERY_RESULTS,
        NONE
    }

    public interface MapUserEventHandler {
        /**
         * Receives the far-left and near-right corners of the viewport after a user drag.
         */
        void onMapMovedByUser(LatLng topLeft, LatLng bottomRight);
        void onDealerSelected(Dealer dealer);
        void onSelectedLocationCenteredOnMap(GooglePlace locationObject);
        void onSelectedDealerCenteredOnMap(Dealer selectedDealer);
        void onMapClick();
    }
}
