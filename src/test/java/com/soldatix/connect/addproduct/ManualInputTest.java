/*
 * Robolectric tests for adding a product by manual input. chooseModel opens the add-product
 * screen, switches to page 2 and taps a category and a model by their text. It then builds the
 * activity the app starts, which holds the serial number field. findBySerial types a serial and
 * continues. The tests check the help screen, the offline screen when no network is active, a
 * refusal dialog for another model's serial, the found product and, after adding it as owner, the
 * intent that goes up to home. UpNavigation replaces navigateUpTo so this up intent is recorded as
 * a started activity the test can read.
 */
package com.soldatix.connect.addproduct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static com.soldatix.connect.addproduct.AddByBluetoothTest.findText;
import static com.soldatix.connect.addproduct.AddByBluetoothTest.openAddProduct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47–J48: a product found by manual input (category, model, help, serial number), then added as its owner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManualInputTest.UpNavigation.class)
public class ManualInputTest {
    /**
     * Started before logging in and stopped after each test.
     */
    private BackendServer backend;

    /** What the system does on navigating up to a screen below in the task: it is brought back with the intent, the ones above close. */
    @Implements(Activity.class)
    public static class UpNavigation extends ShadowActivity {
        /**
         * The activity this shadow stands for; Robolectric injects it.
         */
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            // The up intent is copied before the flags are added, so the caller's intent is left
            // unchanged. Bringing back an existing screen and closing those above it is expressed
            // by CLEAR_TOP with SINGLE_TOP.
            activity.startActivity(new Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Finishing the current activity mirrors it being closed by the up navigation.
            activity.finish();
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn("ann@example.com", "secret123");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /**
     * Waits for a view showing the text, then climbs its parents to the nearest one with a click
     * listener. A label inside a clickable row is thus clicked through its row. If no ancestor has
     * a listener, the climb stops at the top view and that view is clicked.
     */
    private static void click(Activity activity, String text) throws InterruptedException {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Manual tab: category, model, then the model's input screen. */
    private static Activity chooseModel(String category, String model) throws Exception {
        // Page 2 of the pager is the manual tab; each click waits for its text to appear.
        Activity add = openAddProduct(true);
        ((ViewPager) add.findViewById(R.id.add_product_tabs_pager)).setCurrentItem(2);
        click(add, category);
        click(add, model);
        // Started intents without a component are skipped, so only the first explicit intent the
        // model tap started is taken.
        Intent next = shadowOf(add).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(add).getNextStartedActivity();
        // The activity class comes from the intent's component name and is built with that intent.
        // setup then takes it through create, start and resume.
        Activity input = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitUntil(() -> input.findViewById(R.id.middle_serial_enterSerialNumber_editText) != null);
        return input;
    }

    /**
     * Types the serial and presses continue; the result is left to the caller to wait for.
     */
    private static void findBySerial(Activity input, String serial) {
        ((EditText) input.findViewById(R.id.middle_serial_enterSerialNumber_editText)).setText(serial);
        input.findViewById(R.id.middle_serial_continue_button).performClick();
    }

    /**
     * True only when the newest dialog exists, is showing and has a view with the text. An older
     * or dismissed dialog doesn't count.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void productIsFoundBySerialNumber() throws Exception {
        Activity input = chooseModel("Robot mowers", "R430X");
        // The footer text opens the help about where the serial number is; back returns to the
        // input.
        input.findViewById(R.id.footer_bottom_text).performClick();
        waitUntil(() -> findText(input.getWindow().getDecorView(), "Where is the serial number?") != null);
        input.onBackPressed();
        waitUntil(() -> input.findViewById(R.id.middle_serial_continue_button).isShown());
        // The current network info is kept so the connection can be restored after the offline
        // check.
        ConnectivityManager network = (ConnectivityManager) input.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, continuing should start the offline screen instead of looking
        // the serial up.
        shadowOf(network).setActiveNetworkInfo(null);
        findBySerial(input, "190100123");
        // Skips started intents without a component until the explicit one, which must be the
        // offline activity.
        Intent offline = shadowOf(input).getNextStartedActivity();
        while (offline.getComponent() == null) offline = shadowOf(input).getNextStartedActivity();
        assertEquals(SoldatixConnectOfflineActivity.class.getName(), offline.getComponent().getClassName());
        shadowOf(network).setActiveNetworkInfo(online);
        findBySerial(input, "180300789"); // an R315's serial, not an R430X's
        waitUntil(() -> dialogShows(input.getString(R.string.addManually_product_not_supported_serial_number)));
        // The refusal dialog is dismissed so a later dialogShows can't see it again.
        ShadowDialog.getLatestDialog().dismiss();
        findBySerial(input, "190100123");
        waitUntil(() -> input.findViewById(R.id.found_prod_name_text) != null && input.findViewById(R.id.found_prod_name_text).isShown());
        assertTrue(findText(input.findViewById(R.id.found_prod_name_text), "R430X") != null);
    }

    @Test
    public void foundProductAddedAsOwnerReturnsHomeWithSnackbar() throws Exception {
        Activity input = chooseModel("Robot mowers", "R430X");
        // The home screen controller is kept by AddByBluetoothTest; the up intent is later
        // delivered to it.
        ActivityController<HomeActivity> home = AddByBluetoothTest.homeScreen;
        findBySerial(input, "190100123");
        waitUntil(() -> input.findViewById(R.id.found_prod_add_button) != null && input.findViewById(R.id.found_prod_add_button).isShown());
        input.findViewById(R.id.found_prod_add_button).performClick();
        // Drains every queued started intent, so the next one read here is the one caused by
        // confirming yes.
        while (shadowOf(input).getNextStartedActivity() != null) {
            // earlier screens' requests (e.g. to turn Bluetooth on) are not looked at here
        }
        click(input, input.getString(R.string.yes));
        waitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent up = shadowOf(input).getNextStartedActivity();
        // The message lists the intent and its extras, so a failure shows what was sent instead.
        assertTrue(up.toString() + up.getExtras(), up.getBooleanExtra(HomeActivity.KEY_IS_PRODUCT_ADDED_AS_OWNER, false));
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        // Delivers the up intent to the existing home as a new intent, as CLEAR_TOP with
        // SINGLE_TOP would.
        home.newIntent(up);
        waitUntil(() -> findText(home.get().getWindow().getDecorView(), home.get().getString(R.string.ownership_registration_done)) != null);
        // A newly built home must also list the product, so the ownership holds beyond the
        // delivered intent.
        assertTrue(AddByBluetoothTest.homeShows(Robolectric.buildActivity(HomeActivity.class).setup().get(), "R430X"));
    }
}
