/*
 * Drives the dealer-locator activity under Robolectric against a backend started for each test,
 * with a user logged in. Each test sets the device's location permission, GPS provider and last
 * known position, builds the activity, delivers a live location update and waits for the
 * activity's dealer list before asserting. Rows are read by binding new view holders from each
 * list's own adapter. Gestures are sent as raw touch events on the map fragment's view, and every
 * asynchronous step is awaited through the shared waitUntil helper rather than asserted at once.
 */
package com.soldatix.connect.dealers;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the dealer map — dealers of the visible area, moving the map, search with place suggestions, favourite from the sheet. */
@RunWith(RobolectricTestRunner.class)
public class DealerMapTest {
    /**
     * Each test starts its own backend in setUp and stops it in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // The login comes after the backend starts, and the tests then rely on this user being the
        // current user, e.g. for the favourite dealer.
        AppTestSupport.logIn("ann@example.com", "secret123");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /** Location permission granted, GPS on and the device at the given place. */
    static void deviceAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Permission, provider and last known location are all in place before openMapAt builds
        // the activity, so they already hold when the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(latitude, longitude));
    }

    /** A new fix from the GPS, delivered to whoever listens. */
    static void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation reaches only listeners that are already registered, which is why
        // openMapAt idles the main looper before calling this.
        shadowOf(manager).simulateLocation(location(latitude, longitude));
    }

    static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to the current wall clock instead of being left at the default of zero.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The list's row at the position, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        // The unchecked raw-typed adapter lets createViewHolder and bindViewHolder be called with
        // a plain ViewHolder; a list with no adapter throws NullPointerException here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A new holder is created and bound on every call, independent of what the list has laid
        // out, so each call returns a separate view bound exactly as the adapter binds that
        // position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if root has no such view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Binds rows from position 0 upward and returns the first whose dealer name equals the given
     * name exactly; e.g. with rows Garden Centre North and Södermalm Maskin, asking for Södermalm
     * Maskin returns 1. An empty list or no match fails the test.
     */
    private static int indexOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.item_dealer_name).equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private static View sheet(LocateDealerV2Activity activity) {
        // Finds the detail sheet by its fragment tag and returns its view; throws
        // NullPointerException if the sheet has not been shown.
        return activity.getSupportFragmentManager().findFragmentByTag("DealerDetailBottomSheetV2Fragment").getView();
    }

    /**
     * Order matters: device state is set before the activity starts, the main looper is idled so
     * work posted during setup runs, and only then is the location update delivered to any
     * listener that work registered. Returns once getDealerList() is non-null, which may still be
     * an empty list.
     */
    private static LocateDealerV2Activity openMapAt(double latitude, double longitude) throws InterruptedException {
        deviceAt(latitude, longitude);
        LocateDealerV2Activity activity = Robolectric.buildActivity(LocateDealerV2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        fix(latitude, longitude);
        AppTestSupport.waitUntil(() -> activity.getDealerList() != null);
        return activity;
    }

    /**
     * Sends one horizontal drag as four events 50 ms apart: down at (100, 100), a move halfway, a
     * move to the end and an up there. E.g. dx = -1000 moves to x = -400 and then x = -900.
     */
    private static void drag(View map, float dx) {
        long time = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    /**
     * Two dealers are expected around this position, Garden Centre North first; tapping another
     * dealer's row opens its detail sheet, and marking it favourite is checked on the current user
     * and on each dealer in the activity's list.
     */
    @Test
    public void dealersAroundMeThenSetFavouriteFromTheSheet() throws Exception {
        LocateDealerV2Activity activity = openMapAt(59.33, 18.06);
        RecyclerView list = activity.findViewById(R.id.locateDealer_search_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Garden Centre North", text(row(list, 0), R.id.item_dealer_name));

        // The row is found by name rather than by position, and clicking the newly bound row is
        // expected to open the sheet titled with that dealer's name.
        row(list, indexOf(list, "Södermalm Maskin")).performClick();
        assertEquals("Södermalm Maskin", text(sheet(activity), R.id.dealer_details_title));

        activity.findViewById(R.id.dealer_info_set_fav_dealer_layout).performClick();
        // Setting the favourite completes asynchronously, so the test waits until the current
        // user's favourite dealer has ID d-3 instead of asserting straight after the click.
        AppTestSupport.waitUntil(() -> User.getCurrentUser().getFavDealer() != null
                && "d-3".equals(User.getCurrentUser().getFavDealer().getDealerID()));
        // The map hears of the new favourite: the old one on its list is no longer marked.
        for (Dealer dealer : activity.getDealerList()) assertEquals(dealer.getDealerID().equals("d-3"), dealer.isFavouriteDealer());
    }

    @Test
    public void movingTheMapToAnEmptyAreaFindsNoDealer() throws Exception {
        // Far from any dealer the first view still widens to the nearest one.
        LocateDealerV2Activity activity = openMapAt(62.0, 20.0);
        RecyclerView list = activity.findViewById(R.id.locateDealer_search_recyclerView);
        assertEquals("Uppsala Trädgård", text(row(list, 0), R.id.item_dealer_name));

        // The map view is the view of the last SupportMapFragment among the activity's fragments;
        // if there is none, map stays null and the drag throws.
        View map = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportMapFragment) map = fragment.getView();
        }
        // The test expects the drag alone to bring up the refresh control and the empty result to
        // follow only its click.
        drag(map, -1000);
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.locateDealer_refreshList_layout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.locateDealer_refreshList_layout).performClick();
        TextView noDealer = activity.findViewById(R.id.locateDealer_area_no_dealer_txt);
        AppTestSupport.waitUntil(() -> noDealer.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_search_results_found), noDealer.getText().toString());
        // After the refresh the dealer list is empty, not null.
        assertTrue(activity.getDealerList().isEmpty());

        // Back where Uppsala Trädgård was shown, a tap on its spot finds no marker.
        drag(map, 1000);
        // Idling runs the work posted by the drag back before the tap is sent.
        ShadowLooper.idleMainLooper();
        long time = SystemClock.uptimeMillis();
        // The tap is a down and an up at the map's centre, 50 ms apart, with no move in between.
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // isShown needs the text and every ancestor to be visible, so this checks that the
        // empty-area message still stands after the tap.
        assertTrue(noDealer.isShown());
    }

    /**
     * A submitted query with no dealer shows the no-results text, typing without submitting brings
     * place suggestions, submitting lists matching dealers, and choosing the first suggestion
     * reloads the map's dealer list.
     */
    @Test
    public void searchByTextWithPlaceSuggestionsThenDealersAroundThePlace() throws Exception {
        LocateDealerV2Activity activity = openMapAt(59.33, 18.06);
        SearchView search = findSearchView((ViewGroup) activity.findViewById(R.id.locate_dealer_toolbar));
        // Focus goes to the query text field before the first query is set.
        search.findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        // The second argument submits the query; true here runs the dealer search, while false in
        // the next setQuery only changes the text.
        search.setQuery("Nowhere", true);
        TextView noDealer = activity.findViewById(R.id.locateDealer_no_dealer_txt);
        AppTestSupport.waitUntil(() -> noDealer.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_search_results_found), noDealer.getText().toString());
        // The suggestions typed for "Nowhere" come back empty too; wait for them before typing again.
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.locate_dealer_no_google_places_text).getVisibility() == View.VISIBLE);

        search.setQuery("Uppsala", false);
        RecyclerView places = activity.findViewById(R.id.dealer_search_by_google_recyclerView);
        // The two suggestion requests may each hand on the list; the second holds both answers.
        AppTestSupport.waitUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 2);

        // Submitting the same text searches dealers into a list of their own, apart from the place
        // suggestions.
        search.setQuery("Uppsala", true);
        RecyclerView dealers = activity.findViewById(R.id.dealer_search_by_query_recyclerView);
        AppTestSupport.waitUntil(() -> dealers.getAdapter() != null);
        // Exactly one dealer is expected, and the count is read only after the adapter is
        // attached.
        assertEquals(1, dealers.getAdapter().getItemCount());
        assertEquals("Uppsala Trädgård", text(row(dealers, 0), R.id.item_dealer_name));

        // Picking the suggested region centres the map there and lists the dealers around it.
        String region = text(row(places, 0), R.id.item_place_name) + text(row(places, 0), R.id.item_place_address);
        // Name and address are joined with no separator, so the phrase may come from either part
        // or their join; the joined text also serves as the failure message.
        assertTrue(region, region.contains("Uppsala, Sweden"));
        // Clicking the first suggestion is expected to reload the main dealer list around that
        // place.
        row(places, 0).performClick();
        // Each check guards the next: the view and the list must exist and the list must be
        // non-empty before its first dealer's ID is read.
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.locateDealer_search_recyclerView) != null
                && activity.getDealerList() != null && !activity.getDealerList().isEmpty()
                && activity.getDealerList().get(0).getDealerID().equals("d-4"));
        // The dealer found around the chosen place is not the user's favourite.
        assertFalse(activity.getDealerList().get(0).isFavouriteDealer());
    }

    /**
     * Only direct children of the group are checked, so a SearchView nested deeper is not found
     * and the test fails.
     */
    private static SearchView findSearchView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SearchView) return (SearchView) group.getChildAt(i);
        }
        throw new AssertionError("no search view");
    }
}
