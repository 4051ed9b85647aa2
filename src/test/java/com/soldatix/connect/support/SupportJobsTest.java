/*
 * Robolectric tests that drive the product Support screens and the customer support activity
 * against a local backend server, using users, products and navigation helpers from AppTestSupport
 * and MaintenanceJobsTest. Each test logs in, opens a product or activity and selects a support
 * category. It then gets the expected fragment through shown, which polls with
 * AppTestSupport.waitUntil instead of assuming the UI is already built. Manual downloads go
 * through FileDownloadService, which Robolectric only records, so a test must call
 * runStartedDownload after the screen has started the download and before waiting for the file.
 * setUp gives every test mounted external storage with ample free space before any screen opens.
 */
package com.soldatix.connect.support;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.requests.GetOperatorManualRequest;
import com.soldatix.connect.commons.services.FileDownloadService;
import com.soldatix.connect.features.toolshedhome.customersupport.CustomerSupportActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.WebViewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq.AppFaqFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.customersupport.CustomerSupportFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.faq.FaqQuestionsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.gardencalendar.GardenCalendarFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.HowToVideosListFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.YoutubeFullScreenActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.HtmlOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.PDFOperatorManualsFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.techspecs.TechnicalSpecificationFragment;
import com.soldatix.connect.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static com.soldatix.connect.maintenance.MaintenanceJobsTest.C120;
import static com.soldatix.connect.maintenance.MaintenanceJobsTest.R450;
import static com.soldatix.connect.maintenance.MaintenanceJobsTest.openProduct;
import static com.soldatix.connect.AppTestSupport.productDetail;
import static com.soldatix.connect.maintenance.MaintenanceJobsTest.selectSupportCategory;
import static com.soldatix.connect.maintenance.MaintenanceJobsTest.supportTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29-J31, J34, J35: manuals, how-to videos, technical specifications, customer support and FAQs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    /**
     * Set in setUp from AppTestSupport.startBackend and handed back to AppTestSupport.stop in
     * tearDown; the customer support tests read its mails outbox, where each sent message is
     * stored as "to: text".
     */
    private BackendServer backend;
    /**
     * The Robolectric application: its shadow holds started services and granted permissions, and
     * it supplies the external cache folder and the connectivity service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Mounted external storage plus 100,000 total, free and available blocks on the external
        // cache folder give the manual downloads room to save; at ShadowStatFs's 4096-byte blocks
        // that is 409,600,000 bytes. The zipped manual test shrinks this to nothing and then
        // restores it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 100_000, 100_000, 100_000);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    /**
     * Returns the fragment of the given type once one is attached and has a created view,
     * rescanning the activity's fragment manager on every check; if several match, the last one in
     * the manager's list wins. The one-element array lets the lambda store what it found, since a
     * lambda can only capture effectively final locals.
     */
    private static <T extends Fragment> T shown(ProductDetailActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        AppTestSupport.waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) found[0] = fragment;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Runs the download the screen started, as the system would. */
    private void runStartedDownload() {
        // Robolectric records startService intents without running the service, so the test takes
        // the recorded intent (consuming it) and checks that it targets FileDownloadService. It
        // then drives that service itself through create and a start command with flags 0 and
        // start id 1. If nothing was started, the intent is null and the next line throws.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(FileDownloadService.class, download).create().startCommand(0, 1);
    }

    @Test
    public void pdfManualAsksForStorageThenDownloads() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(C120);
        selectSupportCategory(activity, R.string.supportTab_operatorManual);
        PDFOperatorManualsFragment manual = shown(activity, PDFOperatorManualsFragment.class);
        // Robolectric shows no permission dialog, so the test answers the fragment's permission
        // callback directly with a denial. The screen must then show its no-storage layout and
        // start no download; peekNextStartedService checks this without consuming an intent.
        manual.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        View noStorage = activity.findViewById(R.id.manual_no_storage_layout);
        assertEquals(View.VISIBLE, noStorage.getVisibility());
        assertNull(shadowOf(app).peekNextStartedService());

        // The permission is granted before the Ask me again click, so the retry can go on to start
        // the download that runStartedDownload then expects to find.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.no_storage_btn_askMeAgain).performClick();
        activity.goToParentActivity(); // leaves before the page renderer, which has no Robolectric implementation, would show it
        runStartedDownload();
        // A separate ManualDataManager for the same product and OPERATOR type is asked whether the
        // PDF is stored, and the stored file must not be empty.
        ManualDataManager manuals = new ManualDataManager(activity.getProduct(), ManualDataManager.ManualType.OPERATOR);
        AppTestSupport.waitUntil(manuals::isPdfManualDownloadedForProduct);
        assertTrue(manuals.getPdfFileForProduct().length() > 0);
    }

    @Test
    public void manualNotOnServerReportsFailedDownload() throws Exception {
        AppTestSupport.logIn("ben@example.com", "secret123");
        // The permission is granted before the manual opens, so the progress bar is already
        // visible before the download runs. After runStartedDownload the test waits for the bar to
        // become GONE, and expects that no activity was started and no PDF was stored for that
        // product.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductDetailActivity activity = openProduct("2d3e4f5a-6b7c-4d8e-9fa0-b1c2d3e4f5a6");
        selectSupportCategory(activity, R.string.supportTab_operatorManual);
        shown(activity, PDFOperatorManualsFragment.class);
        View progress = activity.findViewById(R.id.operator_manual_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        runStartedDownload();
        AppTestSupport.waitUntil(() -> progress.getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new ManualDataManager(activity.getProduct(), ManualDataManager.ManualType.OPERATOR).isPdfManualDownloadedForProduct());
    }

    @Test
    public void zippedManualUnpacksAfterRunningOutOfSpaceAndOpensOffline() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        // The manual request is built directly rather than through a screen. Its listener writes
        // "done" on success, or the error message on failure, into result, and the waits below
        // poll result for a non-null value.
        Product product = productDetail(R450);
        ManualDataManager manuals = new ManualDataManager(product, ManualDataManager.ManualType.TROUBLESHOOTING);
        // 100 total blocks with 0 free and 0 available leave no room, so the first download must
        // fail with the error_no_space message.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 100, 0, 0);
        String[] result = new String[1];
        GetOperatorManualRequest request = new GetOperatorManualRequest(
                app, product.getOperatorManualDownloadURL(), product.getArticleNumber(), product.getManualTimeStamp(), ManualDataManager.FileType.ZIP,
                new GetOperatorManualRequest.GetFileRequestListener() {
                    @Override
                    public void getFileSuccessful() {
                        result[0] = "done";
                    }

                    @Override
                    public void getFileFailed(String errorMessage) {
                        result[0] = errorMessage;
                    }

                    @Override
                    public void getFileProgress(int progress) {
                    }
                }, null, manuals);
        request.init();
        request.downloadOperatorManual();
        runStartedDownload();
        AppTestSupport.waitUntil(() -> result[0] != null);
        assertEquals("error_no_space", result[0]);

        // Restoring the space and clearing result lets the same request object, still initialised,
        // try again; deInit is called only after the listener has answered the retry.
        ShadowStatFs.registerStats(app.getExternalCacheDir(), 100_000, 100_000, 100_000);
        result[0] = null;
        request.downloadOperatorManual();
        runStartedDownload();
        AppTestSupport.waitUntil(() -> result[0] != null);
        request.deInit();
        assertEquals("done", result[0]);
        // After the retry the zip has been unpacked: an HTML manual named troubleshooting.html
        // exists at the path the manager reports, and the downloaded zip file itself is gone.
        assertTrue(manuals.isHtmlManualDownloadedForProduct());
        assertEquals("troubleshooting.html", new File(manuals.getDownloadedHtmlManualPath()).getName());
        assertTrue(new File(manuals.getDownloadedHtmlManualPath()).exists());
        assertFalse(new File(manuals.getManualFolderPathForProduct(), manuals.getFileName(ManualDataManager.FileType.ZIP)).exists());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra(Constants.ProductConstants.PRODUCT_KEY, product)).setup().get();
        selectSupportCategory(activity, R.string.supportTab_trouble_shooting);
        android.webkit.WebView page = shown(activity, HtmlOperatorManualsFragment.class).getView().findViewById(R.id.operator_manual_webview);
        assertEquals("file://" + manuals.getDownloadedHtmlManualPath(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void howToVideoPlaysFromSupportTab() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(C120);
        selectSupportCategory(activity, R.string.how_to_videos);
        // The list must come to hold one video. The click goes to the thumbnail's parent view, and
        // the intent it starts must carry that video's id for YoutubeFullScreenActivity.
        RecyclerView list = shown(activity, HowToVideosListFragment.class)
                .getView().findViewById(R.id.howToVideos_recyclerView);
        AppTestSupport.waitUntil(() -> list.getChildCount() == 1);
        ((View) list.getChildAt(0).findViewById(R.id.video_thumbnail).getParent()).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("c120chain01", player.getStringExtra(YoutubeFullScreenActivity.KEY_VIDEO_ID));
        // The player is built from the very intent the list started, as the system would launch
        // it, and it must not have finished itself after setup.
        YoutubeFullScreenActivity screen = Robolectric.buildActivity(YoutubeFullScreenActivity.class, player).setup().get();
        AppTestSupport.waitUntil(() -> true);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void technicalSpecificationsAndGardenCalendar() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(R450);
        selectSupportCategory(activity, R.string.supportTab_technical_specification);
        RecyclerView specs = shown(activity, TechnicalSpecificationFragment.class).getView().findViewById(R.id.techSpecs_recyclerView);
        // The technical specifications list must come to hold exactly one item; getAdapter is null
        // until the fragment sets an adapter, hence the null check before counting.
        AppTestSupport.waitUntil(() -> specs.getAdapter() != null && specs.getAdapter().getItemCount() == 1);

        // After goToParentActivity the garden calendar category is selected. Its Know more button
        // must open a WebViewFragment whose loaded URL ends with the calendar file's path under
        // /bff.
        activity.goToParentActivity();
        selectSupportCategory(activity, R.string.gardenCalendar_title);
        shown(activity, GardenCalendarFragment.class)
                .getView().findViewById(R.id.know_more_button).performClick();
        android.webkit.WebView page = shown(activity, WebViewFragment.class).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/bff/files/garden-calendar.html"));
    }

    @Test
    public void customerSupportQuerySentAndEmptyMessageBlocked() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        // The activity is opened with a prefilled support code and product in its intent extras;
        // the code reappears in brackets before the query text in the mail.
        Intent intent = new Intent(app, CustomerSupportActivity.class).putExtra(CustomerSupportActivity.KEY_PREFILLED_CODE, "CUTTING")
                .putExtra(CustomerSupportActivity.KEY_PREFILLED_PRODUCT, productDetail(R450));
        CustomerSupportActivity activity = Robolectric.buildActivity(CustomerSupportActivity.class, intent).setup().get();
        View form = activity.findViewById(R.id.customerSupport_form), send = activity.findViewById(R.id.customer_support_send_btn);
        AppTestSupport.waitUntil(() -> form.getVisibility() == View.VISIBLE);
        EditText query = activity.findViewById(R.id.customer_support_query_edit_box);
        // A query of only spaces must keep Send disabled, so blank input counts as empty; any real
        // text enables it.
        query.setText("   ");
        assertFalse(send.isEnabled());
        query.setText("The mower leaves stripes of uncut grass.");
        assertTrue(send.isEnabled());
        send.performClick();
        AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CustomerSupportEmailSentFragment") != null);
        // The server stores each mail as "to: text", so the expected entry is the support address,
        // then the bracketed code from the intent, then the query; get(0) requires this to be the
        // first mail recorded.
        assertEquals("support@soldatix.example: [CUTTING] The mower leaves stripes of uncut grass.", backend.mails.get(0));
    }

    @Test
    public void dealerHandledSupportAsksForFavouriteDealer() throws Exception {
        AppTestSupport.logIn("ben@example.com", "secret123");
        // Logged in as the second test user and opened with no extras, the activity must reach the
        // fragment for choosing a favourite dealer; the test passes once that fragment is found by
        // its tag.
        CustomerSupportActivity activity = Robolectric.buildActivity(CustomerSupportActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ChooseFavDealerFragment") != null);
    }

    @Test
    public void enquiryFormSendsAndProductAndAppFaqsList() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ProductDetailActivity activity = openProduct(R450);
        // Customer support is the last category on the Support tab.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        RecyclerView categories = supportTab(activity).getView().findViewById(R.id.support_categories_list);
        // Measuring and laying out the list at exactly 1080 by 6000 pixels gives the RecyclerView
        // room to bind every category, so its last child is the last category rather than the last
        // row that happened to fit.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, 6000);
        View last = categories.getChildAt(categories.getChildCount() - 1);
        assertEquals(activity.getString(R.string.customer_support), ((android.widget.TextView) last.findViewById(R.id.support_category_name_text)).getText().toString());
        // Clicking the last category opens CustomerSupportFragment inside the product activity.
        // Like the standalone form, its send button must stay disabled for a blank question.
        last.findViewById(R.id.support_category_item_layout).performClick();
        View form = shown(activity, CustomerSupportFragment.class).getView();
        android.widget.TextView send = form.findViewById(R.id.customer_support_send_inquiries_btn);
        EditText question = form.findViewById(R.id.customer_support_query_edit_box);
        question.setText("   ");
        assertFalse(send.isEnabled());
        question.setText("Which blades fit the R450?");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back. With no active network, Send
        // must open SoldatixConnectOfflineActivity instead of sending. After the network is
        // restored, the second click sends, and the button text changes to the sent message.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals(SoldatixConnectOfflineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(network).setActiveNetworkInfo(online);
        send.performClick();
        AppTestSupport.waitUntil(() -> send.getText().toString().equals(activity.getString(R.string.customerSupport_your_inquiries_sent)));
        // Unlike the prefilled form, the mail text here is the user's login name, a colon and the
        // question, with no bracketed code.
        assertEquals("support@soldatix.example: ann@example.com: Which blades fit the R450?", backend.mails.get(0));

        // The FAQ button on the form must lead to the product FAQ list, and that list must come to
        // hold two questions.
        form.findViewById(R.id.customer_support_go_to_faq_btn).performClick();
        RecyclerView faqs = shown(activity, FaqQuestionsFragment.class).getView().findViewById(R.id.faq_questions_recycler_view);
        AppTestSupport.waitUntil(() -> faqs.getAdapter() != null && faqs.getAdapter().getItemCount() == 2);

        // The app FAQ fragment is loaded directly through loadNewFragment rather than from a
        // button, and its list must come to hold four entries.
        activity.loadNewFragment(AppFaqFragment.getInstance(), null);
        RecyclerView appFaqs = shown(activity, AppFaqFragment.class).getView().findViewById(R.id.app_faq_recycler_view);
        AppTestSupport.waitUntil(() -> appFaqs.getAdapter() != null && appFaqs.getAdapter().getItemCount() == 4);
    }
}
