/*
 * Connects a PlaylistCardAdapter.ViewHolder's title, thumbnail and duration fields to the matching
 * views inside one video card, and sets them back to null on unbind.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PlaylistCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaylistCardAdapter.ViewHolder target;

  public PlaylistCardAdapter$ViewHolder_ViewBinding(PlaylistCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a wrong view type throws rather than leaving the
    // field null.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitleText'", TextView.class);
    target.mThumbnailImage = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'mThumbnailImage'", ImageView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.video_duration_text, "field 'mDurationText'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistCardAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mThumbnailImage = null;
    target.mDurationText = null;
  }
}
