/*
 * Shows each product group as one list item: a header with the group name and a table holding one
 * row per category in that group. addRowsToTable builds the rows by hand each time an item is
 * bound. A row is clickable only when its category has products, and a tap passes that category to
 * the listener given at construction.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * This class defines how data should be represented into recycler view
 */
public class ManualInputChooseTypeAdapter extends RecyclerView.Adapter<ManualInputChooseTypeAdapter.ViewHolder> {

    /**
     * Groups in display order; when this is null the list shows no items.
     */
    private List<ManualInputProductData.ManualInputGroupModel> mManualInputGroupModelList;
    private OnProductClickListener mOnProductClickListener;

    /**
     * Notified when a category row is clicked.
     */
    public interface OnProductClickListener {
        void onProductClicked(ManualInputProductData.ManualInputCategoryModel categoryModel);
    }

    public ManualInputChooseTypeAdapter
            (List<ManualInputProductData.ManualInputGroupModel> manualInputGroupModelList,
             ManualInputChooseTypeAdapter.OnProductClickListener
                     onProductClickListener) {
        mManualInputGroupModelList = manualInputGroupModelList;
        mOnProductClickListener = onProductClickListener;
    }

    @Override
    public ManualInputChooseTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manual_input, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ManualInputChooseTypeAdapter.ViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so the list is non-null here.
        ManualInputProductData.ManualInputGroupModel manualInputGroup = mManualInputGroupModelList.get(position);
        holder.mHeaderText.setText(manualInputGroup.getName());

        List<ManualInputProductData.ManualInputCategoryModel> manualInputCategoryModels
                = manualInputGroup.getManualInputCategoryModels();
        addRowsToTable(manualInputCategoryModels, holder, position);
    }

    private void addRowsToTable(
            List<ManualInputProductData.ManualInputCategoryModel> manualInputCategoryModels, ManualInputChooseTypeAdapter.ViewHolder holder,
            int header_position) {

        // Holders are reused for other groups, so the rows of the previously bound group are
        // cleared first; without this, rows would pile up across binds.
        holder.mTableLayout.removeAllViews();

        // For example, a group with three categories whose second has an empty product list gives
        // three rows, with the middle one disabled. The category list must not be null, because
        // its size is read directly.
        for (int i = 0; i < manualInputCategoryModels.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) holder.mTableLayout.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout tr;
            // The row is inflated without a parent, so the layout parameters of its root are not
            // applied; addView below attaches it to the table.
            tr = (LinearLayout) inflater.inflate(R.layout.row_manual_input, null);

            final ImageView imageView = (ImageView) tr.findViewById(R.id.manual_input_row_image);
            TextView rowText = tr.findViewById(R.id.manual_input_row_text);
            final ManualInputProductData.ManualInputCategoryModel manualInputCategoryModel = manualInputCategoryModels.get(i);

            // The image loads asynchronously, and fit waits until the image view has a measured
            // size before scaling the picture to it.
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(manualInputCategoryModel.getImgUrl())
                    .fit().centerInside().into(imageView);

            rowText.setText(manualInputCategoryModel.getName());

            List<ManualInputProductData.ManualInputProductModel> manualInputProductModels
                    = manualInputCategoryModel.getManualInputProductModels();
            // A null or empty product list leaves nothing to choose on the next screen, so the row
            // gets no click listener and is shown disabled.
            if (manualInputProductModels != null && !manualInputProductModels.isEmpty()) {
                tr.setOnClickListener(v -> mOnProductClickListener.onProductClicked(manualInputCategoryModel));
                tr.setEnabled(true);
            } else {
                tr.setEnabled(false);
            }

            // Inserting at index i keeps the rows in the same order as the category list.
            holder.mTableLayout.addView(tr, i);
        }
    }

    @Override
    public int getItemCount() {
        return mManualInputGroupModelList != null ? mManualInputGroupModelList.size() : 0;
    }

    /**
     * Returns the group at an adapter position; the list must be non-null and the position in
     * range.
     */
    public ManualInputProductData.ManualInputGroupModel getItem(int position) {
        return mManualInputGroupModelList.get(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.manual_header_text) TextView mHeaderText;
        @BindView(R.id.manual_table_layout) TableLayout mTableLayout;

        protected ViewHolder(View itemView) {
            super(itemView);
            // Fills the header and table fields from the item view so that onBindViewHolder can
            // write into them.
            ButterKnife.bind(this, itemView);
        }
    }
}
