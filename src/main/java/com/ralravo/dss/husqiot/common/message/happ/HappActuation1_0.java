/*
 * Turns an LwM2M object instance with object id 3306 and version 1.0, given as a map of resource
 * ids to Leshan resources, into an actuation payload. The payload holds on/off, dimmer, on-time,
 * multi-state output and application type. Matching is done with
 * isRepresentedByObjectIdAndVersion, after which createInstance builds a fresh object from the map
 * and leaves the receiver unchanged. The getters expose the values read, and there are no setters.
 */
package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HasIprIdAndObject;
import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;
import com.ralravo.dss.husqiot.common.utils.Lwm2mResourceMap;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

public class HappActuation1_0 implements HusqiotMessagePayload,HasIprIdAndObject, IsLwm2mInstanceDeserializable {

    /**
     * Resolves to OBJ_ACTUATION/1.0.
     */
    public static final String MESSAGE_TYPE = "OBJ_ACTUATION/" + HappActuation1_0.SpecifiedOn.VERSION;
    /**
     * Save the version info for the particular object id of the class.
     */
    private static final class SpecifiedOn {
        private static final int OBJECT_ID = 3306;
        private static final String VERSION = "1.0";
    }

    private String iprId;
    private String object;
    private Boolean onOff;
    private Long dimmer;
    private Long onTime;
    private String multiStateOutput;
    private String applicationType;

    public HappActuation1_0() {
    }

    public Boolean getOnOff() {
        return onOff;
    }

    public Long getDimmer() {
        return dimmer;
    }

    public Long getOnTime() {
        return onTime;
    }

    public String getMultiStateOutput() {
        return multiStateOutput;
    }

    public String getApplicationType() {
        return this.applicationType;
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
        // The id and the version string must both be equal, so 3306 with "1.1" does not match.
        return HappActuation1_0.SpecifiedOn.OBJECT_ID == objectId && HappActuation1_0.SpecifiedOn.VERSION.equals(objectVersion);
    }

    @Override
    public HusqiotMessagePayload createInstance(String iprId, String object, Map<Integer, LwM2mResource> resourceIdToResourceMap) {
        HappActuation1_0 result = new HappActuation1_0();
        result.iprId = iprId;
        result.object = object;

        // Each field uses the typed helper that fits its Java type: Boolean, Long or String.
        // Resources with ids not listed here are never read.
        result.onOff = Lwm2mResourceMap.getBooleanOrNull(resourceIdToResourceMap, 5850);
        result.dimmer = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 5851);
        result.onTime = Lwm2mResourceMap.getLongOrNull(resourceIdToResourceMap, 5852);
        result.multiStateOutput = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5853);
        result.applicationType = Lwm2mResourceMap.getStringOrNull(resourceIdToResourceMap, 5750);

        return result;
    }
}
