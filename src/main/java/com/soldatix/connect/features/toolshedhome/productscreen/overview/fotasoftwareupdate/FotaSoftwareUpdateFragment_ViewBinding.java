/*
 * Connects the update fragment's eleven view fields to views found under a given root view, and
 * clears them later. The constructor looks up each field by id. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has another type, so the layout must
 * contain every id used here. unbind sets all eleven fields to null and drops the fragment
 * reference.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class FotaSoftwareUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind, and is null after that.
   */
  private FotaSoftwareUpdateFragment target;

  public FotaSoftwareUpdateFragment_ViewBinding(FotaSoftwareUpdateFragment target, View source) {
    this.target = target;

    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.fota_update_header_img, "field 'mHeaderImage'", ImageView.class);
    target.mHeaderProgressBar = Utils.findRequiredViewAsType(source, R.id.fota_update_header_progressBar, "field 'mHeaderProgressBar'", ProgressBar.class);
    target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.fota_update_action_title, "field 'mActionTitle'", TextView.class);
    target.mActionInfo = Utils.findRequiredViewAsType(source, R.id.fota_update_action_info, "field 'mActionInfo'", TextView.class);
    target.mInstallButton = Utils.findRequiredViewAsType(source, R.id.fota_update_install_button, "field 'mInstallButton'", Button.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.fota_update_close_button, "field 'mCloseButton'", Button.class);
    // This is the only field found without a type, so it is held as a plain View.
    target.mFotaUpdateAvailableLayout = Utils.findRequiredView(source, R.id.fota_update_available_layout, "field 'mFotaUpdateAvailableLayout'");
    target.mFotaInstructionsRView = Utils.findRequiredViewAsType(source, R.id.fota_update_recyclerView, "field 'mFotaInstructionsRView'", RecyclerView.class);
    target.mUpdateAvailableForTextView = Utils.findRequiredViewAsType(source, R.id.fota_update_available_for, "field 'mUpdateAvailableForTextView'", TextView.class);
    target.mMoreUpdateInfo = Utils.findRequiredViewAsType(source, R.id.fota_update_more_info, "field 'mMoreUpdateInfo'", TextView.class);
    target.mProgressPercentage = Utils.findRequiredViewAsType(source, R.id.progress_percentage_text, "field 'mProgressPercentage'", TextView.class);
  }

  @Override
  public void unbind() {
    FotaSoftwareUpdateFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not use any of these views, because every field below is null.
    target.mHeaderImage = null;
    target.mHeaderProgressBar = null;
    target.mActionTitle = null;
    target.mActionInfo = null;
    target.mInstallButton = null;
    target.mCloseButton = null;
    target.mFotaUpdateAvailableLayout = null;
    target.mFotaInstructionsRView = null;
    target.mUpdateAvailableForTextView = null;
    target.mMoreUpdateInfo = null;
    target.mProgressPercentage = null;
  }
}
