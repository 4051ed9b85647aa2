package com.soldatix.connect.features.toolshedhome.productscreen.parts.ecommerce.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * Binds the fragment's view fields; every view is required, so a layout missing any of these ids fails at bind time.
 */
public class DComConsumableInfoFragment_ViewBinding implements Unbinder {
  private DComConsumableInfoFragment target;

  public DComConsumableInfoFragment_ViewBinding(DComConsumableInfoFragment target, View source) {
    this.target = target;

    target.mConsumableImg = Utils.findRequiredViewAsType(source, R.id.consumable_info_img, "field 'mConsumableImg'", ImageView.class);
    target.mConsumableNameTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_nameTxt, "field 'mConsumableNameTxt'", TextView.class);
    target.mConsumableArticleNoTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_article_no, "field 'mConsumableArticleNoTxt'", TextView.class);
    target.mConsumableInfoTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_text, "field 'mConsumableInfoTxt'", TextView.class);
    target.mBuyOnlineLayout = Utils.findRequiredViewAsType(source, R.id.consumable_info_buyOnline_layout, "field 'mBuyOnlineLayout'", ViewGroup.class);
    target.mCallDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_callDealerTxt, "field 'mCallDealerTxt'", TextView.class);
    target.mFindDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_findDealerTxt, "field 'mFindDealerTxt'", TextView.class);
    target.mOpenDealerTxt = Utils.findRequiredViewAsType(source, R.id.consumable_info_openDealerTxt, "field 'mOpenDealerTxt'", TextView.class);
    target.mFindDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_findDealerBtn, "field 'mFindDealerBtn'", Button.class);
    target.mOpenDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_openDealerBtn, "field 'mOpenDealerBtn'", Button.class);
    target.mCallDealerBtn = Utils.findRequiredViewAsType(source, R.id.consumable_info_callDealerBtn, "field 'mCallDealerBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DComConsumableInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsumableImg = null;
    target.mConsumableNameTxt = null;
    target.mConsumableArticleNoTxt = null;
    target.mConsumableInfoTxt = null;
    target.mBuyOnlineLayout = null;
    target.mCallDealerTxt = null;
    target.mFindDealerTxt = null;
    target.mOpenDealerTxt = null;
    target.mFindDealerBtn = null;
    target.mOpenDealerBtn = null;
    target.mCallDealerBtn = null;
  }
}
