package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_WRITE_RESPONSE is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to M2M_IOT_EDGE (or other SRSP network module)
 * as a response to an MSG_WRITE_REQ from M2M_IOT_EDGE requesting to write a value to {IPR_ID}.
 */
public class WritableResponse implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "MSG_WRITE_RESPONSE/1.0";

    private String iprId;
    private String object;

    /**
    * the response code, sent from M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER
    *  to M2M_IOT_EDGE
    */
    private PayloadResponseCode response;

    /**
     * The default constructor.
     */
    public WritableResponse() {

    }

    /**
     * The contructor with the fields set.
     * @param iprId The IPR Id for the content of the response.
     * @param object The object/resource to be written.
     * @param response The response status code.
     */
    public WritableResponse(String iprId, String object, PayloadResponseCode response) {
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
