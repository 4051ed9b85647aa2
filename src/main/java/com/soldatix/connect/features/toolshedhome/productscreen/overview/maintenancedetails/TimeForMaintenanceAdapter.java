/*
 * Shows the name of each maintenance item as one row in a RecyclerView. The adapter keeps a
 * reference to the caller's list, so it reads whatever that list holds when rows are counted or
 * bound. A null list counts as zero rows.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.maintenancedetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData;

import java.util.List;

/**
 * Adapter for list of MaintenanceData
 */
public class TimeForMaintenanceAdapter extends RecyclerView.Adapter<TimeForMaintenanceAdapter.MaintenanceViewHolder> {
    private List<ProductMaintenanceData> mMaintenanceDataList;

    public TimeForMaintenanceAdapter(List<ProductMaintenanceData> maintenanceDataList) {
        // Keeps the given reference as is; a null list is allowed.
        this.mMaintenanceDataList = maintenanceDataList;
    }

    @Override
    public MaintenanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintenance_details_time_for, parent, false);
        return new MaintenanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MaintenanceViewHolder holder, int position) {
        // The position is always below getItemCount, so the list is not null here.
        final ProductMaintenanceData productMaintenanceData = mMaintenanceDataList.get(position);
        holder.mTitle.setText(productMaintenanceData.getMaintenanceName());
    }

    @Override
    public int getItemCount() {
        // Null yields zero rows, so a missing list shows an empty RecyclerView.
        if (mMaintenanceDataList != null) {
            return mMaintenanceDataList.size();
        } else {
            return 0;
        }
    }
    public ProductMaintenanceData getItem(int position) {
        return mMaintenanceDataList.get(position);
    }

    /**
     * Holds the title view of one row; ButterKnife fills mTitle when the holder is constructed.
     */
    protected static class MaintenanceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.maintenance_details_title)
        TextView mTitle;

        protected MaintenanceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
