/*
 * Hosts the firmware update screen: it reads an IPR id from the launching intent, sets up the
 * toolbar and fragment stack, and shows a FotaSoftwareUpdateFragment for that id. Fragments are
 * added to content_frame under their own tag, and the same tag is passed to setStackEntry. Back
 * presses and the toolbar's up arrow share one path, which finishes the activity when
 * showLastStackEntryFragment returns 0. Network changes go to the fragment found by the last tag
 * on mFragmentStack.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;

import java.util.Stack;

/**
 * This class provide the Fota Software Update flow.
 */
public class FotaSoftwareUpdateActivity extends BaseActivity {

    public static final String KEY_IPR_ID = "IprId";
    public static final String KEY_MODEL_NUMBER = "ModelNumber";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // The launching intent must carry extras. A missing IprId key gives null, which is passed
        // to the fragment as is.
        String iprId = getIntent().getExtras().getString(FotaSoftwareUpdateActivity.KEY_IPR_ID);

        //Init
        init();

        if (pSavedInstanceState != null) {
            // Clear restored fragments so the manager matches the new fragment stack.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        //Load fragment
        loadNewFragment(FotaSoftwareUpdateFragment.getInstance(iprId), null);
    }

    private void init() {
        // Binding must come first because setSupportActionBar and setViewListeners use mToolbar,
        // which is null until bound.
        ButterKnife.bind(this);

        //Setting toolbar related resources
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        // A new, empty stack is made on every onCreate, including after recreation.
        mFragmentStack = new Stack<>();

        setViewListeners();
    }

    @Override
    public void launchActivity(final Intent pIntent) {
        //Intentionally empty.
    }

    @Override
    public void loadNewFragment(final BaseFragment pFragment, final BaseFragment pPreviousFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This tag must match the one used in add below, because updateUIOnNetworkChange finds the
        // current fragment by that tag.
        setStackEntry(pFragment.getFragmentTag());
        fragmentTransaction.add(R.id.content_frame, pFragment, pFragment.getFragmentTag()).addToBackStack(null).commit();

        if (pPreviousFragment != null) {
            // The previous fragment is detached rather than removed, in its own transaction, so
            // its instance stays in the manager. With a null previous fragment, only the add
            // happens.
            fragmentManager.beginTransaction().detach(pPreviousFragment).commit();
        }
    }

    /**
     * Method to set listeners to the views.
     */
    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener(pView -> performDefaultBackPressed());
    }

    @Override
    public void onBackPressed() {
        performDefaultBackPressed();
    }

    /**
     * Method to handle the default back navigation.
     */
    private void performDefaultBackPressed() {
        // A result of 0 closes the screen, and any other value keeps it open.
        if (showLastStackEntryFragment() == 0) {
            finish();
            //Remove the transition animation
            overridePendingTransition(0, 0);
        }
    }

    @SuppressWarnings("squid:S3776")
    @Override
    protected void updateUIOnNetworkChange(final boolean pIsNetworkConnected) {
        // lastElement throws on an empty Stack, so the lookup runs only when an entry exists. With
        // no entry the change is ignored, as it is for a fragment that doesn't implement
        // NetworkChangeListener.
        boolean isFragmentStackNotEmpty = !mFragmentStack.isEmpty();
        if (isFragmentStackNotEmpty) {
            BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());

            if (currentFragment instanceof NetworkChangeListener) {
                ((NetworkChangeListener) currentFragment).onNetworkChange(pIsNetworkConnected);
            }
        }
    }

    @Override
    protected void shouldShowOfflineScreen() {
        // If you want to show a special screen replace the next line
        showOfflineScreen();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_fota_update;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }
}
