/*
 * Shows an array of instruction strings as a scrolling list, with one TextView row per string.
 * RecyclerView asks getItemCount for the row count, creates rows through onCreateViewHolder and
 * fills each one in onBindViewHolder, which reads the string at that position through getItem.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.fotasoftwareupdate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;

/**
 * Adapter for the Fota instructions.
 */
public class FotaInstructionsAdapter extends RecyclerView.Adapter<FotaInstructionsAdapter.ViewHolder> {

    private String[] mInstructionsArray;

    public FotaInstructionsAdapter(final String[] pInstructionsArray) {
        // Keeps the caller's array reference as given.
        mInstructionsArray = pInstructionsArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup pParent, final int pViewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(pParent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_fota_instructions, pParent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder pHolder, final int pPosition) {
        final String currentInstruction = getItem(pPosition);
        pHolder.mFotaInstructionText.setText(currentInstruction);
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so no position is ever bound and getItem is not
        // reached.
        if(mInstructionsArray != null){
            return mInstructionsArray.length;
        }
        else
        {
            return 0;
        }
    }


    public String getItem(int pPosition) {
        // No bounds check here, so the position must be below the array length.
        return mInstructionsArray[pPosition];
    }

    /**
     * Own viewHolder implementation.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fota_instructions_text)
        TextView mFotaInstructionText;

        protected ViewHolder(final View pView) {
            super(pView);

            ButterKnife.bind(this, pView);
        }
    }
}
