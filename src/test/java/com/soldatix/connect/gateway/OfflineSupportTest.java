package com.soldatix.connect.gateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.OfflineBluetoothInfoActivity;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineRegisteredProductsManager;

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

/** J14: offline, the home screen's snackbar offers "Read more" on offline Bluetooth use while products are registered for it. */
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
        OfflineRegisteredProductsManager.INSTANCE.clearData();
        AppTestSupport.stop(backend);
    }

    private static Activity homeGoingOffline() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> User.getCurrentUser().getUserProduct(R450) != null);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent("com.soldatix.connect.networkchange").putExtra("CONNECTED", false));
        waitUntil(() -> findText(home.getWindow().getDecorView(), home.getString(R.string.err_soldatix_connect_offline_)) != null
                || findText(home.getWindow().getDecorView(), home.getString(R.string.offlineBluetoothInfo_no_internet_access)) != null);
        return home;
    }

    @Test
    public void registeredProductsGetReadMoreOnOfflineBluetooth() throws Exception {
        OfflineRegisteredProductsManager.INSTANCE.addIprIdToList(R450);
        Activity home = homeGoingOffline();
        TextView readMore = findText(home.getWindow().getDecorView(), home.getString(R.string.fota_read_more));
        readMore.performClick();
        assertEquals(OfflineBluetoothInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutRegisteredProductsThePlainOfflineNoticeShows() throws Exception {
        Activity home = homeGoingOffline();
        waitUntil(() -> findText(home.getWindow().getDecorView(), home.getString(R.string.err_soldatix_connect_offline_)) != null);
        assertNull(findText(home.getWindow().getDecorView(), home.getString(R.string.fota_read_more)));
    }
}
