/*
 * Robolectric tests that take the home screen offline and check how it reacts to a product
 * reaching the app over Bluetooth. Each test logs in against a freshly started test backend.
 * homeGoingOffline then builds the home activity, waits for the account's R450 product, removes
 * the active network and broadcasts a network change, and returns once an offline notice shows.
 * tearDown clears the process-wide store of offline-registered products and stops the shared BLE
 * scan, so no registration or scan callback carries into the next test.
 */
package com.soldatix.connect.gateway;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.soldatix.backend.BackendServer;
import com.soldatix.backend.BleDevice;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.OfflineBluetoothInfoActivity;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineRegisteredProductsManager;
import com.soldatix.connect.home.HomeScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static com.soldatix.connect.addproduct.AddByBluetoothTest.findText;
import static com.soldatix.connect.gateway.GatewayTest.R450;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J14: offline, a product registering with the app's local LwM2M server shows as Bluetooth-connected and the snackbar offers "Read more" on offline Bluetooth use; de-registering, it gets the 2.02 and is no longer shown connected. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSupportTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
    }

    @After
    public void tearDown() throws Exception {
        // The manager is a static INSTANCE that outlives the test, so its data is cleared before
        // the backend is stopped.
        OfflineRegisteredProductsManager.INSTANCE.clearData();
        BleManager.getSharedInstance().stopScan();
        AppTestSupport.stop(backend);
    }

    /**
     * The R450 product is waited for first, so the product list is loaded while the network is
     * still up; only after that is the network taken away.
     */
    private static Activity homeGoingOffline() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> User.getCurrentUser().getUserProduct(R450) != null);
        Context context = RuntimeEnvironment.getApplication();
        // The shadowed connectivity manager reports no active network to anything that queries it.
        // The broadcast with CONNECTED set to false reaches receivers listening for that action,
        // so both routes see the app as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent("com.soldatix.connect.networkchange").putExtra("CONNECTED", false));
        // Either notice ends the wait: the plain offline text or the no-internet Bluetooth text.
        // That way the helper serves both tests whether or not a product later registers offline.
        waitUntil(() -> findText(home.getWindow().getDecorView(), home.getString(R.string.err_soldatix_connect_offline_)) != null
                || findText(home.getWindow().getDecorView(), home.getString(R.string.offlineBluetoothInfo_no_internet_access)) != null);
        return home;
    }

    @Test
    public void productRegisteringOfflineShowsBluetoothConnectedWithReadMore() throws Exception {
        // Bluetooth is enabled and fine location granted before the home screen is built. The test
        // then waits for the shadow LE scanner to hold a scan callback before the device
        // advertises.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = homeGoingOffline();
        waitUntil(() -> !BleManagerTest.scanner().getScanCallbacks().isEmpty());
        BleDevice r450 = new BleDevice("00:11:22:33:47:01", R450);
        r450.header = 0x00;
        r450.advertise(true);
        // Both conditions must hold together: the "Front lawn" row footer reads "Connected" and a
        // "Read more" text is on screen.
        waitUntil(() -> "Connected".equals(HomeScreenTest.footer(home, "Front lawn"))
                && findText(home.getWindow().getDecorView(), home.getString(R.string.fota_read_more)) != null);
        TextView readMore = findText(home.getWindow().getDecorView(), home.getString(R.string.fota_read_more));
        readMore.performClick();
        // The click records the started intent instead of launching anything. Building
        // OfflineBluetoothInfoActivity from that same intent checks the screen the home screen
        // actually asked for.
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(OfflineBluetoothInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity infoScreen = Robolectric.buildActivity(OfflineBluetoothInfoActivity.class, info).setup().get();
        assertEquals(View.VISIBLE, findText(infoScreen.getWindow().getDecorView(), infoScreen.getString(R.string.offlineBluetoothInfo_message)).getVisibility());

        // After deregistering, the wait ends only when some message the device received has 0x42
        // as its second byte and the row footer no longer reads "Connected".
        r450.deregister();
        waitUntil(() -> r450.received.stream().anyMatch(message -> message[1] == 0x42)
                && !"Connected".equals(HomeScreenTest.footer(home, "Front lawn")));
    }

    @Test
    public void withoutRegisteredProductsThePlainOfflineNoticeShows() throws Exception {
        // No Bluetooth is enabled and no device advertises here. So the plain offline notice must
        // appear, and no "Read more" text may exist anywhere in the window.
        Activity home = homeGoingOffline();
        waitUntil(() -> findText(home.getWindow().getDecorView(), home.getString(R.string.err_soldatix_connect_offline_)) != null);
        assertNull(findText(home.getWindow().getDecorView(), home.getString(R.string.fota_read_more)));
    }
}
