package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * OBJ_INTEGER_RESOURCE payload carrying the integer value of a resource, sent by M2M_IOT_SERVICE
 * as a response to a read request and as the content of an observation notification.
 */
public class IntegerResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public final static String MESSAGE_TYPE = "OBJ_INTEGER_RESOURCE/1.0";

    /**
     *  IPR Id in String format
     */
    private String iprId;

    /**
     * Object in String format
     */
    private String object;

    /**
     * Value in Long format
     */
    private Long value;

    /**
     * The default constructor.
     */
    public IntegerResource() {
    }

    /**
     * Constructor with the fields set.
     * @param iprId IPR Id in String format.
     * @param object Resource in String format.
     * @param value Value in Long format.
     */
    public IntegerResource(String iprId, String object, Long value) {
        // The value is a boxed Long, so null is accepted and stored, and getValue can return null.
        this.iprId = iprId;
        this.object = object;
        this.value = value;
    }

    /**
     * Returns the IPR Id.
     * @return IPR Id in String format.
     */
    @Override
    public String getIprId() { return iprId; }

    /**
     * Returns the object/resource.
     * @return Object/resource in String format.
     */
    @Override
    public String getObject() { return object; }

    /**
     * Returns the value.
     * @return Value in Long format.
     */
    public Long getValue() { return value; }
}
