/*
 * Shows a list of HelpData items as RecyclerView rows, each with a heading and a body text. Rows
 * are inflated from item_manual_input_help, and the ViewHolder gets its views through ButterKnife.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.HelpData;

import java.util.List;

public class ManualInputHelpAdapter extends RecyclerView.Adapter<ManualInputHelpAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, and may be null.
     */
    private List<HelpData> mHelpDataList;

    public ManualInputHelpAdapter(List<HelpData> helpData) {
        mHelpDataList = helpData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manual_input_help, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HelpData data = mHelpDataList.get(position);

        holder.mHeadingText.setText(data.getHeading());
        holder.mBodyText.setText(data.getBody());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and never reads a
        // null list.
        if (mHelpDataList != null) {
            return mHelpDataList.size();
        } else {
            return 0;
        }
    }

    public HelpData getItem(int position) {
        return mHelpDataList.get(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_heading_text) TextView mHeadingText;
        @BindView(R.id.help_body_text) TextView mBodyText;

        protected ViewHolder(View view) {
            super(view);
            // Fills mHeadingText and mBodyText through the generated
            // ManualInputHelpAdapter$ViewHolder_ViewBinding before any bind call uses them.
            ButterKnife.bind(this, view);
        }

    }
}
