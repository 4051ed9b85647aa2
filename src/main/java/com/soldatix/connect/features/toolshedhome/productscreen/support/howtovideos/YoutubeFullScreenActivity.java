/*
 * Full-screen player for one how-to video. The caller passes a YouTube video ID in the
 * KEY_VIDEO_ID extra, init binds the views and starts player initialization, and
 * onInitializationSuccess stores the player and cues that video. The activity closes when the
 * video ends, when the top or bottom area is tapped, or when the home button is pressed.
 * Orientation changes switch the player in or out of full screen and hide or show the action bar.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.AnalyticsManager;

public class YoutubeFullScreenActivity extends YouTubeFailureRecoveryActivity implements View.OnClickListener {

    public static final String KEY_VIDEO_ID = "VideoId";

    private static final String TAG = YoutubeFullScreenActivity.class.getSimpleName();
    @BindView(R.id.youtube_player)
    YouTubePlayerView mYouTubePlayerView;
    @BindView(R.id.top_layout)
    View mTopLayout;
    @BindView(R.id.bottom_layout)
    View mBottomLayout;
    /**
     * Null until initialization succeeds, and onConfigurationChanged returns early while it is
     * still null.
     */
    private YouTubePlayer mYouTubePlayer;
    private String mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_full_screen);
        init();

        AnalyticsManager.getInstance().sendEvent("view_howto_video", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(this, "HOW-TO-VIDEO-PLAY-SCREEN");
    }

    private void init() {
        // Binding must come first, because mYouTubePlayerView and both layouts are used just
        // below.
        ButterKnife.bind(this);
        final Bundle extras = getIntent().getExtras();
        // Expects the extras bundle set by HowToVideosListFragment.onItemClick; if the key is
        // missing, mVideoId stays null.
        mVideoId = extras.getString(KEY_VIDEO_ID);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        // Initialization is asynchronous and reports back to this activity as the listener. The
        // player can only be used once onInitializationSuccess has run.
        mYouTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

        /**
         * Added listener to finish activity on tap of top and bottom layout
         */
        mTopLayout.setOnClickListener(this);
        mBottomLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null) {
            return;
        }

        mYouTubePlayer = youTubePlayer;

        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String s) {
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {
                // Closing here returns the user to the screen that started the player.
                finish();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });

        // cueVideo loads the video without starting it, so playback begins only when the user
        // presses play.
        youTubePlayer.cueVideo(mVideoId);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return mYouTubePlayerView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mYouTubePlayer == null) {
            return;
        }

        // Landscape puts the player in full screen and hides the action bar; any other orientation
        // reverses both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mYouTubePlayer.setFullscreen(true);
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } else {
            mYouTubePlayer.setFullscreen(false);
            if (getActionBar() != null) {
                getActionBar().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
