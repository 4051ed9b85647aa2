/*
 * Binds the views of the product overview layout into fields of ProductOverViewFragment, and
 * clears them again. The constructor first lets the base binding fill its own fields, then looks
 * up each view by resource id inside the source view and assigns it, cast to the given class where
 * one is passed. unbind reverses this: it nulls every field here and then calls the base unbind.
 * The binding keeps the target until unbind, so a second unbind call throws.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.BaseOverviewFragment_ViewBinding;

public class ProductOverViewFragment_ViewBinding extends BaseOverviewFragment_ViewBinding {
  private ProductOverViewFragment target;

  public ProductOverViewFragment_ViewBinding(ProductOverViewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType fails with an error when the id is not found under source, and
    // the quoted field name appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.overview_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNotConnectedStatusTextView = Utils.findRequiredViewAsType(source, R.id.details_not_connected, "field 'mNotConnectedStatusTextView'", TextView.class);
    // The last-connected layout is bound as a plain View with no cast, so the fragment can only
    // use View methods on it unless it casts.
    target.mLastConnectedLayout = Utils.findRequiredView(source, R.id.details_last_connected_layout, "field 'mLastConnectedLayout'");
    target.mLastConnectedTextValue = Utils.findRequiredViewAsType(source, R.id.details_last_connected_text_value, "field 'mLastConnectedTextValue'", TextView.class);
    target.mProductDetailFrame = Utils.findRequiredViewAsType(source, R.id.product_detail_frame, "field 'mProductDetailFrame'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.product_overview_progress_bar, "field 'mProgressBar'", DotProgressBar.class);
    target.mProductStatusImageView = Utils.findRequiredViewAsType(source, R.id.details_tool_status_img, "field 'mProductStatusImageView'", ImageView.class);
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.content_ScrollView, "field 'mContentScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ProductOverViewFragment target = this.target;
    // target is cleared on the first call, so any repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNotConnectedStatusTextView = null;
    target.mLastConnectedLayout = null;
    target.mLastConnectedTextValue = null;
    target.mProductDetailFrame = null;
    target.mProgressBar = null;
    target.mProductStatusImageView = null;
    target.mContentScrollView = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
