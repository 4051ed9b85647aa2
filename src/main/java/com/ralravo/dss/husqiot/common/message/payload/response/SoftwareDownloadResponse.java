package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_SOFTWARE_DOWNLOAD_RESPONSE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) as an immediate response to a software download request being received.
 * The response code tells whether the request was accepted.
 */
public class SoftwareDownloadResponse implements HusqiotMessagePayload {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public final static String MESSAGE_TYPE = "MSG_SOFTWARE_DOWNLOAD_RESPONSE/1.0";

    private String iprId;

    /**
     * The field is named responseCode, unlike the response field in the other response payloads,
     * so its serialized name differs.
     */
    private PayloadResponseCode responseCode;

    public SoftwareDownloadResponse() {
    }

    public SoftwareDownloadResponse(String iprId, PayloadResponseCode responseCode) {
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
