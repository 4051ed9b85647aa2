/*
 * Carries one hosted device instance (object id 27011, version 1.0). Its fields are manufacturer,
 * model number, serial number and device type, all read as strings. It implements HasDeviceInfo
 * instead of HasIprIdAndObject. Only getSerialNumber and the two deserialization methods are
 * marked as overrides; getIprId and getObject are plain public methods here. createInstance fills
 * a new object from the resource map.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.HasDeviceInfo;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * <p>
 * "Hosted Device" LWM2M object ver.1.0. This object holds information on an attached or integrated device.
 * </p>
 * <p>
 * Ver. 1.0 of the hosted device object (id 27011)
 * </p>
 */
public class HappHostedDevice1_0 implements HusqiotMessagePayload, IsLwm2mInstanceDeserializable, HasDeviceInfo {

    public static final String MESSAGE_TYPE = "OBJ_HOSTED_DEVICE/1.0";

    private String iprId;
    private String object;
    private String serialNumber;
    private String manufacturer;
    private String deviceType;
    private String modelNumber;

    public String getIprId() {
        return iprId;
    }

    public String getObject() {
        return object;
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

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public boolean isRepresentedByObjectIdAndVersion(int objectId, String version) {
        // Matches only id 27011 with exactly "1.0", and a null version gives false.
        return (objectId == 27011) && "1.0".equals(version);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resources) {
        HappHostedDevice1_0 hostedDevice = new HappHostedDevice1_0();
        hostedDevice.iprId = iprId;
        hostedDevice.object = object;
        // Resource ids are out of field order: 2 is the serial number, 0 the manufacturer, 17 the
        // device type and 1 the model number.
        hostedDevice.serialNumber = Lwm2mResourceMap.getStringOrNull(resources, 2);
        hostedDevice.manufacturer = Lwm2mResourceMap.getStringOrNull(resources, 0);
        hostedDevice.deviceType = Lwm2mResourceMap.getStringOrNull(resources, 17);
        hostedDevice.modelNumber = Lwm2mResourceMap.getStringOrNull(resources, 1);
        return hostedDevice;
    }
}
