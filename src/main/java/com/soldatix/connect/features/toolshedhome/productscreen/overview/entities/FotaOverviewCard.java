package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Holds Fota data details for the Fota card */
public class FotaOverviewCard extends OverviewCard implements Serializable {

    /** Fixed card type for fota card */
    public static final String FOTA_CARD_TYPE = "fota_card_type";

    /** Fixed card id for fota card */
    public static final String FOTA_CARD_ID = "fota_card_id";

    /** Fixed card size for fota card */
    public static final String FOTA_CARD_SIZE = "2";

    private String mIPRId;

    /** Product Fota status */
    private ProductFotaStatus mProductFotaStatus;

    /** Can not be instantiated outside */
    private FotaOverviewCard() {

    }

    /** Returns  new instance of FotaOverviewCard class */
    public static FotaOverviewCard getInstance() {
        FotaOverviewCard card = new FotaOverviewCard();
        card.setCardType(FOTA_CARD_TYPE);
        card.setCardId(FOTA_CARD_ID);
        card.setCardSize(FOTA_CARD_SIZE);
        return card;
    }

    public String getIPRId() {
        return mIPRId;
    }

    /**
     * Always empty; the FOTA card does not subscribe to live updates.
     */
    @Override
    public List<String> getMQTTUpdateIds() {
        return new ArrayList<>();
    }

    public void setIPRId(String mIPRId) {
        this.mIPRId = mIPRId;
    }

    public ProductFotaStatus getProductFotaStatus() {
        return mProductFotaStatus;
    }

    public void setProductFotaStatus(ProductFotaStatus productFotaStatus) {
        this.mProductFotaStatus = productFotaStatus;
    }
}
