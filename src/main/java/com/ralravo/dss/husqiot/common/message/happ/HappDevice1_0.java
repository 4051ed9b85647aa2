/*
 * Maps an LwM2M object instance with object id 3 and version 1.0 into a device payload. The
 * payload holds identity strings such as manufacturer, model, serial and versions, along with
 * power source lists, battery and memory figures, error codes and time settings. Besides the
 * payload and iprId/object interfaces, it implements HasDeviceInfo, whose getSerialNumber is
 * served from resource 2. As in the other object classes, isRepresentedByObjectIdAndVersion
 * decides whether this class applies. createInstance then builds a new instance from the resource
 * map without touching the receiver.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.HasDeviceInfo;
import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappDevice1_0 implements HusqiotMessagePayload, HasIprIdAndObject, IsLwm2mInstanceDeserializable, HasDeviceInfo {

    /**
     * Resolves to OBJ_DEVICE/1.0.
     */
    public static final String MESSAGE_TYPE = "OBJ_DEVICE/" + HappDevice1_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 3;
        private static final String VERSION = "1.0";
    }
    private String iprId;
    private String object;
    private String manufacturer;
    private String deviceType;
    private String modelNumber;
    private String serialNumber;
    private String hardwareVersion;
    private String firmwareVersion;
    private String softwareVersion;
    /**
     * The three power source fields and errorCode are Long arrays read with getLongArray, unlike
     * the single Long fields.
     */
    private Long[] availablePowerSources;
    private Long[] powerSourceVoltage;
    private Long[] powerSourceCurrent;
    private Long batteryLevel;
    private Long  batteryStatus;
    private Long memoryFree;
    private Long memoryTotal;
    private Long[] errorCode;
    private String currentTime;
    private String utcOffset;
    private String timezone;
    private String supportedBindingAndModes;

    public HappDevice1_0(){}

    @Override
    public String getIprId() {
        return this.iprId;
    }

    @Override
    public String getObject() {
        return this.object;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    /**
     * Overrides HasDeviceInfo, so code working through that interface gets the serial number taken
     * from resource 2.
     */
    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Returns the array this payload holds, not a copy, so a change made by the caller also shows
     * in this payload.
     */
    public Long[] getAvailablePowerSources() {
        return availablePowerSources;
    }

    public Long[] getPowerSourceVoltage() {
        return powerSourceVoltage;
    }

    public Long[] getPowerSourceCurrent() {
        return powerSourceCurrent;
    }

    public Long getBatteryLevel() {
        return batteryLevel;
    }

    public Long getBatteryStatus() {
        return batteryStatus;
    }

    public Long getMemoryFree() {
        return memoryFree;
    }

    public Long getMemoryTotal() {
        return memoryTotal;
    }

    public Long[] getErrorCode() {
        return errorCode;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getSupportedBindingAndModes() {
        return supportedBindingAndModes;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String objectVersion) {
        // Matches only id 3 with "1.0"; a null version string gives false.
        return HappDevice1_0.SpecifiedOn.OBJECT_ID == objectId && HappDevice1_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        HappDevice1_0 result = new HappDevice1_0();
        result.iprId = iprId;
        result.object = object;

        // Identity strings draw from resources 0 to 3 and 17 to 19. The id given in each call, not
        // the order of the calls, decides which field gets which resource.
        result.manufacturer = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 0);
        result.deviceType = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 17);
        result.modelNumber = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 1);
        result.serialNumber = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 2);
        result.hardwareVersion = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 18);
        result.firmwareVersion = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 3);
        result.softwareVersion = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 19);

        result.availablePowerSources = Lwm2mResourceMap.getLongArray(resourceIdToResourceMap, 6);

        result.powerSourceVoltage = Lwm2mResourceMap.getLongArray(resourceIdToResourceMap, 7);

        result.powerSourceCurrent = Lwm2mResourceMap.getLongArray(resourceIdToResourceMap, 8);

        result.batteryLevel = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 9);

        result.batteryStatus = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 20);

        result.memoryFree = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 10);

        result.memoryTotal = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 21);

        result.errorCode = Lwm2mResourceMap.getLongArray(resourceIdToResourceMap, 11);

        // Resource 13 goes through getTimeStringOrNull, the only time-specific helper here, so
        // currentTime holds that helper's string form rather than a plain resource string.
        result.currentTime = Lwm2mResourceMap.getTimeStringOrNull( resourceIdToResourceMap, 13);

        // utcOffset and timezone come from resources 14 and 15 as plain strings, with no
        // conversion against currentTime.
        result.utcOffset = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 14);
        result.timezone = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 15);

        // Resource 16 fills supportedBindingAndModes. Map entries at ids not read in this method
        // are ignored.
        result.supportedBindingAndModes = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 16);

        return result;
    }
}
