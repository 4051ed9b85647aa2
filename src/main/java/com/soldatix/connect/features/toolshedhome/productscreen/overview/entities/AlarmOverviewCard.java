/*
 * Describes an alarm card on the overview. getInstance is the only way to create one, and it
 * stamps the fixed type, id and size constants onto the card. The alarm status and IPR id stay
 * null until a caller sets them.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmOverviewCard extends OverviewCard implements Serializable {

    public static final String ALARM_CARD_TYPE = "alarm_card_type";
    public static final String ALARM_CARD_ID = "alarm_card_id";
    public static final String ALARM_CARD_SIZE = "2";
    private String mIPRId;
    private ProductAlarmStatus mProductAlarmStatus;

    private AlarmOverviewCard(){
    }

    /**
     * Because the constructor is private, every alarm card carries the same type, id and size
     * values.
     */
    public static AlarmOverviewCard getInstance() {
        AlarmOverviewCard alarmCard = new AlarmOverviewCard();
        alarmCard.setCardType(ALARM_CARD_TYPE);
        alarmCard.setCardId(ALARM_CARD_ID);
        alarmCard.setCardSize(ALARM_CARD_SIZE);
        return alarmCard;
    }

    public ProductAlarmStatus getProductAlarmStatus() {
        return mProductAlarmStatus;
    }

    public void setProductAlarmStatus(ProductAlarmStatus productAlarmStatus) {
        mProductAlarmStatus = productAlarmStatus;
    }

    public String getIPRId() {
        return mIPRId;
    }

    /**
     * A new empty list is built on each call, so the card reports no MQTT ids and anything added
     * to the result is not kept.
     */
    @Override
    public List<String> getMQTTUpdateIds(){
        return new ArrayList<String>();
    }

    public void setIPRId(String IPRId) {
        mIPRId = IPRId;
    }
}
