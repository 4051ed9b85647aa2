/*
 * Shows one product category as at most one RecyclerView item, holding the category name and a
 * table with one row per product model. Each row shows the model's image, loaded with Picasso, and
 * its name. Tapping a row hands that model to the OnProductClickListener given at construction.
 * The products are rows inside that single item, not adapter positions.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData.ManualInputProductModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ManualInputChooseModelAdapter extends RecyclerView.Adapter<ManualInputChooseModelAdapter.ViewHolder> {

    private ManualInputProductData.ManualInputCategoryModel mManualInputCategoryModel;
    private OnProductClickListener mOnProductClickListener;

    public ManualInputChooseModelAdapter(ManualInputProductData.ManualInputCategoryModel categoryModel, OnProductClickListener onProductClickListener) {
        mManualInputCategoryModel = categoryModel;
        mOnProductClickListener = onProductClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manual_input,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mHeaderText.setText(mManualInputCategoryModel.getName());
        // position is passed along but not used for data; every bind draws the same category.
        addRowsToTable(mManualInputCategoryModel.getManualInputProductModels(), holder, position);
    }

    private void addRowsToTable(List<ManualInputProductData.ManualInputProductModel> manualInputProductModels, ViewHolder holder, int position) {
        // A recycled holder still holds rows from an earlier bind, so they are removed before
        // rebuilding.
        holder.mTableLayout.removeAllViews();
        for (int i = 0; i < manualInputProductModels.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) holder.mTableLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout v = (LinearLayout) inflater.inflate(R.layout.row_manual_input, null);
            ImageView imageView = v.findViewById(R.id.manual_input_row_image);
            TextView rowText = v.findViewById(R.id.manual_input_row_text);

            ManualInputProductModel manualInputProductModel = manualInputProductModels.get(i);
            // fit() waits until the ImageView is measured, then scales the image into its bounds,
            // centered.
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(manualInputProductModel.getImgUrl()).fit().centerInside().into(imageView);
            rowText.setText(manualInputProductModel.getName());

            // The lambda captures this row's model, so each row reports its own product.
            v.setOnClickListener(v1 -> mOnProductClickListener.onProductClicked(manualInputProductModel));
            holder.mTableLayout.addView(v, i);
        }
    }

    @Override
    public int getItemCount() {
        // Yields one item when a category with a product list exists, otherwise zero. A category
        // with an empty list still yields one item, with a header and no rows.
        return (mManualInputCategoryModel == null || mManualInputCategoryModel.getManualInputProductModels() == null) ? 0 : 1;
    }

    /**
     * Indexes the category's product list, not adapter positions, so clickedPosition must be below
     * that list's size.
     */
    public ManualInputProductData.ManualInputProductModel getItem(int clickedPosition) {
        return mManualInputCategoryModel.getManualInputProductModels().get(clickedPosition);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.manual_header_text)
        TextView mHeaderText;
        @BindView(R.id.manual_table_layout)
        TableLayout mTableLayout;

        protected ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnProductClickListener {
        void onProductClicked(ManualInputProductModel manualInputProductModel);
    }
}
