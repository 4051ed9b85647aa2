/*
 * Robolectric tests that drive the product detail screen end to end against a BackendServer
 * started for each test. Each test logs in, opens the home screen, taps a product row and builds
 * the detail activity from the intent that tap started. Values and states pushed by the backend
 * reach singleton data managers and the overview's cards. The tests poll those with waitUntil
 * until the expected text or status appears. Helpers force a fixed 1080 by 6000 layout before
 * searching view trees, since the paused test looper lays lists out late. Every controller a test
 * opens is kept in one list so tearDown can destroy them all before the backend stops.
 */
package com.soldatix.connect.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.entities.DashboardData;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.ProductUsedWithDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.NCProductOverviewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16, J17, J19–J23 (RPM limits), J48: the product overview's cards from the product detail and the websocket; lock and unlock reach the stand-in; ownership cancelled and claimed from its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Product ids as the backend knows them: the mower shown as Front lawn, the chainsaw paired
     * with the battery, and the battery. Tests use them to push values and to read the data
     * managers.
     */
    private static final String MOWER = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";
    private static final String SAW = "8a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d";
    private static final String BATTERY = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";

    private BackendServer backend;
    /**
     * Every activity controller built by a test, in the order they were opened, so tearDown can
     * take each of them down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Walks the list backwards, so the detail screen is destroyed before the home screen that
        // started it; only then is the backend stopped.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        AppTestSupport.stop(backend);
    }

    @Test
    public void lockCardLocksAndUnlocksProductThroughSocket() throws Exception {
        Activity detail = openDetailFromHome("Front lawn", "Connected");
        // Polls until the overview shows both the lock card and the runtime card. card() lays the
        // list out on each poll, so cards bound late still count.
        waitUntil(() -> card(detail, "Lock") != null && card(detail, "Total runtime") != null);
        assertEquals("UNLOCKED", ProductStatusDataManager.LockedStatusManager.getProductLockedStatus(MOWER));
        // The screen also fetched the model's RPM limits for the rider dashboard.
        waitUntil(() -> DashboardData.getSingleInstance().getRpmUpperLimit() == 3600);
        // The lower limit is checked once, on the same DashboardData instance, after the upper
        // limit has been awaited.
        assertEquals(2800, DashboardData.getSingleInstance().getRpmLowerLimit());
        // A value pushed after the screen subscribed reaches the C1 card.
        backend.pushValue(MOWER, "HvaDevice.TotalMotorRunningTime", "54000");
        // The card is fetched anew on each poll. The wait ends only when the C1 value text equals
        // the pushed string exactly.
        waitUntil(() -> "54000".equals(((TextView) card(detail, "Total runtime").findViewById(R.id.cardtype_c1_value_text)).getText().toString()));
        // A click toggles the lock. The test waits on the lock status manager rather than the
        // card, then checks that the card's C8 footer shows the locked string.
        card(detail, "Lock").performClick();
        waitUntil(() -> "LOCKED".equals(ProductStatusDataManager.LockedStatusManager.getProductLockedStatus(MOWER)));
        assertEquals(detail.getString(R.string.productDetail_locked),
                ((TextView) card(detail, "Lock").findViewById(R.id.cardtype_c8_footer_text)).getText().toString());
        // A second click on the same card must toggle back, so the test ends with the product
        // unlocked.
        card(detail, "Lock").performClick();
        waitUntil(() -> "UNLOCKED".equals(ProductStatusDataManager.LockedStatusManager.getProductLockedStatus(MOWER)));
    }

    @Test
    public void raisedAlarmsShowDetailsAndClearThroughSocket() throws Exception {
        Activity detail = openDetailFromHome("Front lawn", "Connected");
        waitUntil(() -> card(detail, "Lock") != null);
        // Pushes a raised-alarms state holding two alarm ids. Each id becomes its own overview
        // card, found below by its header text.
        backend.pushState(MOWER, "HvaDevice.CurrentlyRaisedAlarms", "ALARMS", new JSONArray().put("17").put("23"));
        waitUntil(() -> card(detail, "Blade blocked") != null && card(detail, "Lifted") != null);
        card(detail, "Blade blocked").performClick();
        // The alarm detail is ready when its clear button exists and the whole explanatory
        // sentence is shown; shows() needs an exact match of the full string.
        waitUntil(() -> detail.findViewById(R.id.alarm_detail_clear_alarm_button) != null
                && shows(detail, "The blade motor is overloaded. Remove grass or objects from the blade."));
        detail.findViewById(R.id.alarm_detail_clear_alarm_button).performClick();
        // The stand-in clears the product's alarms and pushes the empty list back; the screen closes after 400 ms.
        waitUntil(() -> {
            // Idling the main looper 100 ms on each poll moves the paused test clock forward, so
            // the screen's delayed close can run. Without this, the clear button would never go
            // away.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ProductAlarmStatus status = ProductStatusDataManager.AlarmStatusManager.getInstance().getAlarmStatusMap().get(MOWER);
            // Passes only when the mower has an alarm entry whose alarm array is empty and the
            // alarm detail view is gone.
            return status != null && status.getAlarmsData().length == 0 && detail.findViewById(R.id.alarm_detail_clear_alarm_button) == null;
        });
        // Back on the overview, the cleared alarm's card is no longer among the laid-out cards.
        assertNull(card(detail, "Blade blocked"));
    }

    @Test
    public void toolbarNameRenamesProductAndRefusedNameKeepsIt() throws Exception {
        Activity detail = openDetailFromHome("Front lawn", "Connected");
        TextView title = detail.findViewById(R.id.toolbar_title);
        rename(title, "Back lawn");
        waitUntil(() -> "Back lawn".equals(title.getText().toString()));
        // The new alias is shown in the toolbar title and is also stored in the product detail
        // that AppTestSupport reads back.
        assertEquals("Back lawn", AppTestSupport.productDetail(MOWER).getProductAlias());
        // The stand-in refuses an empty name: the title stays and a snackbar says so.
        rename(title, " ");
        // The refusal is seen as some view showing the change-name failure string. The title keeps
        // the last accepted name.
        waitUntil(() -> shows(detail, detail.getString(R.string.wsFailureMsg_change_name)));
        assertEquals("Back lawn", title.getText().toString());
    }

    private static void rename(TextView title, String name) {
        // Tapping the title opens the rename dialog; this helper assumes it is the latest dialog
        // shown.
        title.performClick();
        // The EditText is the first child of the AppCompat dialog's custom panel. The name is
        // typed there before the positive button sends it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void historyCardOpensUsageHistoryFromCardPath() throws Exception {
        Activity detail = openDetailFromHome("Front lawn", "Connected");
        waitUntil(() -> card(detail, "Usage history") != null);
        // The card opens usage history for the newest month. Both the month title and a value of
        // 30 must each be the whole text of a view.
        card(detail, "Usage history").performClick();
        waitUntil(() -> shows(detail, "May 2024") && shows(detail, "30"));
        // Left navigation steps back one month. The assertion follows at once, with no wait, and
        // also requires that the 30 is no longer shown.
        detail.findViewById(R.id.historical_data_left_navigation_img).performClick();
        assertTrue(shows(detail, "April 2024") && shows(detail, "12") && !shows(detail, "30"));
    }

    @Test
    public void batteryStateOfChargeWithUsedWithProduct() throws Exception {
        Activity detail = openDetailFromHome("Battery B80", "Charging: 45%");
        // The card hears of the paired product from a value pushed once it is on screen (the paused test looper lays it out late).
        waitUntil(() -> card(detail, "Battery left") != null);
        // The pairing is pushed only after the card exists. The manager lookup below confirms it
        // arrived before the card is opened.
        backend.pushValue(BATTERY, "UsedWith", SAW);
        waitUntil(() -> SAW.equals(ProductUsedWithDataManager.getInstance().getUsedWithProduct(BATTERY)));
        card(detail, "Battery left").performClick();
        waitUntil(() -> shows(detail, "Time left at 45%"));
        assertTrue(shows(detail, "Battery Chainsaw C120"));
        // The battery screen names the paired chainsaw and lists times for the level in its
        // heading; each string must match a whole text view.
        assertTrue(shows(detail, "Normal use") && shows(detail, "81 min") && shows(detail, "45 min"));
        // Charged further, the battery has more time left.
        backend.pushValue(BATTERY, "HvaDevice.BatteryLevel", "72");
        // Going back to the overview and opening the card again makes the detail read the new
        // level of 72 %, which its heading must show.
        detail.onBackPressed();
        waitUntil(() -> card(detail, "Battery left") != null);
        card(detail, "Battery left").performClick();
        waitUntil(() -> shows(detail, "Time left at 72%"));
        // At 72 % the expected times are 2 h and 72 min, both longer than the 81 min and 45 min
        // shown at 45 %.
        assertTrue(shows(detail, "2 h") && shows(detail, "72 min"));
    }

    @Test
    public void usedWithCardOpensPairedProduct() throws Exception {
        Activity detail = openDetailFromHome("Battery Chainsaw C120", "Not connected");
        waitUntil(() -> card(detail, "Used with") != null);
        // Marks this chainsaw connected before its used-with card is tapped.
        backend.pushState(SAW, "ConnectedState", "CONNECTED", new JSONObject());
        // The card is clicked on each poll. If a click starts no activity, getNextStartedActivity
        // returns null and the poll repeats.
        waitUntil(() -> {
            card(detail, "Used with").performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            // The started intent must carry the paired battery as its serialized PRODUCT_OBJECT
            // extra.
            return next != null && BATTERY.equals(((Product) next.getSerializableExtra("PRODUCT_OBJECT")).getIPRId());
        });
    }

    @Test
    public void offlineProductIgnoresLockAndNoNetworkShowsOfflineScreen() throws Exception {
        Activity detail = openDetailFromHome("Front lawn", "Connected");
        waitUntil(() -> card(detail, "Lock") != null && card(detail, "Usage history") != null);
        // Marks the mower disconnected and waits until the connection status manager reports it.
        backend.pushState(MOWER, "ConnectedState", "DISCONNECTED", new JSONObject());
        waitUntil(() -> "DISCONNECTED".equals(ProductStatusDataManager.ConnectionStatusManager.getInstance()
                .getConnectionStatusForProduct(MOWER).getDataType()));
        card(detail, "Lock").performClick();
        // With no state to wait on, the test sleeps 300 ms for any socket reply and then runs a
        // second of posted main-thread work. After that, the lock status must still read UNLOCKED.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("UNLOCKED", ProductStatusDataManager.LockedStatusManager.getProductLockedStatus(MOWER));

        backend.pushState(MOWER, "ConnectedState", "CONNECTED", new JSONObject());
        waitUntil(() -> "CONNECTED".equals(ProductStatusDataManager.ConnectionStatusManager.getInstance()
                .getConnectionStatusForProduct(MOWER).getDataType()));
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline. The reconnect just above
        // means the outcome comes from the network, not from the product's state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        card(detail, "Usage history").performClick();
        // The history card starts the offline activity instead of its own screen.
        assertEquals(SoldatixConnectOfflineActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonConnectedProductGetsItsOwnOverview() throws Exception {
        // Logs in as the second account and passes a null status, so the row only has to appear,
        // with no footer check.
        Activity detail = openDetailFromHome("ben@example.com", "Leaf Blower L20", null);
        waitUntil(() -> {
            // Any NCProductOverviewFragment with a created view counts; other fragments in the
            // manager are skipped.
            for (Fragment fragment : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NCProductOverviewFragment && fragment.getView() != null) return true;
            }
            return false;
        });
        // The activity's product is the one whose row was tapped.
        assertEquals("Leaf Blower L20", ((ProductDetailActivity) detail).getProduct().getProductAlias());
    }

    @Test
    public void ownershipCancelledAndClaimedAgainFromProductMenu() throws Exception {
        ProductDetailActivity detail = (ProductDetailActivity) openDetailFromHome("Front lawn", "Connected");
        waitUntil(() -> card(detail, "Lock") != null);
        // The options menu item with id 1 is the ownership entry while the user owns the product.
        assertEquals(detail.getString(R.string.ownership_product_ownership), shadowOf(detail).getOptionsMenu().findItem(1).getTitle().toString());
        shadowOf(detail).clickMenuItem(1);
        waitUntil(() -> shows(detail, detail.getString(R.string.ownership_you_current_owner)));
        detail.findViewById(R.id.ownership_action_link).performClick();
        // Confirms the cancel dialog through its positive view, looked up by id in the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Both the screen's product and the backend's copy must report that the user is no longer
        // the owner, and the overview must show its cards again.
        waitUntil(() -> !detail.getProduct().isUserOwner() && card(detail, "Lock") != null);
        assertFalse(AppTestSupport.productDetail(MOWER).isUserOwner());
        // Not the owner now, the same menu item registers the ownership again.
        shadowOf(detail).clickMenuItem(1);
        waitUntil(() -> shows(detail, detail.getString(R.string.ownership_register_ownership)));
        // The register button on the ownership view claims the product back. Both copies must then
        // report ownership.
        detail.findViewById(R.id.ownership_action_btn).performClick();
        waitUntil(() -> detail.getProduct().isUserOwner() && card(detail, "Lock") != null);
        assertTrue(AppTestSupport.productDetail(MOWER).isUserOwner());
    }

    /** Opens the product's screen from its row on the home screen, once the row shows the pushed status. */
    private Activity openDetailFromHome(String title, String status) throws Exception {
        // Uses the first test account for every test that names no account.
        return openDetailFromHome("ann@example.com", title, status);
    }

    /**
     * Robolectric only records the intent that a tap requests. The detail screen is therefore
     * built from that captured intent here.
     */
    private Activity openDetailFromHome(String email, String title, String status) throws Exception {
        AppTestSupport.logIn(email, "secret123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        // The row is searched afresh on each poll. When a status is given, the row's footer text
        // must equal it exactly.
        waitUntil(() -> row(home.get(), title) != null
                && (status == null || status.equals(((TextView) row(home.get(), title).findViewById(R.id.tool_footer_message_txt)).getText().toString())));
        // The tap goes to the row's image container, not to the row itself.
        row(home.get(), title).findViewById(R.id.tool_image_container).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Home is paused and stopped, as when a new screen covers it, but stays in the list for
        // tearDown to destroy.
        home.pause().stop();
        ActivityController<ProductDetailActivity> detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        opened.add(detail);
        return detail.get();
    }

    /**
     * Forces a measure and layout at 1080 by 6000 pixels so the RecyclerView binds its items. The
     * tall height lets a long list of cards all become children. Returns null while the list is
     * not inflated.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        if (recycler == null) return null;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 6000);
        return recycler;
    }

    /**
     * Matches each row's name text view exactly. Returns null when no laid-out row shows the
     * title.
     */
    private static View row(Activity home, String title) {
        RecyclerView recycler = laidOut(home, R.id.home_recycler_view);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.tool_name_txt);
            if (title.equals(name.getText().toString())) return recycler.getChildAt(i);
        }
        return null;
    }

    /** The overview card whose header shows the given text. */
    private static View card(Activity detail, String header) {
        // Unlike row(), this returns null when the overview list is missing, since the detail
        // screen may not have inflated it yet.
        RecyclerView recycler = laidOut(detail, R.id.overview_recyclerView);
        // A card matches when any text view inside it shows the header text exactly.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (hasText(recycler.getChildAt(i), header)) return recycler.getChildAt(i);
        }
        return null;
    }

    /** Whether the screen, laid out, shows the text. */
    private static boolean shows(Activity activity, String text) {
        // Lays out the whole window, not just one list, so the toolbar and any detail view opened
        // over the overview are searched too.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        return hasText(decor, text);
    }

    /**
     * Depth-first walk over the view tree. A TextView must show exactly the text, not just contain
     * it, and the first match ends the search.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
