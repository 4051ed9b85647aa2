/*
 * Carries one HVA device instance (object id 27003, version 2.0) with getters only, and answers
 * firmware questions from its data. createInstance fills a new object from the resource map. It
 * reads alarms as a Long array from resource 0 and the discouraged flag as a Boolean from resource
 * 2. Two timestamps go through the time-string helper, and the running-time totals and current
 * values are read as Long. Both firmware checks derive from the single firmwareUpdateDiscouraged
 * field, so download and activation are always allowed or refused together.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * Implementation of Device LWM2M Object
 * </p>
 * <p>
 * Ver. 2.0 of "HVA Device" object (id 27003)
 * </p>
 */
public class HappHvaDevice2_0 implements HusqiotMessagePayload,
        HasIprIdAndObject,
        HasFirmwareUpdateAllowedInfo,
        IsLwm2mInstanceDeserializable {

    public static final String MESSAGE_TYPE = "OBJ_HVA_DEVICE/2.0";

    private String iprId;
    private String object;
    /**
     * Read from resource 0 with the array helper, and the getter returns this array itself, not a
     * copy.
     */
    private Long[] currentlyRaisedAlarms;
    /**
     * A Boolean wrapper, so the flag can be null; both firmware checks treat null the same as
     * false.
     */
    private Boolean firmwareUpdateDiscouraged;
    private Long maxDeviceSessionPeriod;
    private String productionTimestamp;
    private String startOfUsage;
    private Long totalEngineRunningTime;
    private Long totalOperationRunningTime;
    private Long totalUsageRunningTime;
    private Long currentUsageRunningTime;
    private Long currentEngineRunningTime;
    private Long currentOperationRunningTime;

    @Override
    public String getIprId() {
        return iprId;
    }

    @Override
    public String getObject() {
        return object;
    }

    @Override
    @JsonIgnore
    public boolean checkFirmwareDownloadAllowed() {
        return !Boolean.TRUE.equals(firmwareUpdateDiscouraged);
    }

    /**
     * Uses the same expression on the same field as the download check, so the two answers never
     * differ.
     */
    @Override
    @JsonIgnore
    public boolean checkFirmwareActivationAllowed() {
        return !Boolean.TRUE.equals(firmwareUpdateDiscouraged);
    }

    public Long[] getCurrentlyRaisedAlarms() {
        return currentlyRaisedAlarms;
    }

    /**
     * Returns the raw flag, which can be null; the check methods above map null to allowed.
     */
    public Boolean getFirmwareUpdateDiscouraged() {
        return firmwareUpdateDiscouraged;
    }

    public Long getMaxDeviceSessionPeriod() {
        return maxDeviceSessionPeriod;
    }

    public String getProductionTimestamp() {
        return productionTimestamp;
    }

    public String getStartOfUsage() {
        return startOfUsage;
    }

    public Long getTotalEngineRunningTime() {
        return totalEngineRunningTime;
    }

    public Long getTotalOperationRunningTime() {
        return totalOperationRunningTime;
    }

    public Long getTotalUsageRunningTime() {
        return totalUsageRunningTime;
    }

    public Long getCurrentUsageRunningTime() {
        return currentUsageRunningTime;
    }

    public Long getCurrentEngineRunningTime() {
        return currentEngineRunningTime;
    }

    public Long getCurrentOperationRunningTime() {
        return currentOperationRunningTime;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Matches only id 27003 with exactly "2.0", and a null version gives false.
        return (objectId == 27003) && "2.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        HappHvaDevice2_0 happDevice = new HappHvaDevice2_0();
        happDevice.iprId = iprId;
        happDevice.object = object;
        // Resource ids 0 to 8 map in order except 1, which is not read. Ids 9 and 10 are also
        // skipped, and 11 to 13 supply the current running times.
        happDevice.currentlyRaisedAlarms = Lwm2mResourceMap.getLongArray(resources, 0);
        // Resource 2 feeds both firmware checks, so a wrong id here changes the firmware
        // permissions.
        happDevice.firmwareUpdateDiscouraged = Lwm2mResourceMap.getBooleanOrNull(resources, 2);
        happDevice.maxDeviceSessionPeriod = Lwm2mResourceMap.getLongOrNull(resources, 3);
        // Resources 4 and 5 go through the time-string helper, so these fields hold strings rather
        // than numbers.
        happDevice.productionTimestamp = Lwm2mResourceMap.getTimeStringOrNull(resources, 4);
        happDevice.startOfUsage = Lwm2mResourceMap.getTimeStringOrNull(resources, 5);
        happDevice.totalEngineRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 6);
        happDevice.totalOperationRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 7);
        happDevice.totalUsageRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 8);
        happDevice.currentUsageRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 11);
        happDevice.currentEngineRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 12);
        happDevice.currentOperationRunningTime = Lwm2mResourceMap.getLongOrNull(resources, 13);
        return happDevice;
    }
}
