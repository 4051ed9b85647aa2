/*
 * Binds the bluetooth add-product fragment's view fields to views from an inflated layout and
 * clears them again. The constructor looks up each view by id and stores it straight into the
 * fragment's fields; unbind nulls the same fields and drops the fragment reference. The binding
 * and the fragment share that field set, so any view added to one must be added to both the
 * constructor and unbind. Unbind may be called once per binding.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class BluetoothAddProductFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private BluetoothAddProductFragment target;

  /**
   * Every lookup is required: if a view id is absent from source, or the view has a different
   * type, ButterKnife throws and the fragment is left partly bound.
   */
  public BluetoothAddProductFragment_ViewBinding(BluetoothAddProductFragment target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the lookup fails.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", ViewGroup.class);
    target.mBluetoothFoundLayout = Utils.findRequiredViewAsType(source, R.id.bluetooth_found_product_layout, "field 'mBluetoothFoundLayout'", ViewGroup.class);
    target.mBluetoothScanningLayout = Utils.findRequiredViewAsType(source, R.id.bluetooth_scanner_layout, "field 'mBluetoothScanningLayout'", ViewGroup.class);
    target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progressImageView, "field 'mProgressImageView'", ImageView.class);
    target.mSearchingTextView = Utils.findRequiredViewAsType(source, R.id.bluetooth_scanner_searching_text, "field 'mSearchingTextView'", TextView.class);
    target.mKeepDeviceCloseTextView = Utils.findRequiredViewAsType(source, R.id.bluetooth_scan_close_text, "field 'mKeepDeviceCloseTextView'", TextView.class);
    // The products list is looked up under a QR-named id, so the bluetooth layout must contain a
    // view with that id.
    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.qr_product_recycler_view, "field 'mProductsRecyclerView'", RecyclerView.class);
    target.mErrorHeaderTextView = Utils.findRequiredViewAsType(source, R.id.error_header_text, "field 'mErrorHeaderTextView'", TextView.class);
    target.mErrorDetailTextView = Utils.findRequiredViewAsType(source, R.id.error_detail_text, "field 'mErrorDetailTextView'", TextView.class);
    target.mErrorActionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'mErrorActionButton'", Button.class);
    target.mErrorImage = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'mErrorImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local so the field can be cleared before the fragment's fields are
    // reset.
    BluetoothAddProductFragment target = this.target;
    // A second unbind finds the reference already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound view lets the fragment outlive its view hierarchy without holding those
    // views.
    target.mErrorLayout = null;
    target.mBluetoothFoundLayout = null;
    target.mBluetoothScanningLayout = null;
    target.mProgressImageView = null;
    target.mSearchingTextView = null;
    target.mKeepDeviceCloseTextView = null;
    target.mProductsRecyclerView = null;
    target.mErrorHeaderTextView = null;
    target.mErrorDetailTextView = null;
    target.mErrorActionButton = null;
    target.mErrorImage = null;
  }
}
