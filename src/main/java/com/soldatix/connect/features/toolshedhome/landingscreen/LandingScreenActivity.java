package com.soldatix.connect.features.toolshedhome.landingscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.views.AlertDialogManager;
import com.soldatix.connect.features.toolshedhome.home.HomeActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.demovideo.FullscreenVideoActivity;
import com.soldatix.connect.features.toolshedhome.landingscreen.demovideo.GetDemoVideoUrl;
import com.soldatix.connect.features.toolshedhome.usersetup.UserSetupActivity;
import com.soldatix.connect.utils.CommonUtils;

/**
 Activity class which serves as an intro / landing screen to the application.
 It provides an option for the user to sign up or to Log-in to the application.
 Apart from that, a user can also play the introductory video of the application.
 */
public class LandingScreenActivity extends BaseActivity implements View.OnClickListener, GetDemoVideoUrl.RequestListener {

  @BindView(R.id.landing_sign_up_btn) Button mSignUpBtn;
  @BindView(R.id.landing_demo_btn) Button mDemoBtn;
  @BindView(R.id.landing_login_btn) Button mLoginBtn;
  @BindView(R.id.landing_play_btn) ImageView mPlayImage;

  private String mDemoVideoUrl;

  @Override protected int getLayoutResourceId() {
    return R.layout.activity_landing_screen;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override protected void onStart() {
    super.onStart();
    // Runs on every start, so the demo URL is refetched each time the screen becomes visible and
    // the progress dialog is shown again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Login is disabled on click to block a double launch; re-enabling it here lets the user tap
    // it again after coming back from the setup screen.
    mLoginBtn.setClickable(true);
    fetchDemoVideoUrl();
  }

  @Override protected boolean isOfflineSnackBarSupported() {
    return false;
  }

  @Override protected void updateUIOnNetworkChange(boolean connected) {

  }

  @Override protected void shouldShowOfflineScreen() {

  }

  @Override protected void onResume() {
    super.onResume();
    AnalyticsManager.getInstance().setCurrentScreen(this, "LANDING-SCREEN");
  }

  @Override public void launchActivity(Intent intent) {

  }

  @Override public void loadNewFragment(BaseFragment baseFragmentToBeReplaced,
      BaseFragment baseFragmentToBeAdded) {

  }

  /**
   Fetches the video URL using the API-call from the server.
   */
  private void fetchDemoVideoUrl(){
    // The request is asynchronous, so the dialog shown next is hidden later by onSuccess or
    // onFailure, never here.
    new GetDemoVideoUrl().getUrl(this);
    showProgressDialog();
  }

  /**
   Initializes the views.
   */
  private void init() {
    ButterKnife.bind(this);
    setViewListeners();
    // The play button stays hidden until onSuccess delivers a URL, so the player is never opened
    // before a URL has arrived.
    mPlayImage.setVisibility(View.GONE);
  }

  /**
   Sets the click listener on clickable views.
   */
  private void setViewListeners() {
    mSignUpBtn.setOnClickListener(this);
    mDemoBtn.setOnClickListener(this);
    mLoginBtn.setOnClickListener(this);
    mPlayImage.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.landing_sign_up_btn:
        launchUserSetupActivity(UserSetupActivity.UserSetupScreenType.CREATE_ACCOUNT);
        break;
      case R.id.landing_demo_btn:
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        break;
      case R.id.landing_login_btn:
        // Cleared before launching so a second tap cannot start a second setup screen; onStart
        // sets it clickable again.
        mLoginBtn.setClickable(false);
        launchUserSetupActivity(UserSetupActivity.UserSetupScreenType.LOGIN);
        break;
      case R.id.landing_play_btn:
        if (CommonUtils.isDeviceConnected()) {
          launchPlayerActivity();
        } else {
          showInternetNotAvailableDialog();
        }
        break;
      default:
        break;
    }
  }

  /**
   Launches Video Player Activity to play the fetched demo video.
   */
  private void launchPlayerActivity(){
    Intent intent = new Intent(this, FullscreenVideoActivity.class);
    intent.putExtra(FullscreenVideoActivity.KEY_DEMO_VIDEO_URL, mDemoVideoUrl);
    startActivity(intent);
  }

  /**
   Method to launch the UserSetup Activity with different screen types. The screen type decides
   which screen to load up at the user side.
   @param screenType is the type of screen to be loaded.
   */
  private void launchUserSetupActivity(UserSetupActivity.UserSetupScreenType screenType) {
    Intent intent = new Intent(this, UserSetupActivity.class);
    intent.putExtra("SCREEN_TYPE", screenType);
    // Request code 10 must match the check in onActivityResult, or a successful sign-up or login
    // will not close this screen.
    startActivityForResult(intent, 10);
    // Zero animations make the setup screen replace this one with no transition.
    overridePendingTransition(0, 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the setup screen finishes this activity; a cancel or back press
    // leaves the landing screen in place.
    if (resultCode == Activity.RESULT_OK && requestCode == 10) {
      finish();
    }
  }

  /**
   A callback executed when the video url fetching call succeeds and
   sets the local variable as the fetched video url.
   @param videoUrl fetched from the server.
   */
  @Override public void onSuccess(String videoUrl) {
    hideProgressDialog();
    // Stored before the play button is shown, so the URL passed to the player is set by the time
    // the button can be tapped.
    mDemoVideoUrl = videoUrl;
    mPlayImage.setVisibility(View.VISIBLE);
  }

  /**
   A callback executed when the video url fetching call fails.
   @param errorCode specifies the type of fetching error occured.
   */
  @Override public void onFailure(String errorCode) {
    hideProgressDialog();
  }

  /**
   Displays a dialog in case of no internet connectivity.
   */
  private void showInternetNotAvailableDialog() {
    AlertDialogManager
        .getCustomAlertDialog(this, false, getString(R.string.err_you_are_offline),
            getString(R.string.no_internet_connection_msg), getString(R.string.dismiss), "",
            new AlertDialogManager.OnAlertDialogActionListener() {
              @Override public void onPositiveActionClick() {

              }

              @Override public void onNegativeActionClick() {

              }
            }).show();
  }
}
