package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * OBJ_STRING_ARRAY_RESOURCE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) after a request from M2M_IOT_EDGE asking for the current
 * value of a resource, and a new value when the resource value changes in M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER.
 */
public class StringArrayResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "OBJ_STRING_ARRAY_RESOURCE/1.0";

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
     * The string array value as sent from M2M_IOT_SERVICE /  M2M_IOT_COMM_HEADER according to the specification
     * of the type of the resource in the LWM2M specification for the client device.
     */
    private String[] value;

    /**
     * The default constructor.
     */
    public StringArrayResource() {
    }

    /**
     * Constructor with the fields set to the values passed.
     * @param iprId The identifier of the instance of the device returning new data to the IoT cloud.
     * @param object The resource that is returning data.
     * @param value The new string array value.
     */
    public StringArrayResource(String iprId, String object, String[] value) {
        // The array reference is kept, not copied, so later changes by the caller to the array
        // show through this payload.
        this.iprId = iprId;
        this.object = object;
        // Null, an empty array and null elements are all accepted unchanged.
        this.value = value;
    }

    /**
     * Returns the identifier of the instance of the device.
     * @return Identifier in String format.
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
     * @return Value in the array format of string.
     */
    public String[] getValue() {
        // Returns the stored array itself; changing its elements changes this payload.
        return value;
    }
}
