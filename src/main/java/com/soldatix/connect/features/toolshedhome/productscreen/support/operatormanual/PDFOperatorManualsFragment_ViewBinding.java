/*
 * Connects the PDF fragment's page list field to its view, passing the views of the base fragment
 * to the parent binding. The constructor finds operator_manual_pdfview in the source view and
 * fails if it is missing or not a RecyclerView. unbind clears the field and the target, then lets
 * the parent clear its own.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class PDFOperatorManualsFragment_ViewBinding extends BaseOperatorManualsFragment_ViewBinding {
  private PDFOperatorManualsFragment target;

  @UiThread
  public PDFOperatorManualsFragment_ViewBinding(PDFOperatorManualsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mPdfRecyclerView = Utils.findRequiredViewAsType(source, R.id.operator_manual_pdfview, "field 'mPdfRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PDFOperatorManualsFragment target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfRecyclerView = null;

    super.unbind();
  }
}
