/*
 * Parses the connection-state socket payload, which is the nested "value" object, into an optional
 * host, an optional battery level and optional hosted ids. The class also holds the
 * connection-state strings received from the socket. ProductStatus.parseProductStatusData calls
 * parseData and then stamps the shared header fields, including the dataKey. Which of the state
 * constants applies to a message is not decided in this class.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductConnectionStatus extends ProductStatus {

    /**
     * Field Name that indicates the type of data received from Socket when the
     * Product is connected
     */
    public static final String CONNECTION_STATUS_DATA_KEY_TYPE = "ConnectedState";

    /**
     * Values that indicate type of connection state received from socket
     */
    public static final String CONNECTION_STATUS_CONNECTED = "CONNECTED";
    public static final String CONNECTION_STATUS_CHARGING = "CHARGING";
    public static final String CONNECTION_STATUS_NOT_CONNECTED = "DISCONNECTED";
    public static final String CONNECTION_STATUS_BT_CONNECTED = "BT_CONNECTED";
    public static final String CONNECTION_STATUS_DISCONNECTED_FOTA = "DISCONNECTED_FOTA";


    private String mHost;
    private String mBatteryLevel;
    /**
     * Stays null when "hosted" is absent or is an empty array, unlike the alarm id array, which
     * becomes empty; callers must check for null before iterating.
     */
    private String[] mHostedArray;

    public String getHost() {
        return mHost;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public String getBatteryLevel() {
        return mBatteryLevel;
    }

    /**
     * Builds a suffix to append after a label: a batteryLevel of "80" gives ": 80%", while a null
     * or empty level gives "", so the label shows with nothing after it.
     */
    public String getBatteryLevelFormattedText() {
        if (!TextUtils.isEmpty(mBatteryLevel)) {
            return ": " + mBatteryLevel + "%";
        }
        else {
            return "";
        }
    }

    public void setBatteryLevel(String mBatteryLevel) {
        this.mBatteryLevel = mBatteryLevel;
    }

    public String[] getHostedArray() {
        return mHostedArray;
    }

    public void setHostedArray(String[] mHostedArray) {
        this.mHostedArray = mHostedArray;
    }

    public static ProductConnectionStatus parseData(JSONObject productConnectionObject)
        throws JSONException {
        ProductConnectionStatus productConnectionStatus = new ProductConnectionStatus();
        // "value" is required: getJSONObject throws JSONException when it is missing or not an
        // object, and the whole parse fails. The inner keys "host", "batteryLevel" and "hosted"
        // are each optional.
        JSONObject dataObject = productConnectionObject.getJSONObject("value");

        if (dataObject.has("host")) {
            productConnectionStatus.setHost(dataObject.getString("host"));
        }

        if (dataObject.has("batteryLevel")) {
            productConnectionStatus.setBatteryLevel(dataObject.getString("batteryLevel"));
        }

        if (dataObject.has("hosted")) {
            JSONArray hostedArray = dataObject.getJSONArray("hosted");
            int lenthOfArray = hostedArray.length();

            // An empty "hosted" array is skipped here, so mHostedArray keeps its null default.
            if (lenthOfArray > 0) {
                // There are hosted devices on the Message
                String[] hostedIdsArray = new String[lenthOfArray];

                for (int i = 0; i < lenthOfArray; i++) {
                    hostedIdsArray[i] = hostedArray.getString(i);
                }

                productConnectionStatus.setHostedArray(hostedIdsArray);
            }
        }

        return productConnectionStatus;
    }

    /**
     * Enum to denote connection status
     */
    public enum ConnectionType {
        /**
         * These constants are separate from the string constants above, and nothing in this class
         * maps one set to the other.
         */
        CONNECTED, CHARGING, NOT_CONNECTED, BT_CONNECTED
    }
}
