/*
 * Shows one product in three ViewPager tabs and stacks screens opened from a tab in content_frame,
 * hiding the tabs while any of them is shown. onCreate takes the product from the intent or, when
 * it is absent, from the static last product. If that product lacks overview card data, the
 * details are fetched first, and the tabs are built once the request succeeds or fails. Back and
 * the toolbar up arrow both go through handleBackNavigation, which pops stacked screens, returns
 * to the tabs or finishes the activity. Tapping the title renames the product on the server, and
 * connectable products with an article number also request RPM limits, falling back to defaults on
 * failure.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.entities.DashboardData;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.DealerInfoProvider;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.DealerInfoV2Fragment;
import com.soldatix.connect.features.toolshedhome.productscreen.support.ProductSupportFragment;
import com.soldatix.connect.features.toolshedhome.productscreen.parts.ProductPartsCategoriesFragment;
import com.soldatix.connect.utils.Constants;

import java.util.Stack;

/**
 * Product screen: overview, parts and support tabs; screens opened from a tab are stacked on
 * content_frame above the tabs.
 */
public class ProductDetailActivity extends BaseActivity implements OnProductDetailsFragmentInteraction,
        ProductInfoProvider, DealerInfoProvider, OnUiInteractionListener, GetRpmLimitsRequest.RpmLimitsRequestListener,
        RenameProductRequest.RenameProductRequestListener, DealerInfoV2Fragment.CustomToolbarViewInterActor {

    /**
     * The order fixes tab positions: showProductTabs expects the overview at index 0, and the
     * array length sets the offscreen page limit.
     */
    private static final int[] TAB_TITLES = {R.string.productTab_overview, R.string.productTab_parts, R.string.productTab_support};

    /**
     * The product shown last; up navigation from the offline screen comes back without extras.
     */
    private static Product sLastProduct;

    /**
     * Anchor for the rename failure snack bar.
     */
    @BindView(R.id.main_content)
    RelativeLayout mLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_details_tabs)
    TabLayout mProductDetailsTabs;
    /**
     * Visible only while a stacked screen shows; loadNewFragment and showProductTabs switch it
     * against the pager and tabs.
     */
    @BindView(R.id.content_frame)
    RelativeLayout mFragmentContainer;
    @BindView(R.id.product_tabs_pager)
    ViewPager mTabsPager;
    /**
     * Shown or hidden by setElevation; loadNewFragment hides it and every page change clears it.
     */
    @BindView(R.id.product_tabs_shadow)
    View mShadowView;

    private Product mProduct;
    private Dealer mFavDealer;
    private ProductTabsPagerAdapter mTabsPagerAdapter;
    /**
     * The name sent in the rename request, applied to the product and title only when the request
     * succeeds.
     */
    private String mNewName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which recreates tab fragments that ask for the product.
        Product product = (Product) getIntent().getSerializableExtra(Constants.ProductConstants.PRODUCT_KEY);
        // With no extra, as when up navigation returns here, this falls back to the last product
        // shown.
        mProduct = product != null ? product : sLastProduct;
        // Saved for the next launch that comes without extras.
        sLastProduct = mProduct;
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);
        removeFragmentsIfThereAreAny();
        init();
        // Only connectable products with a non-empty article number ask for limits;
        // onGetRpmLimitsRequestFail then sets defaults.
        if (mProduct.isConnectableProduct() && !TextUtils.isEmpty(mProduct.getArticleNumber())) {
            new GetRpmLimitsRequest().getRpmLimits(mProduct.getArticleNumber(), this);
        }
    }

    private void init() {
        // Binds the annotated fields, which stay null until this runs, so every view use below
        // must follow it.
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        // A fresh, empty stack on each creation; handleBackNavigation finishes the activity when
        // it finds it empty.
        mFragmentStack = new Stack<>();
        // The up arrow behaves the same as the back button.
        mToolbar.setNavigationOnClickListener(v -> handleBackNavigation());
        setScreenTitle(mProduct.getProductAlias());
        mToolbarTextView.setOnClickListener(v -> showRenameDialog());
        // Tabs show first; content_frame appears only once loadNewFragment stacks a screen.
        mFragmentContainer.setVisibility(View.GONE);
        // A product from the home list comes without its details (cards, maintenances, guides).
        if (mProduct.getOverviewCardData() != null) {
            setUpTabs();
            return;
        }
        // The response replaces mProduct, and the tabs are built from whichever product is held
        // when the request returns.
        new GetProductDetailRequest().getProductDetails(mProduct.getIPRId(), new GetProductDetailRequest.ProductDetailRequestListener() {
            @Override
            public void onGetProductDetailsRequestSuccess(Product details) {
                // The fetched product takes the connectable flag and ids of the one it replaces,
                // so isConnectableProduct and getConnectableIprIds keep their values after the
                // swap.
                details.setIsConnectableProduct(mProduct.isConnectableProduct());
                details.setConnectableIprIds(mProduct.getConnectableIprIds());
                mProduct = details;
                // Also updated so a later launch without extras gets the detailed product.
                sLastProduct = details;
                setUpTabs();
            }

            @Override
            public void onGetProductDetailsRequestFail() {
                // Tabs are still built, from the product without details.
                setUpTabs();
            }
        });
    }

    private void setUpTabs() {
        // The details callback can arrive after the activity is destroyed; creating fragments is
        // then skipped.
        if (isDestroyed()) return;
        mTabsPagerAdapter = new ProductTabsPagerAdapter(getSupportFragmentManager(), this, TAB_TITLES, mProduct);
        mTabsPager.setAdapter(mTabsPagerAdapter);
        // A limit of 2 for three tabs keeps every tab page alive whichever one is selected.
        mTabsPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        mProductDetailsTabs.setupWithViewPager(mTabsPager);
        mTabsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears the shadow left by the previous tab before scroll listening moves to the
                // selected one.
                setElevation(false);
                listenForScrollChangeOnTabs(position);
                // The options menu is rebuilt for each selected tab.
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter stays null until setUpTabs has run, which can be after onStart while details
        // are still being fetched.
        if (mTabsPagerAdapter != null) listenForScrollChangeOnTabs(mTabsPager.getCurrentItem());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setCurrentOfflineSupportedActivity(OfflineSupportedActivity.PROD_DETAILS);
    }

    /**
     * Only the visible tab changes the toolbar elevation while its content scrolls.
     */
    private void listenForScrollChangeOnTabs(int selectedPosition) {
        // With three tabs and position 1, tabs 0 and 2 end unsubscribed and tab 1 subscribed.
        for (int i = 0; i < mTabsPagerAdapter.getCount(); i++) {
            Fragment tab = mTabsPagerAdapter.getItem(i);
            // Removed first on every tab, so a listener is never added twice.
            setScrollListening(tab, false);
            if (i == selectedPosition) {
                setScrollListening(tab, true);
            }
        }
    }

    private void setScrollListening(Fragment tab, boolean listen) {
        // Other fragment types are left alone.
        if (tab instanceof BaseOverviewFragment) {
            ((BaseOverviewFragment) tab).listenForScrollChange(listen);
        } else if (tab instanceof ProductPartsCategoriesFragment) {
            ((ProductPartsCategoriesFragment) tab).listenForScrollChange(listen);
        } else if (tab instanceof ProductSupportFragment) {
            ((ProductSupportFragment) tab).listenForScrollChange(listen);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    private void handleBackNavigation() {
        // Read before showLastStackEntryFragment, which may change the stack.
        boolean wasStackEmpty = mFragmentStack.isEmpty();
        // A result of 0 finishes the activity when the stack was empty before the call and shows
        // the tabs again otherwise; any other result leads to nothing more here.
        if (showLastStackEntryFragment() == 0) {
            if (wasStackEmpty) {
                finish();
            } else {
                showProductTabs();
            }
        }
    }

    private void showProductTabs() {
        mFragmentContainer.setVisibility(View.GONE);
        mTabsPager.setVisibility(View.VISIBLE);
        mProductDetailsTabs.setVisibility(View.VISIBLE);
        setToolBarVisibility(View.VISIBLE);
        // Restores the title and up arrow that a stacked screen may have changed.
        setScreenTitle(mProduct.getProductAlias());
        setHomeUpEnable(true);
        invalidateOptionsMenu();
        // Index 0 is the overview tab, refreshed each time the tabs return.
        if (mTabsPagerAdapter.getItem(0) instanceof BaseOverviewFragment) {
            ((BaseOverviewFragment) mTabsPagerAdapter.getItem(0)).refreshOverviewScreen();
        }
    }

    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment fragmentToDetach) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Swaps the tabs out for content_frame and hides the shadow too.
        mFragmentContainer.setVisibility(View.VISIBLE);
        mTabsPager.setVisibility(View.GONE);
        mProductDetailsTabs.setVisibility(View.GONE);
        mShadowView.setVisibility(View.GONE);
        // Records the tag on the stack that back navigation reads.
        setStackEntry(newFragment.getFragmentTag());
        // add keeps the screens below in the container. commitAllowingStateLoss does not throw
        // after the state is saved, but such a commit can be lost on restore.
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, newFragment, newFragment.getFragmentTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
        // The screen being left can be detached in its own transaction, outside the back stack
        // entry added above.
        if (fragmentToDetach != null) {
            fragmentManager.beginTransaction().detach(fragmentToDetach).commitAllowingStateLoss();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
        // Opens without a transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void goToParentActivity() {
        // Empties every stacked screen before showing the tabs.
        clearAllFragmentStackEntries();
        showProductTabs();
    }

    @Override
    public void goToBeforeStartOfEcommFlow() {
        goToParentActivity();
    }

    /**
     * Opens a new instance with the given extras; without a product extra, its onCreate reuses
     * sLastProduct.
     */
    @Override
    public void launchParentActivity(Bundle args) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtras(args);
        launchActivity(intent);
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        mToolbar.setVisibility(visibility);
    }

    @Override
    public void setVisibilityOfParentToolbar(boolean isVisible) {
        setToolBarVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public EditText showSearchToolbar() {
        // Not declared in this class; the field comes from a superclass.
        return mToolbarSearchEditText;
    }

    @Override
    public Product getProduct() {
        return mProduct;
    }

    @Override
    public String getConnectedProductIPR() {
        // Null when the launching intent has no such extra.
        return getIntent().getStringExtra(Constants.ProductConstants.CONNECTED_PRODUCT_IPR_ID);
    }

    @Override
    public void setFavDealer(Dealer favDealer) {
        mFavDealer = favDealer;
    }

    @Override
    public Dealer getFavDealer() {
        return mFavDealer;
    }

    @Override
    public void setElevation(boolean shouldAddElevation) {
        // Elevation here is the shadow view's visibility, not a property of the toolbar.
        mShadowView.setVisibility(shouldAddElevation ? View.VISIBLE : View.GONE);
    }

    /**
     * The product's name in the toolbar renames it while the tabs show.
     */
    private void showRenameDialog() {
        // Ignored while a stacked screen covers the tabs.
        if (mFragmentContainer.getVisibility() == View.VISIBLE) return;
        EditText nameInput = new EditText(this);
        // Prefilled with the current alias.
        nameInput.setText(mProduct.getProductAlias());
        new AlertDialog.Builder(this).setView(nameInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    mNewName = nameInput.getText().toString();
                    new RenameProductRequest().renameProduct(this, mNewName, mProduct.getIPRId());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onRenameProductRequestSuccess() {
        // Uses the name saved when OK was pressed.
        mProduct.setProductAlias(mNewName);
        setScreenTitle(mNewName);
    }

    @Override
    public void onRenameProductRequestFail() {
        // The old name stays in the title.
        Snackbar.make(mLayout, R.string.wsFailureMsg_change_name, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Success needs no action here.
     */
    @Override
    public void onGetRpmLimitsRequestSuccess() {
    }

    @Override
    public void onGetRpmLimitsRequestFail() {
        // On failure, default RPM limits are set for this product.
        DashboardData.getSingleInstance().setDefaultRPMLimits(mProduct);
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isConnected) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so only screens with a created view get the
            // network change.
            if (fragment instanceof NetworkChangeListener && fragment.getView() != null) {
                ((NetworkChangeListener) fragment).onNetworkChange(isConnected);
            }
        }
        // Menu items are rebuilt for the new connection state.
        invalidateOptionsMenu();
    }

    @Override
    protected void shouldShowOfflineScreen() {
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        // Opts this screen into the offline snack bar.
        return true;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_product_detail;
    }
}
