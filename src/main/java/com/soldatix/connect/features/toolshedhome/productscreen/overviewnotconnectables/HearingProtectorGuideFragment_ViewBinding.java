/*
 * Assigns the six view fields of HearingProtectorGuideFragment from their layout ids and clears
 * them on unbind.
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

public class HearingProtectorGuideFragment_ViewBinding extends BaseOverviewFragment_ViewBinding {
  private HearingProtectorGuideFragment target;

  @UiThread
  public HearingProtectorGuideFragment_ViewBinding(HearingProtectorGuideFragment target,
      View source) {
    // Runs the base binding first, so inherited fields are ready before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing from the layout or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.mLearnAboutRecyclerView = Utils.findRequiredViewAsType(source, R.id.hpg_moreInfo_recyclerView, "field 'mLearnAboutRecyclerView'", RecyclerView.class);
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.content_ScrollView, "field 'mContentScrollView'", NestedScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.hpg_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.hpg_subTitle, "field 'mSubTitle'", TextView.class);
    target.mQuickGuideImageView = Utils.findRequiredViewAsType(source, R.id.hpg_thumbnail, "field 'mQuickGuideImageView'", ImageView.class);
    target.mClickToKnowMoreBtn = Utils.findRequiredViewAsType(source, R.id.hpg_clickToKnowMore_btn, "field 'mClickToKnowMoreBtn'", Button.class);
  }

  @Override
  public void unbind() {
    HearingProtectorGuideFragment target = this.target;
    // Calling unbind twice throws rather than nulling a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before super.unbind; after that, listenForScrollChange sees a null scroll
    // view and returns.
    target.mLearnAboutRecyclerView = null;
    target.mContentScrollView = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mQuickGuideImageView = null;
    target.mClickToKnowMoreBtn = null;

    super.unbind();
  }
}
