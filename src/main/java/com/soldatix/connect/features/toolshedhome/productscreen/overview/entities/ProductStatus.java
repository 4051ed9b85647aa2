/*
 * Base class for the socket status messages and home of the dispatcher that builds them.
 * parseProductStatusData reads the message's "data" object, picks a subclass parser by its
 * valueId, then copies the valueId and the message's header fields onto the result. The header
 * fields are dataType, iprId and timestamp. Subclasses parse only the inner payload and leave
 * these shared fields to that last step.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.entities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductStatus extends SocketMessage implements Serializable {

    private String mTimestamp;
    private String mDataType;
    private String mIprId;
    private String mDataKey;

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        mTimestamp = timestamp;
    }

    public String getDataType() {
        return mDataType;
    }

    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    public String getIprId() {
        return mIprId;
    }

    public void setIprId(String iprId) {
        mIprId = iprId;
    }

    public String getDataKey() {
        return mDataKey;
    }

    public void setDataKey(String dataKey) {
        this.mDataKey = dataKey;
    }

    @Override
    public String toString() {
        // The label mMsgType in this output shows the value of mDataKey.
        return "ProductStatus [mTimestamp = " + mTimestamp + ", mDataType = "
            + mDataType + ", mIprId = " + mIprId + ", mMsgType = " + mDataKey
            + "]";
    }

    /**
     * Returns null when valueId matches none of the connection, alarm or FOTA keys, and in that
     * case the header fields are not read, so callers must check for null. For example, a valueId
     * of "ConnectedState" goes to ProductConnectionStatus.parseData, and the result gets dataKey
     * "ConnectedState".
     */
    public static ProductStatus parseProductStatusData(JSONObject socketMessageObject)
        throws JSONException {
        JSONObject socketReceivedObject = socketMessageObject.getJSONObject("data");
        ProductStatus productStatus = null;

        String valueKey = socketReceivedObject.getString("valueId");

        if (valueKey.equals(ProductConnectionStatus.CONNECTION_STATUS_DATA_KEY_TYPE)) {
            productStatus = ProductConnectionStatus.parseData(socketReceivedObject);
        } else if (valueKey.equals(ProductAlarmStatus.ALARMS_DATA_KEY_TYPE)) {
            productStatus = ProductAlarmStatus.parseData(socketReceivedObject);
        } else if (valueKey.equals(ProductFotaStatus.FOTA_STATUS_DATA_KEY_TYPE)) {
            productStatus = ProductFotaStatus.parseData(socketReceivedObject);
        }

        if (productStatus != null) {
            productStatus.setDataKey(valueKey);
            // The header keys are required: getString throws JSONException if one is missing, even
            // when the payload parsed. Because setIprId runs after the subclass parse, it replaces
            // any iprId that a FOTA config set.
            productStatus.setDataType(socketMessageObject.getString("dataType"));
            productStatus.setIprId(socketMessageObject.getString("iprId"));
            productStatus.setTimestamp(socketMessageObject.getString("timestamp"));
        }

        return productStatus;
    }
}
