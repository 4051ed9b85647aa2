/*
 * Feeds a list of alarm details into a RecyclerView, one row per entry. Each row is inflated from
 * the alarm item layout, and its holder binds the title and description views through Butter
 * Knife. Binding a position copies that entry's title and a joined description into those views.
 * The list is kept by reference, not copied.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;

import java.util.List;

public class AlarmDetailsAdapter extends RecyclerView.Adapter<AlarmDetailsAdapter.AlarmDetailsViewHolder> {

    private List<AlarmDetails> mAlarmDetailsList;

    public AlarmDetailsAdapter(List<AlarmDetails> alarmDetailsList) {
        mAlarmDetailsList = alarmDetailsList;
    }

    @Override
    public AlarmDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_detail_alarm, viewGroup, false);
        return new AlarmDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlarmDetailsViewHolder holder, int position) {
        setView(mAlarmDetailsList.get(position), holder);
    }

    private void setView(AlarmDetails detail, AlarmDetailsViewHolder holder) {
        holder.mAlarmTitle.setText(detail.getTitle());
        // Description and solution are joined by one space; for example "Low oil" and "Refill
        // tank" show as "Low oil Refill tank", and a null part shows as the text null.
        holder.mAlarmDescription.setText(detail.getDescription() + " " + detail.getSolution());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return (mAlarmDetailsList != null) ? mAlarmDetailsList.size() : 0;
    }

    public AlarmDetails getItem(int position) {
        return mAlarmDetailsList.get(position);
    }

    protected static class AlarmDetailsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_alarm_title)
        TextView mAlarmTitle;
        @BindView(R.id.detail_alarm_description)
        TextView mAlarmDescription;

        protected AlarmDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
