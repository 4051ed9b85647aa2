/*
 * Hosts the settings flow that changes the user's country, stacking fragments in one content
 * frame. onCreate binds the toolbar, sets up the fragment stack and opens the country list,
 * passing on the intent's "Country" extra. Fragments call loadNewFragment to push the next step.
 * Both the toolbar's up arrow and the back key finish the activity from the country step, and
 * otherwise return to the previous entry.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.features.toolshedhome.settings.userupdate.countryselection.CountryUpdateFragment;

import java.util.Stack;

public class UpdateUserActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_extended_user_setup;
    }

    @Override
    protected void updateUIOnNetworkChange(boolean currentState) {

    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    public void launchActivity(Intent returnIntent) {

    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        showCountrySelectionFragment();
    }

    /**
     * Binding must come first, since setSupportActionBar and setViewListeners use mToolbar, which
     * is null until bound. mFragmentStack must exist before any back or up press, because both
     * handlers read its last element.
     */
    private void init() {
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        mFragmentStack = new Stack<>();
        setViewListeners();

    }

    private void showCountrySelectionFragment() {
        CountryUpdateFragment countryUpdateFragment = CountryUpdateFragment.newInstance();
        Bundle bundle = new Bundle();
        // The fragment reads its argument under the lowercase key "country", while the incoming
        // intent extra uses "Country"; a missing extra passes a null country.
        bundle.putString("country", getIntent().getStringExtra("Country"));
        countryUpdateFragment.setArguments(bundle);
        loadNewFragment(countryUpdateFragment, null);
    }

    private void setViewListeners() {
        mToolbar.setNavigationOnClickListener(view -> {
            // The top entry's tag is looked up in the fragment manager; Stack.lastElement throws
            // NoSuchElementException if no entry has been recorded.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());

            if (fragment instanceof CountryUpdateFragment) {
                finish();
            } else {
                showLastStackEntryFragment();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
        if (fragment instanceof CountryUpdateFragment) {
            finish();
        } else {
            showLastStackEntryFragment();
        }
    }

    @Override
    public void loadNewFragment(final BaseFragment newFragment, final BaseFragment orgFragment) {
        // Pushes newFragment over the content frame under its own tag, which is the tag the back
        // handlers look up, and records that tag before committing. The outgoing fragment, when
        // given, is detached in a second transaction rather than removed, so its instance stays in
        // the manager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Create the transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Add this fragment on top of the content frame,
        setStackEntry(newFragment.getFragmentTag());
        transaction.add(R.id.content_frame, newFragment, newFragment.getFragmentTag()).
                // and add the transaction to the back stack
                        addToBackStack(null)
                .commit();

        if (orgFragment != null) {
            fragmentManager.beginTransaction().detach(orgFragment).commit();
        }
    }
}
