/*
 * Looks up each view of the QR add-product screen in a root view and stores it on the fragment's
 * fields, then clears them again on unbind. The constructor does every lookup at once, so building
 * the binding fails as soon as any listed id is missing or has the wrong widget class. unbind can
 * run only once per binding. A second call finds the target already cleared and throws, so each
 * bind must be paired with exactly one unbind.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.qr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;
import com.soldatix.connect.external.scanner.CameraSourcePreview;

public class QrAddProductFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private QrAddProductFragment target;

  public QrAddProductFragment_ViewBinding(QrAddProductFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not the requested
    // class. The quoted field description goes into that exception's message so the failing field
    // can be identified.
    target.mQrScanLayout = Utils.findRequiredViewAsType(source, R.id.qr_scanner_layout, "field 'mQrScanLayout'", ViewGroup.class);
    target.mQrProductFoundLayout = Utils.findRequiredViewAsType(source, R.id.qr_found_product_layout, "field 'mQrProductFoundLayout'", ViewGroup.class);
    target.mCameraPermissionDeniedLayout = Utils.findRequiredViewAsType(source, R.id.qr_camera_permission_denied_layout, "field 'mCameraPermissionDeniedLayout'", ViewGroup.class);
    target.mQrAskForPermissionBtn = Utils.findRequiredViewAsType(source, R.id.qr_ask_for_permission_btn, "field 'mQrAskForPermissionBtn'", Button.class);
    target.mQrErrorLayout = Utils.findRequiredViewAsType(source, R.id.qr_error_layout, "field 'mQrErrorLayout'", ViewGroup.class);
    target.mNeedHelpQRLayout = Utils.findRequiredViewAsType(source, R.id.qr_need_help_layout, "field 'mNeedHelpQRLayout'", ViewGroup.class);
    target.mQrErrorHeaderText = Utils.findRequiredViewAsType(source, R.id.qr_error_header_text, "field 'mQrErrorHeaderText'", TextView.class);
    target.mQrErrorDetailText = Utils.findRequiredViewAsType(source, R.id.qr_error_detail_text, "field 'mQrErrorDetailText'", TextView.class);
    target.mScanAgainBtn = Utils.findRequiredViewAsType(source, R.id.qr_scan_again_btn, "field 'mScanAgainBtn'", Button.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.qr_product_img, "field 'mProductImageView'", ImageView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.qr_found_product_nameTxt, "field 'mProductTitle'", TextView.class);
    target.mNoCameraPermissionHeaderText = Utils.findRequiredViewAsType(source, R.id.qr_no_permission_text, "field 'mNoCameraPermissionHeaderText'", TextView.class);
    target.mCameraNotFoundLayout = Utils.findRequiredViewAsType(source, R.id.qr_camera_not_found_layout, "field 'mCameraNotFoundLayout'", ViewGroup.class);
    target.mQrErrorImage = Utils.findRequiredViewAsType(source, R.id.qr_error_img, "field 'mQrErrorImage'", ImageView.class);
    target.mAddProductBtn = Utils.findRequiredViewAsType(source, R.id.qr_add_product_btn, "field 'mAddProductBtn'", Button.class);
    target.mCameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.qr_barcodeScannerView, "field 'mCameraSourcePreview'", CameraSourcePreview.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // repeated unbind is caught by the null check.
    QrAddProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment holding no references into the view hierarchy
    // once unbinding is done.
    target.mQrScanLayout = null;
    target.mQrProductFoundLayout = null;
    target.mCameraPermissionDeniedLayout = null;
    target.mQrAskForPermissionBtn = null;
    target.mQrErrorLayout = null;
    target.mNeedHelpQRLayout = null;
    target.mQrErrorHeaderText = null;
    target.mQrErrorDetailText = null;
    target.mScanAgainBtn = null;
    target.mProductImageView = null;
    target.mProductTitle = null;
    target.mNoCameraPermissionHeaderText = null;
    target.mCameraNotFoundLayout = null;
    target.mQrErrorImage = null;
    target.mAddProductBtn = null;
    target.mCameraSourcePreview = null;
  }
}
