/*
 * Overlays a translucent control bar on an anchor ViewGroup and drives the MediaPlayerControl
 * given through setMediaPlayer. show() adds the view to the bottom of the anchor once, starts a
 * progress loop that refreshes the seek bar, times and play icon every second, and restarts a
 * three-second hide timer. Each button press or finished drag calls show() again, so the bar stays
 * up while in use. hide() detaches the view and cancels both pending runnables. The seek bar runs
 * on a 0 to 1000 scale mapped onto the player's duration, and without an anchor show() attaches
 * nothing.
 */
package com.soldatix.connect.features.toolshedhome.landingscreen.demovideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Playback controls laid over the bottom of an anchor view: play/pause, elapsed time, seek bar,
 * duration and full screen. They hide again a few seconds after being shown.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * Delay from the latest show() call to the automatic hide; each show() restarts it.
     */
    private static final int SHOW_TIMEOUT_MILLIS = 3000;
    private static final int PROGRESS_UPDATE_MILLIS = 1000;

    /**
     * formatTime reads every position and duration from this interface as milliseconds, and
     * getBufferPercentage is scaled from 0-100 onto the seek bar's 0-1000.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    private MediaPlayerControl mPlayer;
    private ViewGroup mAnchor;
    private boolean mIsShowing;
    private final ImageButton mPauseButton;
    private final SeekBar mSeekBar;
    private final TextView mCurrentTimeText;
    private final TextView mEndTimeText;

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the hide that show() posted.
     */
    private final Runnable mHideRunnable = this::hide;
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts only while showing, so the loop ends once hide() has cleared the flag, even
            // if this run was already queued.
            if (mIsShowing) {
                postDelayed(this, PROGRESS_UPDATE_MILLIS);
            }
        }
    };

    public VideoControllerView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: black at alpha 0x99 (153 of 255), so the video shows through the bar.
        bar.setBackgroundColor(0x99000000);
        mPauseButton = createButton(context, android.R.drawable.ic_media_pause);
        mPauseButton.setOnClickListener(v -> {
            togglePause();
            show();
        });
        mCurrentTimeText = createTimeText(context);
        mSeekBar = new SeekBar(context);
        // Progress is in thousandths of the duration; updateProgress and the seek listener both
        // use this 1000 scale.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the setProgress calls in updateProgress, so the periodic
                // refresh does not seek the player.
                if (fromUser && mPlayer != null) {
                    // Multiplied as long because a one-hour video (3,600,000 ms) times 1000
                    // overflows int; progress 250 of that duration gives 900,000 ms.
                    int position = (int) ((long) mPlayer.getDuration() * progress / 1000L);
                    mPlayer.seekTo(position);
                    mCurrentTimeText.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stays visible while the user drags.
                removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the three-second hide timer that onStartTrackingTouch cancelled.
                show();
            }
        });
        mEndTimeText = createTimeText(context);
        ImageButton fullScreenButton = createButton(context, android.R.drawable.ic_menu_zoom);
        fullScreenButton.setOnClickListener(v -> {
            mPlayer.toggleFullScreen();
            show();
        });
        bar.addView(mPauseButton);
        bar.addView(mCurrentTimeText);
        // Zero width with weight 1 gives the seek bar all the space left after the buttons and
        // time texts.
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mEndTimeText);
        bar.addView(fullScreenButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static ImageButton createButton(Context context, int iconResId) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(iconResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private static TextView createTimeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setAnchorView(ViewGroup anchorView) {
        mAnchor = anchorView;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void show() {
        // The flag keeps the view from being added to the anchor a second time, which would throw
        // because the view already has a parent.
        if (!mIsShowing && mAnchor != null) {
            mAnchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            mIsShowing = true;
            // Runs the first refresh at once; it then repeats every second.
            post(mProgressRunnable);
        }
        updatePauseButton();
        // Removing first leaves only one pending hide, counted from this call.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_TIMEOUT_MILLIS);
    }

    public void hide() {
        if (mIsShowing && mAnchor != null) {
            mAnchor.removeView(this);
        }
        // Cleared even without an anchor, so the progress loop stops.
        mIsShowing = false;
        removeCallbacks(mHideRunnable);
        removeCallbacks(mProgressRunnable);
    }

    private void togglePause() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            // A player that cannot pause keeps playing, and the icon still follows its actual
            // state.
            if (mPlayer.canPause()) {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        updatePauseButton();
    }

    private void updatePauseButton() {
        if (mPlayer != null) {
            mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // Skipped for a zero or negative duration to avoid dividing by zero; for example,
            // 45,000 ms of 180,000 ms gives 250.
            mSeekBar.setProgress((int) (1000L * position / duration));
        }
        // Buffer percent 0-100 times 10 matches the 1000-step scale, so 40% fills to 400.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        // Dragging is allowed if either seek direction is.
        mSeekBar.setEnabled(mPlayer.canSeekBackward() || mPlayer.canSeekForward());
        mCurrentTimeText.setText(formatTime(position));
        mEndTimeText.setText(formatTime(duration));
        updatePauseButton();
    }

    /**
     * Drops the milliseconds: 3,725,000 ms is 3725 s, shown as 1:02:05, while 125,000 ms shows as
     * 02:05 because the hours appear only when above zero.
     */
    private static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
