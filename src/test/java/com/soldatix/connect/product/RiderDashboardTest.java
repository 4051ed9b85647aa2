/*
 * Robolectric test of the rider dashboard, reached from a product's tractor dashboard card. It
 * opens home, then the product detail, then the dashboard, each built from the intent the previous
 * screen started. A simulated BLE device advertises, links and notifies one little-endian
 * dashboard frame, whose fields the screen shows as text. Turning the shadow Bluetooth adapter off
 * and broadcasting the change must return the screen to its disconnected state. Controllers go
 * into one list so tearDown can destroy them newest first before the backend stops.
 */
package com.soldatix.connect.product;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.backend.BleDevice;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.RiderDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J24: the tractor dashboard card opens the rider dashboard, which connects to the product over BLE and shows its frames. */
@RunWith(RobolectricTestRunner.class)
public class RiderDashboardTest {
    /**
     * The product id that the dashboard intent must carry and that the BLE device is created with.
     */
    private static final String MOWER = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";

    private BackendServer backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Grants fine location to the application and turns the shadow Bluetooth adapter on before
        // any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        // Reverse order destroys the dashboard first, then the detail screen, then home.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        AppTestSupport.stop(backend);
    }

    @Test
    public void dashboardShowsNotifiedFrameAndDisconnectsWhenBluetoothTurnsOff() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        // The home screen lists the product (and listens for the adapter turning on and off).
        ActivityController<HomeActivity> home = open(Robolectric.buildActivity(HomeActivity.class));
        waitUntil(() -> row(home.get(), "Front lawn") != null);
        row(home.get(), "Front lawn").findViewById(R.id.tool_image_container).performClick();
        // Robolectric only records a started intent, so each next screen is built from it through
        // open().
        Activity detail = open(Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(home.get()).getNextStartedActivity())).get();
        waitUntil(() -> card(detail, "Tractor dashboard") != null);
        card(detail, "Tractor dashboard").performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RiderDashboardActivity.class.getName(), intent.getComponent().getClassName());
        // The dashboard receives the connectable product ids as a string list holding only this
        // mower.
        assertEquals(Collections.singletonList(MOWER), intent.getStringArrayListExtra("CONNECTABLEIPRS"));
        Activity screen = open(Robolectric.buildActivity(RiderDashboardActivity.class, intent)).get();
        // Before any BLE link exists, the disconnected text is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dashboard_disconnected_text).getVisibility());

        // A BLE device with a fixed address is created for the mower's id and advertises the
        // dashboard.
        BleDevice device = new BleDevice("00:11:22:33:47:01", MOWER);
        device.advertiseDashboard();
        // The link is awaited on both sides: the device reports it is linked, and the screen hides
        // its disconnected text.
        waitUntil(() -> device.isLinked() && screen.findViewById(R.id.dashboard_disconnected_text).getVisibility() == View.GONE);
        // Runtime 5400 s, switches (oil pressure ok, headlights), 3100 rpm at 80 %, fuel 60 %, 9000 s left, battery green, tilt ok.
        device.notifyDashboard(ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN).putInt(5400).putShort((short) 0x0208)
                .putShort((short) 3100).put((byte) 80).put((byte) 60).putInt(9000).put(new byte[3]).array());
        // The frame is 17 bytes: 4 + 2 + 2 + 1 + 1 + 4 + 3. Idling the main looper runs the posted
        // UI updates before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals("3100", text(screen, R.id.dashboard_rpm_value));
        // 9000 s of fuel time is 150 min and is shown as 2.5 h. The 5400 s of runtime is 90 min
        // and is shown in minutes.
        assertEquals("2.5 h", text(screen, R.id.dashboard_refuelTime_value));
        assertEquals("90 min", text(screen, R.id.dashboard_engine_runtime));
        // The center alert image stays hidden for this frame.
        assertEquals(View.GONE, screen.findViewById(R.id.dashboard_center_alert_img).getVisibility());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Disabling the shadow adapter alone sends nothing. The STATE_OFF broadcast is what the
        // app's receivers hear.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dashboard_disconnected_text).getVisibility());
        // On disconnect the RPM value is also cleared to an empty string.
        assertEquals("", text(screen, R.id.dashboard_rpm_value));
    }

    /**
     * The controller is recorded before setup, so tearDown also reaches one whose setup throws.
     */
    private <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup();
    }

    /**
     * Assumes the id names a TextView present on the screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The item of the laid-out list whose text view (by id) shows the given text. */
    private static View item(Activity activity, int list, int textId, String text) {
        RecyclerView recycler = activity.findViewById(list);
        if (recycler == null) return null;
        // A fixed measure and layout at 1080 by 6000 makes the list bind its items, so its
        // children exist to search.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 6000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(textId);
            // Items without that text view are skipped instead of failing the lookup.
            if (title != null && text.equals(title.getText().toString())) return recycler.getChildAt(i);
        }
        return null;
    }

    private static View row(Activity home, String name) {
        return item(home, R.id.home_recycler_view, R.id.tool_name_txt, name);
    }

    private static View card(Activity detail, String header) {
        // Cards are matched only on their C6 header text.
        return item(detail, R.id.overview_recyclerView, R.id.cardtype_c6_header_text, header);
    }
}
