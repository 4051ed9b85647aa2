/*
 * Robolectric tests for the QR tab of the add-product screen. Each test starts a backend, logs in
 * and installs the CameraFeed shadow before anything opens the camera. openQrTab grants or
 * withholds the camera permission, switches the pager to page 1 and answers the permission prompt.
 * scan waits for the camera to run, then shows it a PNG drawn by picture. The tests check which
 * layout appears: the found product, the error, or the permission-denied one. The backend is
 * stopped after each test.
 */
package com.soldatix.connect.addproduct;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.soldatix.backend.BackendServer;
import com.soldatix.backend.CameraFeed;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static com.soldatix.connect.addproduct.AddByBluetoothTest.findText;
import static com.soldatix.connect.addproduct.AddByBluetoothTest.openAddProduct;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J46: the QR tab's camera reads a QR code (long content) or a barcode (short content) and the product found is added. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraFeed.class)
public class AddByQrTest {
    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
        // Installed after logging in and before any test opens the QR tab, so the tab's camera
        // reads from this feed.
        CameraFeed.install();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /** A picture of the code, as a PNG file. */
    private static File picture(String content, BarcodeFormat format) throws Exception {
        // QR codes are requested square at 300 by 300; every other format is requested 300 wide
        // and 150 high. An EAN-13, for example, asks for 300 by 150.
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 150);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            // A set module becomes black (0) and an unset one white (0xFFFFFF), one pixel per
            // matrix cell.
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        // Each call writes a new temporary file, so two scans in one test never share an image.
        File file = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The QR tab with the camera running. */
    private static Activity openQrTab(boolean allowCamera) throws Exception {
        // Without the grant, the camera permission stays ungranted and the app has to ask for it.
        if (allowCamera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = openAddProduct(true);
        ((ViewPager) activity.findViewById(R.id.add_product_tabs_pager)).setCurrentItem(1);
        waitUntil(() -> true);
        // Answers the app's permission request with the same choice that decided the grant above.
        AddByBluetoothTest.answerPermission(activity, allowCamera);
        // Done after the permission answer, on the activity's whole view tree.
        CameraFeed.createSurfaces(activity.getWindow().getDecorView());
        return activity;
    }

    private static void scan(Activity activity, File picture) throws Exception {
        // The picture is shown only once the camera is running. A frame shown earlier would have
        // no running camera to read it.
        waitUntil(CameraFeed::isRunning);
        CameraFeed.show(picture);
    }

    @Test
    public void qrCodeFindsProductWhichIsAdded() throws Exception {
        Activity activity = openQrTab(true);
        // Long content is encoded as a QR code, which the tab should resolve to the product named
        // T25.
        scan(activity, picture("https://qr.example/p/4f5a6b7c-8d9e-4fa0-b1c2-d3e4f5a6b7c8", BarcodeFormat.QR_CODE));
        waitUntil(() -> activity.findViewById(R.id.qr_found_product_layout).isShown());
        assertEquals("T25", ((android.widget.TextView) activity.findViewById(R.id.qr_found_product_nameTxt)).getText().toString());
        activity.findViewById(R.id.qr_add_product_btn).performClick();
        // Tapping add finishes the screen; the toast is read only after that, and must carry the
        // product's name.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.product_added_successfully, "T25"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeIsRefusedAndBarcodeIsLookedUpByEan() throws Exception {
        Activity activity = openQrTab(true);
        // A QR code whose content the app doesn't recognise should bring up the error layout
        // rather than a product.
        scan(activity, picture("https://elsewhere.example/some/long/content", BarcodeFormat.QR_CODE));
        waitUntil(() -> activity.findViewById(R.id.qr_error_layout).isShown());
        activity.findViewById(R.id.qr_scan_again_btn).performClick();
        // After scan again, a 13-digit EAN barcode is read and looked up, and the product named
        // R315 should be found.
        scan(activity, picture("7391883000786", BarcodeFormat.EAN_13));
        waitUntil(() -> activity.findViewById(R.id.qr_found_product_layout).isShown());
        assertEquals("R315", ((android.widget.TextView) activity.findViewById(R.id.qr_found_product_nameTxt)).getText().toString());
    }

    @Test
    public void barcodeWithUnknownErrorRestartsCamera() throws Exception {
        Activity activity = openQrTab(true);
        scan(activity, picture("AB-1234", BarcodeFormat.CODE_128));
        // Runs the main looper's queued work after the CODE_128 scan. The next scan then waits on
        // CameraFeed.isRunning, which passes only if the camera is running again.
        ShadowLooper.idleMainLooper();
        scan(activity, picture("7391883000786", BarcodeFormat.EAN_13));
        waitUntil(() -> activity.findViewById(R.id.qr_found_product_layout).isShown());
        assertEquals("R315", ((android.widget.TextView) activity.findViewById(R.id.qr_found_product_nameTxt)).getText().toString());
    }

    @Test
    public void deniedCameraPermissionShowsWhy() throws Exception {
        Activity activity = openQrTab(false);
        waitUntil(() -> activity.findViewById(R.id.qr_camera_permission_denied_layout).isShown());
        // With the permission denied, the scanner layout must be GONE, not merely hidden behind
        // the explanation.
        assertEquals(View.GONE, activity.findViewById(R.id.qr_scanner_layout).getVisibility());
    }
}
