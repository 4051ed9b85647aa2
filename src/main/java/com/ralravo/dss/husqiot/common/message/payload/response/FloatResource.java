package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * OBJ_FLOAT_RESOURCE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) after a request from M2M_IOT_EDGE asking for the current
 * value of a resource, and a new value when the resource value changes in the M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER.
 *
 */
public class FloatResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public final static String MESSAGE_TYPE = "OBJ_FLOAT_RESOURCE/1.0";

    /**
     * IPR Id in String format.
     * The unique identifier for the network module (M2M_IOT_EDGE instance) in case multiple
     * instances of the network module are running. Is sent back by the network module as identifier
     * of the containing source (i.e. as source).
     */
    private String iprId;

    /**
     * Object/resource in String format.
     */
    private String object;

    /**
     * Value in float format.
     */
    private float value;

    /**
     * The default constructor.
     */
    public FloatResource() {
    }

    /**
     * Constructor with the fields set to the values passed.
     * @param iprId The IPR Id for the resource or device returning new data to the IoT cloud.
     * @param object The resource that is returning data.
     * @param value The new value.
     */
    public FloatResource(String iprId, String object, float value) {
        // The arguments are stored as given with no check; a value of NaN or infinity is kept
        // unchanged.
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
     * @return Object/resource in String format.
     */
    @Override
    public String getObject() { return object; }

    /**
     * @return Value in float format.
     */
    public float getValue() { return value; }
}
