/*
 * Carries one Frequency sensor instance (object id 3318, version 1.0) with getters only.
 * createInstance fills a new object from the resource map using ids in the 5600 to 5800 range. The
 * reading, the min and max values and the calibration are read as Double; units and application
 * type are read as String. isRepresentedByObjectIdAndVersion selects this class for matching
 * instances, and the receiver serves only as a factory that is never changed.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * Implementation of Frequency LWM2M Object
 * </p>
 * <p>
 * Ver. 1.0 of "Frequency" object (id 3318)
 * </p>
 */
public class HappFrequency1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    public static final String MESSAGE_TYPE = "OBJ_FREQUENCY/1.0";

    private String iprId;
    private String object;
    /**
     * Filled from resource 5700 as a Double wrapper, so it can hold null, which stays distinct
     * from 0.0.
     */
    private Double sensorValue;
    private String sensorUnits;
    /**
     * Measured extremes come from resources 5601 and 5602, and the range bounds from 5603 and
     * 5604. All four are stored independently, and no ordering between them is checked.
     */
    private Double minMeasuredValue;
    private Double maxMeasuredValue;
    private Double minRangeValue;
    private Double maxRangeValue;
    private Double currentCalibration;
    private String applicationType;

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Matches only id 3318 with exactly "1.0", and a null version gives false.
        return (objectId == 3318) && "1.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        HappFrequency1_0 happFrequency = new HappFrequency1_0();
        happFrequency.iprId = iprId;
        happFrequency.object = object;
        // Ids are not in field order: 5700 and 5701 come first, then 5601 to 5604, then 5821, and
        // 5750 for the last field.
        happFrequency.sensorValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5700);
        happFrequency.sensorUnits = Lwm2mResourceMap.getStringOrNull(resources, 5701);
        happFrequency.minMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5601);
        happFrequency.maxMeasuredValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5602);
        happFrequency.minRangeValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5603);
        happFrequency.maxRangeValue = Lwm2mResourceMap.getDoubleOrNull(resources, 5604);
        // Resource 5821 is read as a Double, the same as the readings.
        happFrequency.currentCalibration = Lwm2mResourceMap.getDoubleOrNull(resources, 5821);
        happFrequency.applicationType = Lwm2mResourceMap.getStringOrNull(resources, 5750);
        return happFrequency;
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
