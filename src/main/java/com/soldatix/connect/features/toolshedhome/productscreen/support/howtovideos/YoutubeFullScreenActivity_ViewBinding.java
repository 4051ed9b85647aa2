/*
 * Binds YoutubeFullScreenActivity's player view and its top and bottom layouts to views in the
 * activity's window, and sets those fields back to null on unbind.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;
import com.soldatix.connect.R;

public class YoutubeFullScreenActivity_ViewBinding implements Unbinder {
    private YoutubeFullScreenActivity target;

    /**
     * The one-argument form searches the window's decor view, which contains the layout set by
     * setContentView.
     */
    public YoutubeFullScreenActivity_ViewBinding(YoutubeFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YoutubeFullScreenActivity_ViewBinding(YoutubeFullScreenActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the view is absent, and the player view must also be a
        // YouTubePlayerView.
        target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mYouTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'mYouTubePlayerView'", YouTubePlayerView.class);
        target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    }

    @Override
    public void unbind() {
        YoutubeFullScreenActivity target = this.target;
        // Calling unbind again throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopLayout = null;
        target.mYouTubePlayerView = null;
        target.mBottomLayout = null;
    }
}
