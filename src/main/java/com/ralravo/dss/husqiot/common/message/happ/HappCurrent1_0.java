/*
 * Turns an LwM2M object instance with object id 3317 and version 1.0 into a current-sensor
 * payload. The payload holds the sensor value and units, the measured minimum and maximum, the
 * range minimum and maximum, a calibration value and an application type. After
 * isRepresentedByObjectIdAndVersion confirms the pairing, createInstance reads each value from the
 * resource map into a new object without modifying the receiver. The fields are written only
 * there, since the class has no setters.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappCurrent1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    /**
     * Evaluates to OBJ_CURRENT/1.0.
     */
    public static final String MESSAGE_TYPE = "OBJ_CURRENT/" + HappCurrent1_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 3317;
        private static final String VERSION = "1.0";
    }
    private String iprId;
    private String object;
    private Double sensorValue;
    private String sensorUnits;
    private Double minMeasuredValue;
    private Double maxMeasuredValue;
    private Double minRangeValue;
    private Double maxRangeValue;
    private Double currentCalibration;
    private String applicationType;

    public HappCurrent1_0() {
    }

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String objectVersion) {
        // Requires both parts to match: 3317 with "1.0" is true, while 3313 with "1.0" is false.
        return HappCurrent1_0.SpecifiedOn.OBJECT_ID == objectId && HappCurrent1_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        HappCurrent1_0 result = new HappCurrent1_0();
        result.iprId = iprId;
        result.object = object;

        // All numeric resources come in as Doubles, while units and application type are Strings.
        result.sensorValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5700);
        result.sensorUnits = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5701);

        // Resources 5601 and 5602 fill the measured extremes, kept apart from the range bounds at
        // 5603 and 5604 read next.
        result.minMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5601);
        result.maxMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5602);

        result.minRangeValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5603);
        result.maxRangeValue = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5604);

        // Resource 5821 feeds currentCalibration. Any resource id not listed in this method is
        // ignored.
        result.currentCalibration = Lwm2mResourceMap.getDoubleOrNull(resourceIdToResourceMap, 5821);

        result.applicationType = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5750);

        return result;
    }

    public Double getSensorValue() {
        return sensorValue;
    }

    public String getSensorUnits() {
        return sensorUnits;
    }

    public Double getMinMeasuredValue() {
        return minMeasuredValue;
    }

    public Double getMaxMeasuredValue() {
        return maxMeasuredValue;
    }

    public Double getMinRangeValue() {
        return minRangeValue;
    }

    public Double getMaxRangeValue() {
        return maxRangeValue;
    }

    public Double getCurrentCalibration() {
        return currentCalibration;
    }

    public String getApplicationType() {
        return applicationType;
    }
}
