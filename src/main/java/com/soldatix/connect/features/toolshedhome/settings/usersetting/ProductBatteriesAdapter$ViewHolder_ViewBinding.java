/*
 * Connects a battery row holder to its title text and image views by resource id. It also
 * disconnects them again, so the holder stops holding references to those views.
 */
package com.soldatix.connect.features.toolshedhome.settings.usersetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductBatteriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductBatteriesAdapter.ViewHolder target;

  public ProductBatteriesAdapter$ViewHolder_ViewBinding(ProductBatteriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout lacks the id or the view found has a different type. The
    // field name is given for the error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.setting_battery_text, "field 'mTitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.setting_battery_img, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductBatteriesAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImage = null;
  }
}
