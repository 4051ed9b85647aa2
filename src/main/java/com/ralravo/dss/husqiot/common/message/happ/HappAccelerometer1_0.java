/*
 * Maps one LwM2M object instance with object id 3313 and version 1.0 into an accelerometer
 * payload. The instance arrives as a map of resource ids to Leshan LwM2mResource values, and the
 * payload holds three axis values, units, range bounds and an application type. A caller checks
 * isRepresentedByObjectIdAndVersion on an instance, then calls createInstance on it. That call
 * returns a new, filled object instead of changing the receiver. There are no setters, so
 * createInstance is the only path that fills the fields.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappAccelerometer1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    /**
     * Evaluates to OBJ_ACCELEROMETER/1.0, so the message type follows SpecifiedOn.VERSION.
     */
    public static final String MESSAGE_TYPE = "OBJ_ACCELEROMETER/" + HappAccelerometer1_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 3313;
        private static final String VERSION = "1.0";
    }
    private String iprId;
    private String object;
    private Double xValue;
    private Double yValue;
    private Double zValue;
    private String sensorUnits;
    private Double minRangeValue;
    private Double maxRangeValue;
    private String applicationType;

    public HappAccelerometer1_0() {
    }

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    public Double getxValue() {
        return xValue;
    }

    public Double getyValue() {
        return yValue;
    }

    public Double getzValue() {
        return zValue;
    }

    public String getSensorUnits() {
        return sensorUnits;
    }

    public Double getMinRangeValue() {
        return minRangeValue;
    }

    public Double getMaxRangeValue() {
        return maxRangeValue;
    }

    public String getApplicationType() {
        return this.applicationType;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String objectVersion) {
        // Both id and version must match: (3313, "1.0") gives true and (3313, "2.0") gives false.
        // A null version also yields false, because equals is called on the constant.
        return HappAccelerometer1_0.SpecifiedOn.OBJECT_ID == objectId && HappAccelerometer1_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        // Writes straight to the new object's private fields, which is allowed inside the class.
        // The receiver is never used, so an instance made with the no-arg constructor works as a
        // factory.
        HappAccelerometer1_0 result = new HappAccelerometer1_0();
        result.iprId = iprId;
        result.object = object;

        // Only the seven resource ids read below are used; any other map entries are ignored.
        result.xValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5702);
        result.yValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5703);
        result.zValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5704);
        result.sensorUnits = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5701);
        result.minRangeValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5603);
        result.maxRangeValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5604);
        result.applicationType = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5750);

        return result;
    }
}
