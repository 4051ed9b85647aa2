package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.message.payload.PayloadResponseCode;

/**
 * MSG_OBSERVE_RESPONSE is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to M2M_IOT_EDGE (or other SRSP network module)
 * as a response to a MSG_OBSERVE_ACTION from M2M_IOT_EDGE.
 */
public class ObservableResponse implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "MSG_OBSERVE_RESPONSE/1.0";

    private String iprId;
    private String object;
    /**
     * The action is echoed as a free string; no set of allowed actions is enforced here.
     */
    private String action;
    private PayloadResponseCode response;

    /**
     * The default constructor.
     */
    public ObservableResponse() {

    }

    /**
     * The contructor with the fields set.
     * @param iprId The IPR Id for the object.
     * @param object The object/resource to be observed.
     * @param action The observation action that was requested for the object/resource.
     * @param response The response status code.
     */
    public ObservableResponse(String iprId, String object, String action, PayloadResponseCode response) {
        // All four fields are stored as given with no null check.
        this.iprId = iprId;
        this.object = object;
        this.action = action;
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
     * Returns the action.
     * @return Action in String format.
     */
    public String getAction() {
        return action;
    }

    /**
     * Returns the response status code.
     * @return Response status code in {@link PayloadResponseCode} format.
     */
    public PayloadResponseCode getResponse() {
        return response;
    }
}
