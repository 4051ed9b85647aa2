/*
 * Robolectric tests of the home activity against a per-test backend: product rows and their live
 * footers, demo mode, navigation from rows, the FAB and the menu, removal, badges, notifications,
 * socket reconnects, offline mode and error screens. State changes are driven from the backend
 * through pushState, closeSockets and the faults map. Every controller a test builds is recorded
 * in opened and torn down afterwards. The row helpers force a layout of the recycler so its rows
 * exist as child views. footer is public and is also used by the offline test.
 */
package com.soldatix.connect.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.ServerDownActivity;
import com.soldatix.connect.commons.ServerErrorActivity;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.TimeOutActivity;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductActivity;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.LocateDealerV2Activity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate.FotaSoftwareUpdateActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.features.toolshedhome.settings.SettingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J10, J12, J13, J15 and the commerce badge: the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Ids of the mower ("Front lawn"), chainsaw and battery rows on the first test account. They
     * are compared with getIPRId and passed to pushState.
     */
    private static final String MOWER = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";
    private static final String SAW = "8a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    private static final String BATTERY = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";

    private BackendServer backend;
    /**
     * Holds every controller built through open or controllerOfHome. tearDown pauses, stops and
     * destroys each one, so no activity from one test is left running during the next.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        AppTestSupport.stop(backend);
    }

    @Test
    public void listsProductsWithWelcomeAndLiveStatus() throws Exception {
        HomeActivity home = openHome("ann@example.com");
        // The two live statuses arrive from the backend. The chainsaw row is checked only once
        // they have come, and must still read "Not connected" then.
        waitUntil(() -> "Connected".equals(footer(home, "Front lawn")) && "Charging: 45%".equals(footer(home, "Battery B80")));
        assertEquals("Not connected", footer(home, "Battery Chainsaw C120"));
        waitUntil(() -> "Welcome, Ann!".equals(text(home, R.id.home_welcome_text)));
        assertEquals(View.GONE, home.findViewById(R.id.home_demo_text).getVisibility());
        // The stand-in pushes a state change to the subscribed socket.
        backend.pushState(SAW, "ConnectedState", "CONNECTED", new JSONObject());
        waitUntil(() -> "Connected".equals(footer(home, "Battery Chainsaw C120")));
        // Sweden has the shopping list: its badge counts the list's items.
        waitUntil(() -> ShoppingList.getNumberOfItems() == 3);
        home.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertEquals("Shopping list", shadowOf(home).getOptionsMenu().findItem(0).getTitle().toString());
        assertTrue(shadowOf(home).getOptionsMenu().findItem(0).isVisible());
    }

    @Test
    public void demoModeFromLandingScreenShowsHomeWithoutAccount() throws Exception {
        // A null intent starts the landing screen as a fresh launch. The demo button's intent is
        // then fed into a new HomeActivity.
        Activity landing = open(LandingScreenActivity.class, null);
        landing.findViewById(R.id.landing_demo_btn).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = (HomeActivity) open(HomeActivity.class, next);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_demo_text).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_demo_version_text).getVisibility());
        // Demo mode has no account, so the recycler must bind zero rows.
        assertEquals(0, recycler(home).getAdapter().getItemCount());
    }

    @Test
    public void controlsOpenTheirScreens() throws Exception {
        HomeActivity home = openHome("ann@example.com");
        waitUntil(() -> row(home, "Front lawn") != null);
        row(home, "Front lawn").findViewById(R.id.tool_image_container).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product travels as a Serializable under "PRODUCT_OBJECT", and its IPR id must be the
        // mower's.
        assertEquals(MOWER, ((Product) detail.getSerializableExtra("PRODUCT_OBJECT")).getIPRId());
        home.findViewById(R.id.home_fab).performClick();
        assertEquals(AddProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // clickMenuItem takes item ids: 1 opens the dealer locator and 2 opens settings while
        // online.
        shadowOf(home).clickMenuItem(1);
        assertEquals(LocateDealerV2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(2);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removesProductFromListAndServer() throws Exception {
        HomeActivity home = openHome("ann@example.com");
        waitUntil(() -> row(home, "Battery Chainsaw C120") != null);
        row(home, "Battery Chainsaw C120").findViewById(R.id.tool_delete_layout).performClick();
        // Three rows drop to two. The product must also be gone from the current user's cached
        // products.
        waitUntil(() -> recycler(home).getAdapter().getItemCount() == 2);
        assertNull(User.getCurrentUser().getUserProduct(SAW));
        // A fresh home screen no longer gets it from the stand-in.
        HomeActivity again = (HomeActivity) open(HomeActivity.class, null);
        waitUntil(() -> row(again, "Front lawn") != null);
        assertNull(row(again, "Battery Chainsaw C120"));
        assertEquals(2, recycler(again).getAdapter().getItemCount());
    }

    @Test
    public void removeRefusedByServerKeepsProduct() throws Exception {
        HomeActivity home = openHome("ann@example.com");
        waitUntil(() -> row(home, "Battery Chainsaw C120") != null);
        // The faults map makes the backend answer this path with status 404. The row count must
        // stay 3 and the product must stay in the user's cache.
        backend.faults.put("/bff/addtoolScreen/removeProduct", 404);
        row(home, "Battery Chainsaw C120").findViewById(R.id.tool_delete_layout).performClick();
        waitUntil(() -> snackbar(home, "Unable to process the request.") != null);
        assertEquals(3, recycler(home).getAdapter().getItemCount());
        assertNotNull(User.getCurrentUser().getUserProduct(SAW));
    }

    @Test
    public void cartBadgeCountsCartItemsAndOpensCart() throws Exception {
        HomeActivity home = openHome("ben@example.com");
        // Both values must be set: two cart items and a non-empty cart session id.
        waitUntil(() -> Cart.getCartInstance().getNumberOfCartItems() == 2 && !Cart.getCartInstance().getSessionId().isEmpty());
        home.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertEquals("Cart", shadowOf(home).getOptionsMenu().findItem(0).getTitle().toString());
        assertTrue(shadowOf(home).getOptionsMenu().findItem(0).isVisible());
        shadowOf(home).clickMenuItem(0);
        Intent cart = shadowOf(home).getNextStartedActivity();
        // Started intents are drained until one targets ConsumableInfoActivity, because other
        // activities may be started first. If none does, cart ends null and the assertion fails.
        while (cart != null && !cart.getComponent().getClassName().equals(ConsumableInfoActivity.class.getName())) {
            cart = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(cart);
        assertEquals(ConsumableInfoActivity.ScreenType.CART, cart.getSerializableExtra("ComScreenType"));
    }

    @Test
    public void chargingNotificationInBackgroundAndFotaSnackbar() throws Exception {
        ActivityController<HomeActivity> controller = controllerOfHome("ann@example.com");
        HomeActivity home = controller.get();
        waitUntil(() -> "Charging: 45%".equals(footer(home, "Battery B80")));
        // Pausing puts the screen in the background, so the charging push is expected to show as a
        // system notification rather than in the row.
        controller.pause();
        backend.pushState(BATTERY, "ConnectedState", "CHARGING", new JSONObject().put("batteryLevel", "80"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Battery B80: 80%", shadowOf(notification).getContentText().toString());
        // The notification's PendingIntent is unwrapped through its shadow. Its saved intent must
        // open the battery's product detail.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(BATTERY, ((Product) open.getSerializableExtra("PRODUCT_OBJECT")).getIPRId());

        // The screen is resumed before the FOTA push, so the failure appears as a snackbar on the
        // visible screen.
        controller.resume();
        backend.pushState(MOWER, "FotaState", "FIRMWARE_UPDATE_FAILED", new JSONObject().put("firmwareVersion", "2.5.0"));
        waitUntil(() -> snackbar(home, "Software update failed") != null);
        ((View) snackbar(home, "Software update failed").getParent()).findViewById(R.id.snackbar_action).performClick();
        // The click went to snackbar_action, found through the text view's parent. It starts the
        // update screen with the mower's id under "IprId".
        Intent fota = shadowOf(home).getNextStartedActivity();
        assertEquals(FotaSoftwareUpdateActivity.class.getName(), fota.getComponent().getClassName());
        assertEquals(MOWER, fota.getStringExtra("IprId"));
    }

    @Test
    public void socketClosedOrDroppedReconnectsAndResubscribes() throws Exception {
        HomeActivity home = openHome("ann@example.com");
        waitUntil(() -> "Connected".equals(footer(home, "Front lawn")));
        // Sockets are closed with three different close codes in turn. After each close there is a
        // 300 ms pause, then a pushed state must still reach the chainsaw row. Since pushes go to
        // subscribed sockets, each step checks that the app reconnected and subscribed again.
        backend.closeSockets(1001);
        Thread.sleep(300);
        backend.pushState(SAW, "ConnectedState", "CONNECTED", new JSONObject());
        waitUntil(() -> "Connected".equals(footer(home, "Battery Chainsaw C120")));
        backend.closeSockets(1006);
        Thread.sleep(300);
        backend.pushState(SAW, "ConnectedState", "DISCONNECTED", new JSONObject());
        waitUntil(() -> "Not connected".equals(footer(home, "Battery Chainsaw C120")));
        backend.closeSockets(1000);
        Thread.sleep(300);
        backend.pushState(SAW, "ConnectedState", "CONNECTED", new JSONObject());
        waitUntil(() -> "Connected".equals(footer(home, "Battery Chainsaw C120")));
    }

    @Test
    public void withoutNetworkShowsOfflineNoticeAndOfflineScreen() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the activity is built, so the home screen starts offline
        // and binds no rows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = (HomeActivity) open(HomeActivity.class, null);
        waitUntil(() -> snackbar(home, "Soldatix Connect is offline.") != null);
        assertEquals(0, recycler(home).getAdapter().getItemCount());
        // With no network, menu item id 1 opens the offline screen instead of the dealer locator.
        shadowOf(home).clickMenuItem(1);
        assertEquals(SoldatixConnectOfflineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorsAndTimeOutOpenTheirScreens() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        // Statuses 500 and 503 are injected on the product-details path. The last case injects no
        // fault and instead points the app's BFF URL at port 1 on loopback, away from the test
        // backend, so the call gets no reply.
        assertEquals(ServerErrorActivity.class, errorScreenFor(500));
        assertEquals(ServerDownActivity.class, errorScreenFor(503));
        System.setProperty("soldatix.bff.url", "http://127.0.0.1:1/bff");
        assertEquals(TimeOutActivity.class, errorScreenFor(0));
    }

    /**
     * A status of 0 or less sets no fault, leaving the failure to whatever the caller arranged.
     * Returns the class of the first started activity whose name does not contain "NewContracts".
     */
    private Class<?> errorScreenFor(int status) throws Exception {
        if (status > 0) backend.faults.put("/bff/homescreen/productDetails", status);
        HomeActivity home = (HomeActivity) open(HomeActivity.class, null);
        // A one-element array lets the lambda store the intent it polled, since locals captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().contains("NewContracts"));
        return Class.forName(next[0].getComponent().getClassName());
    }

    private HomeActivity openHome(String email) throws Exception {
        return controllerOfHome(email).get();
    }

    private ActivityController<HomeActivity> controllerOfHome(String email) throws Exception {
        AppTestSupport.logIn(email, "secret123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        return controller;
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Measuring at exactly 1080 by 4000 pixels and laying out makes the RecyclerView create and
     * bind child views. Only rows that fit in that height become children, and getChildCount
     * counts only those.
     */
    private static RecyclerView recycler(Activity home) {
        RecyclerView recycler = home.findViewById(R.id.home_recycler_view);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    /**
     * Matches the whole name text exactly and returns the first such child, or null if no bound
     * row has that title.
     */
    private static View row(Activity home, String title) {
        RecyclerView recycler = recycler(home);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tool_name_txt);
            if (title.equals(name.getText().toString())) return recycler.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns null when the row is absent, so callers like "Connected".equals(footer(...)) inside
     * waitUntil stay false and keep polling instead of throwing.
     */
    public static String footer(Activity home, String title) {
        View row = row(home, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.tool_footer_message_txt)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown snackbar text view whose text starts with the given text. */
    private static TextView snackbar(Activity activity, String start) {
        return find(activity.getWindow().getDecorView(), start);
    }

    /**
     * Depth-first search in child order. A view matches only if it has id snackbar_text, is shown,
     * and its text starts with the given prefix.
     */
    private static TextView find(View view, String start) {
        if (view.getId() == R.id.snackbar_text && view.isShown() && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }
}
