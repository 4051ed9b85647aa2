package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * OBJ_STRING_RESOURCE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) after a request from M2M_IOT_EDGE asking for the current
 * value of a resource, and a new value when the resource value changes in the M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER.
 *
 */
public class StringResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public final static String MESSAGE_TYPE = "OBJ_STRING_RESOURCE/1.0";

    /**
     * The unique identifier for the network module (M2M_IOT_EDGE instance) in case multiple
     * instances of the network module are running. Is sent back by the network module as
     * identifier of the containing source (i.e. as <source> in LWM2M over SRSP).
     */
    private String iprId;

    /**
     * Name of the LWM2M resource in URI format
     * [<object ID>]/[<object instance>]/[<resource ID>] e.g. 8/1024/12 or 8/1024/12/6 or...
     */
    private String object;

    /**
     * The new string value.
     */
    private String value;

    /**
     * The default constructor.
     */
    public StringResource() {
    }

    /**
     * Constructor with the fields set to the values passed.
     * @param iprId IPR Id in String format.
     * @param object The resource that is returning data.
     * @param value The new string value.
     */
    public StringResource(String iprId, String object, String value) {
        // The arguments are stored as given; a null or empty value is kept unchanged.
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
     * Returns the resource name.
     * @return Resource name in String format.
     */
    @Override
    public String getObject() {
        return object;
    }

    /**
     * Returns the new value for the object/resource.
     * @return New value in String format.
     */
    public String getValue() {
        return value;
    }
}
