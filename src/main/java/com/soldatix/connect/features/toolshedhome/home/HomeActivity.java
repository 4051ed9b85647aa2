/*
 * Hosts the home area as a stack of fragments in content_frame, recording each shown fragment's
 * tag in mFragmentStack. When a fragment is shown or back navigation happens, the toolbar is
 * restyled by tag. DealerInfoV2Fragment gets a transparent toolbar and no top offset, and every
 * other tag gets the primary colour and a 56dp offset. The Bluetooth receiver is registered in
 * init and unregistered in onDestroy, where product status data and the charging notification are
 * also cleared. Network changes, activity results and permission results are forwarded to the
 * fragment on top.
 */
package com.soldatix.connect.features.toolshedhome.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.BluetoothStateManager;
import com.soldatix.connect.commons.NotificationHelper;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineGatewaySupportedScreen;
import com.soldatix.connect.utils.CommonUtils;

import java.util.Stack;

public class HomeActivity extends BaseActivity
        implements DealerInfoV2Fragment.CustomToolbarViewInterActor, OnHomeActivityFragmentInteraction, OfflineGatewaySupportedScreen {

    /**
     * An intent extra. When it is true in onNewIntent, the home fragment shows its
     * registration-done snackbar.
     */
    public static final String KEY_IS_PRODUCT_ADDED_AS_OWNER = "is_product_added_as_owner";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content_frame)
    ViewGroup mFragmentContentFrame;

    protected Activity mainActivityCtx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeFragmentsIfThereAreAny();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Navigates to the home fragment before looking it up by tag. The null check covers the
        // case where no fragment with that tag exists.
        navigateToFragment("HomeScreenFragment");

        if (intent.getBooleanExtra(KEY_IS_PRODUCT_ADDED_AS_OWNER, false)) {
            HomeScreenFragment homeScreenFragment = (HomeScreenFragment) getSupportFragmentManager().findFragmentByTag("HomeScreenFragment");
            if(homeScreenFragment != null){
                homeScreenFragment.showRegistrationDoneSnackBar();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set here and cleared in onStop, so toolbar navigation clicks are handled only while the
        // activity is started.
        mToolbar.setNavigationOnClickListener(v -> handleBackNavigation());
    }

    /**
     * When showLastStackEntryFragment returns 0, the activity finishes. Otherwise the toolbar and
     * content offset are restyled for the tag now on top of mFragmentStack, and the offline
     * snackbar is refreshed.
     */
    private void handleBackNavigation() {
        if (showLastStackEntryFragment() == 0) {
            finish();
        } else {
            if (mFragmentStack.peek().equalsIgnoreCase("DealerInfoV2Fragment")) {
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparent)));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                // A zero top margin for the dealer-info screen, which also gets the transparent
                // toolbar.
                params.topMargin = CommonUtils.getPixelsFromDp(0);
                mFragmentContentFrame.setLayoutParams(params);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                // Makes the toolbar visible again, since a fragment may have hidden it through
                // setVisibilityOfParentToolbar, and restores the 56dp offset used for non-dealer
                // screens.
                params.topMargin = CommonUtils.getPixelsFromDp(56);
                mFragmentContentFrame.setLayoutParams(params);
            }
            handleOfflineSnackBar();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mToolbar.setNavigationOnClickListener(null);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isConnected) {

        // The home fragment is called directly. Any other top fragment is notified only if it
        // implements NetworkChangeListener.
        if (mFragmentStack.peek().equalsIgnoreCase("HomeScreenFragment")) {
            HomeScreenFragment productsFrg = (HomeScreenFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
            productsFrg.updateUIOnNetworkChange(isConnected);
        } else {
            if (!mFragmentStack.isEmpty()) {
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
                if (fragment instanceof NetworkChangeListener) {
                    ((NetworkChangeListener) fragment).onNetworkChange(isConnected);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the Bluetooth receiver and clears shared alarm and connection status before
        // super.onDestroy.
        unregisterReceivers();
        ProductStatusDataManager.AlarmStatusManager.getInstance().clearAllData();
        ProductStatusDataManager.ConnectionStatusManager.getInstance().clearAllData();
        NotificationHelper.clearChargingNotification();
        super.onDestroy();
    }

    /**
     * init stuff interact with UI
     */
    private void init() {
        Log.d("lifecycle", "HomeActivity Recreated");

        ButterKnife.bind(this);

        mainActivityCtx = this;

        mToolbarTextView = (TextView) findViewById(R.id.toolbar_title);

        //set the toolbar
        setSupportActionBar(mToolbar);

        //create the stack
        mFragmentStack = new Stack<>();

        registerReceivers();

        showHomeFragment();
    }

    /**
     * Applies the non-dealer styling, then pushes the tag before committing, so the stack already
     * names the home fragment when later code peeks at it.
     */
    private void showHomeFragment() {
        mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
        params.topMargin = CommonUtils.getPixelsFromDp(56);
        mFragmentContentFrame.setLayoutParams(params);

        HomeScreenFragment fragment = HomeScreenFragment.getInstance();

        FragmentManager fragmentManager = getSupportFragmentManager();

        setStackEntry("HomeScreenFragment");

        fragmentManager
                .beginTransaction()
                .add(R.id.content_frame, fragment, "HomeScreenFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container unless
     * fragmentToDetach is given, and that detach runs in its own transaction. Afterwards the new
     * top gets the current connectivity state and the offline snackbar is refreshed.
     */
    @Override
    public void loadNewFragment(BaseFragment fragment, BaseFragment fragmentToDetach) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        setStackEntry(fragment.getFragmentTag());

        transaction.add(R.id.content_frame, fragment, fragment.getFragmentTag())
                .addToBackStack(null)
                .commit();

        if(fragmentToDetach != null){
            fragmentManager.beginTransaction().detach(fragmentToDetach).commit();
        }

        // The restyle runs 100 ms later on a Handler tied to the calling thread's looper, using
        // the same dealer versus other split as back navigation.
        new Handler().postDelayed(() -> {
            if (fragment.getFragmentTag().equalsIgnoreCase("DealerInfoV2Fragment")) {
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorTransparent)));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                params.topMargin = CommonUtils.getPixelsFromDp(0);
                mFragmentContentFrame.setLayoutParams(params);
            } else {
                mToolbar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFragmentContentFrame.getLayoutParams();
                params.topMargin = CommonUtils.getPixelsFromDp(56);
                mFragmentContentFrame.setLayoutParams(params);
            }
        }, 100);

        updateUIOnNetworkChange(CommonUtils.isDeviceConnected());
        handleOfflineSnackBar();
    }

    /**
     * Starts the activity with no transition animation by passing 0, 0.
     */
    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * called to register the Bluetooth state receiver
     */
    private void registerReceivers() {
        BluetoothStateManager.getSharedInstance().registerReceiver();
    }

    /**
     * called when the activity is destroyed
     */
    private void unregisterReceivers() {
        BluetoothStateManager.getSharedInstance().unRegisterReceiver();
    }


    /**
     * Empty on purpose, because this screen reports offline state through the snackbar that
     * isOfflineSnackBarSupported turns on.
     */
    @Override
    protected void shouldShowOfflineScreen() {
    }

    @Override
    public void setVisibilityOfParentToolbar(boolean isVisible) {
        if (isVisible) {
            mToolbar.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the toolbar out of layout rather than only hiding it.
            mToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment found in content_frame before calling super.
        getSupportFragmentManager().findFragmentById(R.id.content_frame).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here super runs first and the fragment second, the reverse of onActivityResult.
        getSupportFragmentManager().findFragmentById(R.id.content_frame).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean shouldOfflineSnackBarShowAction() {
        // The snackbar action is offered only while the home fragment is on top.
        return mFragmentStack.peek().equalsIgnoreCase("HomeScreenFragment");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }
}
