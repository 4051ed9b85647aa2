/*
 * Hosts the commerce screens (consumable info, cart, shopping list, checkout, payment and its
 * status) as fragments stacked in one content frame under a shared toolbar. init reads the
 * "ComScreenType" intent extra to pick the first fragment, and every later screen goes through
 * loadNewFragment, which records its tag in mFragmentStack and detaches the screen below. The
 * system back key and the toolbar back icon both run handleNavigation. It checks the top tag to
 * decide whether to pop, cache or clear the shipping address, jump to the home screen, or finish.
 * Fragments reach back into the activity through ToolbarViewChanger and
 * OnConsumableInfoFragmentInteraction to restyle the toolbar and to use the shipping-address
 * prefs.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.commercemanager.CommerceTypeManager;
import com.soldatix.connect.commons.entities.Cart;
import com.soldatix.connect.commons.entities.ShippingAddress;
import com.soldatix.connect.commons.entities.ShoppingList;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.cart.CartFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.checkout.CheckoutFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.BaseConsumableInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.DComConsumableInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.EComConsumableInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.NoComConsumableInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info.ShoppingListConsumableInfoFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.PaymentFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentCompleteFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.payment.paymentstatus.PaymentPendingFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.shoppinglist.ShoppingListFragment;
import com.soldatix.connect.utils.CartIconUtils;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.ObscuredSharedPreferences;

import java.util.Stack;

public class ConsumableInfoActivity extends BaseActivity implements ToolbarViewChanger, View.OnClickListener, OnConsumableInfoFragmentInteraction,
        DealerInfoV2Fragment.CustomToolbarViewInterActor {

    public enum ScreenType {
        CART,
        SHOPPING_LIST,
        CONSUMABLES_INFO
    }

    public enum OptionImageColorType {
        ICON_WHITE,
        ICON_BLACK
    }

    @BindView(R.id.com_toolbar)
    ViewGroup mToolbarLayout;
    @BindView(R.id.com_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.com_toolbar_navImg)
    ImageView mBackNavImg;
    @BindView(R.id.com_toolbar_optionImg)
    ImageView mOptionImg;
    @BindView(R.id.com_content_frame)
    ViewGroup mComContentFrame;

    /**
     * The default is replaced in init by the intent extra. handleShoppingListBackNavigation reads
     * it to choose between unwinding to the first fragment and finishing.
     */
    private ScreenType mScreenType = ScreenType.CONSUMABLES_INFO;
    /**
     * Set in onRestart and reset in onResume, so it is true only between a restart and the resume
     * that follows.
     */
    private boolean isActivityRestoredFromBackground;
    /**
     * Remembers the last tint chosen by setCommerceIconColor, so updateOptionIconOnNetworkChange
     * can restore it after the grey offline tint.
     */
    private OptionImageColorType mOptionImageColorType = OptionImageColorType.ICON_WHITE;
    /**
     * Holds the cached shipping address under the key "ShippingAddress". It is built from the
     * application context, so it is usable before onCreate runs.
     */
    private final SharedPreferences mEcomPrefs = new ObscuredSharedPreferences(SoldatixConnectApplication.getAppContext(),
            SoldatixConnectApplication.getAppContext().getSharedPreferences("ECOM_PREFS", Context.MODE_PRIVATE));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_ecommerce;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected void shouldShowOfflineScreen() {
        /*Do nothing*/
    }

    private void init() {
        // Views must be bound before setViewListeners uses them, and the stack must exist before
        // the switch below loads a fragment that pushes its tag.
        ButterKnife.bind(this);
        mFragmentStack = new Stack<>();
        setViewListeners();
        // If the extra is absent this is null, and switching on a null enum throws
        // NullPointerException.
        mScreenType = (ScreenType) getIntent().getSerializableExtra("ComScreenType");

        switch (mScreenType) {
            case CART:
                // Null means there is no earlier screen to detach, because this is the first
                // fragment.
                showCartFragment(null);
                break;
            case SHOPPING_LIST:
                showShoppingListFragment(null);
                break;
            case CONSUMABLES_INFO:
                showPartItemInfoFragment();
                break;
        }
    }

    private void setViewListeners() {
        mBackNavImg.setOnClickListener(this);
        mOptionImg.setOnClickListener(this);
    }

    /**
     * Does nothing when the stack is empty. Otherwise it uses the top tag to choose a path, and
     * most paths pop one screen and finish the activity once showLastStackEntryFragment returns 0.
     */
    private void handleNavigation() {
        if (mFragmentStack.empty()) {
            return;
        }

        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());

        if (fragment.getFragmentTag().equalsIgnoreCase(PaymentFragment.TAG_PAYMENT_FRAGMENT)) {
            PaymentFragment paymentFragment = (PaymentFragment) fragment;
            // The payment web view's own history is consumed first. The fragment is popped only
            // when the web view cannot go back any further, and the flow closes with prefs cleared
            // if nothing remains.
            if (paymentFragment.webViewCanGoBack()) {
                paymentFragment.handleBackButton();
            } else {
                if (showLastStackEntryFragment() == 0) {
                    closeEcommerce();
                }
            }
        } else if (mFragmentStack.peek().equalsIgnoreCase(CartFragment.TAG_CART_FRAGMENT)) {
            // Leaving the cart clears the cached shipping address before going back.
            clearEcomPrefs();
            if (showLastStackEntryFragment() == 0) {
                finish();
            }
        } else if (mFragmentStack.peek().equalsIgnoreCase(PaymentCompleteFragment.TAG_PAYMENT_COMPLETE_FRAGMENT) ||
                mFragmentStack.peek().equalsIgnoreCase(PaymentPendingFragment.TAG_PAYMENT_PENDING_FRAGMENT)) {
            goBackToHomeScreen();
        } else {
            if (mFragmentStack.peek().equalsIgnoreCase(CheckoutFragment.TAG_CHECKOUT_FRAGMENT)) {
                // Only an address that is non-null and not yet saved is written, as JSON, so that
                // it survives leaving checkout. Going back from checkout to the cart keeps it, and
                // going back from the cart clears it.
                ShippingAddress shippingAddress = ((CheckoutFragment) fragment).getShippingAddressToCache();
                if (shippingAddress != null && !shippingAddress.isSaved()) {
                    String prefs = new Gson().toJson(shippingAddress);
                    mEcomPrefs.edit().putString("ShippingAddress", prefs).apply();
                }
                if (showLastStackEntryFragment() == 0) {
                    finish();
                }
            } else if (mFragmentStack.peek().equalsIgnoreCase(ShoppingListFragment.TAG_SHOPPING_LIST_FRAGMENT)) {
                handleShoppingListBackNavigation();
            } else {
                if (showLastStackEntryFragment() == 0) {
                    finish();
                }
            }
        }
    }

    /**
     * With a CONSUMABLES_INFO launch, the stack unwinds to the first info fragment. For example,
     * with [info, cart, shoppingList] the size is 3 and the loop runs twice, leaving [info]. With
     * any other launch the activity just closes.
     */
    private void handleShoppingListBackNavigation() {
        if (mScreenType == ScreenType.CONSUMABLES_INFO) {
            int size = mFragmentStack.size();
            // pop all fragments added on top of the first one.
            for (int i = 0; i < size - 1; i++) {
                // Each entry was added with addToBackStack, so one manager pop per tag pop keeps
                // the FragmentManager and mFragmentStack in step.
                getSupportFragmentManager().popBackStackImmediate();
                mFragmentStack.pop();
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
            // loadNewFragment detached this fragment when the next screen opened, so it must be
            // reattached to show again.
            getSupportFragmentManager().beginTransaction().attach(fragment).commit();
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Note: Don't use super.onBackPressed(). Back navigation between fragments is handled inside the ConsumableInfoActivity.
        handleNavigation();
    }

    private void showCartFragment(BaseFragment previousFragment) {
        CartFragment cartFragment = CartFragment.newInstance();
        loadNewFragment(cartFragment, previousFragment);
    }

    private void showPartItemInfoFragment() {
        BaseConsumableInfoFragment consumableInfoFragment;
        // Any commerce type other than the three named ones falls to the no-commerce variant.
        switch (CommerceTypeManager.getInstance().getCommerceType()) {
            case ECOM:
                consumableInfoFragment = EComConsumableInfoFragment.newInstance();
                break;
            case DCOM:
                consumableInfoFragment = DComConsumableInfoFragment.newInstance();
                break;
            case SHOPPING_LIST:
                consumableInfoFragment = ShoppingListConsumableInfoFragment.newInstance();
                break;
            default:
                consumableInfoFragment = NoComConsumableInfoFragment.newInstance();
                break;
        }
        Bundle bundle = new Bundle();
        // getExtras is non-null here because init already read ComScreenType from the same intent.
        // A missing key simply yields a null argument.
        bundle.putString("ArticleNumber", getIntent().getExtras().getString("ArticleNumber"));
        bundle.putString("IprId", getIntent().getExtras().getString("IprId"));
        bundle.putString("CategoryType", getIntent().getExtras().getString("CategoryType"));
        consumableInfoFragment.setArguments(bundle);
        loadNewFragment(consumableInfoFragment, null);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isNetworkAvailable) {
        // Only the top fragment hears about the network change, and only if it implements
        // NetworkChangeListener.
        if (!mFragmentStack.isEmpty()) {
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
            if (baseFragment instanceof NetworkChangeListener) {
                ((NetworkChangeListener) baseFragment).onNetworkChange(isNetworkAvailable);
            }
        }
        // The option icon follows connectivity only in ECOM mode.
        if (CommerceTypeManager.getInstance().isEComEnabled()) {
            updateOptionIconOnNetworkChange(isNetworkAvailable);
        }
    }

    private void updateOptionIconOnNetworkChange(boolean isNetworkAvailable) {
        // Offline the icon is tinted grey. Online it gets back the remembered white or black tint.
        // The badge is refreshed with the cart count in both cases.
        if (isNetworkAvailable) {
            setCommerceIconColor(mOptionImageColorType);
        } else {
            mOptionImg.setColorFilter(getResources().getColor(R.color.colorWarmGrey), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
        setCommerceIconBadgeCount(Cart.getCartInstance().getNumberOfCartItems());
    }

    // Adds the new fragment on top of the stack and detaches the current one, if any.
    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment currentFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The same tag is used for the stack entry and for the FragmentManager, because every
        // later findFragmentByTag(mFragmentStack.lastElement()) depends on the two matching.
        String newFragmentTag = newFragment.getFragmentTag();
        setStackEntry(newFragmentTag);
        fragmentTransaction.add(R.id.com_content_frame, newFragment, newFragmentTag).addToBackStack(null).commit();

        if (currentFragment != null) {
            // This detach is a separate transaction committed after the add, so the new screen is
            // queued before the old one is detached.
            fragmentManager.beginTransaction().detach(currentFragment).commit();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        // Passing 0 and 0 turns off the enter and exit animations.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.com_toolbar_navImg:
                handleNavigation();
                break;

            case R.id.com_toolbar_optionImg:
                // When the device is online with ECOM enabled, the cart opens and the break skips
                // the shopping list. In any other case, the shopping list opens if it is enabled,
                // and nothing happens otherwise.
                if (CommonUtils.isDeviceConnected()) {
                    if (mCommerceTypeManager.isEComEnabled()) {
                        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
                        showCartFragment(currentFragment);
                        break;
                    }
                }
                if (mCommerceTypeManager.isShoppingListEnabled()) {
                    BaseFragment previousFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
                    showShoppingListFragment(previousFragment);
                }
                break;
        }
    }

    private void showShoppingListFragment(BaseFragment previousFragment) {
        ShoppingListFragment shoppingListFragment = ShoppingListFragment.newInstance();
        loadNewFragment(shoppingListFragment, previousFragment);
    }

    @Override
    public void setToolbarColor(int colorResId) {
        // This takes a color resource id and resolves it here. By contrast,
        // setScreenTitleWithColor expects a color value that is already resolved.
        mToolbarLayout.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorResId)));
    }

    @Override
    public void setFragmentFrameMarginTop(int marginTop) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mComContentFrame.getLayoutParams();
        // The argument is in dp and is converted to pixels. Calling setLayoutParams again makes
        // the frame pick up the changed margin.
        p.topMargin = CommonUtils.getPixelsFromDp(marginTop);
        mComContentFrame.setLayoutParams(p);
    }

    @Override
    public void setCommerceIconBadgeCount(int count) {
        CartIconUtils.setBadgeCount(this, mOptionImg, count);
    }

    @Override
    public void setCommerceIconVisibility(boolean isVisible) {
        // The icon shows only when both the caller and the manager allow it. ECOM takes
        // precedence, giving a cart image with the cart count. The shopping list comes next, with
        // its own item count.
        if (isVisible && mCommerceTypeManager.isCommerceIconToShow()) {
            mOptionImg.setVisibility(View.VISIBLE);
            if (mCommerceTypeManager.isEComEnabled()) {
                mOptionImg.setImageResource(R.drawable.ic_menu_cart);
                setCommerceIconBadgeCount(Cart.getCartInstance().getNumberOfCartItems());
            } else if (mCommerceTypeManager.isShoppingListEnabled()) {
                mOptionImg.setImageResource(R.drawable.ic_menu_shopping_list);
                setCommerceIconBadgeCount(ShoppingList.getNumberOfItems());
            }
        } else {
            mOptionImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScreenTitleWithColor(String title, int color) {
        mToolbarTitle.setText(title);
        // color is a resolved color value, not a resource id.
        mToolbarTitle.setTextColor(color);
    }

    @Override
    public void setScreenTitle(String title) {
        setScreenTitleWithColor(title, getResources().getColor(R.color.white));
    }

    @Override
    public void setNavImageColor(int colorId) {
        // colorId is a resource id and is resolved before the tint is applied.
        mBackNavImg.setColorFilter(getResources().getColor(colorId), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setCommerceIconColor(OptionImageColorType optionImageColorType) {
        // Each case also records the tint so that network recovery can reapply it.
        switch (optionImageColorType) {
            case ICON_WHITE:
                mOptionImg.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                mOptionImageColorType = OptionImageColorType.ICON_WHITE;
                break;
            case ICON_BLACK:
                mOptionImg.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.SRC_ATOP);
                mOptionImageColorType = OptionImageColorType.ICON_BLACK;
                break;
        }
    }

    @Override
    public String getSharedPrefValueForKey(String key) {
        // Returns an empty string when the key was never written.
        return mEcomPrefs.getString(key, "");
    }

    @Override
    public void saveInEcomPrefs(String key, String value) {
        mEcomPrefs.edit().putString("ShippingAddress", value).apply();
    }

    @Override
    public void clearEcomPrefs() {
        // Clearing writes an empty string instead of removing the key, so reading it afterwards
        // returns "" in the same way as a key that was never set.
        mEcomPrefs.edit().putString("ShippingAddress", "").apply();
    }

    @Override
    public void closeEcommerce() {
        // Prefs are cleared before finishing so that the next commerce session starts with no
        // cached address.
        clearEcomPrefs();
        finish();
    }

    @Override
    public void goBackToHomeScreen() {
        clearEcomPrefs();
        // navigateUpTo returns to HomeActivity instead of just finishing this activity.
        NavUtils.navigateUpTo(this, new Intent(this, HomeActivity.class));
    }

    @Override
    public boolean isActivityRestoredFromBackground() {
        return isActivityRestoredFromBackground;
    }

    @Override
    public void onPaymentCancelled() {
        // Pops one screen. The return value is not checked here, so the activity stays open even
        // if no screen is left.
        showLastStackEntryFragment();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isActivityRestoredFromBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityRestoredFromBackground = false;
    }

    @Override
    public void setVisibilityOfParentToolbar(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden toolbar takes no layout space.
        if (isVisible) {
            mToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            mToolbarLayout.setVisibility(View.GONE);
        }
    }
}
