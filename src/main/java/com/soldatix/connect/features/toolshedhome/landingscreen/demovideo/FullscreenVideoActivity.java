/*
 * Plays the video at the URL passed in the launching intent with a MediaPlayer drawn onto a
 * SurfaceView, under a VideoControllerView that calls back into this activity's play, pause and
 * position methods. onStart builds and configures the player, creation of the surface attaches it
 * and starts async preparation, and onPrepared starts playback. Destroying the surface saves the
 * position and releases the player, so the next onStart builds a fresh one that onPrepared seeks
 * back and pauses. The surface is resized to the video's aspect ratio on each size or
 * configuration change.
 */
package com.soldatix.connect.features.toolshedhome.landingscreen.demovideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.utils.CommonUtils;

import java.io.IOException;

/**
 Activity class which plays a video in full screen, either in landscape mode or
 portrait mode based on the user movement.
 */
public class FullscreenVideoActivity extends BaseActivity
    implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
    VideoControllerView.MediaPlayerControl, MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

  private static final String TAG = FullscreenVideoActivity.class.getSimpleName();

  /**
   * Intent extra key under which the launcher passes the video URL read in onCreate.
   */
  public static final String KEY_DEMO_VIDEO_URL = "demo_video_url";
  private String mVideoUrl;
  private String mCurrentLanguage;

  private MediaPlayer mMediaPlayer;
  private VideoControllerView mVideoControllerView;
  private SurfaceView mSurfaceView;

  /**
   * Playback position in milliseconds, saved when the surface is destroyed; a positive value makes
   * onPrepared seek there and pause instead of playing from the start.
   */
  private int mLastPlayedPosition;

  private View mVideoContainer;
  private View mProgressBar;
  private View mMainLayout;

  /**
   * Video height divided by width; it is zero until the player reports a size, and setVideoSize
   * then falls back to 9/16.
   */
  private float mVideoAspectRatio;

  @Override protected int getLayoutResourceId() {
    return R.layout.activity_fullscreen_video;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mVideoUrl = getIntent().getStringExtra(KEY_DEMO_VIDEO_URL);
    init();
  }

  @Override protected boolean isOfflineSnackBarSupported() {
    return true;
  }

  /**
   * Regaining the network lets the screen rotate again and restarts playback if it is not playing;
   * losing it locks portrait, and toggleFullScreen likewise refuses landscape while offline.
   */
  @Override protected void updateUIOnNetworkChange(boolean connected) {
    if (connected) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      if (!isPlaying()) {
        start();
      }
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override protected void shouldShowOfflineScreen() {

  }

  @Override protected void onStart() {
    super.onStart();
    mProgressBar.setVisibility(View.VISIBLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    // The player still exists here only if the surface survived since the last stop, because
    // surfaceDestroyed releases and nulls it; in that case playback is held paused with the
    // controls shown.
    if (null == mMediaPlayer) {
      mSurfaceView.setBackgroundColor(Color.BLACK);
      mMediaPlayer = new MediaPlayer();
      mVideoControllerView = new VideoControllerView(this);
      try {
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(this, Uri.parse(mVideoUrl));
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setLooping(false);
      } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException
          | NullPointerException e) {
        // A setup failure is only logged, so the player may stay unprepared and the later
        // prepareAsync in surfaceCreated then throws and is logged as well.
        Log.e(TAG, e.toString());
      }
    } else {
      mMediaPlayer.pause();
      mProgressBar.setVisibility(View.GONE);
      mVideoControllerView.show();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    AnalyticsManager.getInstance().setCurrentScreen(this, "DEMO-VIDEO");
  }

  @Override public void launchActivity(Intent intent) {

  }

  @Override public void loadNewFragment(BaseFragment baseFragmentToBeReplaced,
      BaseFragment baseFragmentToBeAdded) {

  }

  /**
   Initializes the views.
   */
  private void init() {
    // The starting language is kept so onConfigurationChanged can tell a locale change from a
    // rotation.
    mCurrentLanguage = getResources().getConfiguration().locale.getLanguage();
    mSurfaceView = (SurfaceView) findViewById(R.id.videoSurface);
    mVideoContainer = findViewById(R.id.videoSurfaceContainer);
    mProgressBar = findViewById(R.id.progressBar);
    mMainLayout = findViewById(R.id.video_container);
    mSurfaceView.getHolder().addCallback(this);
    // Sized first with the default ratio, before the video's own size is known.
    setVideoSize();
  }

  @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
  }

  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
    try {
      mMediaPlayer.setDisplay(surfaceHolder);
      mMediaPlayer.prepareAsync();
    } catch (Exception e) {
      Log.e(TAG, e.toString());
    }
  }

  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

  }

  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    if (mMediaPlayer != null) {
      // The position is read before resetPlayer releases the player and sets it to null.
      mLastPlayedPosition = mMediaPlayer.getCurrentPosition();
    }
    resetPlayer();
  }

  @Override public void onPrepared(MediaPlayer mediaPlayer) {
    mProgressBar.setVisibility(View.GONE);
    mediaPlayer.setOnInfoListener(this);
    mVideoControllerView.setMediaPlayer(this);
    mVideoControllerView.setAnchorView((FrameLayout) mVideoContainer);
    mSurfaceView.setOnClickListener(this);
    mMainLayout.setOnClickListener(this);
    mediaPlayer.start();
    // After a surface rebuild, playback starts, jumps to the saved position and pauses at once,
    // leaving the controls shown for the user to resume.
    if (mLastPlayedPosition > 0) {
      mediaPlayer.seekTo(mLastPlayedPosition);
      mediaPlayer.pause();
      mVideoControllerView.show();
    }
    mSurfaceView.setBackground(null);
  }

  /**
   * The controller may pause but is given no seeking in either direction, and a buffer percentage
   * of 0 is always reported.
   */
  @Override public boolean canPause() {
    return true;
  }

  @Override public boolean canSeekBackward() {
    return false;
  }

  @Override public boolean canSeekForward() {
    return false;
  }

  @Override public int getBufferPercentage() {
    return 0;
  }

  /**
   * These player delegates return 0 or false, or do nothing, while the player is null, which it is
   * after resetPlayer.
   */
  @Override public int getCurrentPosition() {
    if (mMediaPlayer == null) {
      return 0;
    }
    return mMediaPlayer.getCurrentPosition();
  }

  @Override public int getDuration() {
    if (mMediaPlayer == null) {
      return 0;
    }
    return mMediaPlayer.getDuration();
  }

  @Override public boolean isPlaying() {
    if (mMediaPlayer == null) {
      return false;
    }
    return mMediaPlayer.isPlaying();
  }

  @Override public void pause() {
    if (mMediaPlayer == null) {
      return;
    }
    mMediaPlayer.pause();
  }

  @Override public void seekTo(int i) {
    if (mMediaPlayer == null) {
      return;
    }
    mMediaPlayer.seekTo(i);
  }

  @Override public void start() {
    if (mMediaPlayer == null) {
      return;
    }
    mMediaPlayer.start();
  }

  @Override public boolean isFullScreen() {
    boolean fullScreen =
        getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    Log.d(TAG, "isFullScreen: " + fullScreen);
    return fullScreen;
  }

  @Override public void toggleFullScreen() {
    Log.d(TAG, "toggleFullScreen");
    // Rotates to landscape only from portrait and while online; every other case requests sensor
    // portrait, so offline this button only returns to portrait.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        && CommonUtils.isDeviceConnected()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A changed language restarts the whole app; any other change, such as rotation, resizes the
    // surface and hides the controller, showing it again 200 ms later.
    if (!newConfig.locale.getLanguage().equals(mCurrentLanguage)) {
      CommonUtils.relaunchApp(this);
    } else {
      setVideoSize();
      mVideoControllerView.hide();
      Handler handler = new Handler();
      handler.postDelayed(() -> mVideoControllerView.show(), 200);
    }
  }

  @Override protected void onStop() {
    super.onStop();
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    resetPlayer();
  }

  /**
   Resets and releases the Media player.
   */
  private void resetPlayer() {
    if (mMediaPlayer != null) {
      // The player is reset, released and nulled, giving the null state that onStart and the
      // control delegates test for.
      mMediaPlayer.reset();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
  }

  @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    // Sizes of zero are ignored. For a 1280x720 video the ratio is 720/1280 = 0.5625.
    if (width > 0 && height > 0) {
      mVideoAspectRatio = (float) height / (float) width;
      setVideoSize();
    }
  }

  /**
   Sets the video view size according to the screen orientation.
   */
  private void setVideoSize() {
    if (mVideoAspectRatio == 0) {
      mVideoAspectRatio = (float) 9 / (float) 16;
    }
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    float parentHeight = displaymetrics.heightPixels;
    float parentWidth = displaymetrics.widthPixels;
    ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
    layoutParams.width = (int) parentWidth;
    // The surface first takes the full screen width: on a 1080x1920 portrait screen at ratio
    // 0.5625 that gives 1080x607.
    layoutParams.height = (int) (parentWidth * mVideoAspectRatio);
    // If the width-fitted height would overflow the screen, as it can in landscape, the height is
    // clamped to the screen and the width is recomputed from the aspect ratio.
    if (layoutParams.height > parentHeight) {
      // For example, a 4:3 video (ratio 0.75) on a 1920x1080 landscape screen would be 1440 tall,
      // so it becomes 1080 tall and 1080 / 0.75 = 1440 wide.
      layoutParams.height = (int) parentHeight;
      layoutParams.width = (int) (parentHeight / mVideoAspectRatio);
    }
    mSurfaceView.setLayoutParams(layoutParams);
  }

  @Override protected void onPause() {
    super.onPause();
    // Playback pauses whenever the activity leaves the foreground, and onStart later keeps it
    // paused with the controls shown.
    mMediaPlayer.pause();
  }

  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    mProgressBar.setVisibility(View.GONE);
    // Returning false tells MediaPlayer the error is unhandled, so it calls onCompletion, which
    // closes the screen after its delay when online.
    return false;
  }

  @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
    switch (what) {
      case MediaPlayer.MEDIA_INFO_BUFFERING_START:
        mProgressBar.setVisibility(View.VISIBLE);
        break;
      case MediaPlayer.MEDIA_INFO_BUFFERING_END:
        mProgressBar.setVisibility(View.GONE);
        break;
      case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
        mSurfaceView.setBackground(null);
        break;
      default:
        break;
    }
    return false;
  }

  @Override public void onCompletion(MediaPlayer mp) {
    Log.i(TAG, " Inside onCompletion........................ ");
    Handler handler = new Handler();
    // After a 300 ms delay the screen closes without a transition, but only while online; offline
    // it stays open on the finished video.
    handler.postDelayed(() -> {
      if (CommonUtils.isDeviceConnected()) {
        finish();
        overridePendingTransition(0, 0);
      }
    }, 300);
  }

  @Override public void onClick(View view) {
    // A tap on the video pauses playback and toggles the controller; a tap on the surrounding
    // layout closes the screen.
    if (view == mSurfaceView) {
      pauseVideoIfPlaying();
      if (!mVideoControllerView.isShowing()) {
        mVideoControllerView.show();
      } else {
        mVideoControllerView.hide();
      }
    } else if (view == mMainLayout) {
      finish();
      overridePendingTransition(0, 0);
    }
  }

  /**
   Pauses the video if the Video Player is already playing the video.
   */
  private void pauseVideoIfPlaying() {
    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
    }
  }

  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(0, 0);
  }
}
