/*
 * Shared base for the app's screens. On create it inflates the subclass layout and builds two
 * reusable snackbars. When a logged-in user has a country set, it asks the update check whether to
 * open the app-update screen or the new-contracts screen. Between onStart and onStop it listens
 * for an in-app network-change broadcast and for EventBus product events, and feeds both into the
 * subclass hook updateUIOnNetworkChange and the offline snackbar. It also keeps a name stack that
 * mirrors the fragment back stack, a delayed progress dialog, a static visibility flag, and a cart
 * or wish-list menu item whose form depends on the commerce type.
 */
package com.soldatix.connect.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.BatteryChargeStatusHandler;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.SoldatixConnectOfflineActivity;
import com.soldatix.connect.commons.NetworkStateManager;
import com.soldatix.connect.commons.NewAppUpdateNotificationActivity;
import com.soldatix.connect.commons.OfflineBluetoothInfoActivity;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.CheckAppUpdatesRequest;
import com.soldatix.connect.commons.views.FotaUpdateUIHandler;
import com.soldatix.connect.commons.views.HVProgressDialog;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputActivity;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.demovideo.FullscreenVideoActivity;
import com.soldatix.connect.features.toolshedhome.newtcpp.NewContractsNotificationActivity;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineGatewaySupportedScreen;
import com.soldatix.connect.features.toolshedhome.offlinegateway.OfflineRegisteredProductsManager;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductDetailActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.ConsumableInfoActivity;
import com.soldatix.connect.utils.CartIconUtils;
import com.soldatix.connect.utils.CommonUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements OnFragmentInteraction {

    /**
     * Which offline-capable screen is current. It is held in a static field, so every instance
     * shares it. onResume sets HOME for HomeActivity, and other screens use
     * setCurrentOfflineSupportedActivity.
     */
    public enum OfflineSupportedActivity {
        HOME, PROD_DETAILS
    }

    private static final String TAG = BaseActivity.class.getSimpleName();

    public TextView mToolbarTextView;
    public EditText mToolbarSearchEditText;
    /**
     * Fragment names in the order they were shown, with the current one on top. It is never
     * created in this class, so a subclass must assign it before any stack method runs, or those
     * methods throw NullPointerException. Only onMessageEvent(ProductFotaStatus) checks it for
     * null.
     */
    protected Stack<String> mFragmentStack;
    private CheckAppUpdatesRequest mCheckUpdateRequest;
    private HVProgressDialog mProgressDialog;
    /**
     * Created during construction, so it posts to the thread that builds the activity, normally
     * the main thread.
     */
    private Handler mProgressDialogHandler = new Handler();
    /**
     * Static and shared by every BaseActivity. It is true after any instance's onResume and false
     * after any instance's onPause. When one screen pauses and the next resumes, the order of
     * those two calls decides the final value.
     */
    private static boolean isVisible;

    /**
     * One reusable snackbar, handed to the FOTA and battery handlers. Its text defaults to the
     * time-out error.
     */
    private Snackbar mSnackBarCommon;
    /**
     * Indefinite snackbar that stays up until a later connectivity check calls dismiss.
     */
    private Snackbar mOfflineSnackBar;

    private static OfflineSupportedActivity mCurrentOfflineSupportedActivity
            = OfflineSupportedActivity.HOME;

    public static CommerceTypeManager mCommerceTypeManager = CommerceTypeManager.getInstance();

    /**
     * Item id of the single commerce menu entry. BaseFragment looks the item up by the same id.
     */
    public static final int MENU_COMMERCE = 0;

    /**
     * Defaults to false, so no commerce item is added unless the screen opts in through the setter
     * before the menu is created.
     */
    private boolean mIsCommerceTypeMenuItemSupported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that android.R.id.content already holds the subclass
        // view when setSnackBars anchors to it.
        setContentView(getLayoutResourceId());
        setSnackBars();
        // Runs only for a logged-in user with a non-empty country. Otherwise mCheckUpdateRequest
        // stays null and checkAppUpdates is never reached.
        if (User.getCurrentUser().isUserLoggedIn() && !TextUtils.isEmpty(User.getCurrentUser().getCountry())) {
            mCheckUpdateRequest = new CheckAppUpdatesRequest();
            checkAppUpdates();
        }
    }

    private void setSnackBars() {

        // Anchoring both snackbars on the content root lets them work with any subclass layout.
        View viewByIdContainer = getWindow().getDecorView().findViewById(android.R.id.content);

        mSnackBarCommon = Snackbar.make(viewByIdContainer,
                R.string.err_time_out, Snackbar.LENGTH_LONG);

        mOfflineSnackBar = Snackbar.make(viewByIdContainer,
                getText(R.string.offlineBluetoothInfo_no_internet_access), Snackbar.LENGTH_INDEFINITE);

        mOfflineSnackBar.getView().setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorWhiteTwo));

        // Finds the snackbar's text view by the Material library's snackbar_text id and restyles
        // it: a custom colour, 16 sp, the regular font and horizontal centring.
        TextView tv = mOfflineSnackBar.getView()
                .findViewById(R.id.snackbar_text);
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorListTitle));
        tv.setTextSize(16.0f);
        tv.setTypeface(CommonUtils.getFontTypeface("regular"));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on every start and removed in onStop, so only a started
        // screen reacts to network changes.
        listenForNetworkChange();
        // Applies the current state at once, so the screen is right before any broadcast arrives.
        if (CommonUtils.isDeviceConnected()) {
            updateUIOnNetworkChange(true);
            mOfflineSnackBar.dismiss();
        } else {
            updateUIOnNetworkChange(false);
            // When offline, the subclass first decides whether to open the full offline screen.
            // The snackbar then appears only if isOfflineSnackBarSupported allows it.
            shouldShowOfflineScreen();
            showOfflineSnackBar();
        }

        // Paired with unregister in onStop, so events reach only started screens.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;

        // Only HomeActivity resets the shared value here. Other screens change it only through the
        // setter.
        if (this instanceof HomeActivity) {
            mCurrentOfflineSupportedActivity = OfflineSupportedActivity.HOME;
        }
    }

    /**
     * Skips showing when a dialog is already visible. removeCallbacks(this) then drops any further
     * queued copies, for example when showProgressDialog was called twice. Because
     * showProgressDialog posts this with a 2000 ms delay, a task that calls hideProgressDialog
     * within two seconds never shows a dialog.
     */
    private Runnable progressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = HVProgressDialog.show(BaseActivity.this, getString(R.string.loading), getString(R.string.please_wait));
            mProgressDialogHandler.removeCallbacks(this);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        addCommerceMenuItemToMenu(menu, mIsCommerceTypeMenuItemSupported);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds at most one item, with id MENU_COMMERCE. It is the cart when e-commerce is enabled,
     * otherwise the wish list when shopping lists are enabled, and nothing when neither is
     * enabled. The item starts hidden, and setMenuItemVisibilityBasedOnCommerceType shows it
     * later. BaseFragment calls this for fragment menus too.
     */
    public void addCommerceMenuItemToMenu(final Menu menu, final boolean isMenuItemSupported) {

        if (!isMenuItemSupported) { //menu item display not permitted on the current screen
            return;
        }

        if(mCommerceTypeManager.isEComEnabled()){
            MenuItem commerceMenuItem = menu.add(0, MENU_COMMERCE, 0, SoldatixConnectApplication.getAppContext().getString(R.string.cart));
            commerceMenuItem.setVisible(false);
            commerceMenuItem.setIcon(R.drawable.ic_menu_cart)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (mCommerceTypeManager.isShoppingListEnabled()){
            MenuItem commerceMenuItem = menu.add(0, MENU_COMMERCE, 0, SoldatixConnectApplication.getAppContext().getString(R.string.wishList));
            commerceMenuItem.setVisible(false);
            commerceMenuItem.setIcon(R.drawable.ic_menu_shopping_list)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation, so invalidateOptionsMenu refreshes the item's visibility
        // and badge count.
        setMenuItemVisibilityBasedOnCommerceType(menu, mIsCommerceTypeMenuItemSupported);
        return super.onPrepareOptionsMenu(menu);
    }

    // common on options item click listener.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the commerce item is consumed. Every other item, including home or up, returns
        // false, and subclasses override this method to handle those.
        if (item.getItemId() == MENU_COMMERCE) {
            handleCommerceMenuClick();
            return true;
        }

        return false;
    }

    @Override
    public void setScreenTitle(String title) {
        // With a custom toolbar text view, the action bar's own title is blanked and the search
        // field hidden, so the title appears once. Without the text view, the action bar title is
        // used. getSupportActionBar() is not null-checked, so the subclass layout must have
        // installed an action bar.
        if (mToolbarTextView != null) {
            setToolbarTitleVisibility(View.VISIBLE);
            setToolbarSearchVisibility(View.GONE);
            getSupportActionBar().setTitle("");
            mToolbarTextView.setText(title);
        } else {
            getSupportActionBar().setTitle(title);
        }
    }

    private void setToolbarTitleVisibility(int visibility) {
        if (mToolbarTextView == null) {
            return;
        }

        mToolbarTextView.setVisibility(visibility);
    }

    private void setToolbarSearchVisibility(int visibility) {
        if (mToolbarSearchEditText == null) {
            return;
        }

        mToolbarSearchEditText.setVisibility(visibility);
    }

    @Override
    public void setHomeUpEnable(boolean isEnable) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isEnable);
        if (mToolbarTextView != null) {
            // Removes all padding from the custom title view.
            mToolbarTextView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setStackEntry(String stackName) {
        // Pushes without checking for duplicates, so the same name can appear more than once.
        mFragmentStack.push(stackName);
    }

    @Override
    public void removeStackEntry(String stackName) {
        // Stack.remove(Object) removes only the first match, which is the oldest push. A later
        // duplicate of the same name stays.
        if (mFragmentStack.contains(stackName)) {
            mFragmentStack.remove(stackName);
        }
    }

    /**
     * @return 1 if a fragment is still shown after going back, otherwise 0
     */
    @Override
    public int showLastStackEntryFragment() {
        // Pops one back-stack transaction and one name together so the two stay aligned, then
        // re-attaches the fragment tagged with the new top name. For example, [A,B] pops B,
        // attaches A and returns 1; [A] pops A and returns 0; an empty stack does nothing and
        // returns 0.
        int fragCount = 0;
        if (!mFragmentStack.isEmpty()) {
            getSupportFragmentManager().popBackStack();
            mFragmentStack.pop();
            if (!mFragmentStack.isEmpty()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
                getSupportFragmentManager().beginTransaction().attach(fragment).commit();
                fragCount = 1;
            }
        }
        return fragCount;
    }

    @Override
    public void navigateToFragment(String stackName) {
        // Pops entries until the requested name is on top, then re-attaches that fragment. For
        // example, [A,B,C] with A pops C, then B, then attaches A. If the name is absent, all size
        // iterations pop, which leaves the stack empty with nothing attached.
        int size = mFragmentStack.size();
        for (int i = 0; i < size; i++) {
            if (mFragmentStack.lastElement().equals(stackName)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
                getSupportFragmentManager().beginTransaction().attach(fragment).commit();
                break;
            }
            getSupportFragmentManager().popBackStack();
            mFragmentStack.pop();
        }
    }

    @Override
    public void clearAllFragmentStackEntries() {
        // The size is read before the loop because each pop shrinks the stack. This pops one
        // back-stack entry per name.
        int size = mFragmentStack.size();
        for (int i = 0; i < size; i++) {
            getSupportFragmentManager().popBackStack();
            mFragmentStack.pop();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Show the progress dialog with delay
     */
    protected void showProgressDialog() {
        mProgressDialogHandler.postDelayed(progressDialogRunnable, 2000);
    }

    /**
     * Show the progress dialog without delay
     */
    protected void showProgressDialogNoDelay() {
        mProgressDialogHandler.post(progressDialogRunnable);
    }

    /**
     * Hide the progress dialog
     */
    protected void hideProgressDialog() {
        // Cancel any pending post so no further dialog appears.
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable);
        // Any exception from dismiss is ignored, so hiding the dialog never aborts the caller.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                //nothing to Do
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: the receiver and the EventBus subscription are removed before
        // super.onStop.
        removeInAppListenerForNetworkChange();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending show, so no dialog is created after the activity is destroyed.
        mProgressDialogHandler.removeCallbacks(progressDialogRunnable);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These three screens keep running through a configuration change delivered here. Every
        // other screen restarts the app through relaunchApp.
        if (this instanceof FullscreenVideoActivity || this instanceof ManualInputActivity
                || this instanceof ProductDetailActivity) {
            return;
        }
        CommonUtils.relaunchApp(this);
    }

    /**
     * Listen for the change in network.
     */
    private void listenForNetworkChange() {
        // The returned manager is discarded; only the call itself matters here.
        NetworkStateManager.getNetworkStateManger();
        IntentFilter intentFilter = new IntentFilter();
        // This custom action must match the action of the broadcast the app sends on network
        // changes.
        intentFilter.addAction("com.soldatix.connect.networkchange");
        // Registered on the application context, so it must be unregistered on that same context,
        // as removeInAppListenerForNetworkChange does.
        SoldatixConnectApplication.getAppContext().registerReceiver(mInAppNetworkStatusBroadcastReceiver, intentFilter);
    }

    /**
     * Logs an analytics event only when the live check reports no connection. The UI state comes
     * from the CONNECTED extra, falling back to the live check when the extra is absent. The
     * snackbar still follows the live check, so the two can differ when the extra and the live
     * state disagree.
     */
    private BroadcastReceiver mInAppNetworkStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!CommonUtils.isDeviceConnected()) {
                AnalyticsManager.getInstance().sendEvent("lost_network_connection", null);
            }

            boolean isDeviceConnected = intent.getBooleanExtra("CONNECTED", CommonUtils.isDeviceConnected());
            updateUIOnNetworkChange(isDeviceConnected);
            handleOfflineSnackBar();
        }
    };

    /**
     * Decides from live connectivity, not from any broadcast value. It is called by the receiver
     * and on every product connection event.
     */
    public void handleOfflineSnackBar() {
        if (!CommonUtils.isDeviceConnected()) {
            showOfflineSnackBar();
        } else {
            mOfflineSnackBar.dismiss();
        }
    }

    /**
     * Shows one of two variants of the shared snackbar. The "read more" action, which opens the
     * offline Bluetooth info screen, appears only when the screen implements
     * OfflineGatewaySupportedScreen, asks for the action, and products registered offline exist.
     * Otherwise the generic offline text is shown without an action. The text is set every time
     * because the same snackbar instance is reused.
     */
    private void showOfflineSnackBar() {
        if (!isOfflineSnackBarSupported()) {
            return;
        }

        boolean hasOfflineRegisteredProducts = OfflineRegisteredProductsManager.INSTANCE.hasOfflineRegisteredProducts();

        boolean shouldShowSnackBarAction = (this instanceof OfflineGatewaySupportedScreen)
                ? ((OfflineGatewaySupportedScreen)this).shouldOfflineSnackBarShowAction() : false;

        if (shouldShowSnackBarAction && hasOfflineRegisteredProducts) {

            mOfflineSnackBar.setAction(getString(R.string.fota_read_more), v -> {
                Intent intent = new Intent(BaseActivity.this, OfflineBluetoothInfoActivity.class);
                BaseActivity.this.startActivity(intent);
            });

            mOfflineSnackBar.setText(R.string.offlineBluetoothInfo_no_internet_access);

        } else {
            // Empty text with a null listener hides the action button left over from an earlier
            // read-more variant.
            mOfflineSnackBar.setAction("", null);
            mOfflineSnackBar.setText(R.string.err_soldatix_connect_offline_);
        }

        mOfflineSnackBar.show();
    }

    /**
     * Removes the receiver for network changes
     */
    private void removeInAppListenerForNetworkChange() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when onStop runs twice. Such exceptions are ignored.
        try {
            SoldatixConnectApplication.getAppContext().unregisterReceiver(mInAppNetworkStatusBroadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * Implement this method if you want to change the UI visibility.
     */
    protected abstract void updateUIOnNetworkChange(boolean isDeviceConnected);

    @Override
    public void showOfflineScreen() {
        Intent intent = new Intent(this, SoldatixConnectOfflineActivity.class);
        startActivity(intent);
        // Passing 0, 0 suppresses the transition animation, so the offline screen replaces this
        // one without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the layout resource used as content view of this screen.
     */
    protected abstract int getLayoutResourceId();

    /**
     * Implement this if your screen should display the offline screen.
     */
    protected abstract void shouldShowOfflineScreen();

    /**
     * Implement this to tell whether your screen displays the offline snack bar.
     */
    protected abstract boolean isOfflineSnackBarSupported();

    /**
     * Static, so the answer is the same for every screen.
     */
    public static OfflineSupportedActivity getCurrentOfflineSupportedActivity() {
        return mCurrentOfflineSupportedActivity;
    }

    public static void setCurrentOfflineSupportedActivity(OfflineSupportedActivity activity) {
        mCurrentOfflineSupportedActivity = activity;
    }

    /**
     * Check if a new update exists. If yes, navigate to the 'Update Now' screen.
     */
    private void checkAppUpdates() {
        // The result arrives through the listener. VERSION_UPDATE opens the update screen and
        // CONSUMER_CONTRACTS_UPDATE opens the contracts screen. Any other type, and a failed
        // request, leave the current screen as it is.
        mCheckUpdateRequest.checkAppUpdates(new CheckAppUpdatesRequest.CheckAppUpdatesRequestListener() {
            @Override
            public void checkAppUpdatesRequestSuccessful(CheckAppUpdatesRequest.UpdateType updateType) {
                if (updateType == CheckAppUpdatesRequest.UpdateType.VERSION_UPDATE) {
                    startActivity(new Intent(SoldatixConnectApplication.getAppContext(),
                            NewAppUpdateNotificationActivity.class));
                } else if (updateType == CheckAppUpdatesRequest.UpdateType.CONSUMER_CONTRACTS_UPDATE) {
                    startActivity(new Intent(SoldatixConnectApplication.getAppContext(),
                            NewContractsNotificationActivity.class));
                }
            }

            @Override
            public void checkAppUpdatesRequestFailed() {
            }
        });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. The top fragment name is passed, or an
     * empty string when the stack is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductFotaStatus fotaStatus) {
        String showingFragmentTag = "";
        if (mFragmentStack != null && !mFragmentStack.isEmpty()) {
            showingFragmentTag = mFragmentStack.lastElement();
        }
        FotaUpdateUIHandler.handleFotaUpdate(fotaStatus, this, mSnackBarCommon, showingFragmentTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductConnectionStatus connectionStatus) {
        // Passes the shared static visibility flag, then refreshes the offline snackbar.
        BatteryChargeStatusHandler.handleUpdate(connectionStatus, mSnackBarCommon, isVisible);
        handleOfflineSnackBar();
    }

    /**
     * True when the last lifecycle call among all BaseActivity instances was onPause, including
     * before any screen has resumed.
     */
    public static boolean isAppInBackground() {
        return !isVisible;
    }

    /**
     * Removes every non-null fragment in the manager, one synchronous commitNow per fragment.
     * mFragmentStack is left untouched.
     */
    public void removeFragmentsIfThereAreAny() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Log.d(TAG, "Fragments in Stack: " + fragments);
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
    }

    /**
     * Sets whether the commerce menu item is supported on this screen.
     *
     * @param isSupported display commerce menu
     */
    public void setIsCommerceTypeMenuItemSupported(final boolean isSupported) {
        // Must be set before onCreateOptionsMenu runs, because the item is only added then.
        // Without the item, the later visibility update finds nothing and returns.
        mIsCommerceTypeMenuItemSupported = isSupported;
    }

    /**
     * 1. If user has no products added, given menu will be set invisible.
     * 2. Else set the commerce menu item visible. In case of E-Com display cart, otherwise wishlist.
     *
     * @param menu visibility is set for menu item.
     * @param commerceTypeSupported display commerce type menu icon.
     */
    public void setMenuItemVisibilityBasedOnCommerceType(final Menu menu, final boolean commerceTypeSupported) {

        // Does nothing when the item is unsupported or the menu is null, which leaves the item
        // hidden from creation.
        if (commerceTypeSupported && menu != null) {
            MenuItem commerceIconMenu = menu.findItem(MENU_COMMERCE);
            if (commerceIconMenu == null) {
                return;
            }

            //Check number of products added, hide the cart/wish list icon if user has no product added
            if (!User.getCurrentUser().hasUserAddedAnyProduct()) {
                commerceIconMenu.setVisible(false);
            } else {
                commerceIconMenu.setVisible(true);

                if(mCommerceTypeManager.isEComEnabled()) {
                    // The badge shows the cart item count for e-commerce, or the shopping list
                    // count for shopping lists.
                    CartIconUtils.setBadgeCount(this, commerceIconMenu, Cart.getCartInstance().getNumberOfCartItems());
                } else if(mCommerceTypeManager.isShoppingListEnabled()) {
                    CartIconUtils.setBadgeCount(this, commerceIconMenu, ShoppingList.getNumberOfItems());
                }
            }
        }
    }

    /**
     * 1. If E-Com is enabled and the device is online, show Cart.
     * 2. Else if Shopping List is on, show ShoppingList Activity.
     */
    public void handleCommerceMenuClick() {

        // The cart opens only while online. When offline with e-commerce enabled, the shopping
        // list opens only if it is enabled too; otherwise the click does nothing.
        if (mCommerceTypeManager.isEComEnabled() && CommonUtils.isDeviceConnected()) {
           launchECom();
        } else if(mCommerceTypeManager.isShoppingListEnabled()){
           showShoppingListScreen();
        }
    }

    private void showShoppingListScreen() {
        final Bundle bundle = new Bundle();

        // Uses the same key as launchECom; only the ScreenType value differs.
        bundle.putSerializable("ComScreenType",
                ConsumableInfoActivity.ScreenType.SHOPPING_LIST);

        final Intent intent = new Intent(this, ConsumableInfoActivity.class);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private void launchECom() {
        final Bundle bundle = new Bundle();

        bundle.putSerializable("ComScreenType", ConsumableInfoActivity.ScreenType.CART);

        final Intent intent = new Intent(this, ConsumableInfoActivity.class);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }
}
