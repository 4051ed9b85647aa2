/*
 * Shows the splash layout for three seconds, then opens the home screen when the current user is
 * logged in and the landing screen otherwise. onCreate first closes a duplicate instance started
 * from the launcher, then resets the stored update-check time, then posts the delayed launch.
 * onPause cancels that post and finishes, so leaving the screen before the delay ends launches
 * nothing.
 */
package com.soldatix.connect.features;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.LandingScreenActivity;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Delay in milliseconds between onCreate and the call to displayScreen.
     */
    public static final long DELAY_TO_LAUNCH_LANDING_SCREEN = 3000;

    private final Handler launchHandler = new Handler();
    /**
     * Kept in a field so onPause can pass the same Runnable instance to removeCallbacks; a freshly
     * created lambda would not match the posted one.
     */
    private final Runnable launchRunnable = this::displayScreen;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected boolean isOfflineSnackBarSupported() {
        return false;
    }

    @Override
    protected void shouldShowOfflineScreen() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            // Launched from the launcher while the app's task already runs: just close this instance
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a MAIN/LAUNCHER intent counts as a duplicate launch; other intents in a
            // non-root task fall through and run the normal splash flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        clearLastUpdatesFromSharedPrefs();
        // The handler binds to the main looper, so displayScreen runs on the UI thread after
        // 3000 ms.
        launchHandler.postDelayed(launchRunnable, DELAY_TO_LAUNCH_LANDING_SCREEN);
    }

    private void clearLastUpdatesFromSharedPrefs() {
        SharedPreferences appSharedPreferences = SoldatixConnectApplication.getAppSharedPreferences();
        // Stores -1 under LAST_UPDATE_CHECK on every splash start; apply writes to disk
        // asynchronously.
        appSharedPreferences.edit().putLong("LAST_UPDATE_CHECK", -1).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        launchHandler.removeCallbacks(launchRunnable);
        // Finishing here means a paused splash never resumes, so the launch is not posted a second
        // time.
        finish();
    }

    @Override
    public void onBackPressed() {

    }

    private void displayScreen() {
        //go to home screen if user logged in , or start Landing screen
        if (User.getCurrentUser().isUserLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
            // Passing 0 for both animations switches screens without a transition, and finish
            // removes the splash from the back stack.
            overridePendingTransition(0, 0);
            finish();
        } else {
            startActivity(new Intent(this, LandingScreenActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void updateUIOnNetworkChange(boolean networkState) {
    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void loadNewFragment(BaseFragment newFragment, BaseFragment attachedFragment) {

    }

}
