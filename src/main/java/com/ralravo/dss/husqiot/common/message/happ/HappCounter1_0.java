/*
 * Converts an LwM2M object instance with object id 27015 and version 1.0 into a counter payload.
 * The payload holds a counter type and a counter value from resources 0 and 1. Callers test a
 * pairing with isRepresentedByObjectIdAndVersion and then call createInstance, which returns a new
 * object and leaves the receiver alone.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappCounter1_0 implements HusqiotMessagePayload, IsLwm2mInstanceDeserializable, HasIprIdAndObject {

    /**
     * Yields OBJ_COUNTER/1.0.
     */
    public static final String MESSAGE_TYPE = "OBJ_COUNTER/" + HappCounter1_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 27015;
        private static final String VERSION = "1.0";
    }

    private String iprId;
    private String object;
    private Long counterType;
    private Long counterValue;

    public HappCounter1_0() {
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String objectVersion) {
        // True only for id 27015 with version string "1.0". A null version compares false without
        // throwing.
        return HappCounter1_0.SpecifiedOn.OBJECT_ID == objectId && HappCounter1_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        HappCounter1_0 result = new HappCounter1_0();
        result.iprId = iprId;
        result.object = object;
        // Both values are read as Longs; entries at other resource ids are ignored.
        result.counterType = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 0);
        result.counterValue = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 1);
        return result;
    }

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    public Long getCounterType() {
        return counterType;
    }

    public Long getCounterValue() {
        return counterValue;
    }
}
