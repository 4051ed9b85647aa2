package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * OBJ_BOOLEAN_RESOURCE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) after a request from M2M_IOT_EDGE asking for the current
 * value of a resource, and a new value when the resource value changes in the M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER.
 *
 */
public class BooleanResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "OBJ_BOOLEAN_RESOURCE/1.0";

    /**
     * IPR Id in String format.
     */
    private String iprId;

    /**
     * Object/resource in String format.
     */
    private String object;

    /**
     * Value in boolean format.
     */
    private boolean value;

    /**
     * The default constructor.
     */
    public BooleanResource() {
    }

    /**
     * Constructor with the fields set to the values passed.
     * @param iprId The IPR Id for the resource or device returning new data to the IoT cloud
     * @param object The resource that is returning data.
     * @param value The new value.
     */
    public BooleanResource(String iprId, String object, boolean value) {
        // The arguments are stored as given with no null or format check, so a payload can carry a
        // null id or object.
        this.iprId = iprId;
        this.object = object;
        this.value = value;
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
     * Returns the new value for the object/resource.
     * @return Value in boolean format.
     */
    public boolean getValue() {
        // Unlike the other fields this is a primitive, so a default-constructed instance reports
        // false rather than null.
        return value;
    }
}
