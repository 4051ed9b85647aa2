/*
 * Builds a battery payload from an LwM2M object instance with object id 27008 and version 2.0. It
 * reads charge totals, slot, active flag, voltage, current, level and status from resource ids 0
 * through 7. The usual flow is a version check with isRepresentedByObjectIdAndVersion, then
 * createInstance on any instance to get a new, filled object. Unlike the resource values,
 * timestamp is not taken from the map. It is stamped with the current UTC time when createInstance
 * runs.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;
import com.ralravo.dss.husqiot.common.utils.UTCOffsetDateTime;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappBattery2_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable {
    /**
     * Evaluates to OBJ_BATTERY/2.0, following SpecifiedOn.VERSION.
     */
    public static final String MESSAGE_TYPE = "OBJ_BATTERY/" + HappBattery2_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 27008;
        private static final String VERSION = "2.0";
    }
    private String iprId;
    private String object;

    private Long totalChargeCycles;
    private Long totalChargeEnergy;
    private Long slotId;
    private Boolean currentlyActive;
    private Long batteryVoltage;
    private Long batteryCurrent;
    private Long batteryLevel;
    private Long batteryStatus;
    /**
     * Set from the clock in createInstance, so it marks when the payload was built rather than any
     * value read from the resource map.
     */
    private String timestamp;

    public HappBattery2_0() {
    }

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    public Long getTotalChargeCycles() {
        return totalChargeCycles;
    }

    public Long getTotalChargeEnergy() {
        return totalChargeEnergy;
    }

    public Long getSlotId() {
        return slotId;
    }

    public Boolean getCurrentlyActive() {
        return currentlyActive;
    }

    public Long getBatteryVoltage() {
        return batteryVoltage;
    }

    public Long getBatteryCurrent() {
        return batteryCurrent;
    }

    public Long getBatteryLevel() {
        return batteryLevel;
    }

    public Long getBatteryStatus() {
        return batteryStatus;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String objectVersion) {
        // Only 27008 paired with "2.0" matches. The same id with "1.0" returns false, so a payload
        // of another version is not claimed here.
        return HappBattery2_0.SpecifiedOn.OBJECT_ID == objectId && HappBattery2_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        HappBattery2_0 result = new HappBattery2_0();
        result.iprId = iprId;
        result.object = object;

        // now() is read once per call, so two payloads built from the same map carry different
        // timestamps.
        UTCOffsetDateTime timeStamp = new UTCOffsetDateTime.Builder().now().build();
        result.timestamp = timeStamp.getOffsetDateTimeAsString();

        result.totalChargeCycles = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 0);
        result.totalChargeEnergy = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 1);
        result.slotId = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 2);
        // Resource 3 is read as a Boolean, while its neighbours are read as Longs.
        result.currentlyActive = Lwm2mResourceMap.getBooleanOrNull(resourceIdToResourceMap, 3);
        result.batteryVoltage = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 4);
        result.batteryCurrent = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 5);
        result.batteryLevel = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 6);
        result.batteryStatus = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 7);

        return result;
    }
}
