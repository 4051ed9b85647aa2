/*
 * Tests of the mower's firmware update from the product screen. setUp logs in, enables Bluetooth,
 * grants fine location and builds the home screen only to start the BLE scan, then waits for a
 * scan callback. productWithUpdate opens the product detail with the user's mower and pushes an
 * available update over the socket. The two tests differ only in whether a simulated device
 * advertised first: if so, the card opens the update screen; if not, a remote-connection dialog
 * shows. The helpers lay views out and search them by text prefix.
 */
package com.soldatix.connect.product;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate.FotaSoftwareUpdateActivity;
import com.soldatix.connect.utils.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the FOTA card opens the update screen with the backend's instructions; install and acknowledge go over the socket. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private static final String MOWER = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The home controller is not kept or destroyed. It is built just so a scan starts, and
        // tearDown stops that scan through the shared BleManager.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The test device may only advertise after this, since an advertisement before any scan
        // callback is registered would not be seen.
        waitUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        BleManager.getSharedInstance().stopScan();
        AppTestSupport.stop(backend);
    }

    @Test
    public void installsUpdateOverBluetoothLinkedProduct() throws Exception {
        // Advertising and waiting until BleManager reports the mower connected is what sends the
        // card click down the install path.
        new BleDevice("00:11:22:33:46:01", MOWER).advertise(true);
        waitUntil(() -> BleManager.getSharedInstance().isProductConnected(User.getCurrentUser().getUserProduct(MOWER)));
        Activity detail = productWithUpdate();
        card(detail, detail.getString(R.string.fota_software_update_available)).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FotaSoftwareUpdateActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the update screen can be paused, stopped and destroyed at the
        // end of the test.
        ActivityController<FotaSoftwareUpdateActivity> controller = Robolectric.buildActivity(FotaSoftwareUpdateActivity.class, intent).setup();
        Activity fota = controller.get();
        waitUntil(() -> shows(fota, "Park the mower in its charging station.") && shows(fota, "Software update for R450"));
        assertTrue(fota.findViewById(R.id.fota_update_install_button).isEnabled());
        fota.findViewById(R.id.fota_update_install_button).performClick();
        // The stand-in takes FIRMWARE_UPDATE with the pushed firmware and reports the update completed.
        waitUntil(() -> shows(fota, fota.getString(R.string.fota_installation_complete_exclamation))
                && shows(fota, "The mower restarts with the new software."));
        // 2.5.0 is the firmware version pushed in productWithUpdate, and the install must leave it
        // recorded for the mower.
        assertEquals("2.5.0", ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusForProduct(MOWER).getFirmwareVersion());
        fota.findViewById(R.id.fota_update_close_button).performClick();
        // Closing must finish the screen and switch the mower's FOTA data type to
        // FIRMWARE_UPDATE_UNAVAILABLE.
        waitUntil(() -> fota.isFinishing() && "FIRMWARE_UPDATE_UNAVAILABLE".equals(
                ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusForProduct(MOWER).getDataType()));
        controller.pause().stop().destroy();
    }

    @Test
    public void remotelyConnectedProductGetsDialogInsteadOfUpdateScreen() throws Exception {
        Activity detail = productWithUpdate();
        card(detail, detail.getString(R.string.fota_software_update_available)).performClick();
        // No activity was started. Instead the latest dialog's title must be the
        // remotely-connected text.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(detail.getString(R.string.fota_remotely_connected),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    /** The mower's screen, opened with the product the home screen hands over, once the backend has pushed an available update. */
    private Activity productWithUpdate() throws Exception {
        // The mower must be in the user's cache before its product object goes into the intent
        // under PRODUCT_KEY.
        waitUntil(() -> User.getCurrentUser().getUserProduct(MOWER) != null);
        Intent open = new Intent().putExtra(Constants.ProductConstants.PRODUCT_KEY, User.getCurrentUser().getUserProduct(MOWER));
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        // The push comes after the screen is set up, and the wait below ends only when the
        // overview list shows the update-available card.
        backend.pushState(MOWER, "FotaState", "FIRMWARE_UPDATE_AVAILABLE",
                new JSONObject().put("firmwareVersion", "2.5.0").put("softwarePackageId", "pkg-25").put("firmwareImageId", "img-25"));
        waitUntil(() -> card(detail, detail.getString(R.string.fota_software_update_available)) != null);
        return detail;
    }

    /**
     * Returns null when there is no overview recycler yet or no child holds the text, so it can be
     * polled inside waitUntil.
     */
    private static View card(Activity detail, String text) {
        RecyclerView recycler = detail.findViewById(R.id.overview_recyclerView);
        if (recycler != null) layOut(recycler);
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            if (has(recycler.getChildAt(i), text)) return recycler.getChildAt(i);
        }
        return null;
    }

    /**
     * The whole window is laid out at 1080 by 6000 first, so list-backed content has child views
     * to search.
     */
    private static boolean shows(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        layOut(decor);
        return has(decor, text);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /**
     * Depth-first search. A view matches only if it is a shown TextView whose text starts with the
     * given text; the first match wins.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
