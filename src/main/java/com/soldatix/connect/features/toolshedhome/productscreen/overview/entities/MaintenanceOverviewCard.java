/*
 * Maintenance card built in the app rather than parsed, carrying fixed id, type and size values
 * set by getInstance, the only way to create one because the constructor is private. It also holds
 * the maintenance entries, an IPR id and the entry currently selected.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Overview card for Maintenance
 */
public class MaintenanceOverviewCard extends OverviewCard implements Serializable {
    public static final String MAINTENANCE_CARD_ID = "maintenance_card_id";
    public static final String MAINTENANCE_CARD_TYPE = "maintenance_card_type";
    /**
     * Kept as a string because the inherited card size field is a string.
     */
    public static final String MAINTENANCE_CARD_SIZE = "2";
    private List<ProductMaintenanceData> mMaintenanceDataList;
    /**
     * Separate from the inherited mIprId; setIPRId does not change what getIprId or getCardStyle
     * read.
     */
    private String mIPRId;
    private ProductMaintenanceData mSelectedMaintenanceData;

    private MaintenanceOverviewCard() {
    }

    public static MaintenanceOverviewCard getInstance() {
        MaintenanceOverviewCard overviewCard = new MaintenanceOverviewCard();
        overviewCard.setCardType(MAINTENANCE_CARD_TYPE);
        overviewCard.setCardId(MAINTENANCE_CARD_ID);
        overviewCard.setCardSize(MAINTENANCE_CARD_SIZE);
        return overviewCard;
    }

    public List<ProductMaintenanceData> getMaintenenceDataList() {
        return mMaintenanceDataList;
    }

    public void setProductMaintenenceData(List<ProductMaintenanceData> productMaintenenceData) {
        mMaintenanceDataList = productMaintenenceData;
    }

    public String getIPRId() {
        return mIPRId;
    }

    @Override
    public List<String> getMQTTUpdateIds() {
        return new ArrayList<>();
    }

    public void setIPRId(String IPRId) {
        mIPRId = IPRId;
    }

    public ProductMaintenanceData getSelectedMaintenanceData() {
        return mSelectedMaintenanceData;
    }

    public void setSelectedMaintenanceData(ProductMaintenanceData selectedMaintenanceData) {
        mSelectedMaintenanceData = selectedMaintenanceData;
    }
}
