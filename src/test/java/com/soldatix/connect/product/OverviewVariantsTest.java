/*
 * Tests of the product screen's overview variants. The first test opens a non-connected chainsaw
 * and a hearing protector, checks that each gets its own guide fragment with its texts and links,
 * and runs the quick-guide download through FileDownloadService until the manual counts as
 * downloaded. The second goes from the home row to the mower's overview and opens the SaveE card's
 * info screen. shown polls the fragment manager for a fragment with a view. The text helpers lay
 * out views first and match whole texts exactly.
 */
package com.soldatix.connect.product;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.backend.BackendServer;
import com.soldatix.connect.AppTestSupport;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.services.FileDownloadService;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.ProductOverViewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.savee.SaveEInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.ChainsawAcademyFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.HearingProtectorGuideFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.WebViewFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos.YoutubeFullScreenActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.PDFOperatorManualsFragment;
import com.soldatix.connect.maintenance.MaintenanceJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static com.soldatix.connect.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22, J29 (quick guide): the overview tab's variants for a non-connected chainsaw and hearing protector; the SaveE card's info screen. */
@RunWith(RobolectricTestRunner.class)
public class OverviewVariantsTest {
    /**
     * Product ids: the first two belong to the account used in the first test, and the mower's id
     * is unused in the shown tests.
     */
    private static final String CHAINSAW = "7b8c9d0e-1f2a-4b3c-9d4e-5f6a7b8c9d0e";
    private static final String PROTECTOR = "9c0d1e2f-3a4b-4c5d-8e6f-7a8b9c0d1e2f";
    private static final String MOWER = "6f1d2c3a-4b5e-4f60-8a71-92b3c4d5e6f7";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(backend);
    }

    @Test
    public void chainsawAndHearingProtectorGetTheirOwnOverviews() throws Exception {
        AppTestSupport.logIn("eva@example.com", "secret123");
        ProductDetailActivity saw = MaintenanceJobsTest.openProduct(CHAINSAW);
        shown(saw, ChainsawAcademyFragment.class);
        assertTrue(shows(saw, "Work safely") && shows(saw, "Felling a tree") && shows(saw, "Plan your escape route"));
        saw.findViewById(R.id.ca_video_cardView).performClick();
        Intent video = shadowOf(saw).getNextStartedActivity();
        assertEquals(YoutubeFullScreenActivity.class.getName(), video.getComponent().getClassName());
        // The video card starts the full-screen player with "academy01" under "VideoId".
        assertEquals("academy01", video.getStringExtra("VideoId"));
        saw.findViewById(R.id.ca_clickToKnowMore_btn).performClick();
        // shown returns the WebViewFragment once it has a view. The web view's last loaded URL
        // must be the felling page.
        WebView web = shown(saw, WebViewFragment.class).getView().findViewById(R.id.webView);
        assertEquals("https://academy.example/felling.html", shadowOf(web).getLastLoadedUrl());

        ProductDetailActivity protector = MaintenanceJobsTest.openProduct(PROTECTOR);
        shown(protector, HearingProtectorGuideFragment.class);
        assertTrue(shows(protector, "Fit your protector") && shows(protector, "Adjust the headband"));
        // Storage is prepared before the click: write permission, mounted external storage, and
        // StatFs for the external cache directory reporting 100_000 blocks total, free and
        // available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(protector.getExternalCacheDir(), 100_000, 100_000, 100_000);
        protector.findViewById(R.id.hpg_clickToKnowMore_btn).performClick();
        shown(protector, PDFOperatorManualsFragment.class);
        protector.goToParentActivity(); // leaves before the page renderer, which has no Robolectric implementation, would show it
        // The download service started by the screen is only recorded, not run. Here it is built
        // from that intent and given one start command, with flags 0 and start id 1.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FileDownloadService.class, download).create().startCommand(0, 1);
        // A new ManualDataManager for the protector's quick guide is polled through a method
        // reference until it reports the PDF as downloaded.
        waitUntil(new ManualDataManager(protector.getProduct(), ManualDataManager.ManualType.QUICK_GUIDE)::isPdfManualDownloadedForProduct);
    }

    @Test
    public void saveECardOpensItsInfoScreen() throws Exception {
        AppTestSupport.logIn("ann@example.com", "secret123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // find returns the matching TextView, not the row. The loop then climbs parents until it
        // reaches a view that contains tool_image_container.
        waitUntil(() -> find(laidOut(home.get().findViewById(R.id.home_recycler_view)), "Front lawn") != null);
        View row = (View) find(laidOut(home.get().findViewById(R.id.home_recycler_view)), "Front lawn").getParent();
        while (row.findViewById(R.id.tool_image_container) == null) row = (View) row.getParent();
        row.findViewById(R.id.tool_image_container).performClick();
        // Home is paused and stopped but not destroyed. The detail screen is built from the intent
        // that home recorded when the image was clicked.
        home.pause().stop();
        ProductDetailActivity mower = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        shown(mower, ProductOverViewFragment.class);
        waitUntil(() -> card(mower, "SaveE") != null);
        card(mower, "SaveE").performClick();
        shown(mower, SaveEInfoFragment.class);
        // Opening the SaveE info screen must hide the activity's toolbar.
        assertEquals(View.GONE, mower.findViewById(R.id.toolbar).getVisibility());
    }

    /**
     * Polls until some fragment of the given type has a view; if several match, the last one in
     * list order wins. type.cast returns it typed.
     */
    private static <T extends Fragment> T shown(ProductDetailActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) found[0] = fragment;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Lays the view out at 1080 by 6000 so list children exist, and returns the same view so calls
     * can be chained.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    private static boolean shows(ProductDetailActivity activity, String text) {
        return find(laidOut(activity.getWindow().getDecorView()), text) != null;
    }

    /**
     * Returns the first recycler child containing a TextView whose text equals the header exactly,
     * or null.
     */
    private static View card(ProductDetailActivity activity, String header) {
        RecyclerView recycler = activity.findViewById(R.id.overview_recyclerView);
        laidOut(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (find(recycler.getChildAt(i), header) != null) return recycler.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search. Unlike the other test files' helpers, the text must match exactly and
     * visibility is not checked.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
