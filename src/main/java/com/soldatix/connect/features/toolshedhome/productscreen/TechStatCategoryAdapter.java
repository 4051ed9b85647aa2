package com.soldatix.connect.features.toolshedhome.productscreen;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overviewnotconnectables.entity.TechStatCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One card per technical specification category: its image, its name and a label/value row per
 * specification.
 */
public class TechStatCategoryAdapter extends RecyclerView.Adapter<TechStatCategoryAdapter.ViewHolder> {

    private final ArrayList<TechStatCategory> mCategoryList;
    private boolean mIsConnectableProduct;
    private boolean mIsShowingInSupport;

    public TechStatCategoryAdapter(ArrayList<TechStatCategory> categoryList) {
        mCategoryList = categoryList;
    }

    public void setIsConnectableProduct(boolean isConnectableProduct) {
        mIsConnectableProduct = isConnectableProduct;
    }

    public void setIsShowingInSupport(boolean isShowingInSupport) {
        mIsShowingInSupport = isShowingInSupport;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tech_stat_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TechStatCategory category = mCategoryList.get(position);
        holder.mNameText.setText(category.getName());
        // The support tab of a connectable product lists the specifications without category images.
        if ((mIsShowingInSupport && mIsConnectableProduct) || TextUtils.isEmpty(category.getImageUrl())) {
            holder.mImage.setVisibility(View.GONE);
        } else {
            holder.mImage.setVisibility(View.VISIBLE);
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(category.getImageUrl()).into(holder.mImage);
        }
        // Holders are recycled, so the rows of the previous category are removed first.
        holder.mStatsLayout.removeAllViews();
        if (category.getTechStatsList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.mStatsLayout.getContext());
        for (TechStatCategory.TechStat techStat : category.getTechStatsList()) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.row_state_of_charge_details, holder.mStatsLayout, false);
            ((TextView) row.getChildAt(0)).setText(techStat.getStatLabel());
            ((TextView) row.getChildAt(1)).setText(techStat.getStatValue());
            holder.mStatsLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList != null ? mCategoryList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mNameText;
        final LinearLayout mStatsLayout;

        ViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.tech_stat_category_img);
            mNameText = view.findViewById(R.id.tech_stat_category_name);
            mStatsLayout = view.findViewById(R.id.tech_stat_category_stats);
        }
    }
}
