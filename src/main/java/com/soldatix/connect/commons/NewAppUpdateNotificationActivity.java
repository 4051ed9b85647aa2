/*
 * Shows a blocking screen asking the user to update the app. The button opens this app's store
 * listing. The toolbar navigation closes the screen with no animation. The back key sends the
 * whole task to the background instead of returning to earlier screens. Views are bound in init,
 * called from onCreate, before any listener is attached, and the screen opts out of the base
 * class's offline snackbar.
 */
package com.soldatix.connect.commons;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;

public class NewAppUpdateNotificationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.app_update_btn)
    Button mAppUpdateBtn;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Binding must come before setSupportActionBar and setViewClickListeners, which
        // dereference mToolbar and mAppUpdateBtn.
        ButterKnife.bind(this);
        mToolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        setHomeUpEnable(false);
        // An empty title leaves the toolbar without text.
        setScreenTitle("");
        setViewClickListeners();
    }

    private void setViewClickListeners() {
        mAppUpdateBtn.setOnClickListener((view) -> {
            openGooglePlayApp();
        });
        mToolbar.setNavigationOnClickListener((view) -> {
            finish();
            // Passing 0, 0 removes the closing animation, so the previous screen appears at once.
            overridePendingTransition(0, 0);
        });
    }

    private void openGooglePlayApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market scheme is resolved by an installed store app. If none can handle it,
        // startActivity throws ActivityNotFoundException, which the catch below swallows.
        intent.setData(Uri.parse("market://details?id=com.soldatix.connect"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app is available; stay on this screen.
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_new_app_update_notification;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return false;
    }

    @Override
    protected void updateUIOnNetworkChange(final boolean isNetworkAvailable) {

    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    public void loadNewFragment(final BaseFragment mCurrentBaseFragment, final BaseFragment mBaseFragment) {

    }

    @Override
    public void launchActivity(final Intent pIntent) {

    }

    @Override
    public void onBackPressed() {
        /*
         * Prevent going back by minimizing the app
         * */
        moveTaskToBack(true);
    }
}
