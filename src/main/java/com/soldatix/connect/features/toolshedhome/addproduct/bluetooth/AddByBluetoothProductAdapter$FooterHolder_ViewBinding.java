/*
 * Attaches the footer row's search-again layout and scan-again text to the holder by id, and
 * clears both fields on unbind. Like the product row binding, it keeps the target only until the
 * first unbind, and a second call throws.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class AddByBluetoothProductAdapter$FooterHolder_ViewBinding implements Unbinder {
  private AddByBluetoothProductAdapter.FooterHolder target;

  public AddByBluetoothProductAdapter$FooterHolder_ViewBinding(
      AddByBluetoothProductAdapter.FooterHolder target, View source) {
    this.target = target;

    target.scanAgainTextView = Utils.findRequiredViewAsType(source, R.id.bluetooth_scan_again_text, "field 'scanAgainTextView'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.search_again_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddByBluetoothProductAdapter.FooterHolder target = this.target;
    // Nulling the target before clearing fields is what makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanAgainTextView = null;
    target.layout = null;
  }
}
