/*
 * Shows the looked-up Bluetooth products as a vertical list followed by one footer row, and
 * forwards taps to the listener passed at construction. The list is set as a whole through
 * setProductsMap, which refreshes every row. getItemCount, getItemViewType and onCreateViewHolder
 * together place the footer at the index just past the last product. onBindViewHolder then sends
 * product-row taps to onProductSelectionListener with that product's IPR id, and footer taps to
 * onSearchAgainClickListener.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.bluetooth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

class AddByBluetoothProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  static class BluetoothProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_item_layout) RelativeLayout mProductItemLayout;
    @BindView(R.id.product_image) ImageView mImageView;
    @BindView(R.id.product_title) TextView mProductTitle;

    BluetoothProductViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  static class FooterHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_again_layout) LinearLayout layout;
    @BindView(R.id.bluetooth_scan_again_text) TextView scanAgainTextView;

    FooterHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * The two row kinds returned by getItemViewType; onCreateViewHolder treats any value other than
   * TYPE_ITEM as the footer.
   */
  private static final int TYPE_ITEM = 1;
  private static final int TYPE_FOOTER = 2;

  private List<Product> mProductsList;

  private OnListItemViewClickListener mItemViewClickListener;

  AddByBluetoothProductAdapter(OnListItemViewClickListener itemViewClickListener) {
    this.mItemViewClickListener = itemViewClickListener;
  }

  /**
   * Keeps the caller's list reference and redraws all rows; passing null makes the adapter report
   * zero rows, not even a footer.
   */
  void setProductsMap(List<Product> productsList) {
    this.mProductsList = productsList;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_ITEM) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_tool_found, parent, false);
      return new BluetoothProductViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_found_ble_device, parent, false);
      return new FooterHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Footer taps go to the search-again callback; product rows never reach this branch because
    // the footer sits at index size.
    if (holder instanceof FooterHolder) {
      ((FooterHolder) holder).layout.setOnClickListener(view -> mItemViewClickListener.onSearchAgainClickListener());
    } else if (holder instanceof BluetoothProductViewHolder) {
      BluetoothProductViewHolder productViewHolder = (BluetoothProductViewHolder) holder;
      // Positions below the footer index map one-to-one onto list indexes, so get(position) never
      // reaches past the end.
      Product product = mProductsList.get(position);
      setView(product, productViewHolder);
      // A null entry gets neither content nor click listeners.
      if (product != null) {
        setListener(product.getIPRId(), productViewHolder);
      }
    }
  }

  /**
   * All three views of the row report the same IPR id, so a tap anywhere on the row selects the
   * product.
   */
  private void setListener(String iprId, BluetoothProductViewHolder holder) {
    holder.mProductItemLayout.setOnClickListener(view -> mItemViewClickListener.onProductSelectionListener(iprId));
    holder.mImageView.setOnClickListener(view -> mItemViewClickListener.onProductSelectionListener(iprId));
    holder.mProductTitle.setOnClickListener(view -> mItemViewClickListener.onProductSelectionListener(iprId));
  }

  private void setView(Product product, BluetoothProductViewHolder holder) {
    if (product != null) {
      holder.mProductItemLayout.setVisibility(View.VISIBLE);
      holder.mProductTitle.setText(product.getModelNumber());
      // Any exception from starting the image load is swallowed, so the title still shows and the
      // image view keeps whatever it held.
      try {
        Picasso.with(SoldatixConnectApplication.getAppContext())
            .load(product.getImageUrlExternal())
            .fit()
            .centerInside()
            .into(holder.mImageView);
      } catch (Exception e) {
        // do nothing
      }
    }
  }

  @Override
  public int getItemCount() {
    // One extra slot for the footer: with 3 products this returns 4, positions 0 to 2 are products
    // and 3 is the footer; a null list gives 0 rows.
    return mProductsList == null ? 0 : mProductsList.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (isPositionFooter(position)) {
      return TYPE_FOOTER;
    }
    return TYPE_ITEM;
  }

  /**
   * Only reached for positions below getItemCount, which is 0 when the list is null, so the list
   * is non-null here.
   */
  private boolean isPositionFooter(int position) {
    return position == mProductsList.size();
  }

  /**
   * Implemented by the hosting fragment; the first method receives the IPR id of the tapped
   * product.
   */
  interface OnListItemViewClickListener {
    void onProductSelectionListener(String iprId);

    void onSearchAgainClickListener();
  }
}
