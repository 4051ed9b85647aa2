/*
 * Shows one dealer on a map and draws a driving route to it from the device's current position.
 * getInstance packs the dealer and a flag into the arguments, onCreate reads them and asks for
 * fine location permission, and init fills the header views and requests the map asynchronously.
 * When the map is ready and permission is held, a Google API client is built. Once it connects it
 * asks for location updates, and the first fix places both markers, fits the camera around them
 * and starts a directions request. The directions callbacks draw the route polyline, and
 * onDestroyView disconnects the client.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerdirection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.dealerdirection.GetDirectionFromDirectionsApiRequest;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the map, the API client, location updates, the directions request
 * and the button click, so every callback shares the fields below on this one instance.
 */
public class DealerDirectionV2Fragment extends BaseFragment implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GetDirectionFromDirectionsApiRequest.DirectionInfoRequestListener ,View.OnClickListener {

    public static final String TAG_DEALER_DIRECTION_FRAGMENT = "DealerDirectionV2Fragment";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * answer is routed back into the location flow.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    @BindView(R.id.dealer_direction_show_on_g_map)
    Button mShowOnGoogleMapButton;

    @BindView(R.id.dealer_direction_title)
    TextView mDealerTitleTextView;

    @BindView(R.id.dealer_direction_crown)
    ImageView mCrownImageView;

    @BindView(R.id.dealer_direction_service)
    ImageView mServiceImageView;

    @BindView(R.id.dealer_direction_rental)
    ImageView mRentalImageView;

    @BindView(R.id.dealer_direction_automover)
    ImageView mAutomoverImageView;

    @BindView(R.id.dealer_direction_distance_layout)
    ViewGroup mDistanceLayout;

    @BindView(R.id.dealer_direction_distance_text)
    TextView mDistanceText;

    /**
     * Kept across view recreation, so onCreateView can return the same inflated hierarchy without
     * inflating or binding again.
     */
    private View mRootView ;
    /**
     * Null until onMapReady; onRequestPermissionsResult checks it before touching the map.
     */
    private GoogleMap mMap;
    /**
     * Read from the arguments in onCreate; init, onMapReady, onLocationChanged and showGoogleMap
     * all dereference it without a null check.
     */
    private Dealer mDealer;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    LocationRequest mLocationRequest;
    /**
     * Created on the first location fix and moved on later ones, so at most one current-position
     * marker exists.
     */
    private Marker mCurrentLocationMarker;
    private OnFragmentInteraction mFragmentInteractionListener;
    private boolean mIsParentConsumableInfo;

    /**
     * The values are stored under the same keys onCreate reads back; putSerializable requires the
     * Dealer to be Serializable.
     */
    public static DealerDirectionV2Fragment getInstance(final Dealer dealer, final boolean isFromConsumableInfo) {
        DealerDirectionV2Fragment dealerDirectionFragment = new DealerDirectionV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerDetail", dealer);
        bundle.putBoolean("ParentConsumableInfo", isFromConsumableInfo);
        dealerDirectionFragment.setArguments(bundle);
        return dealerDirectionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement OnFragmentInteraction or this cast throws
        // ClassCastException; the listener is used later for the screen title and the offline
        // screen.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        if (getArguments() != null) {
            mDealer = (Dealer) getArguments().getSerializable("DealerDetail");
            mIsParentConsumableInfo = getArguments().getBoolean("ParentConsumableInfo", false);
        }
        // Runtime permission requests exist only from API 23; older versions grant location at
        // install time, which is why onMapReady skips the check there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

