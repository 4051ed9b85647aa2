/*
 * Fills the four view fields of LandingScreenActivity by looking up their ids under a root view,
 * where each lookup requires the view to exist with the stated type, and clears those fields again
 * on unbind.
 */
package com.soldatix.connect.features.toolshedhome.landingscreen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class LandingScreenActivity_ViewBinding implements Unbinder {
  private LandingScreenActivity target;

  public LandingScreenActivity_ViewBinding(LandingScreenActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LandingScreenActivity_ViewBinding(LandingScreenActivity target, View source) {
    this.target = target;

    target.mSignUpBtn = Utils.findRequiredViewAsType(source, R.id.landing_sign_up_btn, "field 'mSignUpBtn'", Button.class);
    target.mDemoBtn = Utils.findRequiredViewAsType(source, R.id.landing_demo_btn, "field 'mDemoBtn'", Button.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.landing_login_btn, "field 'mLoginBtn'", Button.class);
    target.mPlayImage = Utils.findRequiredViewAsType(source, R.id.landing_play_btn, "field 'mPlayImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LandingScreenActivity target = this.target;
    // Unbinding is allowed once: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignUpBtn = null;
    target.mDemoBtn = null;
    target.mLoginBtn = null;
    target.mPlayImage = null;
  }
}
