package com.ralravo.dss.husqiot.common.message.happ;

import com.ralravo.dss.husqiot.common.message.payload.HusqiotMessagePayload;

import java.util.Map;

import org.eclipse.leshan.core.node.LwM2mResource;

/**
 * Implemented by all deserializable LwM2m instance types
 *
 */
public interface IsLwm2mInstanceDeserializable{

    /**
     * Check if this deserializable message payload matches the specified object and version
     * @param requestedObjectId
     * @param requestedVersion
     * @return true if this instance matches
     */
    boolean isRepresentedByObjectIdAndVersion(int requestedObjectId, String requestedVersion);

    /**
     * Factory method to create the concrete instances
     *
     * @param requestedObjectId
     * @param requestedVersion
     * @param resourcesByResourceIds
     * @return
     */
    HusqiotMessagePayload createInstance(String requestedObjectId, String requestedVersion,Map<Integer, LwM2mResource> resourcesByResourceIds );

}
