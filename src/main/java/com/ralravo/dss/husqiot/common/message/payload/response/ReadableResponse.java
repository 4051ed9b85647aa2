package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_READ_RESPONSE is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to M2M_IOT_EDGE (or other SRSP network module)
 * as a response to a MSG_READ_REQ from M2M_IOT_EDGE asking for the current value of a resource.
 */
public class ReadableResponse implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "MSG_READ_RESPONSE/1.0";

    private String iprId;
    private String object;
    /**
     * Only the status is carried; the value read is sent in a separate resource payload.
     */
    private PayloadResponseCode response;

    /**
     * The default constructor.
     */
    public ReadableResponse() {

    }

    /**
     * The constructor with the fields set.
     * @param iprId The IPR Id for the object that M2M_IOT_EDGE wants to read the value of.
     * @param object The object/resource that M2M_IOT_EDGE wants to read the value of
     * @param response The response status code.
     */
    public ReadableResponse(String iprId, String object, PayloadResponseCode response) {
        // The fields are stored as given with no null check.
        this.iprId = iprId;
        this.object = object;
        this.response = response;
    }

    /**
     * Returns the IPR Id.
     * @return IPR Id in String format.
     */
    @Override
    public String getIprId() {
        return iprId;
    }

    /**
     * Returns the object/resource.
     * @return Object/resource in String format.
     */
    @Override
    public String getObject() {
        return object;
    }

    /**
     * Returns the response status code.
     * @return Response status code in {@link PayloadResponseCode} format.
     */
    public PayloadResponseCode getResponse() {
        return response;
    }
}
