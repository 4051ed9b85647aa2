package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_START_FIRMWARE_UPDATE_RESPONSE payload, the response to a MSG_START_FIRMWARE_UPDATE.
 * The response code tells whether the firmware update request was accepted.
 */
public class StartFirmwareUpdateResponse implements HusqiotMessagePayload {

    /**
     * The type tag names both the payload kind and its format version after the slash.
     */
    public final static String MESSAGE_TYPE = "MSG_START_FIRMWARE_UPDATE_RESPONSE/1.0";

    private String iprId;

    /**
     * The field is named responseCode, so its serialized name differs from payloads using
     * response.
     */
    private PayloadResponseCode responseCode;

    public StartFirmwareUpdateResponse() {
    }

    public StartFirmwareUpdateResponse(String iprId, PayloadResponseCode responseCode) {
        this.iprId = iprId;
        this.responseCode = responseCode;
    }

    public String getIprId() {
        return iprId;
    }

    public PayloadResponseCode getResponseCode() {
        return responseCode;
    }
}
