package com.ralravo.dss.husqiot.common.message.payload.response;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

/**
 * Payload sent by M2M_IOT_SERVICE to M2M_IOT_EDGE (or other SRSP network module)
 * after a request from M2M_IOT_EDGE asking for the current value of a resource, and a new value when the resource value changes in M2M_IOT_SERVICE.
 */
public class IntegerArrayResource implements HusqiotMessagePayload, HasIprIdAndObject {

    /**
     * The type tag names both the payload kind and its format version after the slash; a peer
     * matching on the full string treats a different version as a different type.
     */
    public static final String MESSAGE_TYPE = "OBJ_INTEGER_ARRAY_RESOURCE/1.0";

    /**
     * The unique identifier for the network module (M2M_IOT_EDGE instance) in case multiple instances of the network module are running.
     * Is sent back by the network module as identifier of the containing source (i.e. as <source> in LWM2M over SRSP).
     */
    private String iprId;

    /**
     * Name of the LWM2M resource in URI format [<object ID>]/[<object instance>]/[<resource ID>] e.g. 8/1024/12 or 8/1024/12/6 or...
     */
    private String object;

    /**
     * The integer array value as sent from M2M_IOT_SERVICE according to the specification of the type of the resource in the LWM2M specification for the client device.
     */
    private Long[] value;

    public IntegerArrayResource() {}

    /**
     * The array reference is kept, not copied, so later changes by the caller to the array show
     * through this payload.
     */
    public IntegerArrayResource(String iprId, String object, Long[] value) {
        this.iprId = iprId;
        this.object = object;
        // Elements are boxed Long, so individual entries may be null as well as the whole array.
        this.value = value;
    }

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    /**
     * Returns the stored array itself; changing its elements changes this payload.
     */
    public Long[] getValue() {
        return value;
    }
}
