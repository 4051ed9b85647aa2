/*
 * Shows a product's maintenance card. setCardData records whether the product is connected online,
 * and updateView then empties the container. If maintenance is pending, it adds one clickable row
 * per maintenance entry. Otherwise it adds a single ready-to-use row when the helper reports the
 * product ready, and nothing when it does not. getView picks each row's layout from the device's
 * network state, while the connection flag only decides the colours of the ready-to-use row.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.NetworkStateManager;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductHelper;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.MaintenanceOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductMaintenanceData;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.ExtensionsKt;

import java.util.List;

public class MaintenanceCardTypeViewHolder extends OverviewCardViewHolder {
    @BindView(R.id.mainCardLayout)
    LinearLayout mOverviewMaintenanceView;
    private boolean mIsProductConnected;
    /**
     * The adapter supplies this listener. It is called with the card and this holder whenever a
     * maintenance row is tapped.
     */
    private OverviewCardsAdapter.OverviewCardClickListener mOverviewCardClickListener;

    private ProductHelper mProductHelper;

    public MaintenanceCardTypeViewHolder(View itemView, OverviewCardsAdapter.OverviewCardClickListener overviewCardClickListener) {
        super(itemView);
        mOverviewCardClickListener = overviewCardClickListener;
        mProductHelper = new ProductHelper();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public void setCardData(OverviewCard card) {
        MaintenanceOverviewCard maintenanceOverviewCard = (MaintenanceOverviewCard) card;
        // This must be set before updateView, because showReadyToUseView reads it to choose
        // colours.
        mIsProductConnected = mProductHelper.isConnectedInOnlineMode(maintenanceOverviewCard.getIPRId());
        updateView(maintenanceOverviewCard);
    }


    private void updateView(MaintenanceOverviewCard maintenanceOverviewCard) {
        // Clearing first matters because holders are reused; otherwise rows from an earlier card
        // would pile up.
        mOverviewMaintenanceView.removeAllViews();
        // Readiness is computed even when the pending branch ends up being taken. A pending check
        // that succeeds always wins over readiness.
        boolean isBladeReadyToUse = mProductHelper.isReadyToUse(maintenanceOverviewCard.getIPRId(), maintenanceOverviewCard.getMaintenenceDataList());
        List<ProductMaintenanceData> maintenenceDataList = maintenanceOverviewCard.getMaintenenceDataList();
        if (mProductHelper.isMaintenancePending(maintenenceDataList)) {
            showMaintenanceList(maintenenceDataList, maintenanceOverviewCard);
        } else if (isBladeReadyToUse) {
            showReadyToUseView();
        }
    }

    private void showReadyToUseView() {
        View readyToUseView = getView(mIsProductConnected);
        View readyToUseLayout = readyToUseView.findViewById(R.id.maintenanceCardLayout);
        TextView readyToUseTitle = readyToUseView.findViewById(R.id.overview_maintenance_title);
        ImageView readyToUseImage = readyToUseView.findViewById(R.id.overview_maintenance_img);

        // When connected, the row gets a green background and keeps its default text colours. When
        // not connected, it gets a light background, header-coloured text and a dark tint on the
        // icon.
        if (mIsProductConnected) {
            ExtensionsKt.setBgColor(readyToUseLayout, R.color.colorGreen);
        } else {
            ExtensionsKt.setBgColor(readyToUseLayout, R.color.colorWhiteTwo);
            readyToUseTitle.setTextColor(readyToUseView.getResources().getColor(R.color.colorHeaderText));
            readyToUseImage.setColorFilter(readyToUseView.getResources().getColor(R.color.colorDarkGreyBrown));
        }

        // The title is always the app_subtitle string, whatever the connection state.
        readyToUseTitle.setText(SoldatixConnectApplication.getAppContext().getString(R.string.app_subtitle));
        mOverviewMaintenanceView.addView(readyToUseView);
        // The 8 dp bottom padding is converted to pixels for the current screen density.
        mOverviewMaintenanceView.setPadding(0, 0, 0, CommonUtils.getPixelsFromDp(8));
    }

    private void showMaintenanceList(List<ProductMaintenanceData> maintenenceDataList, MaintenanceOverviewCard maintenanceOverviewCard) {
        // Each entry gets its own freshly inflated row. An empty list adds no rows, but the
        // padding below is still applied.
        for (int i = 0; i < maintenenceDataList.size(); i++) {
            View maintenanceView = getView(mIsProductConnected);
            ProductMaintenanceData maintenanceData = maintenenceDataList.get(i);
            TextView readyToUseTitle = maintenanceView.findViewById(R.id.overview_maintenance_title);
            readyToUseTitle.setText(maintenanceData.getMaintenanceName());
            // The lambda captures this iteration's entry, so each row selects its own item. The
            // selection is stored before the listener is called, so the listener can read it from
            // the card.
            maintenanceView.setOnClickListener(v -> {
                maintenanceOverviewCard.setSelectedMaintenanceData(maintenanceData);
                mOverviewCardClickListener.onCardClicked(maintenanceOverviewCard, this);
            });
            mOverviewMaintenanceView.addView(maintenanceView);
        }
        mOverviewMaintenanceView.setPadding(0, 0, 0, CommonUtils.getPixelsFromDp(8));
    }

    // The layout follows the device's network state; the argument is not used.
    private View getView(boolean isProductConnected) {
        LayoutInflater inflater = (LayoutInflater) mOverviewMaintenanceView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View maintenanceView;
        if (NetworkStateManager.isConnectedToNetwork()) {
            maintenanceView = inflater.inflate(R.layout.item_overview_maintenance_connected, null);
        } else {
            maintenanceView = inflater.inflate(R.layout.item_overview_maintenance_disconnected, null);
        }
        return maintenanceView;
    }

}
