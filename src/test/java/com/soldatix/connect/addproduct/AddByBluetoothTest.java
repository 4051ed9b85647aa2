/*
 * Drives adding a product over Bluetooth for a logged-in user with the adapter enabled.
 * openAddProduct opens home, waits for the user's owned product and clicks the add button. It then
 * builds the add screen from the started intent and answers Dexter's permission screen if one was
 * started. Tests send fake advertisements and check the list offered, the toast and the refreshed
 * home list, or the explanation shown when location is denied.
 */
package com.soldatix.connect.addproduct;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.backend.BleDevice;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.addproduct.AddProductActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static com.soldatix.connect.gateway.GatewayTest.R450;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45: the Bluetooth tab scans, looks up each product the gateway reports and adds the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class AddByBluetoothTest {
    /**
     * Identifier advertised by the second fake device, which the add list is expected to show as
     * "T25".
     */
    static final String T25 = "4f5a6b7c-8d9e-4fa0-b1c2-d3e4f5a6b7c8";
    /** The home screen the last openAddProduct started from. */
    static ActivityController<HomeActivity> homeScreen;
    private BackendServer backend;

    /**
     * The login needs the backend running, and the adapter is enabled before any add screen opens.
     */
    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        // The scan is stopped while BleManager's shared instance still exists, because stop then
        // clears that class's static fields.
        BleManager.getSharedInstance().stopScan();
        AppTestSupport.stop(backend);
    }

    /** Opens the add screen from home's add button; its Bluetooth tab asks for the location permission through Dexter's screen, the user answers. */
    static Activity openAddProduct(boolean allowLocation) throws Exception {
        // Without the grant, the permission stays missing, so the tab has to ask and the answer
        // given below decides.
        if (allowLocation) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = homeScreen.get();
        // The owned product must be loaded first, because the first test checks that owned
        // products are not offered.
        waitUntil(() -> User.getCurrentUser().getUserProduct(R450) != null);
        home.findViewById(R.id.home_fab).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddProductActivity.class.getName(), add.getComponent().getClassName());
        // Robolectric only records the started intent, so the add screen is built from it by hand.
        Activity activity = Robolectric.buildActivity(AddProductActivity.class, add).setup().get();
        answerPermission(activity, allowLocation);
        return activity;
    }

    /** Answers the permission request Dexter's screen makes, if there is one. */
    static void answerPermission(Activity activity, boolean allow) throws Exception {
        // Peeks first, so a started activity that is not Dexter's stays queued.
        Intent dexter = shadowOf(activity).peekNextStartedActivity();
        if (dexter == null || dexter.getComponent() == null || !dexter.getComponent().getClassName().startsWith("com.karumi.dexter")) {
            return;
        }
        shadowOf(activity).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(Class.forName(dexter.getComponent().getClassName()).asSubclass(Activity.class), dexter).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        if (request != null) {
            asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
    }

    /** The home screen lists the user's products. */
    static boolean homeShows(Activity home, String text) throws Exception {
        RecyclerView list = home.findViewById(R.id.home_recycler_view);
        waitUntil(() -> {
            // The list is measured and laid out on every poll because the RecyclerView creates its
            // rows during layout. The 4000-pixel height leaves room for many rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return findText(list, text) != null;
        });
        // Always true when it returns; a missing text makes waitUntil throw after ten seconds
        // instead.
        return true;
    }

    public static TextView findText(View view, String text) {
        // Matches shown text views whose text contains the string, so a longer label holding "T25"
        // also matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void productFoundOverBluetoothIsAdded() throws Exception {
        Activity activity = openAddProduct(true);
        View root = activity.getWindow().getDecorView();
        // Waits for a registered scan callback so the advertisements below are sent while
        // scanning.
        waitUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        new BleDevice("00:11:22:33:46:01", R450).advertise(false);
        new BleDevice("00:11:22:33:46:02", T25).advertise(false);
        waitUntil(() -> findText(root, "T25") != null);
        // R450 is already owned, so only T25 may be offered.
        assertNull("an owned product is not offered", findText(root, "R450"));
        findText(root, "T25").performClick();
        // Choosing the product adds it and finishes the add screen. The toast is then formatted
        // with the chosen name.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.product_added_successfully, "T25"), ShadowToast.getTextOfLatestToast());
        // A new home screen is built to check that its list now includes the added product.
        assertTrue(homeShows(Robolectric.buildActivity(HomeActivity.class).setup().get(), "T25"));
    }

    @Test
    public void deniedLocationPermissionShowsWhyAndAsksAgain() throws Exception {
        Activity activity = openAddProduct(false);
        waitUntil(() -> findText(activity.getWindow().getDecorView(), activity.getString(R.string.addByBt_ask_permission)) != null);
    }
}
