/*
 * Hosts the setup flow shown after login, starting at country selection, and lets the user leave
 * the first screen only by logging out. It keeps a stack of fragment tags next to the
 * FragmentManager back stack, and each fragment it shows records its tag through setStackEntry.
 * Back and the toolbar's up button both look up the fragment for the top tag. On country selection
 * they ask for logout confirmation, and elsewhere they go through showLastStackEntryFragment. A
 * confirmed logout runs LogoutUserRequest. On success, BLE scanning stops, the local user is
 * logged out and the activity finishes without an animation.
 */
package com.soldatix.connect.features.toolshedhome.afterloginuserupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.BleManager;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.commons.requests.LogoutUserRequest;
import com.soldatix.connect.features.toolshedhome.afterloginuserupdate.countryselection.CountrySelectionFragment;

import java.util.Stack;

public class ExtendedUserSetupActivity extends BaseActivity implements LogoutUserRequest.LogoutUserRequestListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_extended_user_setup;
    }

    /**
     * Does nothing, so launch requests routed to this activity start no activity.
     */
    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return true;
    }

    @Override
    protected void updateUIOnNetworkChange(boolean isConnected) {

    }

    /**
     * ButterKnife.bind must come first, because setSupportActionBar and setViewListeners use the
     * bound mToolbar.
     */
    private void init() {
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(true);
        // Created before onStart runs, which relies on the stack existing for its isEmpty check.
        mFragmentStack = new Stack<>();
        setViewListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart; the country selection fragment is added only while the stack is
        // still empty.
        if (mFragmentStack.isEmpty()) {
            showCountrySelectionFragment();
        }

    }

    private void showCountrySelectionFragment() {
        BaseFragment countrySelectionFragment = CountrySelectionFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag is recorded before the commit, so the top of the stack already names this
        // fragment when back is handled.
        setStackEntry(countrySelectionFragment.getFragmentTag());
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, countrySelectionFragment, countrySelectionFragment.getFragmentTag())
                .addToBackStack(null)
                .commit();
    }


    private void setViewListeners() {
        // Up navigation uses the same decision as onBackPressed, so both leave the flow the same
        // way.
        mToolbar.setNavigationOnClickListener(view -> {
            // lastElement throws on an empty stack, so this relies on onStart having already
            // pushed the country selection tag.
            Fragment fragmentView = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
            if (fragmentView instanceof CountrySelectionFragment) {
                showLogoutConfirmationDialog();
            } else {
                showLastStackEntryFragment();
            }
        });
    }

    /**
     * super is not called, so system back never pops the FragmentManager directly; all navigation
     * goes through the tag stack.
     */
    @Override
    public void onBackPressed() {
        Fragment fragmentView = getSupportFragmentManager().findFragmentByTag(mFragmentStack.lastElement());
        if (fragmentView instanceof CountrySelectionFragment) {
            showLogoutConfirmationDialog();
        } else {
            showLastStackEntryFragment();
        }
    }

    @Override
    public void loadNewFragment(BaseFragment baseFragment, BaseFragment previousFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        setStackEntry(baseFragment.getFragmentTag());
        fragmentTransaction
                .add(R.id.content_frame, baseFragment, baseFragment.getFragmentTag())
                .addToBackStack(null)
                .commit();

        if (previousFragment != null) {
            fragmentManager.beginTransaction()
                    .detach(previousFragment)
                    .commit();
        }
    }

    /**
     * Builds a confirmation dialog from a custom layout. Confirm closes it, shows progress and
     * sends the logout request with this activity as listener, while cancel only closes it.
     */
    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_layout, null);
        dialogBuilder.setView(dialogView);
        AlertDialog dialog = dialogBuilder.create();

        TextView titleTextView = dialogView.findViewById(R.id.dialog_title);
        titleTextView.setText(R.string.settings_logout);

        TextView descriptionTextView = dialogView.findViewById(R.id.dialog_message);
        descriptionTextView.setText(R.string.countrySelection_logout);

        TextView positiveBtn = dialogView.findViewById(R.id.dialog_positive);
        positiveBtn.setText(R.string.oM_confirm);
        positiveBtn.setOnClickListener(view -> {
            dialog.cancel();
            showProgressDialogNoDelay();
            LogoutUserRequest logoutUserRequest = new LogoutUserRequest();
            logoutUserRequest.logoutUser(this);
        });

        TextView negativeBtn = dialogView.findViewById(R.id.dialog_negative);
        negativeBtn.setText(R.string.cancel);
        negativeBtn.setOnClickListener(view -> dialog.cancel());

        dialog.show();
        // Set after show but still in effect, so the dialog can be closed only with one of its two
        // buttons.
        dialog.setCancelable(false);
    }

    /**
     * Clears the local session. It is called only after the server has confirmed the logout.
     */
    private void logoutUser() {
        User currentUser = User.getCurrentUser();
        currentUser.logout();
    }

    @Override
    public void logoutSuccessful() {
        hideProgressDialog();
        // BLE scanning is stopped before the user is cleared and the activity finishes.
        BleManager.getSharedInstance().stopScan();
        logoutUser();
        finish();
        // Zero animation ids make the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void logoutFailed() {
        hideProgressDialog();
    }

}
