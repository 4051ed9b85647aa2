package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.foundproduct;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

/**
 * Assigns the found-product layout's image, name text and add button to the target fragment's
 * fields by id. Each lookup fails if its view is missing or is of another type.
 */
public class ManualInputFoundProductFragment_ViewBinding implements Unbinder {
  private ManualInputFoundProductFragment target;

  public ManualInputFoundProductFragment_ViewBinding(ManualInputFoundProductFragment target,
      View source) {
    this.target = target;

    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.found_prod_image, "field 'mProductImage'", ImageView.class);
    target.mProductNameText = Utils.findRequiredViewAsType(source, R.id.found_prod_name_text, "field 'mProductNameText'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.found_prod_add_button, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Clears the three view fields so the fragment holds no views after unbind. The null check
    // makes a second call throw IllegalStateException.
    ManualInputFoundProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImage = null;
    target.mProductNameText = null;
    target.mButton = null;
  }
}
