/*
 * Builds a socket message for a single card value update. It reads iprId from the top level of the
 * JSON, and value, valueId and valueType from a nested "data" object.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.SocketMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MQTTCardDataUpdateEvent extends SocketMessage {

    private String iprId;
    String value;
    String valueId;
    String valueType;

    /**
     * Every key is required. getString and getJSONObject throw JSONException when a key is
     * missing, so an incomplete message produces no event at all.
     */
    public static MQTTCardDataUpdateEvent fromJSON(JSONObject jsonObject) throws JSONException {
        MQTTCardDataUpdateEvent message = new MQTTCardDataUpdateEvent();
        message.iprId = jsonObject.getString("iprId");
        JSONObject data = jsonObject.getJSONObject("data");
        message.value = data.getString("value");
        message.valueId = data.getString("valueId");
        message.valueType = data.getString("valueType");
        return message;
    }

    public String getValue() {
        return value;
    }

    public String getValueId() {
        return valueId;
    }

    public String getIprId() {
        return iprId;
    }
}