        if(getActivity() instanceof HomeActivity) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call; on later view creations the cached
        // root is returned and only the screen title is set again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dealerdirection_v2, container, false);
            ButterKnife.bind(this, mRootView);
        } else {
            setActionBarUI();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "DEALER-DIRECTION");
    }

    @Override
    public void onDestroyView() {
        // Disconnecting here stops location callbacks from reaching a fragment whose view, map and
        // markers are being torn down.
        releaseGoogleApiClient();
        super.onDestroyView();
    }

    private void releaseGoogleApiClient() {
        if (mGoogleApiClient != null) {
            // Updates can only have been registered in onConnected, so removal is tried only on a
            // connected client; nulling the field afterwards lets buildGoogleApiClient and
            // onRequestPermissionsResult see that no client exists.
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
    }

    private void init() {
        setActionBarUI();
        mShowOnGoogleMapButton.setOnClickListener(this);

        // The map lives in a child fragment of this layout; getMapAsync calls onMapReady on this
        // fragment once the map is usable.
        SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.dealer_direction_map));
        mapFragment.getMapAsync(this);

        mDealerTitleTextView.setText(mDealer.getName());
        updateDealerImages(mDealer);

        // TextUtils.isEmpty treats null and empty text alike, so either hides the distance row.
        if (!TextUtils.isEmpty(mDealer.getDistanceWithUnit())) {
            mDistanceLayout.setVisibility(View.VISIBLE);
            mDistanceText.setText(mDealer.getDistanceWithUnit());
        } else {
            mDistanceLayout.setVisibility(View.GONE);
        }
    }

    private void setActionBarUI() {
        mFragmentInteractionListener.setScreenTitle(getString(R.string.dealerInfo_directions));
    }

    private void updateDealerImages(Dealer dealer) {
        // Badges are only hidden here, never made visible, so each keeps its layout visibility
        // when the dealer has that attribute.
        if (!dealer.isCrownDealer()) mCrownImageView.setVisibility(View.GONE);
        if (!dealer.isProvidesService()) mServiceImageView.setVisibility(View.GONE);
        if (!dealer.isAuthorized()) mRentalImageView.setVisibility(View.GONE);
        if (!dealer.isAutomover()) mAutomoverImageView.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng dealerLatLng = new LatLng(mDealer.getLatitude(), mDealer.getLongitude());
        // Centres on the dealer at zoom 10 so the destination is visible before any location fix;
        // addDestinationDealerMarker later reframes the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dealerLatLng, 10));

        CommonUtils.setSoldatixMapStyle(googleMap);

        mMap.getUiSettings().setMapToolbarEnabled(false);

        // Without permission on API 23 and above no client is built here;
        // onRequestPermissionsResult builds it if the grant arrives after the map is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CommonUtils.isLocationPermissionGranted()) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(false);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(false);
        }
    }

    /**
     * Adds the dealer pin, then animates the camera to the smallest bounds that contain both the
     * dealer and the current position.
     */
    private void addDestinationDealerMarker(LatLng dealerLocationLatLng, LatLng currentLocationLatLng) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(dealerLocationLatLng);

        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selected_marker));
        mMap.addMarker(marker);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(dealerLocationLatLng.latitude, dealerLocationLatLng.longitude));
        builder.include(new LatLng(currentLocationLatLng.latitude, currentLocationLatLng.longitude));
        final LatLngBounds bounds = builder.build();
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        // Padding is 15% of the screen width in pixels; a 1080 px wide screen gives (int)(1080 ×
        // 0.15) = 162 px kept clear around the bounds.
        int padding = (int) (width * 0.15); // offset from edges of the map, 15% of screen width

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    private void getUrlFromGoogleDirectionsAPI(LatLng origin, LatLng dest) {
        // When offline the directions request is skipped and the host shows its offline screen, so
        // no progress dialog is opened.
        if (!CommonUtils.isDeviceConnected()) {
            mFragmentInteractionListener.showOfflineScreen();
        } else {
            // The dialog opened here is closed in onGetDirectionRequestSuccess or
            // onGetDirectionRequestFail.
            showProgressDialog();
            GetDirectionFromDirectionsApiRequest directionApi = new GetDirectionFromDirectionsApiRequest(origin, dest);
            directionApi.getDirectionInfo(DealerDirectionV2Fragment.this);
        }
    }

    @Override
    public void onGetDirectionRequestSuccess(List<List<HashMap<String, String>>> result) {
        // The dialog is hidden before the detach check; the code below needs an attached fragment
        // because it reads resources through getContext.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        ArrayList<LatLng> points;
        PolylineOptions lineOptions = null;

        // Traversing through all the routes
        for (int i = 0; i < result.size(); i++) {
            // Each route gets a fresh PolylineOptions, so when several routes come back only the
            // last one survives the loop and is drawn.
            points = new ArrayList<>();
            lineOptions = new PolylineOptions();

            // Fetching i-th route
            List<HashMap<String, String>> path = result.get(i);

            // Fetching all the points in i-th route
            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                // Each point map must hold "lat" and "lng" as decimal strings; Double.parseDouble
                // throws on a missing or malformed value.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            // Adding all the points in the route to LineOptions
            lineOptions.addAll(points);
            lineOptions.width(getContext().getResources().getDimensionPixelSize(R.dimen.map_line_width));
            lineOptions.color(ContextCompat.getColor(getContext(), R.color.colorAccent));
            lineOptions.jointType(JointType.ROUND);
        }
        // Drawing polyline in the Google Map for the last route
        if (lineOptions != null) {
            mMap.addPolyline(lineOptions);
        } else {
            // An empty result list never enters the loop, leaves lineOptions null and is reported
            // with a snackbar instead of a line.
            Snackbar.make(mRootView, R.string.dealerDetail_no_route_found, Snackbar.LENGTH_LONG).show();
        }
    }


    @Override
    public void onGetDirectionRequestFail() {
        if (getActivity() == null) {
            return;
        }
        // Only closes the dialog; the dealer marker and camera placed by the location fix stay,
        // with no route drawn.
        hideProgressDialog();
    }

    protected synchronized void buildGoogleApiClient() {
        // Any earlier client is disconnected first, so only one client at a time delivers
        // callbacks to this fragment.
        releaseGoogleApiClient();
        mGoogleApiClient = new GoogleApiClient.Builder(getContext()).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks for updates every 1000 ms at balanced power accuracy; onLocationChanged removes the
        // request after its first fix, so the interval matters only until that fix arrives.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Updates are requested only while permission is held; without it the client stays
        // connected but delivers no locations.
        if (CommonUtils.isLocationPermissionGranted()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onLocationChanged(Location location) {
        // Returning early when detached keeps a late fix from reaching getResources and the
        // directions request without an activity.
        if (getActivity() == null) {
            return;
        }
        mLastLocation = location;
        if (mCurrentLocationMarker == null) {
            mCurrentLocationMarker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(location.getLatitude(), location.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_pin_blue)));
        } else {
            mCurrentLocationMarker
                    .setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        LatLng dealerLocationLatLng = new LatLng(mDealer.getLatitude(), mDealer.getLongitude());
        LatLng currentLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        addDestinationDealerMarker(dealerLocationLatLng, currentLocationLatLng);

        // The route runs from the current position to the dealer, the reverse of the argument
        // order given to addDestinationDealerMarker.
        getUrlFromGoogleDirectionsAPI(currentLocationLatLng, dealerLocationLatLng);
        //stop location updates
        if (mGoogleApiClient != null) {
            // Removing updates here makes the fix one-shot, so markers, camera move and route
            // request happen once per client connection instead of every second.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }

    }

    // check permission for location

    public boolean checkLocationPermission() {
        // Returns true when fine location is already granted; otherwise it starts the system
        // request and returns false, and the answer arrives in onRequestPermissionsResult under
        // MY_PERMISSIONS_REQUEST_LOCATION.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Building only when the map exists and no client is present avoids a second
                    // client if onMapReady already made one.
                    if (CommonUtils.isLocationPermissionGranted() && mMap != null) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        // If the result arrives before onMapReady, the client is built there
                        // instead.
                        mMap.setMyLocationEnabled(false);
                    }
                } else {
                    // A denial only informs the user; the map stays centred on the dealer with no
                    // markers or route.
                    Snackbar.make(mRootView, "Permission for location not granted.",Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Comparing by identity is enough because this fragment registers itself as click listener
        // only on that button.
        if(view == mShowOnGoogleMapButton){
            showGoogleMap();
        }
    }

    private void showGoogleMap() {
       final double destLatitude = mDealer.getLatitude();
        final double destLongitude = mDealer.getLongitude();
        // The URI carries the dealer's latitude and longitude joined by a comma, so route planning
        // is left to whichever app handles ACTION_VIEW for it.
        String uri = "http://maps.google.com/maps?daddr=" + destLatitude + "," + destLongitude;
        final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));
        // startActivity throws ActivityNotFoundException when no installed app handles this
        // intent.
        getActivity().startActivity(intent);
    }

    @Override
    public String getFragmentTag() {
        // Returns the class's public tag constant through BaseFragment's tag hook.
        return TAG_DEALER_DIRECTION_FRAGMENT;
    }

}
