/*
 * Checks the app's shared BLE manager as started by the home activity, with a backend, a logged-in
 * user, Bluetooth enabled and location permission granted for each test. The test object
 * subscribes to the default EventBus and records each reported device as its id and status, and
 * assertions wait for such entries. Simulated devices advertise to the scanner, and Bluetooth
 * state changes are sent as broadcasts.
 */
package com.soldatix.connect.gateway;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.soldatix.backend.BackendServer;
import com.soldatix.backend.BleDevice;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.home.HomeScreenTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static com.soldatix.connect.gateway.GatewayTest.C120;
import static com.soldatix.connect.gateway.GatewayTest.L20;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the home screen starts the app's BLE scan; the user's own products connect and show connected, others are only reported. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    /**
     * Events may be posted from threads other than the test's; the copy-on-write list accepts adds
     * while waitUntil conditions read it. Each entry is the device id, a space and the status,
     * e.g. the L20 id followed by SCANNED.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
        // Bluetooth and location permission are set before any test builds an activity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registered before any activity is built, so events from the home screen's start onward
        // are recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // The manager is a shared instance rather than part of one test's activity, so its scan is
        // stopped explicitly after unregistering.
        BleManager.getSharedInstance().stopScan();
        AppTestSupport.stop(backend);
    }

    /**
     * EventBus calls this for each posted HVDevice; with no thread mode given it runs on the
     * posting thread.
     */
    @Subscribe
    public void onDevice(BleManager.HVDevice device) {
        events.add(device.getIprID() + " " + device.getStatus());
    }

    static ShadowBluetoothLeScanner scanner() {
        // The tests treat an empty callback list of this shadow scanner as no scan running.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    /**
     * A product of the current user is expected to connect and an unknown one only to be scanned;
     * once the own device dies, it reports DISCONNECTED and no longer counts as connected.
     */
    @Test
    public void ownProductsConnectOthersAreOnlyScanned() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting here makes sure a scan is running before any device advertises.
        waitUntil(() -> !scanner().getScanCallbacks().isEmpty());
        BleDevice mine = new BleDevice("00:11:22:33:45:01", C120), other = new BleDevice("00:11:22:33:45:02", L20);
        mine.advertise(true);
        other.advertise(true);
        // Both events are awaited in one condition, since they may arrive in either order.
        waitUntil(() -> events.contains(C120 + " CONNECTED") && events.contains(L20 + " SCANNED"));
        assertTrue(BleManager.getSharedInstance().isProductConnected(User.getCurrentUser().getUserProduct(C120)));
        assertFalse(other.isLinked());
        // Registered with the LwM2M server through the gateway, the product shows connected on home.
        waitUntil(() -> "Connected".equals(HomeScreenTest.footer(home, "Battery Chainsaw C120")));
        // After die() the test waits for a DISCONNECTED event for the same id.
        mine.die();
        waitUntil(() -> events.contains(C120 + " DISCONNECTED"));
        assertFalse(BleManager.getSharedInstance().isProductConnected(User.getCurrentUser().getUserProduct(C120)));
    }

    /**
     * A STATE_OFF broadcast with the adapter disabled is expected to remove all scan callbacks,
     * and a STATE_ON broadcast after re-enabling to register a scan again.
     */
    @Test
    public void bluetoothOffStopsTheScanAndOnRestartsIt() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> !scanner().getScanCallbacks().isEmpty());
        // The shadow adapter is switched before the broadcast, so a receiver that reads the
        // adapter sees the same state as the extra.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        waitUntil(() -> scanner().getScanCallbacks().isEmpty());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitUntil(() -> !scanner().getScanCallbacks().isEmpty());
    }
}
