/*
 * Assigns each view field of ChainsawAcademyFragment from its layout id when ButterKnife.bind
 * creates this binding, and clears those fields again in unbind.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment_ViewBinding;

public class ChainsawAcademyFragment_ViewBinding extends BaseOverviewFragment_ViewBinding {
  private ChainsawAcademyFragment target;

  @UiThread
  public ChainsawAcademyFragment_ViewBinding(ChainsawAcademyFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated layout or the view is
    // not of the given class; the quoted field name appears in that error.
    target.mLearnAboutRecyclerView = Utils.findRequiredViewAsType(source, R.id.ca_learnAbout_recyclerView, "field 'mLearnAboutRecyclerView'", RecyclerView.class);
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.content_ScrollView, "field 'mContentScrollView'", NestedScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ca_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.ca_subTitle, "field 'mSubTitle'", TextView.class);
    target.mVideoImageView = Utils.findRequiredViewAsType(source, R.id.ca_video_thumbnail, "field 'mVideoImageView'", ImageView.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.ca_video_title, "field 'mVideoTitle'", TextView.class);
    target.mClickToKnowMoreBtn = Utils.findRequiredViewAsType(source, R.id.ca_clickToKnowMore_btn, "field 'mClickToKnowMoreBtn'", Button.class);
    // Plain findRequiredView is enough here because the field is declared as View.
    target.mVideoView = Utils.findRequiredView(source, R.id.ca_video_cardView, "field 'mVideoView'");
    target.mEnglishOnlyTextView = Utils.findRequiredViewAsType(source, R.id.ca_disclaimer, "field 'mEnglishOnlyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChainsawAcademyFragment target = this.target;
    // A second unbind call fails fast instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and super.unbind runs last, after
    // this class's fields are null.
    this.target = null;

    target.mLearnAboutRecyclerView = null;
    target.mContentScrollView = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mVideoImageView = null;
    target.mVideoTitle = null;
    target.mClickToKnowMoreBtn = null;
    target.mVideoView = null;
    target.mEnglishOnlyTextView = null;

    super.unbind();
  }
}
