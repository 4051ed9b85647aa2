/*
 * Exercises the maintenance reminder flows v1, v2 and v3, and the service book, starting from the
 * product screen with a backend started and stopped around each test. Tests log in, open a product
 * with openProduct, and reach a screen by loading its fragment or through selectSupportCategory.
 * They act either through the views or by calling the app's request classes directly, with
 * listeners that set a flag or throw AssertionError. Results are checked by polling
 * AppTestSupport.waitUntil and by reading state back from the backend through productDetail or
 * serviceBook.
 */
package com.soldatix.connect.maintenance;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseRequest;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.home.ServiceBook;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails.MaintenanceDetailsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv2.MaintenanceDetailsV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.CreateMaintenanceRecordV3Request;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.MaintenanceAlertDismissRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetailsv3.MaintenanceReminderV3;
import com.soldatix.connect.features.toolshedhome.productscreen.support.ProductSupportFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.ServiceBookActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.addeditentry.EditServiceBookRecordRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list.DeleteServiceBookRecordRequest;
import com.soldatix.connect.features.toolshedhome.productscreen.support.servicebook.list.GetServiceBookRecordsRequest;
import com.soldatix.connect.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J28: maintenance v1, v2 and v3 and the service book, from the product screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {
    /**
     * Product ids passed to productDetail; in these tests L20 is the v2 product, C120 the v3
     * product, and R450 is used for v1 and the service book.
     */
    public static final String R450 = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7", C120 = "8a2b3c4d-5e6f-4a7b-8c9d-0e1f2a3b4c5d",
            L20 = "2d3e4f5a-6b7c-4d8e-9fa0-b1c2d3e4f5a6";
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /**
     * Fetches the product from the backend and runs the screen through setup(), which takes it to
     * resumed and visible, so its tabs exist when this returns.
     */
    public static ProductDetailActivity openProduct(String iprId) throws InterruptedException {
        Intent intent = new Intent().putExtra(Constants.ProductConstants.PRODUCT_KEY, AppTestSupport.productDetail(iprId));
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the first ProductSupportFragment in the manager, and fails the test if there is
     * none.
     */
    public static ProductSupportFragment supportTab(ProductDetailActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductSupportFragment) return (ProductSupportFragment) fragment;
        }
        throw new AssertionError("no support tab");
    }

    /** Taps a category on the product's Support tab (the tab ignores taps within two seconds of the last). */
    public static void selectSupportCategory(ProductDetailActivity activity, int category) {
        // Advancing the main looper's clock by three seconds first moves past the two-second
        // window, so a tap right after an earlier one still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The category is picked by its display string, which is what the tab's listener receives.
        supportTab(activity).onSupportCategorySelectionListener(activity.getString(category));
    }

    @Test
    public void maintenanceV1DetailsAndMarkAsDone() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(R450);
        activity.loadNewFragment(MaintenanceDetailsFragment.getInstance(), null);
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.maintenance_detail_clear_notif_button) != null);
        View clear = activity.findViewById(R.id.maintenance_detail_clear_notif_button);
        // The clear button is clicked only once it is enabled, because the maintenance data has to
        // arrive first.
        AppTestSupport.waitUntil(clear::isEnabled);
        // Ann's favourite dealer has a phone number: the link calls it.
        TextView dealer = activity.findViewById(R.id.maintenance_detail_call_dealer);
        // The link shows the call text once the dealer is loaded; only after that does a click
        // start dialling.
        AppTestSupport.waitUntil(() -> activity.getString(R.string.call_your_dealer).contentEquals(dealer.getText()));
        dealer.performClick();
        assertEquals("tel:+46 8 123 45 67", shadowOf(activity).getNextStartedActivity().getDataString());
        // The online network info is saved so it can be restored; with no network, clearing must
        // open the offline screen and the backend must still hold its one entry.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        clear.performClick();
        assertEquals(SoldatixConnectOfflineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppTestSupport.productDetail(R450).getMaintenanceDataList().size());
        shadowOf(network).setActiveNetworkInfo(online);
        clear.performClick();
        // Once cleared, the button disables, the no-notification view shows, and the backend's
        // maintenance list is empty.
        AppTestSupport.waitUntil(() -> !clear.isEnabled()
                && activity.findViewById(R.id.maintenance_detail_no_notification).getVisibility() == View.VISIBLE);
        assertTrue(AppTestSupport.productDetail(R450).getMaintenanceDataList().isEmpty());
    }

    @Test
    public void maintenanceV2CompletedAndLoggedInServiceBook() throws Exception {
        AppTestSupport.logIn("ben@example.com", "secret123");
        ProductDetailActivity activity = openProduct(L20);
        // This product has to be on the v2 flow; its first maintenance entry is what the v2
        // fragment shows.
        assertEquals(Product.MaintenanceFlowVersion.MAINTENANCE_FLOW_V2, activity.getProduct().getMaintenanceFlowVersion());
        activity.loadNewFragment(MaintenanceDetailsV2Fragment.getInstance(activity.getProduct().getMaintenanceDataList().get(0)), null);
        AppTestSupport.waitUntil(() -> activity.findViewById(R.id.maintenanceReminderMainView) != null
                && activity.findViewById(R.id.maintenanceReminderMainView).getVisibility() == View.VISIBLE);
        ((CheckBox) activity.findViewById(R.id.maintenanceReminderSaveToServiceBookCheckbox)).setChecked(true);
        activity.findViewById(R.id.maintenanceReminderMaintenanceCompletedButton).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        AppTestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(AppTestSupport.productDetail(L20).getMaintenanceDataList().isEmpty());

        // The service book is built from that intent, and its form already holds the reminder's
        // title; saving it must add a record with that title on the backend.
        ServiceBookActivity serviceBook = Robolectric.buildActivity(ServiceBookActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> serviceBook.findViewById(R.id.serviceBookAddEditSaveButton) != null
                && serviceBook.findViewById(R.id.serviceBookAddEditSaveButton).isEnabled());
        assertEquals("Clean the air filter", ((EditText) serviceBook.findViewById(R.id.serviceBookAddEditTitleEditText)).getText().toString());
        serviceBook.findViewById(R.id.serviceBookAddEditSaveButton).performClick();
        AppTestSupport.waitUntil(() -> serviceBook.findViewById(R.id.serviceBookAddFab) != null);
        assertEquals("Clean the air filter", serviceBook(L20).get(0).getTitle());
    }

    @Test
    public void maintenanceV3ReminderFromSupportTab() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(C120);
        selectSupportCategory(activity, R.string.supportTab_maintenance);
        // With no reminder yet, the maintenance category opens the add/edit form.
        AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("AddEditMaintenanceReminderV3") != null);

        // done[0] and done[1] are set by the create and dismiss listeners; an array lets the
        // anonymous classes write them.
        boolean[] done = new boolean[2];
        // The reminder is created through the request class rather than the form; its usage
        // argument is the first backend value from the array resource.
        new CreateMaintenanceRecordV3Request().createMaintenance(new MaintenanceReminderV3(C120, 1717000000L, "120", "50",
                activity.getResources().getStringArray(R.array.maintenanceReminderAddEdit_usage_all_backend)[0], true, 4, 10),
                new CreateMaintenanceRecordV3Request.CreateMaintenanceRecordListener() {
                    @Override
                    public void onCreateMaintenanceRecordSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onCreateMaintenanceRecordFailure() {
                        throw new AssertionError("not created");
                    }
                });
        AppTestSupport.waitUntil(() -> done[0]);
        // A newly opened product now shows the reminder details, and its edit menu item opens the
        // form with the run-time field.
        ProductDetailActivity again = openProduct(C120);
        selectSupportCategory(again, R.string.supportTab_maintenance);
        AppTestSupport.waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("MaintenanceReminderV3Details") != null);
        shadowOf(again).clickMenuItem(R.id.action_edit);
        AppTestSupport.waitUntil(() -> again.findViewById(R.id.errorEngineRunTimeText) != null);
        ((EditText) again.findViewById(R.id.engineRunTimeEditText)).setText("100");
        assertEquals(View.VISIBLE, again.findViewById(R.id.errorEngineRunTimeText).getVisibility());
        assertFalse(again.findViewById(R.id.saveButton).isEnabled());

        // The product reports the v3 alert until the dismiss request succeeds, and no longer
        // reports it afterwards.
        assertTrue(AppTestSupport.productDetail(C120).isShowMaintenanceV3Alert());
        new MaintenanceAlertDismissRequest().dismissMaintenanceAlert(C120, new MaintenanceAlertDismissRequest.MaintenanceAlertDismissListener() {
            @Override
            public void onMaintenanceAlertDismissSuccess() {
                done[1] = true;
            }

            @Override
            public void onMaintenanceAlertDismissFailure() {
                throw new AssertionError("not dismissed");
            }
        });
        AppTestSupport.waitUntil(() -> done[1]);
        assertFalse(AppTestSupport.productDetail(C120).isShowMaintenanceV3Alert());
    }

    @Test
    public void maintenanceV3ReplyAfterLeavingProductOpensNothing() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        Intent intent = new Intent().putExtra(Constants.ProductConstants.PRODUCT_KEY, AppTestSupport.productDetail(C120));
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity activity = controller.get();
        selectSupportCategory(activity, R.string.supportTab_maintenance);
        // The user goes back before the record's reply is handled on the main thread.
        activity.onBackPressed();
        // The activity is destroyed before any reply is handled.
        controller.pause().stop().destroy();
        // The test waits until OkHttp's dispatcher has no running or queued calls, so the reply
        // has come back; idling the main looper then runs its handler.
        okhttp3.Dispatcher calls = BaseRequest.getInstance().getHttpClient().dispatcher();
        AppTestSupport.waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The product pager must still be visible, which shows the late reply opened no
        // maintenance screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_tabs_pager).getVisibility());
    }

    @Test
    public void serviceBookFromSupportTabAddEditDelete() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(R450);
        selectSupportCategory(activity, R.string.serviceBook_service_book);
        // The service-book category starts ServiceBookActivity with the product id in the IprId
        // extra, without the test building that screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceBookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R450, started.getStringExtra("IprId"));

        ServiceBookActivity serviceBook = Robolectric.buildActivity(ServiceBookActivity.class, started).setup().get();
        AppTestSupport.waitUntil(() -> serviceBook.findViewById(R.id.serviceBookAddFab) != null);
        // Opening the book starts no further activity.
        assertNull(shadowOf(serviceBook).getNextStartedActivity());
        serviceBook.findViewById(R.id.serviceBookAddFab).performClick();
        AppTestSupport.waitUntil(() -> serviceBook.findViewById(R.id.serviceBookAddEditSaveButton) != null);
        View save = serviceBook.findViewById(R.id.serviceBookAddEditSaveButton);
        EditText title = serviceBook.findViewById(R.id.serviceBookAddEditTitleEditText);
        // A title of only spaces keeps saving disabled.
        title.setText("   ");
        assertFalse(save.isEnabled());
        // A 50-character title fills the counter at 50/50 and turns it the error red.
        title.setText("A title far too long for the service book, 50 char");
        assertEquals("50/50", ((TextView) serviceBook.findViewById(R.id.serviceBookAddEditTitleTextCounterTextView)).getText().toString());
        assertEquals(serviceBook.getColor(R.color.colorRedErrorText),
                ((TextView) serviceBook.findViewById(R.id.serviceBookAddEditTitleTextCounterTextView)).getCurrentTextColor());
        // A valid title with 120 engine hours saves, and the list is awaited until it has at least
        // one item.
        title.setText("Blade change");
        ((EditText) serviceBook.findViewById(R.id.serviceBookAddEditEngineHoursEditText)).setText("120");
        save.performClick();
        AppTestSupport.waitUntil(() -> {
            RecyclerView list = serviceBook.findViewById(R.id.serviceBookRecyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        List<ServiceBook> book = serviceBook(R450);
        assertEquals("120", book.get(0).getEngineHours());

        boolean[] edited = new boolean[1];
        // The edit goes through the request class with a new title and 121 engine hours, and the
        // change is checked by reading the book back from the backend.
        new EditServiceBookRecordRequest().editRecord(R450, book.get(0).getId(),
                new ServiceBook(null, "Blade and skid change", 1717000000000L, null, null, "121", null),
                new EditServiceBookRecordRequest.EditServiceBookRecordListener() {
                    @Override
                    public void onEditServiceBookRecordsSuccess() {
                        edited[0] = true;
                    }

                    @Override
                    public void onEditServiceBookRecordsFailure() {
                        throw new AssertionError("not edited");
                    }
                });
        AppTestSupport.waitUntil(() -> edited[0]);
        assertEquals("Blade and skid change", serviceBook(R450).get(0).getTitle());

        String[] deleted = new String[1];
        // On success the delete listener receives the deleted record's id, which ends the wait
        // below.
        new DeleteServiceBookRecordRequest().deleteRecord(R450, book.get(0).getId(), new DeleteServiceBookRecordRequest.DeleteServiceBookRecordListener() {
            @Override
            public void onDeleteServiceBookRecordSuccess(String id) {
                deleted[0] = id;
            }

            @Override
            public void onDeleteServiceBookRecordFailure() {
                throw new AssertionError("not deleted");
            }
        });
        AppTestSupport.waitUntil(() -> deleted[0] != null);
        assertTrue(serviceBook(R450).isEmpty());
    }

    /**
     * Reads a product's records from the backend: the listener puts the list into a holder,
     * waitUntil blocks until the holder is filled, and a failure reply throws AssertionError from
     * the listener.
     */
    static List<ServiceBook> serviceBook(String iprId) throws InterruptedException {
        List<List<ServiceBook>> result = new ArrayList<>();
        new GetServiceBookRecordsRequest().getData(iprId, new GetServiceBookRecordsRequest.GetServiceBookRecordsListener() {
            @Override
            public void onGetServiceBookRecordsSuccess(List<ServiceBook> list) {
                result.add(list);
            }

            @Override
            public void onGetServiceBookRecordsFailure() {
                throw new AssertionError("no service book");
            }
        });
        AppTestSupport.waitUntil(() -> !result.isEmpty());
        assertNotNull(result.get(0));
        return result.get(0);
    }
}
