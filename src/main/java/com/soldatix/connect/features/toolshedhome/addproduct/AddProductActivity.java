/*
 * Hosts the add-product screen: a toolbar, a ViewPager of three tabs for Bluetooth, QR scan and
 * manual input, and a content frame shown over the tabs when a child screen calls loadNewFragment.
 * onCreate binds the views before setting up the toolbar, listeners and tabs, since those steps
 * use the bound fields. The back key and the toolbar arrow share one rule: while the fragment
 * stack has entries, step back through it; otherwise close the activity without an animation.
 */
package com.soldatix.connect.features.toolshedhome.addproduct;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;

import java.util.Stack;

public class AddProductActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.add_product_tabs)
    TabLayout mAddProductTabs;

    @BindView(R.id.add_product_tabs_pager)
    ViewPager mTabsPager;

    @BindView(R.id.content_frame)
    RelativeLayout mFragmentContainer;

    /**
     * Tab title resources. Their order must match the position switch in
     * AddProductTabsAdapter.getItem (0 Bluetooth, 1 QR, 2 manual), and their length sets the tab
     * count.
     */
    private int[] mTabTexts = new int[]{R.string.addByBt_bluetooth, R.string.addByQr_qr_scan,R.string.addManually_manual_input};

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_product;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    /**
     * Adding product screen does not have offline screen
     */
    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);
        // Runs before init, which then creates a fresh, empty mFragmentStack.
        removeFragmentsIfThereAreAny();
        init();
    }

    private void init() {
        // Must come first, because the toolbar, tabs and pager fields are null until binding
        // assigns them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        setHomeUpEnable(true);
        mFragmentStack = new Stack<>();
        mToolbarTextView = findViewById(R.id.toolbar_title);
        mToolbarTextView.setText(R.string.addByBt_add_product);
        setViewListeners();
        setUpTabs();
    }

    private void setUpTabs() {
        AddProductTabsAdapter addProductTabsAdapter = new AddProductTabsAdapter(getSupportFragmentManager(), this, mTabTexts);
        // ViewPager treats any limit below 1 as 1, so the neighbouring tab's fragment is still
        // created.
        mTabsPager.setOffscreenPageLimit(0);
        mTabsPager.setAdapter(addProductTabsAdapter);
        mAddProductTabs.setupWithViewPager(mTabsPager);
        mTabsPager.setCurrentItem(0);
        mTabsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!mFragmentStack.isEmpty()) {
            performToolBarBackNavigation();
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void setViewListeners() {
        // Uses the same branching as onBackPressed, so the toolbar arrow and the back key behave
        // alike.
        mToolBar.setNavigationOnClickListener(v -> {
            if (!mFragmentStack.isEmpty()) {
                performToolBarBackNavigation();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Updates views according to network availability
     *
     * @param isNetworkAvailable true if network is available, false otherwise
     */
    @Override
    protected void updateUIOnNetworkChange(boolean isNetworkAvailable) {
        invalidateOptionsMenu();
    }

    /**
     * Loads new fragment in the content frame and records it as a stack entry
     *
     * @param newFragment the new fragment to be shown
     * @param fragmentToDetach the fragment to be detached after the transaction completed
     */
    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment fragmentToDetach) {
        // performToolBarBackNavigation later checks this visibility to decide between hiding the
        // frame and finishing.
        mFragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        @SuppressLint("CommitTransaction")
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is recorded in the activity's stack before the commit, and the same tag names
        // the fragment in the fragment manager.
        setStackEntry(newFragment.getFragmentTag());
        fragmentTransaction.add(R.id.content_frame, newFragment, newFragment.getFragmentTag())
                .addToBackStack(null).commit();
        // Detaching runs in its own transaction after the add. With null, only the add is
        // committed.
        if (fragmentToDetach != null) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.detach(fragmentToDetach).commit();
        }
    }

    @Override
    public void launchActivity(Intent newActivityIntent) {
        startActivity(newActivityIntent);
        overridePendingTransition(0, 0);
    }

    private void performToolBarBackNavigation() {
        // A nonzero result from showLastStackEntryFragment ends the navigation here; only a zero
        // result goes on to hide the frame or finish.
        if (showLastStackEntryFragment() != 0) {
            return;
        }
        if (mFragmentContainer.getVisibility() == View.VISIBLE) {
            mFragmentContainer.setVisibility(View.GONE);
            // Hiding the frame reveals the tabs again, so the title returns to the add-product
            // text.
            setScreenTitle(getString(R.string.addByBt_add_product));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onStart() {
        // Requests a menu rebuild before the base class's onStart runs.
        invalidateOptionsMenu();
        super.onStart();
    }
}
