/*
 * Lists legal document types as rows. Each row shows its type's label and, when clicked, passes
 * the matching Contract and that label to the listener. setData must run before the adapter is
 * attached, because getItemCount and onBindViewHolder read both fields.
 */
package com.soldatix.connect.features.toolshedhome.settings.legalinformation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.Contract;
import com.soldatix.connect.commons.entities.Contract.ContractType;
import com.soldatix.connect.features.toolshedhome.settings.legalinformation.entities.LegalContent;

import java.util.ArrayList;

public class LegalDocsAdapter extends RecyclerView.Adapter<LegalDocsAdapter.ViewHolder> {
    private LegalContent mLegalData;
    private ArrayList<ContractType> mLegalDocTypeList;
    private final OnLegalDocItemClickListener mListener;

    public interface OnLegalDocItemClickListener {
        void onItemSelected(Contract legalDoc, String title);
    }

    public LegalDocsAdapter(OnLegalDocItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The order of legalDocList sets the row order, and legalContent supplies the Contract for
     * each type. No notify call is made here, so callers attach the adapter after this call.
     */
    public void setData(LegalContent legalContent, ArrayList<ContractType> legalDocList) {
        mLegalData = legalContent;
        mLegalDocTypeList = legalDocList;
    }

    @Override
    public LegalDocsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_legal_docs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LegalDocsAdapter.ViewHolder holder, int position) {
        holder.mLabel.setText(mLegalDocTypeList.get(position).getAppLable());
        final String title = mLegalDocTypeList.get(position).getAppLable();
        // The map is keyed by the type's toString(). If the response holds no contract of this
        // type, legalDoc is null and the listener receives null.
        final Contract legalDoc = mLegalData.getContractTypeMap().get(mLegalDocTypeList.get(position).toString());

        holder.itemView.setOnClickListener(v -> {
            // With a null listener, clicks are ignored.
            if (mListener != null) {
                mListener.onItemSelected(legalDoc, title);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLegalDocTypeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.legalDocType_txt)
        TextView mLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
