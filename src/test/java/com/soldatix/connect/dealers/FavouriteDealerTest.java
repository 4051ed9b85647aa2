/*
 * Tests the favourite-dealer screen that is reached from a product's Support tab, with a backend
 * and a logged-in user set up before each test. openFavouriteDealer builds the product screen,
 * waits until the current user's favourite dealer is known, taps the dealer card and returns the
 * info fragment. It stores the host activity in a one-element array so tests can read the intents
 * that activity starts. Device position comes from DealerMapTest's deviceAt and fix, called before
 * and after the screen opens. The tests check the shown text, each contact row's intent, favourite
 * toggling, the directions map, and the denied-permission and offline cases.
 */
package com.soldatix.connect.dealers;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Polyline;
import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2FragmentContainerActivity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.ProductSupportFragment;
import com.soldatix.connect.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import static com.soldatix.connect.dealers.DealerMapTest.deviceAt;
import static com.soldatix.connect.dealers.DealerMapTest.fix;
import static com.soldatix.connect.dealers.DealerMapTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J32: the favourite dealer from the Support tab — info, call, e-mail, web, opening hours, directions, set and remove. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteDealerTest {
    /**
     * Product id passed to AppTestSupport.productDetail; MaintenanceJobsTest uses the same value.
     */
    private static final String R450 = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";
    private BackendServer backend;
    /**
     * Kept as a field so a test can drive the host activity through pause, stop, restart and
     * resume after the dealer is open.
     */
    private ActivityController<ProductDetailActivity> hostScreen;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Every test needs a logged-in user whose favourite dealer the Support tab can load.
        AppTestSupport.logIn("ann@example.com", "secret123");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /** Opens the product, waits for its Support tab to know the favourite dealer and taps the dealer card's details. */
    private DealerInfoV2Fragment openFavouriteDealer(ProductDetailActivity[] host) throws InterruptedException {
        Product product = AppTestSupport.productDetail(R450);
        hostScreen = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra(Constants.ProductConstants.PRODUCT_KEY, product)).setup();
        // The array passes the activity back to the caller, while the method's return value is the
        // fragment.
        host[0] = hostScreen.get();
        ProductSupportFragment support = null;
        for (Fragment fragment : host[0].getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductSupportFragment) support = (ProductSupportFragment) fragment;
        }
        // The card is tapped only after the user's favourite dealer has been loaded.
        AppTestSupport.waitUntil(() -> User.getCurrentUser().getFavDealer() != null);
        // Button index 0 is the one that opens the dealer details tested here.
        support.onButtonClicked(0);
        AppTestSupport.waitUntil(() -> host[0].getSupportFragmentManager().findFragmentByTag(DealerInfoV2Fragment.TAG_DEALER_INFO_FRAGMENT) != null);
        return (DealerInfoV2Fragment) host[0].getSupportFragmentManager().findFragmentByTag(DealerInfoV2Fragment.TAG_DEALER_INFO_FRAGMENT);
    }

    private static void waitShown(DealerInfoV2Fragment info) throws InterruptedException {
        // The fragment's view can exist before it is shown, so the wait requires both a view and
        // VISIBLE.
        AppTestSupport.waitUntil(() -> info.getView() != null && info.getView().getVisibility() == View.VISIBLE);
    }

    @Test
    public void infoWithContactsOpeningHoursAndFavourite() throws Exception {
        // The position is set before the screen opens and fixed again once it is showing; at that
        // point the distance must read 0.5 km.
        deviceAt(59.33, 18.06);
        ProductDetailActivity[] host = new ProductDetailActivity[1];
        DealerInfoV2Fragment info = openFavouriteDealer(host);
        fix(59.33, 18.06);
        waitShown(info);
        View root = info.getView();
        assertEquals("Garden Centre North", text(root, R.id.dealer_details_title));
        assertEquals("0.5 km", text(root, R.id.dealer_details_distance_text).trim());

        root.findViewById(R.id.row_phone).performClick();
        Intent call = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+46 8 123 45 67", call.getData().toString());
        root.findViewById(R.id.row_email).performClick();
        // The e-mail row starts a chooser, so the mail intent is the one wrapped in EXTRA_INTENT;
        // the @ in the mailto URI is percent-encoded.
        Intent mail = shadowOf(host[0]).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:north%40dealer.example", mail.getData().toString());
        // Before the website row is clicked, an activity is registered that answers ACTION_VIEW
        // for https in the default category, so the row has a browser to open.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        root.findViewById(R.id.row_website).performClick();
        assertEquals("https://north.dealer.example", shadowOf(host[0]).getNextStartedActivity().getData().toString());

        root.findViewById(R.id.dealer_details_opening_hours_layout).performClick();
        Intent hours = shadowOf(host[0]).getNextStartedActivity();
        // The opening-hours screen is built from the started intent, and its hours text is awaited
        // because it fills in asynchronously.
        LocateDealerV2FragmentContainerActivity hoursScreen =
                Robolectric.buildActivity(LocateDealerV2FragmentContainerActivity.class, hours).setup().get();
        AppTestSupport.waitUntil(() -> hoursScreen.findViewById(R.id.dealer_details_opening_hours_value) != null);
        assertEquals("Mon-Fri 09-18, Sat 10-15", text(hoursScreen.getWindow().getDecorView(), R.id.dealer_details_opening_hours_value));

        // Remove the favourite, then set it again.
        root.findViewById(R.id.dealer_details_fav_image).performClick();
        // Removing the favourite hides the star and shows the set-favourite row; tapping that row
        // sets it again, and the wait covers both the star and the user's favourite coming back.
        AppTestSupport.waitUntil(() -> root.findViewById(R.id.dealer_info_set_fav_dealer_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.dealer_details_fav_image).getVisibility());
        root.findViewById(R.id.dealer_info_set_fav_dealer_layout).performClick();
        AppTestSupport.waitUntil(() -> root.findViewById(R.id.dealer_details_fav_image).getVisibility() == View.VISIBLE
                && User.getCurrentUser().getFavDealer() != null);
        assertEquals("d-1", User.getCurrentUser().getFavDealer().getDealerID());

        // The user leaves the app, moves and comes back to the screen.
        hostScreen.pause().stop();
        // After the restart, idling the main looper runs the work queued on resume; a new fix
        // farther from the dealer must update the distance to 1.8 km.
        hostScreen.restart().resume();
        ShadowLooper.idleMainLooper();
        fix(59.32, 18.05);
        AppTestSupport.waitUntil(() -> "1.8 km".equals(text(root, R.id.dealer_details_distance_text).trim()));
    }

    @Test
    public void directionsDrawTheRouteOrFallBackToTheMapsLink() throws Exception {
        deviceAt(59.33, 18.06);
        ProductDetailActivity[] host = new ProductDetailActivity[1];
        DealerInfoV2Fragment info = openFavouriteDealer(host);
        fix(59.33, 18.06);
        waitShown(info);
        // The directions link starts the locate-dealer screen, which is built here from that
        // intent.
        info.getView().findViewById(R.id.dealer_details_directions_text_with_image).performClick();
        LocateDealerV2FragmentContainerActivity screen = Robolectric.buildActivity(LocateDealerV2FragmentContainerActivity.class,
                shadowOf(host[0]).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("DealerDirectionV2Fragment") != null);
        Fragment direction = screen.getSupportFragmentManager().findFragmentByTag("DealerDirectionV2Fragment");
        // getMapAsync hands the map over through a callback, so a one-element array carries it out
        // of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) direction.getChildFragmentManager().findFragmentById(R.id.dealer_direction_map))
                .getMapAsync((OnMapReadyCallback) googleMap -> map[0] = googleMap);
        AppTestSupport.waitUntil(() -> map[0] != null);
        // The route is drawn only after a position fix, so the looper is idled and a fix is sent
        // once the map is ready.
        ShadowLooper.idleMainLooper();
        fix(59.32, 18.05);
        AppTestSupport.waitUntil(() -> !polylines(map[0]).isEmpty());
        // The first route point must match the fix and the last one the dealer, compared by
        // latitude within 1e-5.
        List<com.google.android.gms.maps.model.LatLng> route = polylines(map[0]).get(0).getPoints();
        assertEquals(59.32, route.get(0).latitude, 1e-5);
        assertEquals(59.3345, route.get(route.size() - 1).latitude, 1e-5);

        // Without the location permission the dealer's position goes to the maps link instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission denied, the address row opens a maps URL whose destination is the
        // dealer's coordinates.
        info.getView().findViewById(R.id.row_address).performClick();
        assertEquals("http://maps.google.com/maps?daddr=59.3345,18.0632", shadowOf(host[0]).getNextStartedActivity().getData().toString());
    }

    @Test
    public void permissionDeniedShowsInfoWithoutDistanceAndOfflineKeepsFavourite() throws Exception {
        ProductDetailActivity[] host = new ProductDetailActivity[1];
        DealerInfoV2Fragment info = openFavouriteDealer(host);
        // The result is passed straight to the fragment with request code 34 and the fine-location
        // permission denied, as if the user had refused the prompt.
        info.onRequestPermissionsResult(34, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitShown(info);
        assertEquals("Garden Centre North", text(info.getView(), R.id.dealer_details_title));
        // The dealer info still shows, but the distance layout is hidden because there is no
        // position.
        assertEquals(View.GONE, info.getView().findViewById(R.id.dealer_details_distance_layout).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline the favourite stays as it is.
        info.getView().findViewById(R.id.dealer_details_fav_image).performClick();
        info.getView().findViewById(R.id.dealer_info_toolbar_starImage).performClick();
        // The short sleep and looper idle give any reply to the two taps time to be handled before
        // the test checks that the favourite is unchanged.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, info.getView().findViewById(R.id.dealer_details_fav_image).getVisibility());
        assertEquals("d-1", User.getCurrentUser().getFavDealer().getDealerID());
        // The back arrow of the toolbar that scrolls in still goes back offline.
        info.getView().findViewById(R.id.dealer_info_toolbar_navImg).performClick();
        // Going back removes the info fragment, so its tag is no longer found.
        AppTestSupport.waitUntil(() -> host[0].getSupportFragmentManager().findFragmentByTag(DealerInfoV2Fragment.TAG_DEALER_INFO_FRAGMENT) == null);
    }

    @SuppressWarnings("unchecked")
    private static List<Polyline> polylines(GoogleMap map) {
        try {
            Field field = GoogleMap.class.getDeclaredField("mPolylines");
            field.setAccessible(true);
            return (List<Polyline>) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
