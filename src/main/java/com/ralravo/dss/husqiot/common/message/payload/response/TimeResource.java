package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.Date;

/**
 * OBJ_TIME_RESOURCE payload that is sent by M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER to
 * M2M_IOT_EDGE (or other SRSP network module) after a request from M2M_IOT_EDGE asking for the current
 * value of a resource, and a new value when the resource value changes in the M2M_IOT_SERVICE / M2M_IOT_COMM_HEADER.
 *
 */
public class TimeResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public final static String MESSAGE_TYPE = "OBJ_TIME_RESOURCE/1.0";

    /**
     * The unique identifier for the network module (M2M_IOT_EDGE instance) in case multiple
     * instances of the network module are running. Is sent back by the network module as
     * identifier of the containing source (i.e. as source).
     */
    private String iprId;

    /**
     * Name of the LWM2M resource in URI format
     * [<object ID>]/[<object instance>]/[<resource ID>] e.g. 8/1024/12 or 8/1024/12/6 or...
     */
    private String object;

    /**
     * The new time value.
     */
    private Date value;

    /**
     * The default constructor.
     */
    public TimeResource() {
    }

    /**
     * Constructor with the fields set to the values passed.
     * @param iprId IPR Id in String format.
     * @param object The resource that is returning data.
     * @param value The new time value.
     */
    public TimeResource(String iprId, String object, Date value) {
        this.iprId = iprId;
        this.object = object;
        // Date is mutable and the reference is kept, not copied, so later changes by the caller
        // show through this payload.
        this.value = value;
    }

    /**
     * @return IPR Id in String format.
     */
    @Override
    public String getIprId() {
        return iprId;
    }

    /**
     * @return Resource name in String format.
     */
    @Override
    public String getObject() {
        return object;
    }

    /**
     * @return New value for the object/resource.
     */
    public Date getValue() {
        // Returns the stored Date itself; calling its setters changes this payload.
        return value;
    }
}
