/*
 * Fills an overview card with one inflated row per alarm of a product. setCardData looks up the
 * product's alarm status from the shared alarm-status singleton, records whether the product
 * counts as connected in online mode, and then calls updateView. updateView rebuilds the card's
 * container from scratch, and the connected flag picks which row layout each alarm uses.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.AlarmOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.utils.CommonUtils;

import java.util.List;

public class AlarmCardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.mainCardLayout)
    LinearLayout mOverviewAlarmView;

    /**
     * Set in setCardData just before updateView reads it, so each bind chooses row layouts from
     * the current product's state and not from a previous one.
     */
    boolean isProductConnected;

    public AlarmCardTypeViewHolder(View view) {
        super(view);

        ButterKnife.bind(this,view);

    }

    @Override
    public void setCardData(OverviewCard cardData) {
        ProductAlarmStatus productAlarmStatus = ProductStatusDataManager.AlarmStatusManager.getInstance().getAlarmStatusForProduct(((AlarmOverviewCard) cardData).getIPRId());
        isProductConnected = isProductConnectedInOnlineMode(((AlarmOverviewCard) cardData).getIPRId());
        updateView(productAlarmStatus);
    }

    @Override
    public void cleanUp() {

    }

    private void updateView( ProductAlarmStatus productAlarmStatus) {
        // Clearing first keeps rows from an earlier bind from piling up. When the status, its
        // alarm list or device connectivity is missing, the card is left with no rows.
        mOverviewAlarmView.removeAllViews();
        if(productAlarmStatus != null && productAlarmStatus.getAlarmDetailsList() != null && CommonUtils.isDeviceConnected()) {
            List<AlarmDetails> alarmDetailsList = productAlarmStatus.getAlarmDetailsList();
            LayoutInflater layoutInflater = (LayoutInflater) mOverviewAlarmView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for(int i=0;i<alarmDetailsList.size();i++){
                View alarmView ;

                if(isProductConnected){
                    // The row is inflated with no parent, so it joins the card only through the
                    // addView call below.
                    alarmView = layoutInflater.inflate(R.layout.item_overview_alarm_connected, null);
                } else{
                    alarmView = layoutInflater.inflate(R.layout.item_overview_alarm_disconnected, null);
                }
                TextView alarmTitle = alarmView.findViewById(R.id.overview_alarm_title);
                alarmTitle.setText(alarmDetailsList.get(i).getTitle());
                mOverviewAlarmView.addView(alarmView);
            }
        }
    }
}
