/*
 * Parses the socket payload for currently raised alarms into a ProductStatus that holds the alarm
 * ids as strings. ProductStatus.parseProductStatusData calls parseData and then fills in the
 * shared header fields. Alarm details are not read from the payload; they stay null until
 * setAlarmDetailsList is called.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductAlarmStatus extends ProductStatus implements Serializable {
    /**
     * Field Name that indicates the type of data received from Socket when the
     * Product has raised alarms
     */

    public static final String ALARMS_DATA_KEY_TYPE = "HvaDevice.CurrentlyRaisedAlarms";

    /**
     * Never null after parseData: a missing "value" key and an empty "value" array both end up as
     * a zero-length array, so callers can check the length instead of testing for null.
     */
    private String[] mAlarmsIdArray;
    /**
     * parseData never sets this, so it is null until setAlarmDetailsList is called.
     */
    private List<AlarmDetails> mAlarmDetailsList;

    public String[] getAlarmsData() {
        return mAlarmsIdArray;
    }

    public void setAlarmsData(String[] alarmData) {
        mAlarmsIdArray = alarmData;
    }

    public static ProductAlarmStatus parseData(JSONObject productAlarmObject) throws JSONException {
        ProductAlarmStatus productAlarmStatus = new ProductAlarmStatus();

        if (productAlarmObject.has("value")) {
            JSONArray alarmDataArray = productAlarmObject.getJSONArray("value");
            int lenthOfArray = alarmDataArray.length();
            if (lenthOfArray > 0) {
                // There are Alarms on the Message
                String[] alarmIdArray = new String[lenthOfArray];
                // The ids are copied in order, so ["A1","B2"] becomes {"A1","B2"}.
                for (int i = 0; i < lenthOfArray; i++) {
                    alarmIdArray[i] = alarmDataArray.getString(i);
                }
                productAlarmStatus.setAlarmsData(alarmIdArray);
            } else {
                productAlarmStatus.setAlarmsData(new String[]{}); // Empty alarm
            }
        } else {
            // Empty Alarm
            productAlarmStatus.setAlarmsData(new String[]{});
        }

        return productAlarmStatus;
    }

    public List<AlarmDetails> getAlarmDetailsList() {
        return mAlarmDetailsList;
    }

    public void setAlarmDetailsList(List<AlarmDetails> alarmDetailsList) {
        mAlarmDetailsList = alarmDetailsList;
    }
}
